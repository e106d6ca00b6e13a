package com.prirevik.rpg.simulation;

import com.prirevik.rpg.game.objects.Entity;

/**
 * Passes targets that have (or do not have) a buff of a class.
 */
public class BuffTargetTest extends TargetingHelper.PoolableTest implements TargetingHelper.TargetTest {

    private Class<?> buffClass;
    private boolean hasBuff;

    public static BuffTargetTest hasBuff(Class<?> buffClass) {
        BuffTargetTest test = obtain(BuffTargetTest.class);
        test.buffClass = buffClass;
        test.hasBuff = true;
        return test;
    }

    public static BuffTargetTest doesNotHaveBuff(Class<?> buffClass) {
        BuffTargetTest test = obtain(BuffTargetTest.class);
        test.buffClass = buffClass;
        test.hasBuff = false;
        return test;
    }

    @Override
    public boolean canTarget(Entity self, Entity target) {
        return target.hasBuff(buffClass) == hasBuff;
    }
}
