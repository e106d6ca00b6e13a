/*
 * Loads the normal, elite and expert campaign tables from tab files while the class initializes.
 * Static lookups keyed by campaign type, chapter and level then answer questions about enemies,
 * costs, rewards and loot. Each parsed row goes through CampaignData into one ChapterData per
 * chapter, where values are stored per node. Extra drops come from two drop tables, one for expert
 * and one shared by the other campaigns, run with a CampaignContext holding user, chapter and
 * node; display queries run the DISPLAY subtree, while real rolls run the whole table on the
 * user's loot-seeded random. Reverse lookups from an item or rune to the levels that give it are
 * built lazily on the singleton and cached.
 */
package com.prirevik.rpg.game.data.campaign;

import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.IntMap;
import com.prirevik.common.behavior.Variable;
import com.prirevik.common.behavior.Result;
import com.prirevik.common.keys.EnumKeys;
import com.prirevik.common.convert.Converter;
import com.prirevik.common.keys.IntegerKeys;
import com.prirevik.common.random.RandomHolder;
import com.prirevik.common.parse.ParseUtil;
import com.prirevik.common.util.CommonUtils;
import com.prirevik.common.stats.GeneralStats;
import com.prirevik.rpg.RPG;
import com.prirevik.rpg.game.data.RPGDropTableStats;
import com.prirevik.rpg.game.data.content.ContentHelper;
import com.prirevik.rpg.game.data.item.HowToGetHelper;
import com.prirevik.rpg.game.data.item.ItemCategory;
import com.prirevik.rpg.game.data.item.ItemStats;
import com.prirevik.rpg.game.data.misc.VIPFeature;
import com.prirevik.rpg.game.data.misc.VIPStats;
import com.prirevik.rpg.game.data.rune.GeneralRuneDropTableStats;
import com.prirevik.rpg.game.logic.CampaignHelper;
import com.prirevik.rpg.game.logic.RewardHelper;
import com.prirevik.rpg.game.logic.RuneHelper;
import com.prirevik.rpg.game.logic.SpecialEventsHelper;
import com.prirevik.rpg.game.logic.droptable.UserContextDTCode;
import com.prirevik.rpg.game.logic.droptable.UserDTContext;
import com.prirevik.rpg.game.objects.IRune;
import com.prirevik.rpg.game.objects.IUser;
import com.prirevik.rpg.game.objects.UnitData;
import com.prirevik.rpg.network.messages.CampaignType;
import com.prirevik.rpg.network.messages.EnvironmentType;
import com.prirevik.rpg.network.messages.GameMode;
import com.prirevik.rpg.network.messages.ItemType;
import com.prirevik.rpg.network.messages.RandomSeedType;
import com.prirevik.rpg.network.messages.Rarity;
import com.prirevik.rpg.network.messages.RewardDrop;
import com.prirevik.rpg.network.messages.RuneData;
import com.prirevik.rpg.network.messages.RuneSetType;
import com.prirevik.rpg.network.messages.UnitType;
import com.prirevik.rpg.ui.UINavHelper;
import com.prirevik.rpg.util.DisplayStringUtil;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.EnumMap;
import java.util.EnumSet;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;
import java.util.Set;

public class CampaignStats {
    
    /**
     * Name of the drop-table subtree this class runs for display queries (getRuneSetType,
     * getPossibleExtraLoot); it is also handed, with DISPLAY_SET, to both drop-table code
     * builders.
     */
    private static final String DISPLAY_NODE = "DISPLAY";
    private static final String DISPLAY_SET_NODE = "DISPLAY_SET";
    
    /**
     * One parsed table per campaign type, each read from its tab file while the class initializes.
     * Every static lookup below does get(type) on this map, so a type without an entry here would
     * throw a NullPointerException.
     */
    private static final Map<CampaignType, CampaignData> CAMPAIGN_STATS = new HashMap<CampaignType, CampaignData>() {
        {
            put(CampaignType.NORMAL, new CampaignData("normalCampaign.tab"));
            put(CampaignType.ELITE, new CampaignData("eliteCampaign.tab"));
            put(CampaignType.EXPERT, new CampaignData("expertCampaign.tab"));
        }
    };
    
    /**
     * Per-type cache of level key strings, pre-filled with an empty IntMap for every type that
     * valuesCached returns, so getKeyForLevel finds a map for each of them.
     */
    private static Map<CampaignType, IntMap<String>> CAMPAIGN_KEYS = new HashMap<>();
    static {
        for (CampaignType type : CampaignType.valuesCached()) {
            CAMPAIGN_KEYS.put(type, new IntMap<String>());
        }
    }
    
    /**
     * Created in the static block at the end of the class, after CAMPAIGN_STATS and CAMPAIGN_KEYS
     * are built; it holds the lazily filled item and rune loot indexes.
     */
    private static final CampaignStats INSTANCE;
    /**
     * Parsed from eliteCampaignReset.tab in the closing static block; RESET_INSTANCE backs
     * getResetCost.
     */
    public static final EliteResetStats RESET_INSTANCE;
    public static final EliteResetStats RESET_EXPERT_INSTANCE;
    /**
     * Extra-loot drop tables: EXTRA_DROPS_EXPERT serves the expert campaign and EXTRA_DROPS every
     * other type. Each method here locks on the table object while running it.
     */
    public static final ExtraDrops EXTRA_DROPS;
    public static final ExtraDropsExpert EXTRA_DROPS_EXPERT;
    
    /**
     * Path segments used by createCampaignLevelURL, assigned at the end of the closing static
     * block.
     */
    private static String EXPERT_URL;
    private static String ELITE_URL;
    private static String NORMAL_URL;
    
    public static CampaignStats get() {
        return INSTANCE;
    }
        
    /**
     * Gets the total number of chapters in the game available for the given campaign.
     */
    public static int getNumChapters(CampaignType campaignType) {
        // Return the actual number of chapters present in the campaign data, but stop at 
        // the number of chapters currently released to players
        int numChaptersRaw = CAMPAIGN_STATS.get(campaignType).getNumChapters();
        // Expert has its own released count; elite and normal share the general one.
        int numAvailable = (campaignType == CampaignType.EXPERT) 
                ? ContentHelper.getStats().getNumExpertChaptersAvailable() 
                : ContentHelper.getStats().getNumChaptersAvailable();

        // Example: 12 chapters parsed with 10 released gives 10; a released count of 15 is capped
        // at the 12 parsed.
        return Math.min(numChaptersRaw, numAvailable);
    }
    
    /**
     * Counts every parsed chapter and ignores the release limit that getNumChapters applies; the
     * ChapterNumber drop-table variables use it to list their possible values.
     */
    public static int getMaxNumChapters(CampaignType campaignType) {
        return CAMPAIGN_STATS.get(campaignType).getNumChapters();
    }

    /**
     * Returns the map's live values view of the three campaign tables.
     */
    public static Collection<CampaignData> getChapterStats() {
        return CAMPAIGN_STATS.values();
    }
    
