package com.prirevik.rpg.simulation;

import com.badlogic.gdx.math.Vector3;
import com.prirevik.rpg.game.objects.Entity;
import com.prirevik.rpg.simulation.ai.AIHelper;

/**
 * Passes targets within a range of the source, or of a given point.
 */
public class RadiusTargetTest extends TargetingHelper.PoolableTest implements TargetingHelper.TargetTest {

    private final Vector3 center = new Vector3();
    private boolean hasCenter;
    private float range;

    public static RadiusTargetTest create(float range) {
        RadiusTargetTest test = obtain(RadiusTargetTest.class);
        test.hasCenter = false;
        test.range = range;
        return test;
    }

    public static RadiusTargetTest create(Vector3 center, float range) {
        RadiusTargetTest test = obtain(RadiusTargetTest.class);
        test.center.set(center);
        test.hasCenter = true;
        test.range = range;
        return test;
    }

    @Override
    public boolean canTarget(Entity self, Entity target) {
        if (hasCenter) {
            return AIHelper.getRange(center, target) <= range;
        }
        return AIHelper.getRange(self, target) <= range;
    }
}
