package com.prirevik.rpg.simulation;

import com.prirevik.rpg.game.objects.Entity;
import com.prirevik.rpg.game.objects.Unit;
import com.prirevik.rpg.network.messages.HeroTag;

/**
 * Passes units that have (or do not have) a hero tag.
 */
public class HeroTagTargetTest extends TargetingHelper.PoolableTest implements TargetingHelper.TargetTest {

    private HeroTag tag;
    private boolean hasTag;

    public static HeroTagTargetTest HasTag(HeroTag tag) {
        HeroTagTargetTest test = obtain(HeroTagTargetTest.class);
        test.tag = tag;
        test.hasTag = true;
        return test;
    }

    public static HeroTagTargetTest notHasTag(HeroTag tag) {
        HeroTagTargetTest test = obtain(HeroTagTargetTest.class);
        test.tag = tag;
        test.hasTag = false;
        return test;
    }

    @Override
    public boolean canTarget(Entity self, Entity target) {
        boolean tagged = target instanceof Unit && ((Unit) target).hasTag(tag);
        return tagged == hasTag;
    }
}