    /**
     * Builds keys of the form TYPE_chN_lvlM, e.g. ELITE, chapter 2, level 5 gives ELITE_ch2_lvl5,
     * and caches each string so later calls return the stored instance.
     */
    public static String getKeyForLevel(CampaignType type, int chapter, int level) {
        IntMap<String> cacheForType = CAMPAIGN_KEYS.get(type);
        // Packs chapter into the high 16 bits and level into the low 16: chapter 2, level 5 gives
        // 131072 | 5 = 131077. Different chapter and level pairs get different cache keys only
        // while level stays within 0..65535.
        int cacheKey = (chapter << 16) | level;
        String key = cacheForType.get(cacheKey, null);
        
        // First request for this chapter and level: build the string and store it.
        if (key == null) {
            key = type.name() + "_ch" + chapter + "_lvl" + level;
            cacheForType.put(cacheKey, key);
        }
        
        return key;
    }
    
    public static String getResetKeyForLevel(int chapterNum, int levelNum) {
        // Not cached, unlike getKeyForLevel, and always prefixed RESET_ELITE whatever the
        // campaign, e.g. chapter 1, level 3 gives RESET_ELITE_ch1_lvl3.
        return "RESET_ELITE_ch" + chapterNum + "_lvl" + levelNum;
    }
    
    public static String getLevelName(CampaignType type, int chapterNum, int levelNum) {
        return DisplayStringUtil.getCampaignLevelString(type, chapterNum, levelNum);
    }
    
    public static String getChapterName(int chapterNum) {
        return DisplayStringUtil.getChapterString(chapterNum);
    }
    
    public static RuneSetType getRuneSetType(IUser<?> user, int chapterNum, CampaignType type) {
        List<Result> result;
        // Only the chapter is set; node keeps its int default of 0 for this display run.
        CampaignContext context = new CampaignContext(user);
        context.chapter = chapterNum;
        // Expert uses its own table and every other type falls through to the shared one. Each run
        // holds that table's lock, so calls in this class that run the same table take turns.
        switch (type) {
            case EXPERT:
                synchronized (EXTRA_DROPS_EXPERT) {
                    // The break leaves the switch from inside the synchronized block, and the lock
                    // is released on the way out.
                    result = EXTRA_DROPS_EXPERT.getTable().runTree(DISPLAY_NODE, context, RandomHolder.getInstance());
                    break;
                }
            default:
                synchronized (EXTRA_DROPS) {
                    result = EXTRA_DROPS.getTable().runTree(DISPLAY_NODE, context, RandomHolder.getInstance());
                    break;
                }
        }

        // No display result means there is no rune set to report for this chapter.
        if (result.isEmpty()) {
            return null;
        }

        // The first display result names the set. An offering entry carries an OFFERING_ prefix,
        // and stripping it lets the name match a RuneSetType constant; replace removes every
        // occurrence, not only a leading one.
        String runeSetId = result.get(0).getName();
        if (runeSetId.indexOf("OFFERING_") != -1) {
            runeSetId = runeSetId.replace("OFFERING_", "");
        }
        // A name matching no constant gives null instead of throwing.
        return CommonUtils.tryValueOf(RuneSetType.class, runeSetId, null);
    }
    
    public static EnvironmentType getEnvironmentType(int chapterNum, int nodeNum) {
        // Always reads the normal campaign's table, whatever campaign the caller is in; a missing
        // chapter gives EnvironmentType.DEFAULT.
        return CAMPAIGN_STATS.get(CampaignType.NORMAL).getEnvironment(chapterNum, nodeNum);
    }
    
    public static int getEnemyLevel(CampaignType type, int chapterNum, int levelNum) {
        // A missing chapter or node gives level 1; the other getters below fall back to the
        // defaults set in CampaignData and ChapterData.
        return CAMPAIGN_STATS.get(type).getEnemyLevel(chapterNum, levelNum);
    }
    
    public static int getEnemyStars(CampaignType type, int chapterNum, int levelNum) {
        return CAMPAIGN_STATS.get(type).getEnemyStars(chapterNum, levelNum);
    }
    
    public static Rarity getEnemyRarity(CampaignType type, int chapterNum, int levelNum) {
        return CAMPAIGN_STATS.get(type).getEnemyRarity(chapterNum, levelNum);
    }
    
    public static int getStaminaCost(CampaignType type, int chapterNum, int levelNum) {
        // A missing chapter or node costs 6.
        return CAMPAIGN_STATS.get(type).getStaminaCost(chapterNum, levelNum);
    }
    
    public static int getExpReward(CampaignType type, int chapterNum, int levelNum) {
        // A missing chapter or node gives 6 experience.
        return CAMPAIGN_STATS.get(type).getExpReward(chapterNum, levelNum);
    }
    
    public static boolean shouldSkipMinorLevel(CampaignType type) {
       // Elite and expert return true. These are the campaigns whose node index grows by 3 per
       // level in getNodeIndexFromLevel.
       switch(type) {
       case ELITE:
       case EXPERT:
           return true;
       default:
           return false;
       
       }
    }
    
    /**
     * Returns whether or not this level is a major level.
     */
    public static boolean isMajorLevel(CampaignType type, int chapterNum, int levelNum) {
        // False when the chapter or node is missing, or when the IS_MAJOR cell parsed to 0.
        return CAMPAIGN_STATS.get(type).isMajor(chapterNum, levelNum);
    }
    
    /**
     * Returns the enemies a user will face in the given stage of a campaign level
     */
    public static List<CampaignUnitInfo> getStageEnemies(CampaignType type, int chapterNum, int levelNum, int stage) {
        // Stages are numbered 0, 1 and 2; any other value returns the empty list.
        List<CampaignUnitInfo> result = null;
        if (stage == 0) {
            result = CAMPAIGN_STATS.get(type).getStageOneEnemies(chapterNum, levelNum);
        } else if (stage == 1) {
            result = CAMPAIGN_STATS.get(type).getStageTwoEnemies(chapterNum, levelNum);
        } else if (stage == 2) {
            result = CAMPAIGN_STATS.get(type).getStageThreeEnemies(chapterNum, levelNum);
        }
        return result != null ? result : Collections.<CampaignUnitInfo>emptyList();
    }
    
    /**
     * Searches the third stage first, then the second, then the first, and returns the first unit
     * marked with the boss prefix. A boss in stage three therefore wins over one in an earlier
     * stage; null when no stage has a boss.
     */
    public static UnitType getBossType(CampaignType type, int chapterNum, int levelNum) {
        for (CampaignUnitInfo unit : CAMPAIGN_STATS.get(type).getStageThreeEnemies(chapterNum, levelNum)) {
            if (unit.isBoss()) {
                return unit.getType();
            }
        }
        for (CampaignUnitInfo unit : CAMPAIGN_STATS.get(type).getStageTwoEnemies(chapterNum, levelNum)) {
            if (unit.isBoss()) {
                return unit.getType();
            }
        }
        for (CampaignUnitInfo unit : CAMPAIGN_STATS.get(type).getStageOneEnemies(chapterNum, levelNum)) {
            if (unit.isBoss()) {
                return unit.getType();
            }
        }
        return null;
    }
    
