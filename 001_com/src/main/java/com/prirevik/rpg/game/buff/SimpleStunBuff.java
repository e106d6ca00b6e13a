package com.prirevik.rpg.game.buff;

/**
 * A stun: while it lasts the unit cannot act (Entity.isStunned).
 */
public class SimpleStunBuff extends SimpleDurationBuff implements IStunBuff, IDebuff {

    @Override
    public IBuff makeInstance() {
        return new SimpleStunBuff();
    }
}
