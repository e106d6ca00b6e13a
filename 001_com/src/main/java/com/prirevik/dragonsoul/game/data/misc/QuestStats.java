package com.prirevik.dragonsoul.game.data.misc;

import com.prirevik.common.stats.GeneralStats;
import com.prirevik.common.util.EnumUtils;
import com.prirevik.common.util.PlatformUtils;
import com.prirevik.dragonsoul.game.data.campaign.CampaignStats;
import com.prirevik.dragonsoul.game.logic.LegendaryType;
import com.prirevik.dragonsoul.game.objects.CampaignLevel;
import com.prirevik.dragonsoul.game.objects.HeroCollection;
import com.prirevik.dragonsoul.network.messages.BossPitDisplay;
import com.prirevik.dragonsoul.network.messages.CampaignType;
import com.prirevik.dragonsoul.network.messages.LootDrop;
import com.prirevik.dragonsoul.network.messages.RefreshResource;
import com.prirevik.dragonsoul.network.messages.UnitType;
import com.prirevik.dragonsoul.ui.SkillSortKeys;
import com.prirevik.dragonsoul.ui.campaign.map.CampaignStageArt;
import com.prirevik.dragonsoul.util.AssetUtils;
import com.prirevik.dragonsoul.util.QuestText;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Quest table data by numeric quest ID, loaded once from queststats.tab when the single instance
 * is built. Lookups for an unknown ID return a fixed fallback (null, 0, -1, "DEFAULT", "" or an
 * empty array) and never throw.
 */
public class QuestStats extends GeneralStats<String, QuestField> {
    
    /**
     * Shared empty array returned for unknown quests, so callers never get null requirement lists.
     */
    static final String[] NO_STRINGS = new String[0];
    
    /**
     * Gives access to the quest requirement stats.
     */
    private static final QuestStats$RequirementStats requirementStats = new QuestStats$RequirementStats();
    
    /**
     * The only existing QuestStats object.
     */
    static final QuestStats INSTANCE = new QuestStats();
    
    /**
     * Quest icon paths by icon name.
     */
    private static Map<String, String> iconPaths = new HashMap<String, String>();
    static {
        iconPaths.put("quests_monthly_card", "base/quests/quests_monthly_card");
        iconPaths.put("quests_free_stamina", "base/quests/quests_free_stamina");
        iconPaths.put("quests_daily_raids", "base/quests/quests_daily_raids");
        iconPaths.put("quests_chest_summons", "base/quests/quests_chest_summons");
        iconPaths.put("quests_skill_upgrades", "base/quests/quests_skill_upgrades");
        iconPaths.put("quests_arena_challenges", "base/quests/quests_arena_challenges");
        iconPaths.put("quests_instance_finishes", "base/quests/quests_instance_finishes");
        iconPaths.put("quests_elite_finishes", "base/quests/quests_elite_finishes");
        iconPaths.put("quests_alchemy", "base/quests/quests_alchemy");
        iconPaths.put("quests_runes", "base/quests/quests_runes");
        iconPaths.put("claim", "base/buttons/button_alpha60");
        
        iconPaths.put("achievement_team_level", "base/achievements/achievement_team_level");
        iconPaths.put("achievement_promoting_heros", "base/achievements/achievement_promoting_heros");
        iconPaths.put("hero_collection", "base/achievements/heroCollection");
        iconPaths.put("hero_button_electroyeti", "base/units/hero_button_electroyeti");
        iconPaths.put("hero_button_faith_healer", "base/units/hero_button_faith_healer");
        iconPaths.put("quests_mountain", "base/quests/the_summit");

        iconPaths.put("quests_challenges", "base/main_screen/challengers_dragon_lit");
        iconPaths.put("quests_expedition", "base/main_screen/expedetion_lit");
        iconPaths.put("quests_mercenary", "base/quests/quests_helping_hand");
        iconPaths.put("quests_enchanting", "base/main_screen/enchanting_lit");
        iconPaths.put("quests_crypt", "base/main_screen/boss_pit_lit");
        iconPaths.put("quests_guild", "base/guild/icon_mercinary");
        iconPaths.put("quests_coliseum", "base/shop_icons/coliseum");
        iconPaths.put("like", "base/chat/like_on");
        iconPaths.put("quests_bosspit", "base/quests/quest_boss_pit");
        
        // Boss Pit Quest Icons
        iconPaths.put("npc_evil_wizard", "base/boss_pit/icon_medal_boss_wizard");
        iconPaths.put("npc_giant_plant", "base/boss_pit/icon_medal_boss_plant");
        iconPaths.put("npc_gold_colossus", "base/boss_pit/icon_medal_boss_colossus");
    }
    
