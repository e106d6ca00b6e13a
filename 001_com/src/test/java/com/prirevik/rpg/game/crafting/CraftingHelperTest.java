package com.prirevik.rpg.game.crafting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.prirevik.rpg.ClientErrorCodeException;
import com.prirevik.rpg.game.ActionHelperTest;
import com.prirevik.rpg.game.data.item.CraftingStats;
import com.prirevik.rpg.game.data.item.HowToGetHelper;
import com.prirevik.rpg.game.data.item.ItemCategory;
import com.prirevik.rpg.game.data.item.ItemStats;
import com.prirevik.rpg.game.logic.CampaignLootHelper;
import com.prirevik.rpg.game.objects.User;
import com.prirevik.rpg.network.messages.CampaignType;
import com.prirevik.rpg.network.messages.ItemType;
import com.prirevik.rpg.network.messages.ResourceType;
import com.prirevik.rpg.network.messages.RewardDrop;
import com.prirevik.rpg.ui.widgets.HowToGetCard;
import com.prirevik.rpg.util.localization.ClientErrorCode;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * A craft of a piece of gear from its reel, as the crafting window does it.
 */
public class CraftingHelperTest {

    private static final ItemType ITEM = ItemType.THE_SPEAR_BRINGS_VICTORY;

    @BeforeClass
    public static void startGame() {
        ActionHelperTest.startGame();
    }

    @Test
    public void aCraftUsesUpTheRecipesPartsAndCostAndMakesTheItem() throws Exception {
        User user = ActionHelperTest.bootUser(10, 10, 0);
        ItemType part = CraftingStats.getPartType(ITEM, 0);
        user.addItem(part, CraftingStats.getPartQuantity(ITEM, 0), false, false, "test");
        assertTrue(CraftingStats.getRecipeCost(ITEM) > 0);

        CraftingHelper.craftItem(user, ITEM, 1);

        assertEquals(1, user.getItemAmount(ITEM));
        assertEquals(0, user.getItemAmount(part));
        assertEquals(5000 - CraftingStats.getRecipeCost(ITEM), user.getResource(ResourceType.GOLD));
    }

    @Test
    public void aCraftWithoutItsPartsFailsAndUsesNothing() {
        User user = ActionHelperTest.bootUser(10, 10, 0);
        try {
            CraftingHelper.craftItem(user, ITEM, 1);
            fail();
        } catch (ClientErrorCodeException e) {
            assertEquals(ClientErrorCode.CRAFTING_MISSING_PARTS, e.getErrorCode());
        }
        assertEquals(0, user.getItemAmount(ITEM));
        assertEquals(5000, user.getResource(ResourceType.GOLD));
    }

    @Test
    public void everyRecipePartIsCollectedFromACampaignLevel() {
        User user = ActionHelperTest.bootUser(10, 10, 0);
        for (ItemType item : ItemType.valuesCached()) {
            for (int i = 0; i < CraftingStats.getRecipeSize(item); i++) {
                boolean fromLevel = false;
                for (HowToGetCard.LinkAdapter link : HowToGetHelper.getHowToGetLinks(CraftingStats.getPartType(item, i), user, HowToGetHelper.INFINITE_CAMPAIGN_LEVELS)) {
                    fromLevel |= link.isCampaignLevel();
                }
                assertTrue(item + " part " + CraftingStats.getPartType(item, i), fromLevel);
            }
        }
    }

    @Test
    public void aLevelGivesItsPartsNowAndThen() {
        User user = ActionHelperTest.bootUser(10, 10, 0);
        int parts = 0;
        for (int win = 0; win < 100; win++) {
            for (RewardDrop drop : CampaignLootHelper.getLoot(user, CampaignType.NORMAL, 0, 1, null).primaryLoot) {
                if (ItemStats.getCategory(drop.itemType) == ItemCategory.SHARD) {
                    parts += drop.quantity;
                }
            }
        }
        assertTrue(parts + " parts in 100 wins", parts > 0 && parts < 300);
    }
}
