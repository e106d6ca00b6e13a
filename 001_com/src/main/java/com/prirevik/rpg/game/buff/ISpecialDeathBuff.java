package com.prirevik.rpg.game.buff;

import com.prirevik.rpg.game.objects.Unit;

/**
 * Can keep its owner from dying (returns true when it did).
 */
public interface ISpecialDeathBuff extends IBuff {
    boolean doSpecialDeath(Unit unit);
}
