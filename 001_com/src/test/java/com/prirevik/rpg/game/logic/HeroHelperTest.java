package com.prirevik.rpg.game.logic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import com.prirevik.rpg.ClientErrorCodeException;
import com.prirevik.rpg.game.ActionHelperTest;
import com.prirevik.rpg.game.objects.User;
import com.prirevik.rpg.network.messages.ResourceType;
import com.prirevik.rpg.network.messages.SkillType;
import com.prirevik.rpg.network.messages.UnitType;
import com.prirevik.rpg.util.localization.ClientErrorCode;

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
}
