package com.prirevik.rpg.game.buff;

/**
 * The unit cannot use its skills other than its basic attack. It lasts its duration (-1: until taken off).
 */
public class SilenceBuff extends SimpleDurationBuff implements IDebuff {

    @Override
    public IBuff makeInstance() {
        return new SilenceBuff();
    }
}