    /**
     * Returns a list of items that can be received when a user completes a campaign level, including the
     * elite soul stone reward if there is one.
     */
    public static List<ItemType> getPrimaryLoot(CampaignType type, int chapterNum, int levelNum) {
        // loot is null when the chapter is missing or the node had no PRIMARY_LOOT cell. The
        // returned list is the calling thread's PrimaryLoot buffer, and the next getItems on the
        // same level and thread changes it, so callers should copy it before keeping it.
        PrimaryLoot loot = CAMPAIGN_STATS.get(type).getPrimaryLoot(chapterNum, levelNum);
        return loot != null ? loot.getItems(getSoulStoneReward(type, chapterNum, levelNum)) : Collections.<ItemType>emptyList();
    }
    
    /**
     * Returns the soulstone reward for a level in the elite campaign, or null for other campaigns.
     */
    public static ItemType getSoulStoneReward(CampaignType type, int chapterNum, int levelNum) {
        // The stone comes from ContentHelper; when that is null, getItems appends nothing.
        return type == CampaignType.ELITE ? ContentHelper.getStats().getCampaignSoulStone(chapterNum, levelNum) : null;
    }

    /**
     * Returns the first primary loot item of an expert campaign level, as its shard type where it has one.
     * Returns null for other campaigns.
     */
    public static ItemType getExpertReward(CampaignType type, int chapterNum, int levelNum) {
        // Walks the level's primary loot in order. Each item is swapped for its shard type unless
        // the shard lookup gives DEFAULT, and the first non-null result is returned.
        if (type == CampaignType.EXPERT) {
            for (ItemType item : getPrimaryLoot(type, chapterNum, levelNum)) {
                ItemType shardType = ItemStats.getShardItemType(item);
                if (shardType != ItemType.DEFAULT) {
                    item = shardType;
                }
                if (item != null) {
                    return item;
                }
            }
        }
        return null;
    }
    
    /**
     * Returns the secondary loot of a campaign level.
     */
    public static List<ItemType> getSecondaryLoot(CampaignType type, int chapterNum, int levelNum) {
        // CampaignData already gives an empty list for a missing chapter, and ChapterData does the
        // same for a missing node; the null check guards the result once more.
        List<ItemType> loot = CAMPAIGN_STATS.get(type).getSecondaryLoot(chapterNum, levelNum);
        return loot != null ? loot : Collections.<ItemType>emptyList();
    }

    // Returns the number of levels in the given chapter in the campaign modes.
    public static int getNumLevels(CampaignType type, int chapterNum) {
        // 0 for a missing chapter; otherwise the number of nodes that were given an enemy level.
        return CAMPAIGN_STATS.get(type).getNumLevels(chapterNum);
    }
    
    /**
     * Returns the number of levels plus the number of minor levels between each level in the given chapter in the campaign modes.
     * @param type The campaignType
     * @param chapterNum The chapter number
     * @return The number of nodes in the given chapter
     */
    public static int getNumLevelsIncludingMinor(CampaignType type, int chapterNum) {
        int numNodes = getNumLevels(type, chapterNum);
        // Reuses the level-to-node mapping on the level count: an elite chapter with 6 levels
        // gives 18 nodes, and a normal chapter with 6 levels gives 6.
        return getNodeIndexFromLevel(type, numNodes);
    }
    
    public static int getNodeIndexFromLevel(CampaignType type, int levelNum) {
        // campaigns that skip minor levels count 3 nodes per level, the others 1
        int nodesPerLevel = shouldSkipMinorLevel(type) ? 3 : 1;
        // Example: elite or expert level 4 maps to node 12; normal level 4 stays node 4.
        return nodesPerLevel * levelNum;
    }
    
    /**
     * Returns a list of campaign levels that can give a particular item.
     */
    public static Collection<CampaignLevel> getLevelsWithLoot(ItemType item) {
        // Stones are answered by ContentHelper's own index and never touch the cache built below.
        if (ItemStats.getCategory(item) == ItemCategory.STONE) {
            return ContentHelper.getStats().getLevelsWithStone(item);
        }
        
        // Build the reverse index on first use; clearItemLootSources drops it so the next call
        // rebuilds it.
        if (INSTANCE.itemLootSources == null) {
            INSTANCE.initItemLootSources();
        }
        Collection<CampaignLevel> levels = INSTANCE.itemLootSources.get(item);
        // An item no level gives returns an empty list, not null.
        return levels == null ? Collections.<CampaignLevel>emptyList() : levels; 
    }
    
    /**
     * Adds the campaign levels that can give a particular rune to the output list.
     */
    public static void getLevelsWithLoot(IRune rune, IUser<?> user, List<CampaignLevel> output) {
        // Built once, with the user passed on the first call. Nothing in this class clears
        // runeLootSources, so later callers get sources derived from that first user's context.
        if (INSTANCE.runeLootSources == null) {
            INSTANCE.initRuneLootSources(user);
        }

        for (RuneSource source : INSTANCE.runeLootSources) {
            // Each cached source is matched against the rune. A level is added once per matching
            // source, so it can appear more than once, and results are appended after whatever
            // output already holds.
            if (HowToGetHelper.runeMatches(rune, source.rune)) {
                output.add(source.level);
            }
        }
    }
    
    public static void clearItemLootSources() {
        // Only the item index is dropped; the rune index stays as built.
        INSTANCE.itemLootSources = null;
    }
    
    /**
     * Item to the levels that can give it, across all three campaigns; null until
     * initItemLootSources runs.
     */
    private Map<ItemType, List<CampaignLevel>> itemLootSources = null;
    /**
     * Normal-campaign levels, each paired with the first rune of a display drop that carries
     * runes; null until first use.
     */
    private Array<RuneSource> runeLootSources = null;
    
