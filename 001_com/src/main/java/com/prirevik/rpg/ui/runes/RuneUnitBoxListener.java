package com.prirevik.rpg.ui.runes;

import com.prirevik.rpg.network.messages.UnitType;

/**
 * Told which hero is selected in a {@link RuneUnitBox}.
 */
public interface RuneUnitBoxListener {
    void onUnitSelected(UnitType type);
}
