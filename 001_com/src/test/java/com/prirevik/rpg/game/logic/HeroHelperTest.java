package com.prirevik.rpg.game.logic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.prirevik.rpg.ClientErrorCodeException;
import com.prirevik.rpg.game.ActionHelperTest;
import com.prirevik.rpg.game.data.misc.TeamLevelStats;
import com.prirevik.rpg.game.data.unit.UnitStats;
import com.prirevik.rpg.game.objects.User;
import com.prirevik.rpg.network.messages.HeroEquipSlot;
import com.prirevik.rpg.network.messages.ItemType;
import com.prirevik.rpg.network.messages.Rarity;
import com.prirevik.rpg.network.messages.ResourceType;
import com.prirevik.rpg.network.messages.SkillType;
import com.prirevik.rpg.network.messages.UnitType;
import com.prirevik.rpg.util.localization.ClientErrorCode;

import java.util.Map;

import org.junit.BeforeClass;
import org.junit.Test;

public class HeroHelperTest {

    @BeforeClass
    public static void startGame() {
        ActionHelperTest.startGame();
    }

    private static void assertUpgradeFails(User user, SkillType skill, ClientErrorCode code) {
        try {
            HeroHelper.upgradeSkill(UnitType.DRAGON_LADY, skill, user);
            fail();
        } catch (ClientErrorCodeException e) {
            assertEquals(code, e.getErrorCode());
        }
        assertEquals(5000, user.getResource(ResourceType.GOLD));
    }

    @Test
    public void skillCannotPassTheHeroLevel() {
        assertUpgradeFails(ActionHelperTest.bootUser(10, 1, 0), SkillType.DRAGON_LADY_1, ClientErrorCode.SKILL_ABOVE_HERO_LEVEL);
    }

    @Test
    public void skillUpgradesWaitForTheirTeamLevel() {
        assertUpgradeFails(ActionHelperTest.bootUser(1, 10, 0), SkillType.DRAGON_LADY_1, ClientErrorCode.TEAM_LEVEL_LOCK);
    }

    @Test
    public void aNewHeroEquipsItsWhiteGearAndThenPromotes() throws Exception {
        User user = ActionHelperTest.bootUser(1, 1, 0);
        for (Map.Entry<HeroEquipSlot, ItemType> slot : UnitStats.getGear(UnitType.DRAGON_LADY, Rarity.WHITE)) {
            user.addItem(slot.getValue(), 1, false, true);
            HeroHelper.equipItem(UnitType.DRAGON_LADY, slot.getValue(), slot.getKey(), user);
        }

        assertTrue(HeroHelper.canPromoteManually(UnitType.DRAGON_LADY, user));
        HeroHelper.promote(UnitType.DRAGON_LADY, user);
        assertEquals(Rarity.GREEN, user.getHero(UnitType.DRAGON_LADY).getRarity());
    }

    @Test
    public void expItemsPastTheTeamCapCountTheEXPTheHeroKeeps() throws Exception {
        int cap = TeamLevelStats.getMaxHeroLevel(10);
        User user = ActionHelperTest.bootUser(10, cap - 1, 0);
        user.addItem(ItemType.EXP_FLASK, 1, false, true);

        // a level up to the cap and its full bar, less than the flask gives
        int kept = UnitStats.getEXPToNextLevel(cap - 1) + UnitStats.getEXPToNextLevel(cap);
        assertEquals(kept, HeroHelper.addHeroEXP(UnitType.DRAGON_LADY, ItemType.EXP_FLASK, 1, user, "item use"));
    }
}