    private void initItemLootSources() {
        // Fills the index in three passes (normal, elite, expert). Each pass numbers chapters by
        // counting them as the IntMap yields them and stops once it reaches the released count, so
        // unreleased chapters are left out. Sources are appended without checking for duplicates.
        itemLootSources = new EnumMap<>(ItemType.class);
        
        int maxNormalChapters = getNumChapters(CampaignType.NORMAL);
        int maxExpertChapters = getNumChapters(CampaignType.EXPERT);
        // Gather primary loot from normal campaign.
        {
            int currentChapter = 0;;
            for (ChapterData chapter : CAMPAIGN_STATS.get(CampaignType.NORMAL).getChapterData()) {
                // Stop once the released chapter count is reached.
                if (currentChapter == maxNormalChapters) {
                    break;
                }
                for (int level = 0; level < chapter.getNumLevels(); level++) {
                    
                    // Only major levels are indexed.
                    if (!chapter.getIsMajor(level)) {
                        continue;
                    }
                    
                    CampaignLevel key = new CampaignLevel(GameMode.CAMPAIGN, currentChapter, level);
                    PrimaryLoot loot = chapter.getPrimaryLoot(level);
                    if (loot != null) {
                        // Passing null appends no soul stone, so only the table's own items are
                        // recorded.
                        for (ItemType item : loot.getItems(null)) {
                            List<CampaignLevel> sources = itemLootSources.get(item);
                            if (sources == null) {
                                sources = new ArrayList<>();
                                sources.add(key);
                                itemLootSources.put(item, sources);
                            } else {
                                sources.add(key);
                            }
                        }
                    }
                    
                    // If we're in the client, also parse out the possible loot from the extra drop table
                    if (RPG.app.getYourUser() != null) {
                        // Reads the DISPLAY subtree of the shared table for this chapter and node,
                        // using RandomHolder rather than the user's loot random.
                        for (RewardDrop reward : getPossibleExtraLoot(RPG.app.getYourUser(), currentChapter, level, CampaignType.NORMAL)) {
                            // Entries with no item, or with DEFAULT, are skipped.
                            if (reward.itemType != null && reward.itemType != ItemType.DEFAULT) {
                                List<CampaignLevel> dropSources = itemLootSources.get(reward.itemType);
                                if (dropSources == null) {
                                    dropSources = new ArrayList<>();
                                    itemLootSources.put(reward.itemType, dropSources);
                                }
                                dropSources.add(key);
                                // Also count the same level in the elite campaign
                                dropSources.add(new CampaignLevel(GameMode.ELITE_CAMPAIGN, currentChapter, level));
                            }
                        }
    
                        // Expert drops are read only for chapters the expert campaign has
                        // released, and the normal level number is reused as the expert node.
                        if (currentChapter < maxExpertChapters) {

                            for (RewardDrop reward : getPossibleExtraLoot(RPG.app.getYourUser(), currentChapter, level, CampaignType.EXPERT)) {
                                if (reward.itemType != null && reward.itemType != ItemType.DEFAULT) {
                                    List<CampaignLevel> dropSources = itemLootSources.get(reward.itemType);
                                    if (dropSources == null) {
                                        dropSources = new ArrayList<>();
                                        itemLootSources.put(reward.itemType, dropSources);
                                    }
                                    dropSources.add(new CampaignLevel(GameMode.EXPERT_CAMPAIGN, currentChapter, level));
                                }
                            }

                        }
                    }
                }
                ++currentChapter;
            }
        }
        
        int maxEliteChapters = getNumChapters(CampaignType.ELITE);
        // Gather primary loot from elite campaign but only for stones
        {
            int currentChapter = 0;;
            for (ChapterData chapter : CAMPAIGN_STATS.get(CampaignType.ELITE).getChapterData()) {
                if (currentChapter == maxEliteChapters) {
                    break;
                }
                // Steps through 0, 3, 6 and so on below three times the level count: a chapter
                // with 6 counted levels checks nodes 0, 3, 6, 9, 12 and 15, and nodes between
                // these steps are not indexed.
                for (int level = 0; level < chapter.getNumLevels() * 3; level+=3) {
                    
                    if (!chapter.getIsMajor(level)) {
                        continue;
                    }
                    
                    // The recorded level is the stepped node number.
                    CampaignLevel key = new CampaignLevel(GameMode.ELITE_CAMPAIGN, currentChapter, level);
                    PrimaryLoot loot = chapter.getPrimaryLoot(level);
                    if (loot != null) {
                        for (ItemType item : loot.getItems(null)) {
                            // Non-stone items in elite primary loot are skipped.
                            if (ItemStats.getCategory(item) != ItemCategory.STONE) {
                                continue;
                            }
                            
                            List<CampaignLevel> sources = itemLootSources.get(item);
                            if (sources == null) {
                                sources = new ArrayList<>();
                                sources.add(key);
                                itemLootSources.put(item, sources);
                            } else {
                                sources.add(key);
                            }
                        }
                    }
                }
                ++currentChapter;
            }
        }
        
        int maxExpertChapters2 = getNumChapters(CampaignType.EXPERT);
        // Gather primary loot from expert campaign
        {
            int currentChapter = 0;;
            for (ChapterData chapter : CAMPAIGN_STATS.get(CampaignType.EXPERT).getChapterData()) {
                if (currentChapter == maxExpertChapters2) {
                    break;
                }
                // Same three-step walk as the elite pass, but every primary loot item is recorded,
                // not only stones.
                for (int level = 0; level < chapter.getNumLevels() * 3; level+=3) {
                    
                    if (!chapter.getIsMajor(level)) {
                        continue;
                    }
                    
                    CampaignLevel key = new CampaignLevel(GameMode.EXPERT_CAMPAIGN, currentChapter, level);
                    PrimaryLoot loot = chapter.getPrimaryLoot(level);
                    if (loot != null) {
                        for (ItemType item : loot.getItems(null)) {
                            

                            List<CampaignLevel> sources = itemLootSources.get(item);
                            if (sources == null) {
                                sources = new ArrayList<>();
                                sources.add(key);
                                itemLootSources.put(item, sources);
                            } else {
                                sources.add(key);
                            }
                        }
                    }
                }
                ++currentChapter;
            }
        }
    }
    
    private void initRuneLootSources(IUser<?> user) {
        // Scans only the normal campaign: for each released chapter's major levels it runs the
        // DISPLAY subtree with the given user, and each drop carrying runes adds its first rune.
        // Further runes in the same drop are not recorded.
        runeLootSources = new Array<>();
        
        int maxNormalChapters = getNumChapters(CampaignType.NORMAL);
        // Gather possible runes from normal campaign
        {
            int currentChapter = 0;;
            for (ChapterData chapter : CAMPAIGN_STATS.get(CampaignType.NORMAL).getChapterData()) {
                if (currentChapter == maxNormalChapters) {
                    break;
                }
                for (int level = 0; level < chapter.getNumLevels(); level++) {
                    
                    if (!chapter.getIsMajor(level)) {
                        continue;
                    }
                    
                    CampaignLevel campLvl = new CampaignLevel(GameMode.CAMPAIGN, currentChapter, level);
                    
                    for (RewardDrop drop : getPossibleExtraLoot(user, currentChapter, level, CampaignType.NORMAL)) {
                        // Drops without runes add nothing.
                        if (drop.rune.size() > 0) {
                            RuneSource source = new RuneSource();
                            source.rune = drop.rune.get(0);
                            source.level = campLvl;
                            runeLootSources.add(source);
                        }
                    }
                }
                ++currentChapter;
            }
        }
    }
    
    /**
     * Pairs one rune with the normal-campaign level whose display drops include it; only
     * initRuneLootSources creates these.
     */
    static class RuneSource {
        RuneData rune;
        CampaignLevel level;
        
        private RuneSource() {
       
        }
    }
    
    /**
     * Return how much a node reset costs for elite campaign
     */
    public static int getResetCost(int nodeNumber) {
        // Reads one slot past the node: node 0 reads cost[1] and node 4 reads cost[5]. A node
        // whose slot lies past the end of the array throws ArrayIndexOutOfBoundsException.
        return RESET_INSTANCE.cost[nodeNumber + 1];
    }
    
