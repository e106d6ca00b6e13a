package com.prirevik.rpg.game.buff;

import com.prirevik.rpg.game.objects.Entity;

/**
 * Hears that the battle starts.
 */
public interface IOnCombatStartBuff extends IBuff {
    void onCombatStart(Entity owner);
}
