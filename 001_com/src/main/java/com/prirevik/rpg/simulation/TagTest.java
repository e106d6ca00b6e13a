package com.prirevik.rpg.simulation;

import com.prirevik.rpg.game.objects.Entity;
import com.prirevik.rpg.game.objects.Unit;
import com.prirevik.rpg.network.messages.HeroTag;

/**
 * Passes units whose having the tag equals the wanted value.
 */
public class TagTest extends TargetingHelper.PoolableTest implements TargetingHelper.TargetTest {

    private HeroTag tag;
    private boolean wanted;

    public static TagTest create(HeroTag tag, boolean wanted) {
        TagTest test = obtain(TagTest.class);
        test.tag = tag;
        test.wanted = wanted;
        return test;
    }

    @Override
    public boolean canTarget(Entity self, Entity target) {
        return (target instanceof Unit && ((Unit) target).hasTag(tag)) == wanted;
    }
}
