package com.prirevik.rpg.game.buff;

import com.prirevik.rpg.game.objects.Entity;

/**
 * Gives its owner the TASTY tag (UnitStats.hasTag). It lasts its duration (-1: until taken off).
 */
public class TastyBuff extends SimpleDurationBuff {

    public static boolean isTastyBuff(Entity entity) {
        return entity.hasBuff(TastyBuff.class);
    }
}