    /**
     * Return a list of unit data objects that represent the third stage of the given level
     */
    public static List<UnitData> getThirdStageEnemyData(CampaignType type, int chapterNum, int levelNum) {
        // Bosses are always listed, one entry each, while non-boss units are listed once per type.
        // Boss types never enter uniqueTypes, so a type that appears both as boss and as normal
        // unit gets one entry of each kind.
        Set<UnitType> uniqueTypes = new HashSet<>();
        List<UnitData> list = new ArrayList<>();
        for (CampaignUnitInfo enemy : getStageEnemies(type, chapterNum, levelNum, 2)) {
            if (enemy.isBoss()) {
                
                UnitData unit = new UnitData();
                unit.setIsBoss(true);
                unit.setType(enemy.getType());
                // Every unit takes the level's shared enemy level, rarity and stars; the table
                // holds no per-unit values.
                unit.setLevel(getEnemyLevel(type, chapterNum, levelNum));
                unit.setRarity(getEnemyRarity(type, chapterNum, levelNum));
                unit.setStars(getEnemyStars(type, chapterNum, levelNum));
                list.add(unit);
                continue;
            }
            if (!uniqueTypes.contains(enemy.getType())) {
                uniqueTypes.add(enemy.getType());

                UnitData unit = new UnitData();
                unit.setType(enemy.getType());
                unit.setLevel(getEnemyLevel(type, chapterNum, levelNum));
                unit.setRarity(getEnemyRarity(type, chapterNum, levelNum));
                unit.setStars(getEnemyStars(type, chapterNum, levelNum));
                list.add(unit);
            }
            
        }
        return list;
    }
    
    /**
     * Returns a list of all types of enemies that can appear in a given level
     */
    public static Set<UnitType> getEnemyTypes(CampaignType type, int chapterNum, int levelNum) {
        // The EnumSet merges duplicates across the three stages and does not tell bosses apart.
        Set<UnitType> types = EnumSet.<UnitType>noneOf(UnitType.class);
        for (int level = 0; level < 3; ++level) {
            for (CampaignUnitInfo enemy : getStageEnemies(type, chapterNum, levelNum, level)) {
                types.add(enemy.getType());
            }
        }
        return types;
    }
    
    public static String createCampaignLevelURL(CampaignType type, int chapterNum, int levelNum, ItemType soulStoneReward) {
        // %1$s is the campaign segment, %2$d and %3$d the chapter and level, %4$s the soul stone
        // name or empty. Example: EXPERT, chapter 2, level 6 with no stone gives the prefix
        // followed by campaign/EXPERT/2/6/.
        String prefix = UINavHelper.RPG_URI_PREFIX + "campaign/%1$s/%2$d/%3$d/%4$s";
        // A type without a case below leaves the segment empty.
        String levelType = "";
        switch (type) {
            case EXPERT:
                levelType = EXPERT_URL;
                break;
            case NORMAL:
                levelType = NORMAL_URL;
                break;
            case ELITE:
                levelType = ELITE_URL;
                break;
            default:
                break;
        }
        
        // Locale.ENGLISH keeps the numbers in ASCII digits whatever the device locale.
        return String.format(Locale.ENGLISH, prefix, levelType, chapterNum, levelNum, (soulStoneReward == null) ? "" : soulStoneReward.name());
    }
    
    
    public static List<RewardDrop> getPossibleExtraLoot(IUser<?> user, int chapter, int node, CampaignType type) {
        List<Result> rewards;
        // Sets both chapter and node, then runs the DISPLAY subtree with RandomHolder instead of
        // the user's loot random, so no draws are taken from the user's loot sequence.
        CampaignContext context = new CampaignContext(user);
        context.chapter = chapter;
        context.node = node;
        switch (type) {
            case EXPERT:
                synchronized (EXTRA_DROPS_EXPERT) {
                    rewards = EXTRA_DROPS_EXPERT.getTable().runTree(DISPLAY_NODE, context, RandomHolder.getInstance());
                    break;
                }
            default:
                synchronized (EXTRA_DROPS) {
                    rewards = EXTRA_DROPS.getTable().runTree(DISPLAY_NODE, context, RandomHolder.getInstance());
                    break;
                }
        }

        // Converted without game-mode or event multipliers, unlike rollExtraLoot.
        return RewardHelper.convert(user, rewards, false);
    }

    public static List<RewardDrop> rollExtraLoot(IUser<?> user, CampaignType type, int chapterNum, int nodeNum,
            Map<RewardDrop, Float> multipliers, SpecialEventsHelper.GameModeMultipliers gameModeMults) {
        // Rolls real extra loot for a finished node. All randomness draws from the user's
        // LOOT-seeded Random in a fixed order: the first table run, the second run for elite and
        // expert, then one draw per rune offering drop. Reordering these steps changes what a
        // given seed produces.
        GameMode mode = CampaignHelper.getCampaignGameMode(type);
        CampaignContext context = new CampaignContext(user);
        context.chapter = chapterNum;
        context.node = nodeNum;
        Random rng = user.getRandom(RandomSeedType.LOOT);
        List<Result> results;
        switch (type) {
            case EXPERT:
                synchronized (EXTRA_DROPS_EXPERT) {
                    // run starts from the table's root, unlike the DISPLAY-only runs above.
                    results = EXTRA_DROPS_EXPERT.getTable().run(context, rng);
                    break;
                }
            default:
                synchronized (EXTRA_DROPS) {
                    results = EXTRA_DROPS.getTable().run(context, rng);
                    break;
                }
        }

        // mode, event multipliers and per-drop multipliers apply to the converted results.
        List<RewardDrop> rewards = RewardHelper.convert(user, results, false, mode, gameModeMults, multipliers);
        // Elite and expert roll the same table a second time with the same context and random, so
        // these campaigns get two draws of extra loot per clear.
        if (type == CampaignType.ELITE || type == CampaignType.EXPERT) {
            switch (type) {
                case EXPERT:
                    synchronized (EXTRA_DROPS_EXPERT) {
                        results = EXTRA_DROPS_EXPERT.getTable().run(context, rng);
                        break;
                    }
                default:
                    synchronized (EXTRA_DROPS) {
                        results = EXTRA_DROPS.getTable().run(context, rng);
                        break;
                    }
            }
            // The second roll is converted with the same multipliers and merged into the first
            // list.
            RewardHelper.mergeRewards(rewards, RewardHelper.convert(user, results, false, mode, gameModeMults, multipliers));
        }

        // VIP chance to double each rune offering drop.
        for (RewardDrop drop : rewards) {
            // The VIP value is read as a percent: nextInt(100) yields 0..99, so a value of 25
            // passes on 25 of the 100 outcomes and 0 never passes. Only drops whose itemType is a
            // rune offering take a draw from rng.
            if (RuneHelper.ALL_RUNE_OFFERINGS.contains(drop.itemType) && 
                    rng.nextInt(100) < VIPStats.getValue(user.getVIPLevel(), VIPFeature.DOUBLE_RUNE_OFFERING_CHANCE)) {
                // A left shift by one doubles the quantity, e.g. 3 becomes 6.
                drop.quantity = drop.quantity << 1;
            }
        }

        return rewards;
    }
    
    /**
     * Stores the cost of resetting an elite campaign node
     **/
    public static class EliteResetStats extends GeneralStats<Integer, EliteResetStats.Col> {

        /**
         * Indexed directly by row key; slots that no row fills stay 0.
         */
        private int[] cost;

