package com.prirevik.rpg.simulation;

import com.prirevik.rpg.game.objects.Entity;

/**
 * Passes targets whose HP is above a value.
 */
public class HPTargetTest extends TargetingHelper.PoolableTest implements TargetingHelper.TargetTest {

    private float hp;

    public static HPTargetTest createAboveTest(float hp) {
        HPTargetTest test = obtain(HPTargetTest.class);
        test.hp = hp;
        return test;
    }

    @Override
    public boolean canTarget(Entity self, Entity target) {
        return target.getHP() > hp;
    }
}
