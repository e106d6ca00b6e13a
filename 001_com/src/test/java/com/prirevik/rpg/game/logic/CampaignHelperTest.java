package com.prirevik.rpg.game.logic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.prirevik.rpg.game.ActionHelperTest;
import com.prirevik.rpg.game.ClientActionHelper;
import com.prirevik.rpg.game.ClientDebugActionHelper;
import com.prirevik.rpg.game.data.campaign.CampaignLevel;
import com.prirevik.rpg.game.data.campaign.CampaignStats;
import com.prirevik.rpg.game.data.misc.QuestStats;
import com.prirevik.rpg.game.objects.User;
import com.prirevik.rpg.network.messages.CampaignType;
import com.prirevik.rpg.network.messages.CombatOutcome;
import com.prirevik.rpg.network.messages.GameMode;
import com.prirevik.rpg.network.messages.ResourceType;
import com.prirevik.rpg.network.messages.RewardDrop;
import com.prirevik.rpg.network.messages.UnitType;
import com.prirevik.rpg.ui.QuestHelper;
import com.prirevik.rpg.ui.UINavHelper;
import com.prirevik.rpg.ui.widgets.campaign.CampaignMapData;

import java.util.ArrayList;
import java.util.Collections;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * A campaign fight of the first stage, as the attack screen records it; where the campaign map
 * places the elite and expert levels, and an elite chapter won level by level.
 */
public class CampaignHelperTest {

    @BeforeClass
    public static void startGame() {
        ActionHelperTest.startGame();
    }

    private static int record(User user, CombatOutcome outcome) throws Exception {
        return CampaignHelper.recordOutcome(user, CampaignType.NORMAL, 0, 0, outcome, 3, 3, new ArrayList<RewardDrop>(),
                Collections.singletonList(UnitType.DRAGON_LADY), 0, SpecialEventsHelper.getGameModeMultipliers(GameMode.CAMPAIGN));
    }

    @Test
    public void aWinCostsTheStagesStaminaAndGivesItsGoldAndExperience() throws Exception {
        User user = ActionHelperTest.bootUser(10, 10, 0);
        int stamina = CampaignStats.getStaminaCost(CampaignType.NORMAL, 0, 0);
        int gold = CampaignLootHelper.calculateGoldEarned(CampaignType.NORMAL, 0, 0, SpecialEventsHelper.getGameModeMultipliers(GameMode.CAMPAIGN));
        assertTrue(stamina > 0 && gold > 0);

        assertEquals(stamina, record(user, CombatOutcome.WIN));

        assertEquals(10 - stamina, user.getResource(ResourceType.STAMINA));
        assertEquals(5000 + gold, user.getResource(ResourceType.GOLD));
        assertEquals(stamina, user.getResource(ResourceType.TEAM_XP));
        assertEquals(CampaignStats.getExpReward(CampaignType.NORMAL, 0, 0), user.getHero(UnitType.DRAGON_LADY).getEXP());
        assertEquals(3, user.getCampaignLevel(CampaignType.NORMAL, 0, 0).getStars());
    }

    @Test
    public void aLossCostsOneStaminaAndGivesNothing() throws Exception {
        User user = ActionHelperTest.bootUser(10, 10, 0);

        assertEquals(1, record(user, CombatOutcome.LOSS));

        assertEquals(9, user.getResource(ResourceType.STAMINA));
        assertEquals(5000, user.getResource(ResourceType.GOLD));
        assertEquals(0, user.getCampaignLevel(CampaignType.NORMAL, 0, 0).getStars());
    }

    @Test
    public void theFirstStageIsOpenToANewTeam() {
        assertTrue(CampaignHelper.isLevelUnlocked(ActionHelperTest.bootUser(1, 1, 0), CampaignType.NORMAL, 0, 0));
    }