        private EliteResetStats() {
            super(IntegerKeys.INSTANCE, new EnumKeys<>(Col.class));
            // Parsing runs inside the constructor, so initStats and saveStat are called before it
            // returns.
            parseStats("eliteCampaignReset.tab");
        }

        @Override
        protected void initStats(int rows, int cols) {
            // Sized rows + 1: with 10 rows, keys 0 to 10 fit, and a larger key would throw in
            // saveStat.
            cost = new int[rows + 1];
        }

        @Override
        protected void saveStat(Integer key, EliteResetStats.Col col, String value) {
            switch (col) {
                case COST:
                    // An unreadable cost becomes 500.
                    cost[key] = ParseUtil.parseIntOr(value, 500);
                    break;
                default:
                    break;
            }
        }
        
        enum Col {
            COST
        }
    }
    
    /**
     * Rows are keyed by a chapter-node string and routed into one ChapterData per chapter. Every
     * getter falls back to a default when the chapter is missing.
     */
    public static class CampaignData extends GeneralStats<String, CampaignData.Col> {

        enum Col {
            ENEMY_LEVEL,
            ENEMY_STARS,
            ENEMY_RARITY,
            STAMINA_COST,
            IS_MAJOR,
            EXP_REWARD,
            STAGE_ONE,
            STAGE_TWO,
            STAGE_THREE,
            PRIMARY_LOOT,
            SECONDARY_LOOT,
            ENVIRONMENT
        }
        
        /**
         * Chapter number to its data; created in initStats before any rows are saved.
         */
        private IntMap<ChapterData> chapters;

        protected CampaignData(String filepath) {
            super(Converter.DEFAULT, new EnumKeys<>(Col.class));
            // Parses in the constructor, so each whole file is loaded while CAMPAIGN_STATS is
            // being built.
            parseStats(filepath);
        }
        
        @Override
        protected void saveStat(String nodeId, Col key, String value) {
            // Row ids look like 3-12 for chapter 3, node 12. An id without a dash, or with
            // non-numeric parts, throws from the array access or from parseInt.
            String[] ids = nodeId.split("-");
            int currentChapter = Integer.parseInt(ids[0]);
            int currentNode = Integer.parseInt(ids[1]);
            saveStat(currentChapter, currentNode, key, value);
        }
        
        @Override
        protected void initStats(int rows, int cols) {
            // A parse starts from an empty chapter map.
            chapters = new IntMap<>();
        }
        
        private void saveStat(int currentChapter, int currentNode, Col key, String value) {
            ChapterData currentChapterData = chapters.get(currentChapter);
            // A chapter is created on the first cell seen for it.
            if (currentChapterData == null) {
                currentChapterData = new ChapterData();
                chapters.put(currentChapter, currentChapterData);
            }
            switch (key) {
                case ENEMY_LEVEL:
                    // Unreadable numbers fall back to the same values the getters use for missing
                    // nodes: 1 for level and stars, 6 for stamina and experience.
                    currentChapterData.setEnemyLevel(currentNode, ParseUtil.parseIntOr(value, 1));
                    break;
                case ENEMY_STARS:
                    currentChapterData.setEnemyStars(currentNode, ParseUtil.parseIntOr(value, 1));
                    break;
                case ENEMY_RARITY:
                    // An unknown rarity name becomes WHITE.
                    currentChapterData.setEnemyRarity(currentNode, CommonUtils.tryValueOf(Rarity.class, value, Rarity.WHITE));
                    break;
                case STAMINA_COST:
                    currentChapterData.setStaminaCost(currentNode, ParseUtil.parseIntOr(value, 6));
                    break;
                case IS_MAJOR:
                    // Any nonzero integer marks the node major; unreadable text counts as 0.
                    boolean major = ParseUtil.parseIntOr(value, 0) != 0;
                    currentChapterData.setIsMajor(currentNode, major);
                    break;
                case EXP_REWARD:
                    currentChapterData.setExpReward(currentNode, ParseUtil.parseIntOr(value, 6));
                    break;
                case STAGE_ONE:
                    currentChapterData.setStageOneEnemies(currentNode, value);
                    break;
                case STAGE_TWO:
                    currentChapterData.setStageTwoEnemies(currentNode, value);
                    break;
                case STAGE_THREE:
                    currentChapterData.setStageThreeEnemies(currentNode, value);
                    break;
                case PRIMARY_LOOT:
                    currentChapterData.setPrimaryLoot(currentNode, value);
                    break;
                case SECONDARY_LOOT:
                    currentChapterData.setSecondaryLoot(currentNode, value);
                    break;
                case ENVIRONMENT:
                    // An unknown environment name becomes CH1_COMBAT_1, while a node with no
                    // environment entry reads as DEFAULT.
                    currentChapterData.setEnvironment(currentNode, CommonUtils.tryValueOf(EnvironmentType.class, value, EnvironmentType.CH1_COMBAT_1));
                    break;
                default:
                    break;
            }
        }
        
        public int getEnemyLevel(int chapterNum, int levelNum) {
            ChapterData chapterData = chapters.get(chapterNum);
            return chapterData == null ? 1 : chapterData.getEnemyLevel(levelNum);
        }
        
        public int getEnemyStars(int chapterNum, int levelNum) {
            ChapterData chapterData = chapters.get(chapterNum);
            return chapterData == null ? 1 : chapterData.getEnemyStars(levelNum);
        }
        
        public Rarity getEnemyRarity(int chapterNum, int levelNum) {
            ChapterData chapterData = chapters.get(chapterNum);
            return chapterData == null ? Rarity.WHITE : chapterData.getEnemyRarity(levelNum);
        }
        
        public int getExpReward(int chapterNum, int levelNum) {
            ChapterData chapterData = chapters.get(chapterNum);
            return chapterData == null ? 6 : chapterData.getExpReward(levelNum);
        }
        
        public boolean isMajor(int chapterNum, int levelNum) {
            ChapterData chapterData = chapters.get(chapterNum);
            return chapterData == null ? false : chapterData.getIsMajor(levelNum);
        }
        
        public int getStaminaCost(int chapterNum, int levelNum) {
            ChapterData chapterData = chapters.get(chapterNum);
            return chapterData == null ? 6 : chapterData.getStaminaCost(levelNum);
        }
        
        public PrimaryLoot getPrimaryLoot(int chapterNum, int levelNum) {
            ChapterData chapterData = chapters.get(chapterNum);
            return chapterData == null ? null : chapterData.getPrimaryLoot(levelNum);
        }
        
        public List<ItemType> getSecondaryLoot(int chapterNum, int levelNum) {
            ChapterData chapterData = chapters.get(chapterNum);
            return chapterData == null ? Collections.<ItemType>emptyList() : chapterData.getSecondaryLoot(levelNum);
        }
        
        public List<CampaignUnitInfo> getStageOneEnemies(int chapterNum, int levelNum) {
            ChapterData chapterData = chapters.get(chapterNum);
            return chapterData == null ? Collections.<CampaignUnitInfo>emptyList() : chapterData.getStageOneEnemies(levelNum);
        }