    /**
     * Map of ID to actual quest data.
     */
    com.badlogic.gdx.utils.v<QuestEntry> quests;

    /**
     * Full list of all the achievement quest IDs
     */
    private Collection<Integer> achievementQuestIds;

    /**
     * Full list of all the non-achievement, non-legendary quest IDs
     */
    private Collection<Integer> otherQuestIds;

    /**
     * Full list of all quest IDs
     */
    private Collection<Integer> allQuestIds;

    /**
     * Full list of all legendary quest IDs
     */
    private Collection<Integer> legendaryQuestIds;
    
    /**
     * Cache of unmodifiable quest reward lists by quest ID. Rewards whose quantities
     * depend on the player's values are not cached.
     */
    private Map<Integer, List<LootDrop>> rewardCache;
    
    /**
     * Parse out an itemdrop from this string.
     */
    private static void parseReward(RewardSlot slot, String str) {
        slot.resource = EnumUtils.parseOrDefault(RefreshResource.class, str, RefreshResource.DEFAULT);
        if (slot.resource == RefreshResource.DEFAULT) {
            slot.item = EnumUtils.parseOrDefault(BossPitDisplay.class, str, BossPitDisplay.DEFAULT);
        }
    }
    
    /**
     * Grab the campaignLevel of this Quest.
     */
    static CampaignLevel getCampaignLevel(int key, HeroCollection<?> col) {
        // An unknown quest ID gives a null campaign level instead of a lookup with default fields.
        QuestEntry d = getInstance().quests.a(key);
        return (d == null) ? null : col.getCampaignLevel(d.campaignType, d.campaignChapter, d.campaignLevel);
    }
    
    /**
     * Grab the icon path for this Quest.
     */
    public static String getIconPath(int key) {
        QuestEntry d = getInstance().quests.a(key);
        
        // An unknown quest shows the same asset as the "claim" icon.
        if (d == null) { return "base/buttons/button_alpha60"; }
        if (d.campaignType != null) {
            if(CampaignStats.isStageAvailable(d.campaignType, d.campaignChapter, d.campaignLevel)) {
                if(d.campaignChapter > 1) {
                    // Stage art past chapter 1 comes from the external campaign atlas, so a fixed
                    // chapter 1 icon is used until that atlas is loaded.
                    if(AssetUtils.isAtlasLoaded("ui/external_campaign_maps.atlas")) {
                        return CampaignStageArt.getStage(d.campaignChapter, d.campaignLevel).iconPath;
                    }
                    return "base/campaign/ch1_boss1";
                } else {
                    return CampaignStageArt.getStage(d.campaignChapter, d.campaignLevel).iconPath;
                }                
            } else {
                // A stage that is not yet available shows the tower icon whatever its own art is.
                return "base/campaign/intact_tower";
            }
        } else {
            // Non-campaign quests look their icon name up in iconPaths; an unlisted name gives
            // null.
            return iconPaths.get(d.icon);
        }
    }

    /**
     * Lets us know how much the quest still needs, judged by its first completion requirement.
     */
    public static int getProgressRemaining(HeroCollection<?> col, int key) {
        QuestEntry d = getInstance().quests.a(key);
        if (d == null) { return 0; }
        
        int remaining = 0;
        // With no completion requirements nothing remains, so the result is 0.
        if (d.completeRequirements.length > 0) {
            String requirementName = d.completeRequirements[0];
            QuestRequirement req = requirementStats.getRequirement(requirementName);
            int progress;
            int max = 1;
            // Only sacrifice requirements count here. For example, a goal of 5 with progress 3
            // leaves 2; an unsatisfied consecutive requirement leaves 1 of a max of 1; any other
            // requirement leaves 0.
            if (req instanceof SacrificeQuestCountRequirement) {
                progress = req.getProgress(col, key);
                max = req.getGoal(col, key);
            } else if (req instanceof SacrificeConsecutiveQuestCountRequirement) {
                if (!req.isSatisfied(col, key)) {
                    progress = 0;
                } else {
                    progress = 1;
                }
            } else {
                max = 0;
                progress = 0;
            }
            // Clamped so that progress past the goal reports 0 instead of a negative count.
            remaining = Math.max(0, max - progress);
        }
        return remaining;
    }

