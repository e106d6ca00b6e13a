package com.prirevik.rpg.game.logic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.prirevik.common.behavior.Result;
import com.prirevik.rpg.game.ActionHelperTest;
import com.prirevik.rpg.game.data.unit.UnitStats;
import com.prirevik.rpg.game.objects.User;
import com.prirevik.rpg.network.messages.RewardDrop;
import com.prirevik.rpg.network.messages.UnitType;

import java.util.Arrays;
import java.util.List;

import org.junit.BeforeClass;
import org.junit.Test;

public class RewardHelperTest {

    @BeforeClass
    public static void startGame() {
        ActionHelperTest.startGame();
    }

    private static Result result(String name) {
        Result result = new Result();
        result.setName(name);
        return result;
    }

    /** The hero nodes of the drop tables name their results after the hero. */
    @Test
    public void aHeroResultDropsTheHeroOrItsSoulStonesWhenTheUserHasIt() {
        User user = ActionHelperTest.bootUser(10, 10, 0);
        assertTrue(RewardHelper.isValidRewardType(UnitType.FROST_GIANT.name()));

        List<RewardDrop> drops = RewardHelper.convert(user, Arrays.asList(result("FROST_GIANT"), result("DRAGON_LADY")), true);

        assertEquals(UnitStats.getHeroItemType(UnitType.FROST_GIANT), drops.get(0).itemType);
        assertTrue(drops.get(0).wasHeroDrop);
        assertEquals(UnitStats.getStoneType(UnitType.DRAGON_LADY), drops.get(1).itemType);
        assertTrue(drops.get(1).wasHeroDrop);
        assertEquals(HeroHelper.getSoulStoneConversion(UnitStats.getStartingStars(UnitType.DRAGON_LADY)), drops.get(1).quantity.intValue());
    }
}