        public List<CampaignUnitInfo> getStageTwoEnemies(int chapterNum, int levelNum) {
            ChapterData chapterData = chapters.get(chapterNum);
            return chapterData == null ? Collections.<CampaignUnitInfo>emptyList() : chapterData.getStageTwoEnemies(levelNum);
        }

        public List<CampaignUnitInfo> getStageThreeEnemies(int chapterNum, int levelNum) {
            ChapterData chapterData = chapters.get(chapterNum);
            return chapterData == null ? Collections.<CampaignUnitInfo>emptyList() : chapterData.getStageThreeEnemies(levelNum);
        }
        
        public int getNumLevels(int chapterNum) {
            ChapterData chapterData = chapters.get(chapterNum);
            return chapterData == null ? 0 : chapterData.getNumLevels();
        }

        public Iterable<ChapterData> getChapterData() {
            // Order is whatever the IntMap's iteration yields; the loot scans number chapters by
            // counting in this order.
            return chapters.values();
        }
        
        public int getNumChapters() {
            // Counts parsed chapters, with no release limit.
            return chapters.size;
        }
        
        public EnvironmentType getEnvironment(int chapterNum, int levelNum) {
            ChapterData chapterData = chapters.get(chapterNum);
            return chapterData == null ? EnvironmentType.DEFAULT : chapterData.getEnvironment(levelNum);
        }
    }
    
    /**
     * Holds one chapter's values in parallel IntMaps keyed by node number. Setters overwrite, and
     * getters substitute defaults for missing nodes.
     */
    public static class ChapterData {
        
        /**
         * Marks a boss unit in a stage cell, e.g. [boss] followed by a unit name.
         */
        private static final String BOSS_PREFIX = "[boss]";
        
        private IntMap<Integer> enemyLevel;
        private IntMap<Integer> enemyStars;
        private IntMap<Integer> staminaCost;
        private IntMap<Boolean> isMajor;
        private IntMap<Integer> expReward;
        private IntMap<List<CampaignUnitInfo>> stageOneUnits;
        private IntMap<List<CampaignUnitInfo>> stageTwoUnits;
        private IntMap<List<CampaignUnitInfo>> stageThreeUnits;
        private IntMap<PrimaryLoot> primaryLoot;
        private IntMap<List<ItemType>> secondaryLoot;
        private IntMap<Rarity> enemyRarity;
        private IntMap<EnvironmentType> environment;
        
        public ChapterData() {
            enemyLevel = new IntMap<>();
            enemyStars = new IntMap<>();
            staminaCost = new IntMap<>();
            isMajor = new IntMap<>();
            expReward = new IntMap<>();
            stageOneUnits = new IntMap<>();
            stageTwoUnits = new IntMap<>();
            stageThreeUnits = new IntMap<>();
            primaryLoot = new IntMap<>();
            secondaryLoot = new IntMap<>();
            enemyRarity = new IntMap<>();
            environment = new IntMap<>();
        }
        
        public void setEnvironment(int node, EnvironmentType type) {
            environment.put(node, type);
        }
        
        public EnvironmentType getEnvironment(int node) {
            return environment.get(node, EnvironmentType.DEFAULT);
        }
        
        public int getNumLevels() {
            // Counts the nodes that were given an enemy level, so a node with no enemy level does
            // not count toward the chapter's levels.
            return enemyLevel.size;
        }
        
        public void setEnemyLevel(int node, int value) {
            enemyLevel.put(node, value);
        }
        
        public int getEnemyLevel(int node) {
            // containsKey is checked first so a missing node gives 1 instead of unboxing null.
            return enemyLevel.containsKey(node) ? enemyLevel.get(node) : 1;
        }
        
        public void setEnemyStars(int node, int value) {
            enemyStars.put(node, value);
        }
        
        public int getEnemyStars(int node) {
            return enemyStars.containsKey(node) ? enemyStars.get(node) : 1;
        }
        
        public void setStaminaCost(int node, int value) {
            staminaCost.put(node, value);
        }
        
        public int getStaminaCost(int node) {
            return staminaCost.containsKey(node) ? staminaCost.get(node) : 6;
        }
        
        public void setIsMajor(int node, boolean value) {
            isMajor.put(node, value);
        }
        
        public boolean getIsMajor(int node) {
            return isMajor.containsKey(node) ? isMajor.get(node) : false;
        }
        
        public void setExpReward(int node, int value) {
            expReward.put(node, value);
        }
        
        public int getExpReward(int node) {
            return expReward.containsKey(node) ? expReward.get(node) : 6;
        }

        public void setEnemyRarity(int node, Rarity value) {
            enemyRarity.put(node, value);
        }
        
        public Rarity getEnemyRarity(int node) {
            return enemyRarity.containsKey(node) ? enemyRarity.get(node) : Rarity.WHITE;
        }
        
        public void setPrimaryLoot(int node, String value) {
            // Each node gets its own PrimaryLoot, with its own per-thread buffers.
            primaryLoot.put(node, new PrimaryLoot(parseLoot(value)));
        }
        
        public PrimaryLoot getPrimaryLoot(int node) {
            // null when the node had no PRIMARY_LOOT cell; callers check for it.
            return primaryLoot.get(node);
        }
        
        public void setSecondaryLoot(int node, String value) {
            secondaryLoot.put(node, parseLoot(value));
        }
        
        public List<ItemType> getSecondaryLoot(int node) {
            List<ItemType> loot = secondaryLoot.get(node);
            return loot == null ? Collections.<ItemType>emptyList() : loot;
        }
        
        public void setStageOneEnemies(int node, String value) {
            stageOneUnits.put(node, parseUnits(value));
        }
        
        public List<CampaignUnitInfo> getStageOneEnemies(int node) {
            List<CampaignUnitInfo> unit = stageOneUnits.get(node);
            return unit == null ? Collections.<CampaignUnitInfo>emptyList() : unit;
        }
        
        public void setStageTwoEnemies(int node, String value) {
            stageTwoUnits.put(node, parseUnits(value));
        }
        
        public List<CampaignUnitInfo> getStageTwoEnemies(int node) {
            List<CampaignUnitInfo> unit = stageTwoUnits.get(node);
            return unit == null ? Collections.<CampaignUnitInfo>emptyList() : unit;
        }
        
        public void setStageThreeEnemies(int node, String value) {
            stageThreeUnits.put(node, parseUnits(value));
        }
        
        public List<CampaignUnitInfo> getStageThreeEnemies(int node) {
            List<CampaignUnitInfo> unit = stageThreeUnits.get(node);
            return unit == null ? Collections.<CampaignUnitInfo>emptyList() : unit;
        }
        
        private static List<ItemType> parseLoot(String value) {
            // Splits on commas and trims each part. Names matching no ItemType are dropped, so an
            // empty or unreadable cell gives an empty list.
            List<ItemType> loot = new ArrayList<>();
            for (String itemType : value.split(",")) {
                ItemType type = CommonUtils.tryValueOf(ItemType.class, itemType.trim().trim(), null);
                if (type != null) {
                    loot.add(type);
                }
            }
            return loot;
        }
        