    /**
     * Lets us know the type of quest the quest is - used for display/grouping purposes.
     */
    public static QuestType getQuestType(int key) {
        QuestEntry d = getInstance().quests.a(key);
        return (d == null) ? null : d.questType;
    }
    
    /**
     * Builds the player data key of a sacrifice quest.
     */
    public static String getSacrificeKey(String rpgId, int key) {
        // For example, rpgId "abc" and quest 12 give "SACRIFICE_abc_12".
        return "SACRIFICE_" + rpgId + "_" + key;
    }
    
    /**
     * Grab the rewards for this quest. 
     */
    public static Collection<LootDrop> getRewards(int key, HeroCollection<?> col) {
        // A cached list is unmodifiable and shared by every caller, so it must not be changed.
        List<LootDrop> rewards = getInstance().rewardCache.get(key);
        if (rewards == null) {
            // A reward list is only cached if no quantity uses the player's values.
            boolean cacheable = true;

            List<LootDrop> backingList = new ArrayList<LootDrop>();
            QuestEntry d = getInstance().quests.a(key);
            if (d != null) {
                // Every parsed entry has exactly three reward slots, all created in parseRow.
                for (int i = 0; i < 3; i++) {
                    RewardSlot slot = d.rewards[i];
                    LootDrop r = new LootDrop();
                    
                    // The formula is shared, so its placeholders are set and evaluated together.
                    if (slot.quantity != null) {
                        // The compiled formula object is shared by every caller; locking keeps one
                        // caller's placeholder values from being replaced before its evaluation
                        // runs.
                        synchronized (slot.quantity) {
                            // Once any slot uses player values, the whole list stays uncached; the
                            // && keeps an earlier false.
                            cacheable = fillPlaceholders(slot.quantity, col) && cacheable;
                            r.quantity = (int) slot.quantity.b();    
                        }
                    }
                    
                    r.item = slot.item;
                    r.resource = slot.resource;                    
                    // Slots with no quantity, a zero or negative quantity, or neither an item nor
                    // a resource are dropped.
                    if (r.quantity > 0 && (r.item != BossPitDisplay.DEFAULT || r.resource != RefreshResource.DEFAULT)) {
                        backingList.add(r);
                    }
                }
            } else {
                // An unknown quest caches its empty list.
                cacheable = true;
            }
            Collections.sort(backingList, SkillSortKeys.REWARD_ORDER);
            rewards = Collections.unmodifiableList(backingList);
            if (cacheable) {
                getInstance().rewardCache.put(key, rewards);
            }
        }
        return rewards;
    }
    
    /**
     * Grabs the translatable name. 
     */
    public static String getName(int key) {
        return QuestText.getName(getKey(key));
    }

    /**
     * Grabs the translatable description. 
     */
    public static String getDescription(int key) {
        return QuestText.getDescription(getKey(key));
    }

    /**
     * Grabs the translatable subtitle.
     */
    public static String getSubtitle(int key) {
        return QuestText.getSubtitle(getKey(key));
    }

