package com.prirevik.rpg.simulation;

import com.prirevik.rpg.game.data.unit.UnitStats;
import com.prirevik.rpg.game.objects.Entity;
import com.prirevik.rpg.game.objects.Unit;
import com.prirevik.rpg.network.messages.SectionType;

/**
 * Passes summoned units (units of the summon section), or the others.
 */
public class SummonTargetTest extends TargetingHelper.PoolableTest implements TargetingHelper.TargetTest {

    private boolean summon;

    public static SummonTargetTest isSummon() {
        SummonTargetTest test = obtain(SummonTargetTest.class);
        test.summon = true;
        return test;
    }

    public static SummonTargetTest isNotSummon() {
        SummonTargetTest test = obtain(SummonTargetTest.class);
        test.summon = false;
        return test;
    }

    public static boolean isSummonUnitType(Entity entity) {
        return entity instanceof Unit && UnitStats.getSection(((Unit) entity).getData().getType()) == SectionType.SUMMON;
    }

    @Override
    public boolean canTarget(Entity self, Entity target) {
        return isSummonUnitType(target) == summon;
    }
}
