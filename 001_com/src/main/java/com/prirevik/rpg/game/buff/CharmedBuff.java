package com.prirevik.rpg.game.buff;

/**
 * A charm: while it lasts the unit fights for the other side (TargetingHelper reads ICharmed).
 * It is a disable, so tenacity shortens it.
 */
public class CharmedBuff extends SimpleDurationBuff implements ICharmed, IDisableBuff, IDebuff {

    @Override
    public IBuff makeInstance() {
        return new CharmedBuff();
    }
}
