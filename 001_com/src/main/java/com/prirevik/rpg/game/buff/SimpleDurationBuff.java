package com.prirevik.rpg.game.buff;

import com.prirevik.rpg.game.objects.Entity;
import com.prirevik.rpg.simulation.skills.generic.CombatSkill;

/**
 * A buff that lasts a duration in milliseconds (-1: the whole battle), scaled by the duration
 * scale; when it is over (or forceExpire was called) it takes itself off its owner. When a buff is
 * added to an entity that has this one, getStackingEffect says what happens: both stay
 * (KEEP_BOTH), only the old one (KEEP_OLD) or the new one (KEEP_NEW) stays, the kept one gets the
 * longer of the two times left (MAX_TIME_*), or the old one gets the new one's time added
 * (ADD_TIME_KEEP_OLD). A copy (makeInstance, copyTo) is a new buff of the same kind that takes
 * over the duration, level and skill (null for a kind without a constructor of no arguments).
 */
public class SimpleDurationBuff implements IDurationBuff, ICopyableBuff {

    public enum StackingEffect {
        KEEP_BOTH,
        KEEP_OLD,
        KEEP_NEW,
        MAX_TIME_KEEP_OLD,
        MAX_TIME_KEEP_NEW,
        ADD_TIME_KEEP_OLD
    }

    protected long duration = -1;
    protected long elapsed;
    protected float durationScale = 1f;
    protected int effectiveLevel;
    protected Entity source;
    protected CombatSkill skill;
    private boolean expired;

    @SuppressWarnings("unchecked")
    public <T extends SimpleDurationBuff> T initDuration(long duration) {
        this.duration = duration;
        this.elapsed = 0;
        return (T) this;
    }

    @SuppressWarnings("unchecked")
    public <T extends SimpleDurationBuff> T initEffectiveLevel(int effectiveLevel) {
        this.effectiveLevel = effectiveLevel;
        return (T) this;
    }

    @SuppressWarnings("unchecked")
    public <T extends SimpleDurationBuff> T initSourceSkill(CombatSkill skill) {
        connectSourceSkill(skill);
        return (T) this;
    }

    public int getEffectiveLevel() {
        return effectiveLevel;
    }

    @Override
    public String getBuffName() {
        return getClass().getSimpleName();
    }

    public long getDuration() {
        return duration < 0 ? -1 : (long) (duration * durationScale);
    }

    @Override
    public long getTimeLeft() {
        return duration < 0 ? Long.MAX_VALUE : getDuration() - elapsed;
    }

    @Override
    public void setDurationScale(float durationScale) {
        this.durationScale = durationScale;
    }

    @Override
    public float getDurationScale() {
        return durationScale;
    }

    @Override
    public void update(Entity owner, long delta) {
        elapsed += delta;
        if (!expired && duration >= 0 && elapsed >= getDuration()) {
            expired = true;
            onDurationExpired(owner);
        }
        if (expired) {
            owner.removeBuff(this);
        }
    }

    protected void onDurationExpired(Entity owner) {
    }

    public boolean isExpired() {
        return expired;
    }

    public void forceExpire() {
        expired = true;
    }

    protected StackingEffect getStackingEffect(IBuff buff) {
        return StackingEffect.KEEP_BOTH;
    }

    @Override
    public boolean onOtherBuffAdd(Entity owner, Entity source, IBuff incoming) {
        if (expired) {
            return false;
        }
        StackingEffect effect = getStackingEffect(incoming);
        long incomingLeft = incoming instanceof IDurationBuff ? ((IDurationBuff) incoming).getTimeLeft() : 0;
        switch (effect) {
            case KEEP_OLD:
                return true;
            case KEEP_NEW:
                owner.removeBuff(this);
                return false;
            case MAX_TIME_KEEP_OLD:
                if (incomingLeft > getTimeLeft()) {
                    elapsed = getDuration() - incomingLeft;
                }
                return true;
            case MAX_TIME_KEEP_NEW:
                if (incoming instanceof SimpleDurationBuff && getTimeLeft() > incomingLeft) {
                    SimpleDurationBuff other = (SimpleDurationBuff) incoming;
                    other.elapsed = other.getDuration() - getTimeLeft();
                }
                owner.removeBuff(this);
                return false;
            case ADD_TIME_KEEP_OLD:
                if (duration >= 0) {
                    elapsed -= incomingLeft;
                }
                return true;
            default:
                return false;
        }
    }

    @Override
    public IBuff makeInstance() {
        try {
            return getClass().newInstance();
        } catch (InstantiationException | IllegalAccessException e) {
            return null;
        }
    }

    @Override
    public void copyTo(IBuff buff) {
        if (buff instanceof SimpleDurationBuff) {
            SimpleDurationBuff copy = (SimpleDurationBuff) buff;
            copy.duration = duration;
            copy.effectiveLevel = effectiveLevel;
            copy.skill = skill;
        }
    }

    @Override
    public void setSource(Entity source) {
        this.source = source;
    }

    @Override
    public Entity getSource() {
        return source;
    }

    @Override
    public void connectSourceSkill(CombatSkill skill) {
        this.skill = skill;
    }
}
