package com.prirevik.rpg.simulation;

import com.prirevik.rpg.game.objects.Entity;
import com.prirevik.rpg.simulation.ai.AIHelper;

/**
 * Passes targets in front of the source (on the side it faces).
 */
public class FacingDirectionTargetTest extends TargetingHelper.PoolableTest implements TargetingHelper.TargetTest {

    public static FacingDirectionTargetTest createInFrontTest() {
        return obtain(FacingDirectionTargetTest.class);
    }

    @Override
    public boolean canTarget(Entity self, Entity target) {
        return AIHelper.inFront(self, target);
    }
}
