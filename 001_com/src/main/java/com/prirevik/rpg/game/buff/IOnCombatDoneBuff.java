package com.prirevik.rpg.game.buff;

import com.prirevik.rpg.game.objects.Entity;

/**
 * Hears that the battle is over.
 */
public interface IOnCombatDoneBuff extends IBuff {
    void onCombatDone(Entity owner);
}
