/*
 * Gathers the game's stat tables into two lists when the class is first initialized, then pushes
 * one map of stat data into all of them. Shard-scoped tables get a shard id with the data, while
 * general tables get only the map. updateStats walks the shard list first and then the general
 * list, each in the order its entries were added. Both lists are private and filled only in the
 * static blocks, so the set of refreshed tables is fixed once the class loads.
 */
package com.prirevik.rpg.game.data;

import com.prirevik.common.stats.GeneralStats;
import com.prirevik.common.stats.ShardStats;
import com.prirevik.rpg.game.data.arena.ArenaStats;
import com.prirevik.rpg.game.data.bossbattle.BossBattleStats;
import com.prirevik.rpg.game.data.bosspit.BossPitStats;
import com.prirevik.rpg.game.data.campaign.CampaignStats;
import com.prirevik.rpg.game.data.challenges.ChallengesStats;
import com.prirevik.rpg.game.data.chest.ChestStats;
import com.prirevik.rpg.game.data.chest.GeneralGearDropTableStats;
import com.prirevik.rpg.game.data.chest.GeneralHeroDropTableStats;
import com.prirevik.rpg.game.data.content.ContentHelper;
import com.prirevik.rpg.game.data.crypt.CryptRaidStats;
import com.prirevik.rpg.game.data.expedition.ExpeditionStats;
import com.prirevik.rpg.game.data.item.CraftingStats;
import com.prirevik.rpg.game.data.item.GearTicketStats;
import com.prirevik.rpg.game.data.item.ItemStats;
import com.prirevik.rpg.game.data.item.enchanting.EnchantingStats;
import com.prirevik.rpg.game.data.misc.GameModeRefreshStats;
import com.prirevik.rpg.game.data.misc.GoldDrop;
import com.prirevik.rpg.game.data.misc.MerchantStats;
import com.prirevik.rpg.game.data.misc.MidasStats;
import com.prirevik.rpg.game.data.misc.QuestStats;
import com.prirevik.rpg.game.data.misc.RaidTicketPurchaseStats;
import com.prirevik.rpg.game.data.misc.StaminaStats;
import com.prirevik.rpg.game.data.misc.SupportLinks;
import com.prirevik.rpg.game.data.misc.TeamLevelStats;
import com.prirevik.rpg.game.data.misc.Unlockables;
import com.prirevik.rpg.game.data.misc.UserValues;
import com.prirevik.rpg.game.data.misc.VIPStats;
import com.prirevik.rpg.game.data.mountain.MountainStats;
import com.prirevik.rpg.game.data.rune.GeneralRuneDropTableStats;
import com.prirevik.rpg.game.data.rune.RuneStats;
import com.prirevik.rpg.game.data.titantemple.TitanTempleStats;
import com.prirevik.rpg.game.data.tutorial.TutorialStats;
import com.prirevik.rpg.game.data.unit.GeneralUnitStats;
import com.prirevik.rpg.game.data.unit.ProjectileStats;
import com.prirevik.rpg.game.data.unit.UnitStats;
import com.prirevik.rpg.game.data.unit.skill.GeneralSkillStats;
import com.prirevik.rpg.game.data.unit.skill.SkillStats;
import com.prirevik.rpg.game.data.war.GuildWarStats;

import java.util.LinkedList;
import java.util.List;
import java.util.Map;

/** Helper class for syncing stat files with the client */
public abstract class SyncStatDataClientHelper {