    /**
     * Parses one field of a quest row.
     */
    @Override
    protected void parseRow(String key, QuestField field, String value) {
        // Throws NumberFormatException on a non-numeric ID; only negative IDs are skipped with a
        // warning.
        Integer index = Integer.parseInt(key);
        if (index < 0) {
            LOG.warn("Invalid quest ID " + key + " ignored!");
            return;
        }
        
        QuestEntry data = quests.a(index.intValue());
        if (data == null) {
            data = new QuestEntry();
            // All three reward slots are created up front, because the reward columns can arrive
            // in any order and getRewards reads every slot.
            data.rewards[0] = new RewardSlot();
            data.rewards[1] = new RewardSlot();
            data.rewards[2] = new RewardSlot();
            quests.a(index.intValue(), data);
        }
        switch (field) {
            case SORT_INDEX:
                data.sortIndex = parseIntOrZero(value);
                break;
            case KEY:
                data.key = value;
                break;
            case QUEST_TYPE:
                parseQuestType(index, data, value);
                break;
            case ICON:
                data.icon = value;
                break;
            case BUTTON_ACTION:
                // Values that already have a scheme, or are empty, are kept as they are; a bare
                // action gets the app's own scheme as a prefix.
                if (value.isEmpty() || value.contains("://")) {
                    data.buttonAction = value;
                } else {
                    data.buttonAction = "exampleco-rpg:" + value;
                }
                break;
            case REWARD_1:
                parseReward(data.rewards[0], value);
                // A reward change makes any cached list for this quest out of date.
                rewardCache.remove(index);
                break;
            case REWARD_1_QTY:
                data.rewards[0].quantity = parseProgress(value);
                rewardCache.remove(index);
                break;
            case REWARD_2:
                parseReward(data.rewards[1], value);
                rewardCache.remove(index);
                break;
            case REWARD_2_QTY:
                data.rewards[1].quantity = parseProgress(value);
                rewardCache.remove(index);
                break;
            case REWARD_3:
                parseReward(data.rewards[2], value);
                rewardCache.remove(index);
                break;
            case REWARD_3_QTY:
                data.rewards[2].quantity = parseProgress(value);
                rewardCache.remove(index);
                break;
            case PREVIOUS_QUEST:
                data.previousQuest = parseIntOr(value, -1);
                break;
            case UNLOCK_REQUIREMENTS:
                List<String> reqList = new ArrayList<String>();
                // All whitespace is removed before splitting, and empty entries from extra commas
                // are dropped.
                String[] reqArray = value.replaceAll("\\s*", "").split(",");
                for (int i = 0, n = reqArray.length; i < n; i++) {
                    String req = reqArray[i];
                    if (!req.isEmpty()) {
                        reqList.add(req);
                    }
                }
                // toArray reuses the old array only if the new list fits in it; otherwise a new
                // array is made.
                data.unlockRequirements = reqList.toArray(data.unlockRequirements);
                break;
            case COMPLETE_REQUIREMENTS:
                reqList = new ArrayList<String>();
                reqArray = value.replaceAll("\\s*", "").split(",");
                for (String req : reqArray) {
                    if (!req.isEmpty()) {
                        reqList.add(req);
                    }
                }
                data.completeRequirements = reqList.toArray(data.completeRequirements);
                break;
            case EXTRA:
                data.extra = value;
                break;
            case CAMPAIGN_TYPE:
                data.campaignType = EnumUtils.parse(CampaignType.class, value);
                // A value that is not a campaign type is tried as a unit type instead; an empty
                // value sets neither.
                if (data.campaignType == null && !value.isEmpty()) {
                    data.campaignSubType = EnumUtils.parse(UnitType.class, value);
                }
                break;
            case CAMPAIGN_CHAPTER:
                data.campaignChapter = parseIntOrZero(value);
                break;
            case CAMPAIGN_LEVEL:
                data.campaignLevel = parseIntOrZero(value);
                break;
            case GOOGLE_ID:
                // An empty value leaves the Google ID null, so callers can test for null.
                if (!value.isEmpty()) {
                    data.googleId = value;
                }
                break;
            case VALUE:
                data.value = value;
                break;
            default:
                break;
        }
    }

    /**
     * Parses the QuestType field. 
     */
    private void parseQuestType(Integer index, QuestEntry data, String type) {
        QuestType t = EnumUtils.parse(QuestType.class, type);
        if (t == null) {
            // An unknown type is still indexed, as an achievement, so the quest is not lost from
            // the ID lists.
            t = QuestType.ACHIEVEMENT;
            LOG.warn("Unrecognized Quest Type: " + type + " for Quest with ID " + index + "! (defaulting to ACHIEVEMENT)");
        }
        data.questType = t;
        switch (t) {
            case ACHIEVEMENT: 
                // Each row with a type column adds to the lists, so a repeated QUEST_TYPE for one
                // ID adds that ID again.
                achievementQuestIds.add(index);
                break;
            case LEGENDARY:
                legendaryQuestIds.add(index);
                break;
            default: 
                otherQuestIds.add(index);
                break;
        }
        allQuestIds.add(index);
    }
    
