package com.prirevik.rpg.game.buff;

import com.prirevik.rpg.game.objects.Entity;

/**
 * Takes the TASTY tag from its owner (UnitStats.hasTag). It lasts its duration (-1: until taken off).
 */
public class UnTastyBuff extends SimpleDurationBuff {

    public static boolean isUnTastyBuff(Entity entity) {
        return entity.hasBuff(UnTastyBuff.class);
    }
}