    /**
     * Ordered list of every general stats table that updateStats refreshes. Because a LinkedList
     * keeps insertion order, tables are updated in exactly the order the static block below adds
     * them.
     */
    private static final List<GeneralStats<?, ?>> GENERAL_STAT_FILE_CLASSES = new LinkedList<>();
    static {
        // Each get() call or static constant is read once, during class initialization. The list
        // keeps the objects it saw at that moment.
        GENERAL_STAT_FILE_CLASSES.add(ItemStats.get());
        GENERAL_STAT_FILE_CLASSES.add(GeneralUnitStats.get());
        // addAll appends every element of the returned collection in that collection's iteration
        // order, so one call can contribute several unit stat tables.
        GENERAL_STAT_FILE_CLASSES.addAll(UnitStats.getUnitStatClasses());
        GENERAL_STAT_FILE_CLASSES.add(UnitStats.PROMOTION_STATS);
        GENERAL_STAT_FILE_CLASSES.add(UnitStats.NPC_GROWTH_STATS);
        GENERAL_STAT_FILE_CLASSES.add(UnitStats.CORE_STATS);

        // Skill data is spread over separate tables (dynamic, power, purchase cost, combat), each
        // added on its own line at different points in the list.
        GENERAL_STAT_FILE_CLASSES.add(SkillStats.DYNAMIC_STATS);
        GENERAL_STAT_FILE_CLASSES.add(ProjectileStats.get());
        GENERAL_STAT_FILE_CLASSES.add(GeneralSkillStats.get());
        
        GENERAL_STAT_FILE_CLASSES.add(UnitStats.POWER_STATS);
        GENERAL_STAT_FILE_CLASSES.add(SkillStats.POWER_STATS);
                
        GENERAL_STAT_FILE_CLASSES.addAll(UnitStats.getHeroGearStatClasses());
        
        GENERAL_STAT_FILE_CLASSES.add(UnitStats.HERO_STONE_STATS);
        
        GENERAL_STAT_FILE_CLASSES.add(TeamLevelStats.get());
        GENERAL_STAT_FILE_CLASSES.add(UnitStats.HERO_EXP_STATS);
        
        GENERAL_STAT_FILE_CLASSES.add(GeneralGearDropTableStats.get());
        GENERAL_STAT_FILE_CLASSES.add(GeneralHeroDropTableStats.get());
        GENERAL_STAT_FILE_CLASSES.add(GeneralRuneDropTableStats.get());
        
        GENERAL_STAT_FILE_CLASSES.add(VIPStats.get());
        GENERAL_STAT_FILE_CLASSES.add(GameModeRefreshStats.get());
        
        GENERAL_STAT_FILE_CLASSES.add(StaminaStats.get());
        
        GENERAL_STAT_FILE_CLASSES.add(MidasStats.CRIT_STATS);
        GENERAL_STAT_FILE_CLASSES.add(MidasStats.VALUE_STATS);
        
        GENERAL_STAT_FILE_CLASSES.add(SkillStats.PURCHASE_COST_STATS);
        GENERAL_STAT_FILE_CLASSES.add(CraftingStats.get());

        GENERAL_STAT_FILE_CLASSES.add(MerchantStats.COST_STATS);
        GENERAL_STAT_FILE_CLASSES.add(MerchantStats.TYPE_STATS);
        
        GENERAL_STAT_FILE_CLASSES.add(UserValues.get());
        GENERAL_STAT_FILE_CLASSES.add(GoldDrop.GOLD_DROP_VALUES);
        GENERAL_STAT_FILE_CLASSES.add(GoldDrop.GOLD_DROP_CONSTANTS);

        // Campaign chapter tables arrive as a group, while the reset and extra-drop tables for
        // normal and expert are added individually further down.
        GENERAL_STAT_FILE_CLASSES.addAll(CampaignStats.getChapterStats());
        GENERAL_STAT_FILE_CLASSES.add(QuestStats.get());
        GENERAL_STAT_FILE_CLASSES.add(QuestStats.getRequirementStats());
        
        GENERAL_STAT_FILE_CLASSES.addAll(ArenaStats.getStatClasses());
        
        GENERAL_STAT_FILE_CLASSES.add(SupportLinks.get());
        
        GENERAL_STAT_FILE_CLASSES.add(SkillStats.COMBAT_STATS);
        
        GENERAL_STAT_FILE_CLASSES.add(CampaignStats.RESET_INSTANCE);
        GENERAL_STAT_FILE_CLASSES.add(CampaignStats.RESET_EXPERT_INSTANCE);
        
        // MountainStats and ChallengesStats are used through their instances, and both the enemy
        // group and the loot group of each are appended.
        GENERAL_STAT_FILE_CLASSES.addAll(MountainStats.get().getEnemyStats());
        GENERAL_STAT_FILE_CLASSES.addAll(MountainStats.get().getLootStats());
        GENERAL_STAT_FILE_CLASSES.addAll(ChallengesStats.get().getEnemyStats());
        GENERAL_STAT_FILE_CLASSES.addAll(ChallengesStats.get().getLootStats());
        
        GENERAL_STAT_FILE_CLASSES.addAll(EnchantingStats.getStatClasses());

        GENERAL_STAT_FILE_CLASSES.add(MerchantStats.CONSTANT_STATS);
        
        GENERAL_STAT_FILE_CLASSES.addAll(TitanTempleStats.getStatClasses());
        
        GENERAL_STAT_FILE_CLASSES.add(CryptRaidStats.DIFFICULTY_STATS);

        GENERAL_STAT_FILE_CLASSES.add(BossPitStats.BATTLE_STATS);
        GENERAL_STAT_FILE_CLASSES.add(BossPitStats.REWARD_STATS);
        GENERAL_STAT_FILE_CLASSES.add(BossPitStats.EXTRA_STATS);

        // The five chest drop tables are added before CHEST_STATS, so during an update they are
        // refreshed ahead of it.
        GENERAL_STAT_FILE_CLASSES.add(ChestStats.SOUL_CHEST_DROPS);
        GENERAL_STAT_FILE_CLASSES.add(ChestStats.SILVER_CHEST_DROPS);
        GENERAL_STAT_FILE_CLASSES.add(ChestStats.GOLD_CHEST_DROPS);
        GENERAL_STAT_FILE_CLASSES.add(ChestStats.PURPLE_CHEST_DROPS);
        GENERAL_STAT_FILE_CLASSES.add(ChestStats.ORANGE_CHEST_DROPS);
        GENERAL_STAT_FILE_CLASSES.add(ChestStats.CHEST_STATS);
        
        GENERAL_STAT_FILE_CLASSES.addAll(GuildWarStats.getStatClasses());

        GENERAL_STAT_FILE_CLASSES.add(MerchantStats.SOULMART_DROP_STATS);
        GENERAL_STAT_FILE_CLASSES.add(MerchantStats.PEDDLER_DROP_STATS);
        GENERAL_STAT_FILE_CLASSES.add(MerchantStats.BLACK_MARKET_DROP_STATS);
        
        GENERAL_STAT_FILE_CLASSES.addAll(RuneStats.getStatClasses());
        GENERAL_STAT_FILE_CLASSES.add(CampaignStats.EXTRA_DROPS);
        GENERAL_STAT_FILE_CLASSES.add(CampaignStats.EXTRA_DROPS_EXPERT);

        GENERAL_STAT_FILE_CLASSES.add(MerchantStats.SOULMART_COST_STATS);
        
        GENERAL_STAT_FILE_CLASSES.add(Unlockables.get());
        
        // TutorialStats exposes its table through getStats() rather than get(), and the result is
        // added like the other entries.
        GENERAL_STAT_FILE_CLASSES.add(TutorialStats.getStats());

        GENERAL_STAT_FILE_CLASSES.add(RuneStats.CRIT_STATS);
        
        GENERAL_STAT_FILE_CLASSES.add(ExpeditionStats.CHEST_DROPS);
        GENERAL_STAT_FILE_CLASSES.add(ExpeditionStats.DIFFICULTY_STATS);
        
        GENERAL_STAT_FILE_CLASSES.add(RaidTicketPurchaseStats.get());
        
        GENERAL_STAT_FILE_CLASSES.add(BossBattleStats.STAGE_RESET_INSTANCE);

        GENERAL_STAT_FILE_CLASSES.add(GearTicketStats.get());
    }

    /**
     * Per-shard tables, which receive the shard id along with the data. This list holds a single
     * entry, the content helper.
     */
    private static final List<ShardStats<?>> SHARD_STAT_FILE_CLASSES = new LinkedList<>();
    static {
        SHARD_STAT_FILE_CLASSES.add(ContentHelper.get());
    }

    /**
     * Applies one batch of stat data by calling shard tables first with shardId, then every
     * general table with the same map, so all tables see identical input. The map is handed over
     * as-is, and each table decides what it reads from it. An exception thrown by any table ends
     * the loop, leaving the tables after it unrefreshed.
     */
    public static void updateStats(int shardId, Map<String, String> statData) {
        for (ShardStats<?> generalStats : SHARD_STAT_FILE_CLASSES) {
            generalStats.updateShard(shardId, statData);
        }
        // General tables never see shardId, only the map.
        for (GeneralStats<?, ?> generalStats : GENERAL_STAT_FILE_CLASSES) {
            generalStats.updateStats(statData);
        }
    }

}