    /**
     * Relegated to replacing common placeholder values in a formula. Returns true only if
     * none of them were present.
     */
    private static boolean fillPlaceholders(org.a.a.g f, HeroCollection<?> col) {
        // Despite its name, this flag means "player-dependent". It is inverted on return, so true
        // means the result may be cached.
        boolean cacheable = false;
        Set<String> placeholders = f.c();
        if (placeholders.contains("L")) {
            // Sets the formula's placeholders in place on the shared formula object; callers must
            // hold its lock.
            f.a("L", col.getTeamLevel());
            cacheable = true;
        }
        if (placeholders.contains("V")) {
            f.a("V", col.getVipLevel());
            cacheable = true;
        }
        if (placeholders.contains("R")) {
            f.a("R", VIPStats.getStatValue(col.getVipLevel(), VipStatType.RAID_TICKETS));
            cacheable = true;
        }
        return !cacheable;
    }    
    
    /**
     * Grabs the sort order, or 0 for an unknown quest.
     */
    public static int getSortIndex(int key) {
        QuestEntry d = getInstance().quests.a(key);
        return (d == null) ? 0 : d.sortIndex;
    }

    /**
     * Compiles a formula, or returns null for an empty value.
     */
    static org.a.a.g parseProgress(String progress) {
        // A null or empty cell means "no formula"; a bad expression still reaches the constructor.
        if (progress != null && !progress.isEmpty()) {
            return new org.a.a.g(progress);
        } else {
            return null;
        }
    }

    /**
     * Lets us know if a sacrifice quest is available: if it has a consecutive sacrifice
     * requirement, that requirement's counter must be zero.
     */
    public static boolean isSacrificeAvailable(HeroCollection<?> col, int key) {      
        QuestEntry d = getInstance().quests.a(key);
        if (d == null) { return false; }
        for (String reqName : d.completeRequirements) {
            QuestRequirement req = requirementStats.getRequirement(reqName);
            if (req instanceof SacrificeConsecutiveQuestCountRequirement) {
                // Only the first consecutive sacrifice requirement counts; the quest is available
                // only while its counter is zero.
                return col.getCount(((SacrificeConsecutiveQuestCountRequirement)req).getCounterKey(key)) == 0;
            }
        }
        // Quests without such a requirement are always available.
        return true;
    }
    
    static int parseIntOrZero(String value) {
        return parseIntOr(value, 0);
    }

    /**
     * Grab the previous quest id.
     */
    public static int getPreviousQuestId(int key) {
        QuestEntry d = getInstance().quests.a(key);
        return (d == null) ? 0 : d.previousQuest;
    }

    /**
     * Parses an integer, falling back to the default for an empty or malformed value.
     */
    private static int parseIntOr(String value, int defaultInt) {
        if (value != null && !value.isEmpty()) {
            try {
                // For example, "12" gives 12, while "x" or "" gives the default, and only the
                // malformed value is logged.
                defaultInt = Integer.parseInt(value);
            } catch (NumberFormatException e) {
                LOG.warn("Malformed integer: " + value + " (using default)");
            }
        }
        return defaultInt;
    }

    /**
     * Grabs the usual requirement stats.
     */
    public static QuestStats$RequirementStats getRequirements() {
        return requirementStats;
    }

    /**
     * Grab the Achievement Quest IDs, but avoid messing with them, because we just return the backing
     * collection.
     */
    public static Collection<Integer> getAchievementQuestIds() {
        return getInstance().achievementQuestIds;
    }

    /**
     * Grab the non-Achievement, non-Legendary Quest IDs, but avoid messing with them, because we just
     * return the backing collection.
     */
    public static Collection<Integer> getOtherQuestIds() {
        return getInstance().otherQuestIds;
    }
    
    /**
     * Grab all Quest IDs, but avoid messing with them, because we just return the 
     * backing collection.
     */
    public static Collection<Integer> getAllQuestIds() {
        return getInstance().allQuestIds;
    }
    
    /**
     * Grab the quest IDs of type LEGENDARY, but avoid messing with them, because we just return the 
     * backing collection.
     */
    public static Collection<Integer> getLegendaryQuestIds() {
        return getInstance().legendaryQuestIds;
    }

    private QuestStats() {
        // Runs during the static initialization of INSTANCE, so the static maps above must already
        // exist.
        loadTable("queststats.tab");
    }

    /**
     * Grab the actual instance of this QuestStats.
     */
    public static QuestStats getInstance() {
        return INSTANCE;
    }

