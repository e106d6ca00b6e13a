package com.prirevik.rpg.game.buff;

/**
 * A blinding debuff. It lasts its duration (-1: until taken off).
 */
public class BlindBuff extends SimpleDurationBuff implements IDebuff {

    @Override
    public IBuff makeInstance() {
        return new BlindBuff();
    }
}
