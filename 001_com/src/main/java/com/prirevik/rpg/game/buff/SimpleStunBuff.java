package com.prirevik.rpg.game.buff;

/**
 * A stun: while it lasts the unit cannot act (Entity.isStunned).
 */
public class SimpleStunBuff extends SimpleDurationBuff implements IStunBuff, IDebuff, ICopyableBuff {

    @Override
    public IBuff makeInstance() {
        return new SimpleStunBuff();
    }

    @Override
    public void copyTo(IBuff buff) {
        ((SimpleStunBuff) buff).initEffectiveLevel(effectiveLevel).initDuration(duration);
        ((SimpleStunBuff) buff).connectSourceSkill(skill);
    }
}