    /** Perform our own version of initialization, since the collection type depends on the platform. */
    @Override
    protected void initCollections(final int initialCapacity, int initialValuesCapacity) {
        // Must run before parsing, because parseRow fills these collections.
        this.quests = new com.badlogic.gdx.utils.v<QuestEntry>();
        // The platform decides the list type, so callers should rely only on the Collection
        // interface.
        if (PlatformUtils.useGdxCollections()) {
            this.achievementQuestIds = new com.badlogic.gdx.utils.a_2<Integer>();
            this.otherQuestIds = new com.badlogic.gdx.utils.a_2<Integer>();
            this.allQuestIds = new com.badlogic.gdx.utils.a_2<Integer>();
            this.legendaryQuestIds = new com.badlogic.gdx.utils.a_2<Integer>();
        } else {
            this.achievementQuestIds = new LinkedList<Integer>();
            this.otherQuestIds = new LinkedList<Integer>();
            this.allQuestIds = new LinkedList<Integer>();
            this.legendaryQuestIds = new LinkedList<Integer>();
        }
        // Created here rather than inline, so it is ready before loadTable's rows call
        // rewardCache.remove.
        this.rewardCache = new HashMap<Integer, List<LootDrop>>();
    }

    /**
     * Simple wrapper
     */   
    protected void loadTable(String inputFileName) {
        super.parseStats(inputFileName, String.class, QuestField.class);
    }

    /**
     * Grabs the key.
     */
    public static String getKey(int key) {
        QuestEntry d = getInstance().quests.a(key);
        return (d == null) ? "DEFAULT" : d.key;
    }
    
    /**
     * Grab the link to where they'd go if they clicked on a button.
     */
    public static String getButtonAction(int key) {
        QuestEntry d = getInstance().quests.a(key);
        return (d == null) ? "" : d.buttonAction;
    }

    /**
     * Grab the requirements to unlock this quest, as an array of requirement IDs.
     */
    public static String[] getUnlockRequirements(int key) {
        QuestEntry d = getInstance().quests.a(key);
        return (d == null) ? NO_STRINGS : d.unlockRequirements;
    }

    /**
     * Grab the requirements to complete this quest, as an array of requirement IDs.
     */
    public static String[] getCompleteRequirements(int key) {
        QuestEntry d = getInstance().quests.a(key);
        return (d == null) ? NO_STRINGS : d.completeRequirements;
    }
    
    /**
     * Grab the google play id.
     */
    public static String getGoogleId(int key) {
        QuestEntry d = getInstance().quests.a(key);
        return (d == null) ? null : d.googleId;
    }

    public static UnitType getCampaignSubType(int key) {
        QuestEntry d = getInstance().quests.a(key);
        return (d == null) ? null : d.campaignSubType;
    }
    
    public static int getCampaignChapter(int key) {
        QuestEntry d = getInstance().quests.a(key);
        // Unknown quests give -1, unlike the 0 that getSortIndex returns.
        return (d == null) ? -1 : d.campaignChapter;
    }
    
    /**
     * Grab the item type from the first completion requirement that defines one.
     */
    public static BossPitDisplay getItemType(int key) {
        QuestEntry d = getInstance().quests.a(key);
        if (d == null) { return null; }
        
        for (String reqName : d.completeRequirements) {
            QuestRequirement req = requirementStats.getRequirement(reqName);
            if (req != null) {
                BossPitDisplay i = req.getItemType(key);
                if (i != null) {
                    return i;
                }
            }
        }
        return null;
    }
    /**
     * Grab the unit type from the first completion requirement that defines one.
     */
    public static RefreshResource getUnitType(int key) {
        QuestEntry d = getInstance().quests.a(key);
        if (d == null) { return null; }
        
        for (String reqName : d.completeRequirements) {
            QuestRequirement req = requirementStats.getRequirement(reqName);
            if (req != null) {
                RefreshResource i = req.getUnitType(key);
                if (i != null) {
                    return i;
                }
            }
        }
        return null;
    }
    
    /**
     * Grab's the quest's legendary type.
     */
    public static LegendaryType getLegendaryType(int key) {
        QuestEntry d = getInstance().quests.a(key);
        if (d == null || d.questType != QuestType.LEGENDARY) {
            return null;
        }
        // For legendary quests the campaign level column holds the legendary type's value.
        return EnumUtils.parseOrDefault(LegendaryType.class, d.campaignLevel, null); 
    }
}
