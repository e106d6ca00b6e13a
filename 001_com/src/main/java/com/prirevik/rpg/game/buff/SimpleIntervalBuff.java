package com.prirevik.rpg.game.buff;

import com.prirevik.rpg.game.objects.Entity;
import com.prirevik.rpg.simulation.IDamageProvider;

/**
 * A duration buff that acts every tick interval (milliseconds): doTick runs once per interval that
 * has passed.
 */
public class SimpleIntervalBuff extends SimpleDurationBuff {

    protected long tickInterval = 1000;
    protected long sinceTick;
    protected IDamageProvider damageProvider;

    @SuppressWarnings("unchecked")
    public <T extends SimpleIntervalBuff> T initTickInterval(long tickInterval) {
        this.tickInterval = tickInterval;
        return (T) this;
    }

    @SuppressWarnings("unchecked")
    public <T extends SimpleIntervalBuff> T initDamageProvider(IDamageProvider damageProvider) {
        this.damageProvider = damageProvider;
        return (T) this;
    }

    @Override
    public void update(Entity owner, long delta) {
        long step = duration >= 0 ? Math.min(delta, Math.max(0, getDuration() - elapsed)) : delta;
        sinceTick += step;
        while (tickInterval > 0 && sinceTick >= tickInterval && !isExpired()) {
            sinceTick -= tickInterval;
            doTick(owner);
        }
        super.update(owner, delta);
    }

    protected void doTick(Entity owner) {
    }

    @Override
    public void copyTo(IBuff buff) {
        super.copyTo(buff);
        ((SimpleIntervalBuff) buff).tickInterval = tickInterval;
        ((SimpleIntervalBuff) buff).damageProvider = damageProvider;
    }
}