    @Test
    public void theFirstStagesLootIsRolled() {
        User user = ActionHelperTest.bootUser(1, 1, 0);
        assertTrue(CampaignLootHelper.getLoot(user, CampaignType.NORMAL, 0, 0, SpecialEventsHelper.getGameModeMultipliers(GameMode.CAMPAIGN)).primaryLoot.size() > 0);
    }

    @Test
    public void eachEliteAndExpertLevelHasANodeOnItsChaptersMapAndEnemies() {
        for (CampaignType type : new CampaignType[] { CampaignType.ELITE, CampaignType.EXPERT }) {
            for (int chapter = 0; chapter < CampaignStats.getMaxNumChapters(type); chapter++) {
                for (int level = 0; level < CampaignStats.getNumLevels(type, chapter); level++) {
                    // as CampaignMapView.layout places the level (node 19 of each chapter's positions is unused: 0, 0)
                    assertTrue(CampaignMapData.getInstance().getNodeX(chapter, CampaignStats.getNodeIndexFromLevel(type, level)) > 0);
                    assertTrue(CampaignStats.getStageEnemies(type, chapter, CampaignStats.getNodeIndexFromLevel(type, level), 0).size() > 0);
                }
            }
        }
    }

    @Test
    public void eliteLevelsWonInPlayAreTheOnesDebugCompletesAndTheWholeChapterOpensTheNext() throws Exception {
        User debugged = ActionHelperTest.bootUser(40, 40, 0);
        ClientDebugActionHelper.doCompleteCampaign(debugged, CampaignType.ELITE, 1);
        User user = ActionHelperTest.bootUser(40, 40, 0);
        user.setResource(ResourceType.STAMINA, 1000, "test");
        ClientDebugActionHelper.doCompleteCampaign(user, CampaignType.NORMAL, 2);

        for (int level = 0; level < CampaignStats.getNumLevels(CampaignType.ELITE, 0); level++) {
            // the level the map points to next, keyed as CampaignMapView keys its node
            CampaignLevel next = CampaignHelper.getLatestUnlockedLevel(user, CampaignType.ELITE);
            assertEquals(0, next.getChapter());
            assertEquals(CampaignStats.getNodeIndexFromLevel(CampaignType.ELITE, level), next.getLevel());
            assertTrue(CampaignHelper.isLevelUnlocked(user, CampaignType.ELITE, 0, next.getLevel()));
            CampaignHelper.recordOutcome(user, CampaignType.ELITE, 0, next.getLevel(), CombatOutcome.WIN, 3, 3, new ArrayList<RewardDrop>(),
                    Collections.singletonList(UnitType.DRAGON_LADY), 0, SpecialEventsHelper.getGameModeMultipliers(GameMode.ELITE_CAMPAIGN));
            assertEquals(1, debugged.getCampaignLevel(CampaignType.ELITE, 0, next.getLevel()).getTotalWins());
        }

        assertTrue(CampaignHelper.isChapterComplete(user, CampaignType.ELITE, 0));
        assertEquals(1, CampaignHelper.getLatestUnlockedLevel(user, CampaignType.ELITE).getChapter());
        assertTrue(CampaignHelper.isLevelUnlocked(user, CampaignType.ELITE, 1, 0));
    }

    @Test
    public void threeWinsCompleteTheDailyQuestThatItsGoButtonLeadsTo() throws Exception {
        User user = ActionHelperTest.bootUser(10, 10, 0);
        user.setResource(ResourceType.STAMINA, 100, "test");
        int quest = QuestHelper.getUnlockedDailyQuests(user).get(0);
        assertEquals(UINavHelper.RPG_URI_PREFIX + UINavHelper.Destination.CAMPAIGN.getKey(), QuestStats.getInProgressButtonActionUrl(quest));

        for (int i = 0; i < 3; i++) {
            record(user, CombatOutcome.WIN);
        }

        assertTrue(QuestHelper.isReadyToComplete(quest, user));
        ClientActionHelper.completeQuest(quest);
        assertEquals(1, user.getQuestCompletionCount(quest));
    }
}