        public static List<CampaignUnitInfo> parseUnits(String value) {
            // Each comma-separated entry may start with the boss prefix. replace removes every
            // occurrence, the rest is trimmed again so a space after the prefix still parses, and
            // unknown unit names are skipped.
            List<CampaignUnitInfo> units = new ArrayList<>();
            for (String unitType : value.split(",")) {
                unitType = unitType.trim();
                boolean isBoss = false;
                if (unitType.startsWith(BOSS_PREFIX)) {
                    unitType = unitType.replace(BOSS_PREFIX, "");
                    isBoss = true;
                }
                UnitType type = CommonUtils.tryValueOf(UnitType.class, unitType.trim(), null);
                if (type != null) {
                    units.add(new CampaignUnitInfo(type, isBoss));
                }
            }
            return units;
        }
    }
    
    /**
     * Keeps the parsed loot list fixed and gives each thread its own copy, to which one soul stone
     * at a time can be appended.
     */
    static class PrimaryLoot {
        
        private final List<ItemType> baseLoot;
        /**
         * initialValue copies baseLoot on a thread's first getItems, so appending a stone never
         * changes baseLoot or another thread's list.
         */
        private final ThreadLocal<PrimaryLootInternal> lootHolder = new ThreadLocal<PrimaryLootInternal>() {

            @Override
            protected PrimaryLootInternal initialValue() {
                return new PrimaryLootInternal(new ArrayList<>(baseLoot));
            }
        };
        
        public PrimaryLoot(List<ItemType> baseLoot) {
            this.baseLoot = baseLoot;
        }
        
        public List<ItemType> getItems(ItemType toAdd) {
            return lootHolder.get().getItems(toAdd);
        }
        
        static class PrimaryLootInternal {

            /**
             * Tracks whether the last slot holds an appended stone, so it can be taken off before
             * the next call.
             */
            private boolean containsSoulStone = false;
            private final List<ItemType> loot;
            
            public PrimaryLootInternal(List<ItemType> baseLoot) {
                loot = baseLoot;
            }
            
            public List<ItemType> getItems(ItemType toAdd) {
                // Undo the previous append first. With base [A, B], getItems(S) returns [A, B, S],
                // and a later getItems(null) returns [A, B] again; the same list object comes back
                // each time.
                if (containsSoulStone) {
                    loot.remove(loot.size() - 1);
                    containsSoulStone = false;
                }
                if (toAdd != null) {
                    loot.add(toAdd);
                    containsSoulStone = true;
                }
                return loot;
            }
        }
    }
    
    /**
     * Carries chapter and node into drop-table evaluation, where the NodeNumber and ChapterNumber
     * variables read them; both stay 0 until set.
     */
    public static class CampaignContext extends UserDTContext {
        int chapter;
        int node;

        public CampaignContext(IUser<?> user) {
            super(user);
        }
    }

    /**
     * Drop table for normal and elite extra loot, read from extraCampaignDrops.tab.
     */
    public static class ExtraDrops extends RPGDropTableStats<CampaignContext> {

        public ExtraDrops() {
            super("extraCampaignDrops.tab", createCode());
        }

        private static UserContextDTCode<CampaignContext> createCode() {
            // Passes the root and subtree names to the table code; DISPLAY is the subtree this
            // class runs for display.
            UserContextDTCode<CampaignContext> code = new UserContextDTCode<CampaignContext>("ROOT", DISPLAY_NODE, DISPLAY_SET_NODE);
            code.addVariable("NodeNumber", new Variable<CampaignContext>() {

                @Override
                public final String evaluate(CampaignContext context) {
                    // Evaluated as text, so table rows match node numbers as decimal strings.
                    return Integer.toString(context.node);
                }

 
                @Override
                protected final Set<String> generateAllPossibleValues() {
                    Set<String> possibleValues = new HashSet<String>();
                    // Lists the 19 strings 0 through 18.
                    for (int i = 0; i <= 18; i++) {
                        possibleValues.add(Integer.toString(i));
                    }
                    return possibleValues;
                }
                
            });
            code.addVariable("ChapterNumber", new Variable<CampaignContext>() {
                @Override
                public final String evaluate(CampaignContext context) {
                    return Integer.toString(context.chapter);
                }

                @Override
                protected final Set<String> generateAllPossibleValues() {
                    Set<String> possibleValues = new HashSet<String>();
                    // Uses the normal campaign's full parsed chapter count, unreleased chapters
                    // included. CAMPAIGN_STATS is built by an earlier static initializer, so it is
                    // ready if this runs while the static block constructs the table.
                    int numChapters = CampaignStats.getMaxNumChapters(CampaignType.NORMAL);
                    for (int i = 0; i < numChapters; i++) {
                        possibleValues.add(Integer.toString(i));
                    }
                    return possibleValues;
                }});
            // Lets table rows refer to the shared rune drop table by the name Rune.
            code.addExternalTable("Rune", GeneralRuneDropTableStats.get().getTable());
            return code;
        }
    }

    /**
     * Same variables and external table as ExtraDrops, read from extraCampaignDropsExpert.tab.
     */
    public static class ExtraDropsExpert extends RPGDropTableStats<CampaignContext> {

        public ExtraDropsExpert() {
            super("extraCampaignDropsExpert.tab", createCode());
        }

        private static UserContextDTCode<CampaignContext> createCode() {
            UserContextDTCode<CampaignContext> code = new UserContextDTCode<CampaignContext>("ROOT", DISPLAY_NODE, DISPLAY_SET_NODE);
            code.addVariable("NodeNumber", new Variable<CampaignContext>() {

                @Override
                public final String evaluate(CampaignContext context) {
                    return Integer.toString(context.node);
                }

 
                @Override
                protected final Set<String> generateAllPossibleValues() {
                    Set<String> possibleValues = new HashSet<String>();
                    for (int i = 0; i <= 18; i++) {
                        possibleValues.add(Integer.toString(i));
                    }
                    return possibleValues;
                }
                
            });
            code.addVariable("ChapterNumber", new Variable<CampaignContext>() {
                @Override
                public final String evaluate(CampaignContext context) {
                    return Integer.toString(context.chapter);
                }

                @Override
                protected final Set<String> generateAllPossibleValues() {
                    Set<String> possibleValues = new HashSet<String>();
                    int numChapters = CampaignStats.getMaxNumChapters(CampaignType.NORMAL);
                    for (int i = 0; i < numChapters; i++) {
                        possibleValues.add(Integer.toString(i));
                    }
                    return possibleValues;
                }});
            code.addExternalTable("Rune", GeneralRuneDropTableStats.get().getTable());
            return code;
        }
    }
    
    static {
        // Runs after the field initializers above, so CAMPAIGN_STATS and CAMPAIGN_KEYS exist when
        // these constructors parse their files. The URL segments are assigned last, so they are
        // still null while the constructors in this block run.
        INSTANCE = new CampaignStats();
        RESET_INSTANCE = new EliteResetStats();
        RESET_EXPERT_INSTANCE = new EliteResetStats();
        EXTRA_DROPS = new ExtraDrops();
        EXTRA_DROPS_EXPERT = new ExtraDropsExpert();
        EXPERT_URL = "EXPERT";
        ELITE_URL = "ELITE";
        NORMAL_URL = "NORMAL";
    }
}
