package com.prirevik.rpg.game.buff;

import com.prirevik.rpg.game.objects.Entity;

/**
 * Hears that its owner dodged a hit (CombatHelper.doDodge).
 */
public interface IDodgeAwareBuff extends IBuff {
    void onDodge(Entity owner);
}
