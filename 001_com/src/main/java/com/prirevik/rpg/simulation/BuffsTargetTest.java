package com.prirevik.rpg.simulation;

import com.badlogic.gdx.utils.Array;
import com.prirevik.rpg.game.objects.Entity;

/**
 * Passes targets that have none of the listed buff classes.
 */
public class BuffsTargetTest extends TargetingHelper.PoolableTest implements TargetingHelper.TargetTest {

    private final Array<Class<?>> buffClasses = new Array<Class<?>>();

    public static BuffsTargetTest doesNotHaveAnyBuffs(Array<? extends Class<?>> buffClasses) {
        BuffsTargetTest test = obtain(BuffsTargetTest.class);
        test.buffClasses.clear();
        test.buffClasses.addAll(buffClasses);
        return test;
    }

    @Override
    public boolean canTarget(Entity self, Entity target) {
        for (Class<?> buffClass : buffClasses) {
            if (target.hasBuff(buffClass)) {
                return false;
            }
        }
        return true;
    }
}
