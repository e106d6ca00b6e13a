package com.prirevik.rpg.ui.runes;

import com.prirevik.rpg.game.objects.IRune;
import com.prirevik.rpg.network.messages.RuneEquipSlot;

/**
 * Told when a slot of a {@link RuneCircle} is selected (with its rune, or null when empty, or both
 * null when the selection is cleared) and when a rune is taken off the circle.
 */
public interface RuneCircleListener {
    void onRuneSlotSelected(RuneEquipSlot type, IRune rune);

    void removeRune(IRune rune);
}
