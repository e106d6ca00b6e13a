/*
 * Loads the quest table into per-quest records and the requirement table into requirement objects,
 * and answers questions about quests for the UI and the game logic. Building the single INSTANCE
 * parses queststats.tab; saveStat receives each cell, fills a QuestData, files the ID into the
 * type lists and drops that quest's cached rewards. The static getters look quests up by ID and
 * return fixed defaults for unknown IDs. A quest's requirement strings are IDs that
 * RequirementStats.getRequirement turns into IQuestReq nodes, built once per ID and cached; each
 * node compares a user-derived property with a value formula or with the quest's own VALUE and
 * EXTRA columns, and OR/AND nodes combine other nodes. Formulas are shared objects whose variables
 * are set right before evaluation, so every evaluation holds a lock on the formula.
 */
package com.prirevik.rpg.game.data.misc;

import com.badlogic.gdx.utils.IntMap;
import com.prirevik.common.MoonPhaseUtil;
import com.prirevik.common.util.CommonUtils;
import com.prirevik.common.log.LogHelper;
import com.prirevik.common.stats.GeneralStats;
import com.prirevik.common.keys.EnumKeys;
import com.prirevik.common.convert.Converter;
import com.prirevik.rpg.BuildOptions;
import com.prirevik.rpg.BuildType;
import com.prirevik.rpg.game.data.ModeDifficulty;
import com.prirevik.rpg.game.data.campaign.CampaignStats;
import com.prirevik.rpg.game.data.content.ContentHelper;
import com.prirevik.rpg.game.data.item.ItemStats;
import com.prirevik.rpg.game.data.item.enchanting.EnchantingStats;
import com.prirevik.rpg.game.data.unit.UnitStats;
import com.prirevik.rpg.game.logic.LegendaryQuestType;
import com.prirevik.rpg.game.logic.SpecialEventsHelper;
import com.prirevik.rpg.game.objects.ICampaignLevelStatus;
import com.prirevik.rpg.game.objects.IEquippedItem;
import com.prirevik.rpg.game.objects.IHero;
import com.prirevik.rpg.game.objects.IUser;
import com.prirevik.rpg.game.objects.UserFlag;
import com.prirevik.rpg.game.specialevent.ContestInfo;
import com.prirevik.rpg.network.messages.ArenaTier;
import com.prirevik.rpg.network.messages.ArenaType;
import com.prirevik.rpg.network.messages.CampaignType;
import com.prirevik.rpg.network.messages.GameMode;
import com.prirevik.rpg.network.messages.HeroEquipSlot;
import com.prirevik.rpg.network.messages.ItemType;
import com.prirevik.rpg.network.messages.Rarity;
import com.prirevik.rpg.network.messages.ResourceType;
import com.prirevik.rpg.network.messages.RewardDrop;
import com.prirevik.rpg.network.messages.SkillType;
import com.prirevik.rpg.network.messages.UnitType;
import com.prirevik.rpg.ui.Comparators;
import com.prirevik.rpg.ui.QuestHelper;
import com.prirevik.rpg.ui.resources.Strings;
import com.prirevik.rpg.ui.widgets.campaign.CampaignMapData;
import com.prirevik.rpg.util.DisplayStringUtil;
import com.prirevik.rpg.util.TimeUtil;
import com.prirevik.rpg.util.UIHelper;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.TimeUnit;

import org.apache.commons.logging.Log;
import org.formula.eval.Formula;

/**
 * Contains data for different quests that the user may try to do
 */
public class QuestStats extends GeneralStats<String, QuestStats.Col> {

    /**
     * Prefix of the counter keys built by getSacrificeKey, so a sacrifice counter is kept apart
     * from the plain quest counter named by the same key.
     */
    private static final String SACRIFICE_QUEST_PREFIX = "SACRIFICE_";
    
    /**
     * Declared before INSTANCE because static fields initialize in textual order, and the
     * constructor's parsing logs warnings through it.
     */
    private static final Log LOG = LogHelper.getCallerLog();
    
    /** Stores data about each quest */
    private IntMap<QuestData> allQuests;

    /** All the quests that are daily quests */
    private Collection<Integer> dailyQuests;
    /** List of all the achievements */
    private Collection<Integer> achievements;
    /** List of all quest IDs */
    private Collection<Integer> allQuestIDs;
    /** List of just the legendary quests */
    private Collection<Integer> legendaryQuests;
    /** List of just the Mastery quests */
    private Collection<Integer> masteryQuests;
    /** List of the legendary and Mastery quests */
    private Collection<Integer> passiveQuests;
    /** Sorted quest rewards cached by quest ID */
    private Map<Integer, List<RewardDrop>> cachedRewards;

    /**
     * Shared zero-length array used as the default requirement list and returned for unknown
     * quests. It must stay declared above INSTANCE: QuestData field defaults read it while the
     * constructor parses, and a later declaration would leave those fields null during parsing.
     */
    private static final String[] EMPTY_REQUIREMENTS = new String[0];

    /**
     * Built before INSTANCE by parsing questreqstats.tab; quest rows only hold requirement IDs as
     * strings, and those are resolved against this table when asked.
     */
    private static final RequirementStats REQ_STATS = new RequirementStats();

    /**
     * The only QuestStats; constructing it parses queststats.tab during class initialization, and
     * every static getter below reads from this object.
     */
    private static final QuestStats INSTANCE = new QuestStats();

    /**
     * Maps the short names found in the ICON column to asset paths for getIcon; a name missing
     * from the map makes getIcon return null. It is filled after INSTANCE is built, which works
     * because the map is read only when getIcon is called.
     */
    private static Map<String, String> questIcons = new HashMap<>();
    static {
        questIcons.put("quests_monthly_card", "base/quests/quests_monthly_card");
        questIcons.put("quests_free_stamina", "base/quests/quests_free_stamina");
        questIcons.put("quests_daily_raids", "base/quests/quests_daily_raids");
        questIcons.put("quests_chest_summons", "base/quests/quests_chest_summons");
        questIcons.put("quests_skill_upgrades", "base/quests/quests_skill_upgrades");
        questIcons.put("quests_arena_challenges", "base/quests/quests_arena_challenges");
        questIcons.put("quests_instance_finishes", "base/quests/quests_instance_finishes");
        questIcons.put("quests_elite_finishes", "base/quests/quests_elite_finishes");
        questIcons.put("quests_alchemy", "base/quests/quests_alchemy");
        questIcons.put("quests_runes", "base/quests/quests_runes");

        // The same asset getIcon falls back to for an unknown quest ID.
        questIcons.put("claim", "base/buttons/button_alpha60");

        questIcons.put("achievement_team_level", "base/achievements/achievement_team_level");
        questIcons.put("achievement_promoting_heros", "base/achievements/achievement_promoting_heros");
        questIcons.put("hero_collection", "base/achievements/heroCollection");
        questIcons.put("hero_button_electroyeti", "base/units/hero_button_electroyeti");
        questIcons.put("hero_button_faith_healer", "base/units/hero_button_faith_healer");

        questIcons.put("quests_mountain", "base/quests/the_summit");
        questIcons.put("quests_challenges", "base/main_screen/challengers_dragon_lit");
        questIcons.put("quests_expedition", "base/main_screen/expedetion_lit");
        questIcons.put("quests_mercenary", "base/quests/quests_helping_hand");
        questIcons.put("quests_enchanting", "base/main_screen/enchanting_lit");
        questIcons.put("quests_crypt", "base/main_screen/boss_pit_lit");
        questIcons.put("quests_guild", "base/guild/icon_mercinary");
        questIcons.put("quests_coliseum", "base/shop_icons/coliseum");
        questIcons.put("like", "base/chat/like_on");
        questIcons.put("quests_bosspit", "base/quests/quest_boss_pit");
        questIcons.put("npc_evil_wizard", "base/boss_pit/icon_medal_boss_wizard");
        questIcons.put("npc_giant_plant", "base/boss_pit/icon_medal_boss_plant");
        questIcons.put("npc_gold_colossus", "base/boss_pit/icon_medal_boss_colossus");
        questIcons.put("quests_rune_shrine", "base/quests/rune_shrine");
        questIcons.put("quests_bossbattle", "base/quests/quests_bossbattle");
    }

    public static QuestStats get() {
        return INSTANCE;
    }

    public static RequirementStats getRequirementStats() {
        return REQ_STATS;
    }

    /**
     * These getters hand out the live lists held by INSTANCE rather than copies, so a caller that
     * modifies one changes it for everyone.
     */
    public static Collection<Integer> getAchievementQuestIDs() {
        return INSTANCE.achievements;
    }

    public static Collection<Integer> getDailyQuestIDs() {
        return INSTANCE.dailyQuests;
    }

    public static Collection<Integer> getAllQuestIDs() {
        return INSTANCE.allQuestIDs;
    }

    public static Collection<Integer> getLegendaryQuestIDs() {
        return INSTANCE.legendaryQuests;
    }

    public static Collection<Integer> getMasteryQuestIDs() {
        return INSTANCE.masteryQuests;
    }

    public static Collection<Integer> getPassiveQuestIDs() {
        return INSTANCE.passiveQuests;
    }

    /**
     * Unknown IDs give null rather than a default type, so a caller comparing with == simply sees
     * no match.
     */
    public static QuestType getType(int questID) {
        QuestData data = INSTANCE.allQuests.get(questID);
        return data == null ? null : data.type;
    }

    /**
     * Unknown IDs sort at 0, the same as quests whose SORT_INDEX cell is blank or malformed.
     */
    public static int getSortIndex(int questID) {
        QuestData data = INSTANCE.allQuests.get(questID);
        return data == null ? 0 : data.sortIndex;
    }

    /**
     * Picks the icon by precedence: an unknown quest gets the claim-button asset, a quest with a
     * campaign type gets campaign artwork, and any other quest gets its ICON name looked up in
     * questIcons, which yields null for names the map lacks.
     */
    public static String getIcon(int questID) {
        QuestData data = INSTANCE.allQuests.get(questID);
        String iconName = null;
        if (data == null) {
            iconName = "base/buttons/button_alpha60";
        } else if (data.campaignType != null) {
            // Only major campaign levels use map-node art; every other campaign level shares the
            // tower icon.
            if (CampaignStats.isMajorLevel(data.campaignType, data.campaignChapter, data.campaignLevel)) {
                if (data.campaignChapter > 1) {
                    // Nodes in chapters above 1 live in an optional atlas; when it can't be loaded
                    // a fixed chapter-one boss icon from the base set is used instead.
                    if (UIHelper.loadOptionalDynamicUI("ui/external_campaign_maps.atlas")) {
                        iconName = CampaignMapData.getMajorNode(data.campaignChapter, data.campaignLevel).assetKey;
                    } else {
                        iconName = "base/campaign/ch1_boss1";
                    }
                } else {
                    // Chapter 1 and lower read the map node directly, with no atlas load.
                    iconName = CampaignMapData.getMajorNode(data.campaignChapter, data.campaignLevel).assetKey;
                }
            } else {
                iconName = "base/campaign/intact_tower";
            }

        } else {
            iconName = questIcons.get(data.icon);
        }
        return iconName;
    }

    /**
     * Unknown IDs use DEFAULT, the same key a QuestData holds before its KEY cell is read; the
     * title, description and button text are all looked up from this key.
     */
    public static String getDisplayStringKey(int questID) {
        QuestData data = INSTANCE.allQuests.get(questID);
        return data == null ? "DEFAULT" : data.key;
    }

    public static String getTitle(int questID) {
        return DisplayStringUtil.getQuestTitleString(getDisplayStringKey(questID));
    }

    public static String getDescription(int questID, IUser<?> user) {
        // Free stamina quests fill in the stamina amount and the time window
        if (getType(questID) == QuestType.FREE_STAMINA) {
            return getStaminaQuestDescription(questID, user);
        } else {
            return DisplayStringUtil.getQuestDescString(getDisplayStringKey(questID));
        }
    }

    /**
     * Formats the description string with three arguments in order: the quantity of the first
     * STAMINA reward (0 if there is none), then the start and end of the window. The window ends
     * come from QuestHelper's first completion-time and last unlock-time requirements, placed on
     * the user's server day and then shown as short client time strings.
     */
    private static String getStaminaQuestDescription(int questID, IUser<?> user) {
        String baseString = DisplayStringUtil.getQuestDescString(getDisplayStringKey(questID));
        int numStamina = 0;
        // Goes through getRewards, so the amount is the reward formula evaluated for this user.
        for (RewardDrop reward : getRewards(questID, user)) {
            if (reward.resourceType == ResourceType.STAMINA) {
                numStamina = reward.quantity;
                break;
            }
        }
        String startOfDay = TimeUtil.getShortClientTimeString(user, TimeUtil.computeUserServerTimeForDay(user, QuestHelper.getFirstCompletionTimeRequirement(questID, user)));
        String endOfDay = TimeUtil.getShortClientTimeString(user, TimeUtil.computeUserServerTimeForDay(user, QuestHelper.getLastUnlockTimeRequirement(questID, user)));

        return DisplayStringUtil.format(baseString, numStamina, startOfDay, endOfDay);
    }

    public static String getInProgressButtonText(int questID) {
        return DisplayStringUtil.getQuestButtonString(getDisplayStringKey(questID));
    }

    /**
     * Empty for unknown quests; otherwise the BUTTON_ACTION value as saveStat stored it, with the
     * URL scheme already prefixed when needed.
     */
    public static String getInProgressButtonActionUrl(int questID) {
        QuestData data = INSTANCE.allQuests.get(questID);
        return data == null ? "" : data.buttonAction;
    }

    /**
     * Turns the quest's three reward slots into a sorted, unmodifiable list of RewardDrop. The
     * list is cached per quest only when no slot formula reads a per-user variable; otherwise it
     * is rebuilt on every call, so users at different levels get their own amounts.
     */
    public static Collection<RewardDrop> getRewards(int questID, IUser<?> user) {
        List<RewardDrop> cachedRewardsForQuest = INSTANCE.cachedRewards.get(questID);
        if (cachedRewardsForQuest == null) {
            // inputVars sits on the left of the && so it still runs for every slot after cacheable
            // has turned false; it also sets the variables the evaluation right after it needs.
            boolean cacheable = true;
            cachedRewardsForQuest = new ArrayList<>();
            QuestData data = INSTANCE.allQuests.get(questID);
            if (data != null) {
                for (int i = 0; i < data.rewards.length; i++) {
                    QuestReward reward = data.rewards[i];
                    RewardDrop rewardDrop = new RewardDrop();
                    if (reward.expr != null) {
                        // The formula belongs to the shared QuestReward, so setting its variables
                        // and evaluating happen under one lock; otherwise another thread could put
                        // in its own user's values between the two steps.
                        synchronized (reward.expr) {
                            cacheable = inputVars(reward.expr, user) && cacheable;
                            // The int cast truncates the formula result toward zero, e.g. 12.9
                            // becomes 12.
                            rewardDrop.quantity = (int) reward.expr.evaluate();
                        }
                    }
                    rewardDrop.itemType = reward.item;
                    rewardDrop.resourceType = reward.resource;
                    // Slots without a quantity above zero, or naming neither a resource nor an
                    // item, are left out; a slot whose reward columns were never filled keeps both
                    // types at DEFAULT and disappears here.
                    if (rewardDrop.quantity <= 0 || (rewardDrop.itemType == ItemType.DEFAULT && rewardDrop.resourceType == ResourceType.DEFAULT)) {
                        continue;
                    }
                    cachedRewardsForQuest.add(rewardDrop);
                }
            }
            // Sorted before caching so cached and freshly built lists come back in the same order;
            // an unknown quest yields an empty list.
            Collections.sort(cachedRewardsForQuest, Comparators.QUEST_REWARDS);
            // Wrapped unmodifiable because, once cached, the same list object is handed to every
            // caller.
            cachedRewardsForQuest = Collections.unmodifiableList(cachedRewardsForQuest);
            if (cacheable) {
                INSTANCE.cachedRewards.put(questID, cachedRewardsForQuest);
            }
        }
        return cachedRewardsForQuest;
    }

    /** Gets the ID of the quest that must be done before this one */
    public static int getPreviousQuestID(int questID) {
        // Unknown quests give 0 here, while a known quest without a PREVIOUS_QUEST value keeps -1,
        // the QuestData default and the blank-cell default in saveStat.
        QuestData data = INSTANCE.allQuests.get(questID);
        return data == null ? 0 : data.previousQuest;
    }

    /**
     * Returns the stored array itself, which quests with no requirements share through
     * EMPTY_REQUIREMENTS.
     */
    public static String[] getUnlockRequirements(int questID) {
        QuestData data = INSTANCE.allQuests.get(questID);
        return data != null ? data.unlockRequirements: EMPTY_REQUIREMENTS;
    }

    public static String[] getCompleteRequirements(int questID) {
        QuestData data = INSTANCE.allQuests.get(questID);
        return data != null ? data.completeRequirements: EMPTY_REQUIREMENTS;
    }

    /**
     * Gives the campaign-stage requirements their default target: the level named by this quest's
     * own campaign type, chapter and level columns. Unknown quests give null.
     */
    private static ICampaignLevelStatus getCampaignLevelStatus(int questID, IUser<?> user) {
        QuestData data = INSTANCE.allQuests.get(questID);
        return data == null ? null : user.getCampaignLevel(data.campaignType, data.campaignChapter, data.campaignLevel);
    }

    /**
     * Null both for unknown quests and for quests whose GOOGLE_ID cell is blank, since saveStat
     * doesn't store empty values.
     */
    public static String getGoogleID(int questID) {
        QuestData data = INSTANCE.allQuests.get(questID);
        return data == null ? null : data.googleID;
    }

    /**
     * Reads the unit type saveStat stores when the CAMPAIGN_TYPE cell names a UnitType instead of
     * a CampaignType; the unique-hero requirements find their hero through it.
     */
    public static UnitType getUnitType(int questID) {
        QuestData data = INSTANCE.allQuests.get(questID);
        return data == null ? null : data.unitType;
    }

    /**
     * -1 marks an unknown quest; a known quest with a blank chapter cell has chapter 0.
     */
    public static int getCampaignChapter(int questID) {
        QuestData data = INSTANCE.allQuests.get(questID);
        return data == null ? -1 : data.campaignChapter;
    }

    /**
     * Returns the item the user has to sacrifice to complete this quest or null if there is not an item associated
     */
    public static ItemType getSacrificeItem(int questID) {
        // Scans the completion requirements in order and returns the first non-null item. Only the
        // two sacrifice requirement classes override BaseRequirement's null, so other requirements
        // are passed over, and IDs that don't resolve are skipped.
        QuestData data = INSTANCE.allQuests.get(questID);
        if (data == null) return null;
        for (String req : data.completeRequirements) {
            IQuestReq questReq = REQ_STATS.getRequirement(req);
            if (questReq != null) {
                ItemType sacrificeItem = questReq.getSacrificeItem(questID);
                if (sacrificeItem != null) {
                    return sacrificeItem;
                }
            }
        }
        return null;
    }

    /**
     * Returns the resource the user has to sacrifice to complete this quest or null if there is not a resource associated
     */
    public static ResourceType getSacrificeResource(int questID) {
        // Same scan as getSacrificeItem, but the requirement key is tried as a ResourceType name,
        // so a key that only names an item gives null here.
        QuestData data = INSTANCE.allQuests.get(questID);
        if (data == null) return null;
        for (String req : data.completeRequirements) {
            IQuestReq questReq = REQ_STATS.getRequirement(req);
            if (questReq != null) {
                ResourceType sacrificeResource = questReq.getSacrificeResource(questID);
                if (sacrificeResource != null) {
                    return sacrificeResource;
                }
            }
        }
        return null;
    }

    /**
     * Gets the total amount of the item needed to complete this quest, or 0 if it is not quest with an item requirement
     */
    public static int getSacrificeAmount(IUser<?> user, int questID) {
        // The first completion requirement of either sacrifice kind decides: a counted sacrifice
        // returns its progress denominator, the target amount, and a consecutive-daily sacrifice
        // asks for 1 each day. A quest with neither kind gives 0.
        QuestData data = INSTANCE.allQuests.get(questID);
        if (data == null) return 0;
        for (String req : data.completeRequirements) {
            IQuestReq questReq = REQ_STATS.getRequirement(req);
            if (questReq instanceof RequirementStats.SacrificeQuestCountRequirement) {
                return questReq.getProgressDenominator(user, questID);
            } else if (questReq instanceof RequirementStats.SacrificeConsecutiveDailyQuestCountRequirement) {
                return 1;
            }
        }
        return 0;
    }

    /**
     * Gets the amount of the item the player still needs to donate to complete this requirement
     */
    public static int getSacrificeAmountRemaining(IUser<?> user, int questID) {
        // Unlike getSacrificeAmount, only the first completion requirement is examined. For a
        // counted sacrifice at numerator 3 and denominator 10, 7 remain. For a consecutive-daily
        // sacrifice the numerator is 1 when requiresProgressToday is false, so the result is 1
        // only when that requirement says progress is needed today. Any other requirement gives 0.
        QuestData data = INSTANCE.allQuests.get(questID);
        if (data == null) return 0;
        if (data.completeRequirements.length <= 0) return 0;
        String req = data.completeRequirements[0];
        IQuestReq questReq = REQ_STATS.getRequirement(req);
        int numerator;
        int denominator;
        int remaining;
        if (questReq instanceof RequirementStats.SacrificeQuestCountRequirement) {
            numerator = questReq.getProgressNumerator(user, questID);
            denominator = questReq.getProgressDenominator(user, questID);
        } else if (questReq instanceof RequirementStats.SacrificeConsecutiveDailyQuestCountRequirement) {
            boolean canDoToday = !questReq.requiresProgressToday(user, questID);
            if (canDoToday) {
                numerator = 1;
            } else {
                numerator = 0;
            }
            denominator = 1;
        } else {
            numerator = 0;
            denominator = 0;
        }
        // Clamped at 0, so progress past the target, e.g. 12 of 10, reports 0 rather than a
        // negative amount.
        remaining = Math.max(0, denominator - numerator);
        return remaining;
    }

    /**
     * Returns true if the sacrificial quest criterion can be satisfied today - only matters for consecutive daily sacrifices
     */
    public static boolean canDoToday(IUser<?> user, int questID) {
        // For a consecutive-daily sacrifice this is true only while today's prefixed sacrifice
        // counter is still 0, meaning nothing has been given today; that requirement's daily reset
        // sets the counter back to 0. Quests without that requirement return true and unknown
        // quests false.
        QuestData data = INSTANCE.allQuests.get(questID);
        if (data == null) return false;
        for (String req : data.completeRequirements) {
            IQuestReq questReq = REQ_STATS.getRequirement(req);
            if (questReq instanceof RequirementStats.SacrificeConsecutiveDailyQuestCountRequirement) {
                return user.getQuestCounter(((RequirementStats.SacrificeConsecutiveDailyQuestCountRequirement)questReq).getKey(questID)) == 0;
            }
        }
        return true;
    }

    /**
     * Appends the sacrifice prefix to the given string
     */
    public static String getSacrificeKey(String key, int questID) {
        // e.g. key ABC on quest 7 gives SACRIFICE_ABC_7; the sacrifice requirements use this same
        // string as their counter name.
        return SACRIFICE_QUEST_PREFIX + key + "_" + questID;
    }

    /**
     * Returns the {@link LegendaryQuestType} for the given quest, or null if there is no legendary quest stored here
     */
    public static LegendaryQuestType getLegendaryQuestType(int questId) {
        // Legendary quests reuse the CAMPAIGN_LEVEL column as the ordinal of their
        // LegendaryQuestType, with null given to fromOrdinal as the fallback; non-legendary and
        // unknown quests give null.
        QuestData data = INSTANCE.allQuests.get(questId);
        return (data == null || data.type != QuestType.LEGENDARY) ? null : CommonUtils.fromOrdinal(LegendaryQuestType.class, data.campaignLevel, null);
    }

    /**
     * Sets only the variables the reward formula mentions: L is the team level, V the VIP level,
     * and R and S the VIP table's raid-ticket and extra-free-stamina values for that level. Any of
     * them makes the amount user-specific, so the return turns false and getRewards skips caching.
     * The same letters mean other things in requirement formulas, where S is one second in
     * milliseconds.
     */
    private static boolean inputVars(Formula parser, IUser<?> user) {
        boolean cacheable = true;
        Set<String> vars = parser.getVariableNames();

        if (vars.contains("L")) {
            parser.setVariable("L", user.getTeamLevel());
            cacheable = false;
        }
        if (vars.contains("V")) {
            parser.setVariable("V", user.getVIPLevel());
            cacheable = false;
        }
        if (vars.contains("R")) {
            parser.setVariable("R", VIPStats.getValue(user.getVIPLevel(), VIPFeature.RAID_TICKETS));
            cacheable = false;
        }
        if (vars.contains("S")) {
            parser.setVariable("S", VIPStats.getValue(user.getVIPLevel(), VIPFeature.EXTRA_FREE_STAMINA));
            cacheable = false;
        }

        return cacheable;
    }

    /**
     * Private so INSTANCE stays the only copy; parseStats has to call initStats before any
     * saveStat, because saveStat writes into the containers initStats creates.
     */
    private QuestStats() {
        super(Converter.DEFAULT, new EnumKeys<>(Col.class));
        parseStats("queststats.tab");
    }

    @Override
    protected void initStats(int keyCount, int valueCount) {
        allQuests = new IntMap<>();
        if (CommonUtils.isOnClient()) {
            achievements = new ArrayList<>();
            dailyQuests = new ArrayList<>();
            allQuestIDs = new ArrayList<>();
            legendaryQuests = new ArrayList<>();
            masteryQuests = new ArrayList<>();
            passiveQuests = new ArrayList<>();
        } else {
            achievements = new LinkedList<>();
            dailyQuests = new LinkedList<>();
            allQuestIDs = new LinkedList<>();
            legendaryQuests = new LinkedList<>();
            masteryQuests = new LinkedList<>();
            passiveQuests = new LinkedList<>();
        }
        cachedRewards = new HashMap<>();
    }

    @Override
    protected void saveStat(String stringID, Col col, String dbKeyVal) {
        Integer id = Integer.parseInt(stringID);
        if (id < 0) {
            LOG.warn("Invalid quest ID " + stringID + " ignored!");
            return;
        }

        QuestData qd = allQuests.get(id);
        if (qd == null) {
            qd = new QuestData();
            // Every quest has three reward slots
            qd.rewards[0] = new QuestReward();
            qd.rewards[1] = new QuestReward();
            qd.rewards[2] = new QuestReward();
            // Stored before the switch so every later cell with this ID updates the same record.
            allQuests.put(id, qd);
        }
        switch (col) {
        case QUEST_TYPE:
            // setQuestType also files the ID into the type lists, so the QUEST_TYPE cell is what
            // makes a quest show up in getAllQuestIDs and the per-type lists.
            setQuestType(id, qd, dbKeyVal);
            break;
        case KEY:
            qd.key = dbKeyVal;
            break;
        case COMPLETE_REQUIREMENTS:
        {
            List<String> completeReqs = new ArrayList<>();
            // All whitespace is removed before splitting on commas and empty pieces are dropped,
            // so " a, ,b " yields [a, b]; requirement IDs therefore can't contain spaces.
            for (String completeReq : dbKeyVal.replaceAll("\\s*", "").split(",")) {
                if (!completeReq.isEmpty()) {
                    completeReqs.add(completeReq);
                }
            }
            // toArray fills the current array when it is big enough; starting from
            // EMPTY_REQUIREMENTS, an empty list hands back that shared empty array.
            qd.completeRequirements = completeReqs.toArray(qd.completeRequirements);
            break;
        }
        case UNLOCK_REQUIREMENTS:
        {
            List<String> unlockReqs = new ArrayList<>();
            for (String unlockReq : dbKeyVal.replaceAll("\\s*", "").split(",")) {
                if (!unlockReq.isEmpty()) {
                    unlockReqs.add(unlockReq);
                }
            }
            // Parsed just like the completion list; an empty cell leaves the quest with no unlock
            // requirements.
            qd.unlockRequirements = unlockReqs.toArray(qd.unlockRequirements);
            break;
        }
        case PREVIOUS_QUEST:
            // A blank or malformed cell stores -1, matching the QuestData default.
            qd.previousQuest = getOptionalInt(dbKeyVal, -1);
            break;
        case REWARD_1:
            // Every reward cell drops this quest's cached reward list so the next getRewards
            // rebuilds it from the new values.
            parseOptionalRewardType(qd.rewards[0], dbKeyVal);
            cachedRewards.remove(id);
            break;
        case REWARD_1_QTY:
            // A blank quantity cell stores null, and getRewards then skips evaluating this slot.
            qd.rewards[0].expr = getOptionalExpr(dbKeyVal);
            cachedRewards.remove(id);
            break;
        case REWARD_2:
            parseOptionalRewardType(qd.rewards[1], dbKeyVal);
            cachedRewards.remove(id);
            break;
        case REWARD_2_QTY:
            qd.rewards[1].expr = getOptionalExpr(dbKeyVal);
            cachedRewards.remove(id);
            break;
        case REWARD_3:
            parseOptionalRewardType(qd.rewards[2], dbKeyVal);
            cachedRewards.remove(id);
            break;
        case REWARD_3_QTY:
            qd.rewards[2].expr = getOptionalExpr(dbKeyVal);
            cachedRewards.remove(id);
            break;
        case ICON:
            qd.icon = dbKeyVal;
            break;
        case BUTTON_ACTION:
            // A bare action without a scheme gets the game's URL scheme as a prefix. For example,
            // "shop" becomes "prirevik-rpg:shop". Values already containing "://", and empty
            // values, are stored as they are.
            if (!dbKeyVal.isEmpty() && !dbKeyVal.contains("://")) {
                qd.buttonAction = "prirevik-rpg:" + dbKeyVal;
            } else {
                qd.buttonAction = dbKeyVal;
            }
            break;
        case EXTRA:
            qd.extra = dbKeyVal;
            break;
        case VALUE:
            qd.value = dbKeyVal;
            break;
        case SORT_INDEX:
            // Blank or malformed values sort as 0.
            qd.sortIndex = getOptionalInt(dbKeyVal);
            break;
        case CAMPAIGN_TYPE:
            // The column holds either a CampaignType or, failing that, a UnitType name. A campaign
            // type switches getIcon to campaign artwork, while a unit type is what getUnitType,
            // the boss requirements and the hero-at-rarity and unique-hero requirements read. A
            // value matching neither leaves both null.
            qd.campaignType = CommonUtils.tryValueOf(CampaignType.class, dbKeyVal, null);
            if (qd.campaignType == null) {
                if (!dbKeyVal.isEmpty()) {
                    qd.unitType = CommonUtils.tryValueOf(UnitType.class, dbKeyVal, null);
                }
            }
            break;
        case CAMPAIGN_CHAPTER:
            // Warns when a quest points past the released chapters; the chapter plus one is
            // compared with the count, so chapter 3 with 3 chapters available warns (3 + 1 > 3). A
            // count of -1 skips the check, and the chapter is stored either way.
            int chapter = getOptionalInt(dbKeyVal);
            int unlockedChapter = ContentHelper.getStats().getNumChaptersAvailable();
            if (unlockedChapter != -1 && chapter + 1 > unlockedChapter) {
                LOG.warn("Quest ID : " + id + "   Releasing quest for unreleased chapter : chapter : " + chapter + "   max chapter : " + unlockedChapter);
            }
            qd.campaignChapter = getOptionalInt(dbKeyVal);
            break;
        case CAMPAIGN_LEVEL:
            // Besides the campaign level, this column is read as the LegendaryQuestType ordinal
            // and as the minimum ModeDifficulty for the boss requirements.
            qd.campaignLevel = getOptionalInt(dbKeyVal);
            break;
        case GOOGLE_ID:
            // Blank cells leave googleID null rather than empty.
            if (!dbKeyVal.isEmpty()) {
                qd.googleID = dbKeyVal;
            }
            break;
        }
    }

    /**
     * Null, blank or malformed text gives 0.
     */
    private static int getOptionalInt(String value) {
        return getOptionalInt(value, 0);
    }

    /**
     * Malformed text is logged and replaced by the default instead of throwing, so a bad numeric
     * cell doesn't abort parsing from here.
     */
    private static int getOptionalInt(String value, int defaultValue) {
        if (value != null && !value.isEmpty()) {
            try {
                return Integer.parseInt(value);
            } catch (NumberFormatException e) {
                LOG.warn("Malformed integer: " + value + " (using default)");
                return defaultValue;
            }
        } else {
            return defaultValue;
        }
    }

    /**
     * Blank cells give null, which callers read as no formula; other text becomes a Formula whose
     * variables are set later, just before each evaluation.
     */
    private static Formula getOptionalExpr(String value) {
        if (value != null && !value.isEmpty()) {
            return new Formula(value);
        } else {
            return null;
        }
    }

    /**
     * Tries the text as a ResourceType first and only then as an ItemType, so a name valid in both
     * enums becomes a resource. Text matching neither leaves both at DEFAULT, and getRewards drops
     * such a slot.
     */
    private static void parseOptionalRewardType(QuestReward reward, String keyVal) {
        reward.resource = CommonUtils.tryValueOf(ResourceType.class, keyVal, ResourceType.DEFAULT);
        if (reward.resource == ResourceType.DEFAULT) {
            reward.item = CommonUtils.tryValueOf(ItemType.class, keyVal, ItemType.DEFAULT);
        }
    }

    /**
     * Unknown type names fall back to ACHIEVEMENT with a warning. LEGENDARY and MASTERY IDs go
     * into their own list and into passiveQuests, while DAILY_QUEST, MONTHLY_CARD and FREE_STAMINA
     * all land in dailyQuests. Each call appends to allQuestIDs, so an ID is listed once per
     * QUEST_TYPE cell the quest receives.
     */
    private void setQuestType(Integer ID, QuestData qd, String dbKeyVal) {
        QuestType qt = CommonUtils.tryValueOf(QuestType.class, dbKeyVal, null);
        if (qt == null) {
            qt = QuestType.ACHIEVEMENT;
            LOG.warn("Unrecognized Quest Type: " + dbKeyVal + " for Quest with ID " + ID + "! (defaulting to ACHIEVEMENT)");
        }
        qd.type = qt;
        switch (qt) {
        case ACHIEVEMENT:
            achievements.add(ID);
            break;
        case LEGENDARY:
            legendaryQuests.add(ID);
            passiveQuests.add(ID);
            break;
        case MASTERY:
            masteryQuests.add(ID);
            passiveQuests.add(ID);
            break;
        default:
            dailyQuests.add(ID);
            break;

        }
        allQuestIDs.add(ID);
    }

    /**
     * Contract every requirement node implements. One node object is shared by every quest that
     * lists its ID, so most methods take the quest ID and read quest-specific columns such as
     * EXTRA and VALUE through it.
     */
    public interface IQuestReq {
        /**
         * Checks if the requirement is satisfied for the user.
         */
        boolean isSatisfied(IUser<?> user, int questId);

        /**
         * Gets the numerator of the progress of this requirement, e.g. "5" in "5/20"
         */
        int getProgressNumerator(IUser<?> user, int questId);

        /**
         * Gets the denominator of the progress of this requirement, e.g. "20" in "5/20"
         */
        int getProgressDenominator(IUser<?> user, int questId);

        /**
         * Gets the progress string for this requirement, e.g. "5/20"
         */
        String getProgressString(IUser<?> user, int questId);

        /**
         * Gets the item the player will sacrifice for this quest, or null if this is not a sacrificial quest
         */
        ItemType getSacrificeItem(int questId);

        /**
         * Gets the resource the player will sacrifice for this quest, or null if this is not a sacrificial quest
         */
        ResourceType getSacrificeResource(int questId);

        /**
         * Returns whether or not this quest requires some progress towards it today
         */
        boolean requiresProgressToday(IUser<?> user, int questId);

        /**
         * Returns whether or not the quest counts as started for the user.
         */
        boolean isStarted(IUser<?> user, int questId);

        /**
         * Returns whether or not the quest will automatically start on unlock.
         */
        boolean isAutoStart(IUser<?> user, int questId);

        /**
         * Returns whether or not the quest if complete is automatically granted to the user.
         */
        boolean isAutoComplete(IUser<?> user, int questId);

        /**
         * Called when the quest starts to set up the user's counters
         */
        void onQuestStarted(IUser<?> user, int questId);
        
        /**
         * Called when the quest is completed to clean up the user's counters
         */
        void onQuestCompleted(IUser<?> user, int questId);

        /**
         * Creates the user's counters for the quest if they are missing
         */
        void ensureQuestStarted(IUser<?> user, int questId);

        /**
         * Called on the daily reset
         */
        void onDailyReset(IUser<?> user, int questId);

        /**
         * Returns the value the requirement's property is compared against
         */
        long getValue(IUser<?> user, int questId);

        /**
         * Returns true if this quest includes a time comparison, else false
         */
        boolean isTime();
    }

    /**
     * Holds the requirement table: parsed rows by ID, plus IQuestReq nodes built from them on
     * first use and cached. Quest rows refer to these IDs, and OR/AND rows list further IDs in
     * their EXTRA column, so requirements form a tree.
     */
    public static class RequirementStats extends GeneralStats<String, RequirementStats.Col> {

        /**
         * Parsed rows keyed by requirement ID, filled by saveStat.
         */
        protected Map<String, QuestReqData> reqData;
        /**
         * Built nodes keyed by requirement ID; an entry appears on the first successful
         * getRequirement and is dropped whenever its row receives another cell.
         */
        protected Map<String, IQuestReq> cachedReqs;

        /**
         * Private; the only instance is QuestStats.REQ_STATS.
         */
        private RequirementStats() {
            super(Converter.DEFAULT, new EnumKeys<>(Col.class));
            parseStats("questreqstats.tab");
        }

        @Override
        protected void initStats(int numAids, int numCols) {
            reqData = new HashMap<>();
            cachedReqs = new HashMap<>();
        }

        @Override
        protected void saveStat(String aid, Col col, String val) {
            QuestReqData data = reqData.get(aid);
            if (data == null) {
                data = new QuestReqData();
                reqData.put(aid, data);
            } else {
                cachedReqs.remove(aid);
            }
            switch (col) {
            case PROPERTY:
                // An unknown property name stores null, and createRequirement then builds nothing
                // unless the operation is OR or AND.
                data.property = CommonUtils.tryValueOf(Property.class, val, null);
                break;
            case OPERATION:
                // Unknown operations become NOT_ZERO, so a misspelled operation yields a
                // requirement satisfied whenever its property is non-zero.
                data.operation = CommonUtils.tryValueOf(Operation.class, val, null);
                if (data.operation == null) {
                    LOG.warn("Unrecognized quest requirement Operation: " + val);
                    data.operation = Operation.NOT_ZERO;
                }
                break;
            case VALUE:
                data.value = val;
                break;
            case EXTRA:
                data.extra = val;
                break;
            case PROGRESS_NUM:
                // Optional progress formulas; when null, BaseRequirement shows the raw property
                // over the comparison value.
                data.numExpr = getOptionalExpr(val);
                break;
            case PROGRESS_DENOM:
                data.denomExpr = getOptionalExpr(val);
                break;
            case CAMPAIGN_TYPE:
                // Same two-way parse as the quest table: a campaign type, or else a unit type.
                data.campaignType = CommonUtils.tryValueOf(CampaignType.class, val, null);
                if (data.campaignType == null) {
                    if (!val.isEmpty()) {
                        data.unitType = CommonUtils.tryValueOf(UnitType.class, val, null);
                    }
                }
                break;
            case CAMPAIGN_CHAPTER:
                data.campaignChapter = getOptionalInt(val);
                break;
            case CAMPAIGN_LEVEL:
                data.campaignLevel = getOptionalInt(val);
                break;
            }
        }

        /**
         * Resolves each comma-separated child ID through getRequirement, which may build the child
         * on the spot. IDs that resolve to nothing are logged and left out, so the OR or AND node
         * just has fewer children.
         */
        private List<IQuestReq> parseReqList(String extra) {
            List<IQuestReq> reqs = new ArrayList<>();
            for (String within : extra.replaceAll("\\s*", "").split(",")) {
                if (!within.isEmpty()) {
                    IQuestReq req = getRequirement(within);
                    if (req != null) {
                        reqs.add(req);
                    } else {
                        LOG.warn("No quest requirement with ID: " + within);
                    }
                }
            }
            return reqs;
        }

        /**
         * Strips one leading underscore, so _ABC and ABC name the same requirement. When building
         * fails, for an unknown row or a row that yields null, nothing is cached and the next call
         * tries again.
         */
        public IQuestReq getRequirement(String requirementId) {
            if (requirementId.startsWith("_")) {
                requirementId = requirementId.substring(1);
            }
            IQuestReq req = cachedReqs.get(requirementId);
            if (req == null) {
                QuestReqData data = reqData.get(requirementId);
                if (data != null) {
                    req = createRequirement(data);
                    if (req != null) cachedReqs.put(requirementId, req);
                }
            }
            return req;
        }

        /**
         * OR and AND take precedence over any property; otherwise the property picks the node
         * class. In most branches a VALUE of QUEST_VALUE or an EXTRA of QUEST_EXTRA becomes null,
         * which tells the node to read the quest's own VALUE or EXTRA when evaluated, so one row
         * can serve many quests. A row with no property gives null.
         */
        public IQuestReq createRequirement(QuestReqData data) {
            IQuestReq req = null;
            //Common values
            Formula progressNumerator = data.numExpr;
            Formula progressDenom = data.denomExpr;
            Operation comparisonOperator = data.operation;
            String comparisonValue = data.value;
            
            // OR and AND combine the requirements listed in the extra column
            if (data.operation == Operation.OR) {
                // The composites' progress formulas may refer to the children's progress through
                // the letters A to E, set in DelegatingRequirement.
                req = new InclusiveOrRequirement(parseReqList(data.extra), progressNumerator, progressDenom);
            } else if (data.operation == Operation.AND) {
                req = new AndRequirement(parseReqList(data.extra), progressNumerator, progressDenom);
            } else if (data.property != null) {
                switch (data.property) {
                case SERVER_TIME: {
                    req = new ServerTimeRequirement(comparisonOperator, comparisonValue, progressNumerator, progressDenom);
                    break;
                }
                case SERVER_TIME_OF_DAY: {
                    req = new ServerTimeOfDayRequirement(comparisonOperator, comparisonValue, progressNumerator, progressDenom);
                    break;
                }
                case USER_TZ_TIME_OF_DAY: {
                    req = new UserTimeOfDayRequirement(comparisonOperator, comparisonValue, progressNumerator, progressDenom);
                    break;
                }
                case TEAM_LEVEL: {
                    req = new TeamLevelRequirement(comparisonOperator, comparisonValue, progressNumerator, progressDenom);
                    break;
                }
                case DAILY_USES: {
                    // DAILY_USES and DAILY_CHANCES pass EXTRA on unchanged; those nodes recognize
                    // the literal QUEST_EXTRA themselves.
                    req = new DailyUsesRequirement(comparisonOperator, comparisonValue, data.extra, progressNumerator, progressDenom);
                    break;
                }
                case DAILY_CHANCES: {
                    req = new DailyChancesRequirement(comparisonOperator, comparisonValue, data.extra, progressNumerator, progressDenom);
                    break;
                }
                case HIGHEST_HERO_LEVEL: {
                    req = new HighestHeroLevelRequirement(comparisonOperator, comparisonValue, progressNumerator, progressDenom);
                    break;
                }
                case CAMPAIGN_STAGE_WINS: {
                    req = new CampaignStageWinsRequirement(comparisonOperator, comparisonValue, data.campaignType, data.campaignChapter, data.campaignLevel, progressNumerator, progressDenom);
                    break;
                }
                case CAMPAIGN_STAGE_LAST_WIN: {
                    req = new CampaignStageLastWinRequirement(comparisonOperator, comparisonValue, data.campaignType, data.campaignChapter, data.campaignLevel, progressNumerator, progressDenom);
                    break;
                }
                case CAMPAIGN_STAGE_BEST_STARS: {
                    req = new CampaignStageBestStarsRequirement(comparisonOperator, comparisonValue, data.campaignType, data.campaignChapter, data.campaignLevel, progressNumerator, progressDenom);
                    break;
                }
                case CAMPAIGN_STAGE_WINS_AT_BEST_STARS: {
                    req = new CampaignStageWinsAtBestStarsRequirement(comparisonOperator, comparisonValue, data.campaignType, data.campaignChapter, data.campaignLevel, progressNumerator, progressDenom);
                    break;
                }
                case USER_FLAG: {
                    // EXTRA that isn't a UserFlag name, QUEST_EXTRA included, becomes null, and
                    // the node then reads the flag name from the quest's EXTRA.
                    UserFlag key = CommonUtils.tryValueOf(UserFlag.class, data.extra, null);
                    req = new UserFlagRequirement(comparisonOperator, comparisonValue, key, progressNumerator, progressDenom);
                    break;
                }
                case USER_COUNT: {
                    // QUEST_VALUE becomes null so ComparisonRequirement builds no value formula
                    // and falls back to the quest's VALUE column.
                    String comparisonValue_fixed = comparisonValue.equals("QUEST_VALUE") ? null : comparisonValue;
                    UserFlag key = CommonUtils.tryValueOf(UserFlag.class, data.extra, null);
                    req = new UserCountRequirement(comparisonOperator, comparisonValue_fixed, key, progressNumerator, progressDenom);
                    break;
                }
                case QUEST_COMPLETION_COUNT: {
                    // Negative IDs are markers the node resolves per quest: -3 is the quest
                    // itself, -1 its previous quest and -2 the quest ID held in the quest's EXTRA.
                    // Any other text is a fixed quest ID, blank or malformed text giving 0.
                    int questID;
                    if (data.extra.equals("CURRENT")) {
                        questID = -3;
                    } else if (data.extra.equals("PREVIOUS")) {
                        questID = -1;
                    } else if (data.extra.equals("QUEST_EXTRA")) {
                        questID = -2;
                    } else {
                        questID = getOptionalInt(data.extra);
                    }
                    req = new QuestCompletionCountRequirement(comparisonOperator, comparisonValue, questID, progressNumerator, progressDenom);
                    break;
                }
                case QUEST_LAST_COMPLETED: {
                    // Same ID markers as QUEST_COMPLETION_COUNT, read by a node that returns the
                    // last completion time instead of a count.
                    int questID;
                    if (data.extra.equals("CURRENT")) {
                        questID = -3;
                    } else if (data.extra.equals("PREVIOUS")) {
                        questID = -1;
                    } else if (data.extra.equals("QUEST_EXTRA")) {
                        questID = -2;
                    } else {
                        questID = getOptionalInt(data.extra);
                    }
                    req = new QuestLastCompletedRequirement(comparisonOperator, comparisonValue, questID, progressNumerator, progressDenom);
                    break;
                }
                case HERO_COUNT: {
                    String comparisonValue_fixed = comparisonValue.equals("QUEST_VALUE") ? null : comparisonValue;
                    // QUEST_EXTRA defers the hero type to the quest's EXTRA; a name that isn't a
                    // UnitType falls back to counting all heroes, and a valid name checks
                    // ownership of that one hero.
                    if (data.extra.equals("QUEST_EXTRA")) {
                        req = new HasHeroRequirement(comparisonOperator, comparisonValue_fixed, null, progressNumerator, progressDenom);
                    } else {
                        UnitType heroType = CommonUtils.tryValueOf(UnitType.class, data.extra, UnitType.DEFAULT);
                        if (heroType == UnitType.DEFAULT) {
                            req = new HeroCountRequirement(comparisonOperator, comparisonValue_fixed, progressNumerator, progressDenom);
                        } else {
                            req = new HasHeroRequirement(comparisonOperator, comparisonValue_fixed, heroType, progressNumerator, progressDenom);
                        }
                    }
                    break;
                }
                case HERO_COUNT_AT_RARITY: {
                    String comparisonValue_fixed = comparisonValue.equals("QUEST_VALUE") ? null : comparisonValue;
                    // QUEST_EXTRA defers to the quest, an unknown rarity counts all heroes, and a
                    // known rarity counts heroes at or above it.
                    if (data.extra.equals("QUEST_EXTRA")) {
                        req = new RarityFilteredHeroCountRequirement(comparisonOperator, comparisonValue_fixed, null, progressNumerator, progressDenom);
                    } else {
                        Rarity rarity = CommonUtils.tryValueOf(Rarity.class, data.extra, Rarity.DEFAULT);
                        if (rarity == Rarity.DEFAULT) {
                            req = new HeroCountRequirement(comparisonOperator, comparisonValue_fixed, progressNumerator, progressDenom);
                        } else {
                            req = new RarityFilteredHeroCountRequirement(comparisonOperator, comparisonValue_fixed, rarity, progressNumerator, progressDenom);
                        }
                    }
                    break;
                }
                case HERO_COUNT_AT_STARS: {
                    String comparisonValue_fixed = comparisonValue.equals("QUEST_VALUE") ? null : comparisonValue;
                    if (data.extra.equals("QUEST_EXTRA")) {
                        // -1 is the marker for reading the star count from the quest's EXTRA;
                        // zero, negative, blank or malformed text counts all heroes.
                        req = new StarsFilteredHeroCountRequirement(comparisonOperator, comparisonValue_fixed, -1, progressNumerator, progressDenom);
                    } else {
                        int stars = getOptionalInt(data.extra);
                        if (stars <= 0) {
                            req = new HeroCountRequirement(comparisonOperator, comparisonValue_fixed, progressNumerator, progressDenom);
                        } else {
                            req = new StarsFilteredHeroCountRequirement(comparisonOperator, comparisonValue_fixed, stars, progressNumerator, progressDenom);
                        }
                    }
                    break;
                }
                case HERO_COUNT_AT_LEVEL: {
                    String comparisonValue_fixed = comparisonValue.equals("QUEST_VALUE") ? null : comparisonValue;
                    if (data.extra.equals("QUEST_EXTRA")) {
                        // Same scheme as the star count: -1 defers to the quest's EXTRA, and a
                        // level of zero or less counts all heroes.
                        req = new LevelFilteredHeroCountRequirement(comparisonOperator, comparisonValue_fixed, -1, progressNumerator, progressDenom);
                    } else {
                        int level = getOptionalInt(data.extra);
                        if (level <= 0) {
                            req = new HeroCountRequirement(comparisonOperator, comparisonValue_fixed, progressNumerator, progressDenom);
                        } else {
                            req = new LevelFilteredHeroCountRequirement(comparisonOperator, comparisonValue_fixed, level, progressNumerator, progressDenom);
                        }
                    }
                    break;
                }
                case ITEM_COUNT: {
                    // Unlike the hero counts, an unknown item name produces no node at all, so
                    // getRequirement returns null for this ID and doesn't cache it.
                    if (data.extra.equals("QUEST_EXTRA")) {
                        req = new ItemCountRequirement(comparisonOperator, comparisonValue, null, progressNumerator, progressDenom);
                    } else {
                        ItemType item = CommonUtils.tryValueOf(ItemType.class, data.extra, ItemType.DEFAULT);
                        if (item == ItemType.DEFAULT) {
                            req = null;
                        } else {
                            req = new ItemCountRequirement(comparisonOperator, comparisonValue, item, progressNumerator, progressDenom);
                        }
                    }
                    break;
                }
                case HERO_AT_RARITY: {
                    // The minimum rarity comes from this row's EXTRA, DEFAULT if unknown, while
                    // the hero comes from the quest's unit type when evaluated.
                    Rarity rarity = CommonUtils.tryValueOf(Rarity.class, data.extra, Rarity.DEFAULT);
                    req = new HasHeroAtRarityRequirement(comparisonOperator, comparisonValue, rarity, progressNumerator, progressDenom);
                    break;
                }
                case QUEST_COUNT: {
                    String comparisonValue_fixed = comparisonValue.equals("QUEST_VALUE") ? null : comparisonValue;
                    // Both markers become null here: the counter key then comes from the quest's
                    // EXTRA and the target from its VALUE.
                    String extra_fixed = data.extra.equals("QUEST_EXTRA") ? null : data.extra;
                    req = new QuestCountRequirement(comparisonOperator, comparisonValue_fixed, extra_fixed, progressNumerator, progressDenom);
                    break;
                }
                case DAILY_QUEST_COUNT: {
                    String comparisonValue_fixed = comparisonValue.equals("QUEST_VALUE") ? null : comparisonValue;
                    String extra_fixed = data.extra.equals("QUEST_EXTRA") ? null : data.extra;
                    req = new DailyQuestCountRequirement(comparisonOperator, comparisonValue_fixed, extra_fixed, progressNumerator, progressDenom);
                    break;
                }
                case CONSEC_QUEST_COUNT: {
                    String comparisonValue_fixed = comparisonValue.equals("QUEST_VALUE") ? null : comparisonValue;
                    String extra_fixed = data.extra.equals("QUEST_EXTRA") ? null : data.extra;
                    // CONSEC and NOT_CONSEC share one class; the last argument says whether a day
                    // with a count extends the streak (true) or a day without one does (false).
                    req = new ConsecutiveDailyQuestCountRequirement(comparisonOperator, comparisonValue_fixed, extra_fixed, progressNumerator, progressDenom, true);
                    break;
                }
                case SAC_QUEST_COUNT: {
                    String comparisonValue_fixed = comparisonValue.equals("QUEST_VALUE") ? null : comparisonValue;
                    String extra_fixed = data.extra.equals("QUEST_EXTRA") ? null : data.extra;
                    // The counter key also names the sacrificed item or resource.
                    req = new SacrificeQuestCountRequirement(comparisonOperator, comparisonValue_fixed, extra_fixed, progressNumerator, progressDenom);
                    break;
                }
                case SAC_CONSEC_QUEST_COUNT: {
                    String comparisonValue_fixed = comparisonValue.equals("QUEST_VALUE") ? null : comparisonValue;
                    String extra_fixed = data.extra.equals("QUEST_EXTRA") ? null : data.extra;
                    req = new SacrificeConsecutiveDailyQuestCountRequirement(comparisonOperator, comparisonValue_fixed, extra_fixed, progressNumerator, progressDenom);
                    break;
                }
                case NOT_CONSEC_QUEST_COUNT: {
                    String comparisonValue_fixed = comparisonValue.equals("QUEST_VALUE") ? null : comparisonValue;
                    String extra_fixed = data.extra.equals("QUEST_EXTRA") ? null : data.extra;
                    req = new ConsecutiveDailyQuestCountRequirement(comparisonOperator, comparisonValue_fixed, extra_fixed, progressNumerator, progressDenom, false);
                    break;
                }
                case BOSS_PIT_WINS: {
                    String comparisonValue_fixed = comparisonValue.equals("QUEST_VALUE") ? null : comparisonValue;
                    // The boss node receives this row's unit, chapter and level but reads all
                    // three from the quest when evaluated.
                    req = new BossPitWinsRequirement(comparisonOperator, comparisonValue_fixed, data.unitType, data.campaignChapter, data.campaignLevel, progressNumerator, progressDenom);
                    break;
                }
                case GUILD_ID: {
                    req = new GuildIDRequirement(comparisonOperator, comparisonValue, progressNumerator, progressDenom);
                    break;
                }
                case MOON_PHASE: {
                    req = new MoonPhaseRequirement(comparisonOperator, comparisonValue, progressNumerator, progressDenom);
                    break;
                }
                case CHAPTER_COUNT: {
                    req = new CampaignChapterCountRequirement(comparisonOperator, comparisonValue, progressNumerator, progressDenom);
                    break;
                }
                case EXPERT_CHAPTER_COUNT: {
                    req = new CampaignExpertChapterCountRequirement(comparisonOperator, comparisonValue, progressNumerator, progressDenom);
                    break;
                }
                case HERO_COUNT_MAX_ENCHANT: {
                    String comparisonValue_fixed = comparisonValue.equals("QUEST_VALUE") ? null : comparisonValue;
                    // An unrecognized rarity counts from DEFAULT here, unlike
                    // HERO_COUNT_AT_RARITY, which switches to a plain hero count.
                    if (data.extra.equals("QUEST_EXTRA")) {
                        req = new RarityFilteredHeroEnchantCountRequirement(comparisonOperator, comparisonValue_fixed, null, progressNumerator, progressDenom);
                    } else {
                        Rarity rarity = CommonUtils.tryValueOf(Rarity.class, data.extra, Rarity.DEFAULT);
                        req = new RarityFilteredHeroEnchantCountRequirement(comparisonOperator, comparisonValue_fixed, rarity, progressNumerator, progressDenom);
                    }
                    break;
                }
                case MAX_TEAM_LEVEL: {
                    String comparisonValue_fixed = comparisonValue.equals("QUEST_VALUE") ? null : comparisonValue;
                    req = new MaxTeamLevelRequirement(comparisonOperator, comparisonValue_fixed, progressNumerator, progressDenom);
                    break;
                }
                case RUNES_UNLOCKED: {
                    req = new RunesUnlockedRequirement(comparisonOperator, comparisonValue, progressNumerator, progressDenom);
                    break;
                }
                case TOTAL_POWER: {
                    String comparisonValue_fixed = comparisonValue.equals("QUEST_VALUE") ? null : comparisonValue;
                    req = new TotalPowerRequirement(comparisonOperator, comparisonValue_fixed, progressNumerator, progressDenom);
                    break;
                }
                case TOTAL_STARS: {
                    String comparisonValue_fixed = comparisonValue.equals("QUEST_VALUE") ? null : comparisonValue;
                    req = new TotalStarsRequirement(comparisonOperator, comparisonValue_fixed, progressNumerator, progressDenom);
                    break;
                }
                case VIP_LEVEL: {
                    String comparisonValue_fixed = comparisonValue.equals("QUEST_VALUE") ? null : comparisonValue;
                    req = new VipLevelRequirement(comparisonOperator, comparisonValue_fixed, progressNumerator, progressDenom);
                    break;
                }
                case OPENED_CHESTS :{
                    String comparisonValue_fixed = comparisonValue.equals("QUEST_VALUE") ? null : comparisonValue;
                    String extra_fixed = data.extra.equals("QUEST_EXTRA") ? null : data.extra;
                    req = new OpenedChestsRequirement(comparisonOperator, comparisonValue_fixed, extra_fixed, progressNumerator, progressDenom);
                    break;
                }

                case FIGHT_PIT_TIER_AND_DIVISION: {
                    String comparisonValue_fixed = comparisonValue.equals("QUEST_VALUE") ? null : comparisonValue;
                    String extra_fixed = data.extra.equals("QUEST_EXTRA") ? null : data.extra;
                    // Both arena properties share one class; the ArenaType argument picks whose
                    // rewards are checked.
                    req = new ArenaTierAndDivisionRequirement(comparisonOperator, comparisonValue_fixed, extra_fixed, progressNumerator, progressDenom, ArenaType.FIGHT_PIT);
                    break;
                }

                case COLISEUM_TIER_AND_DIVISION: {
                    String comparisonValue_fixed = comparisonValue.equals("QUEST_VALUE") ? null : comparisonValue;
                    String extra_fixed = data.extra.equals("QUEST_EXTRA") ? null : data.extra;
                    req = new ArenaTierAndDivisionRequirement(comparisonOperator, comparisonValue_fixed, extra_fixed, progressNumerator, progressDenom, ArenaType.COLISEUM);
                    break;
                }

                case HERO_COUNT_AT_SKILL_LEVEL: {
                    String comparisonValue_fixed = comparisonValue.equals("QUEST_VALUE") ? null : comparisonValue;
                    String extra_fixed = data.extra.equals("QUEST_EXTRA") ? null : data.extra;
                    req = new HasHeroAtSkillLevelRequirement(comparisonOperator, comparisonValue_fixed, extra_fixed, progressNumerator, progressDenom);
                    break;
                }

                case UNIQUE_HERO_AT_LEVEL: {
                    String comparisonValue_fixed = comparisonValue.equals("QUEST_VALUE") ? null : comparisonValue;
                    req = new HasUniqueHeroAtLevelRequirement(comparisonOperator, comparisonValue_fixed, progressNumerator, progressDenom);
                    break;
                }

                case UNIQUE_HERO_AT_STARS: {
                    String comparisonValue_fixed = comparisonValue.equals("QUEST_VALUE") ? null : comparisonValue;
                    req = new HasUniqueHeroAtStarsRequirement(comparisonOperator, comparisonValue_fixed, progressNumerator, progressDenom);
                    break;
                }

                case UNIQUE_HERO_AT_RARITY: {
                    String extra_fixed = data.extra.equals("QUEST_EXTRA") ? null : data.extra;
                    req = new HasUniqueHeroAtRarityRequirement(comparisonOperator, comparisonValue, extra_fixed, progressNumerator, progressDenom);
                    break;
                }

                case UNIQUE_HERO_AT_SKILL_LEVEL: {
                    String comparisonValue_fixed = comparisonValue.equals("QUEST_VALUE") ? null : comparisonValue;
                    String extra_fixed = data.extra.equals("QUEST_EXTRA") ? null : data.extra;
                    req = new HasUniqueHeroAtSkillLevelRequirement(comparisonOperator, comparisonValue_fixed, extra_fixed, progressNumerator, progressDenom);
                    break;
                }

                case UNIQUE_HERO_UNIQUE_SKILL_AT_SKILL_LEVEL: {
                    String comparisonValue_fixed = comparisonValue.equals("QUEST_VALUE") ? null : comparisonValue;
                    String extra_fixed = data.extra.equals("QUEST_EXTRA") ? null : data.extra;
                    req = new HasUniqueHeroUniqueSkillAtSkillLevelRequirement(comparisonOperator, comparisonValue_fixed, extra_fixed, progressNumerator, progressDenom);
                    break;
                }
                case GAMEMODE_COMPLETION_COUNT: {
                    String comparisonValue_fixed = comparisonValue.equals("QUEST_VALUE") ? null : comparisonValue;
                    String extra_fixed = data.extra.equals("QUEST_EXTRA") ? null : data.extra;
                    req = new GameModeCompletionCountRequirement(comparisonOperator, comparisonValue_fixed, extra_fixed, progressNumerator, progressDenom);
                    break;
                }
                case CONTEST_AVAILABLE: {
                    String extra_fixed = data.extra.equals("QUEST_EXTRA") ? null : data.extra;
                    req = new ContestAvailableRequirement(comparisonOperator, comparisonValue, extra_fixed, progressNumerator, progressDenom);
                    break;
                }
                case CONTEST_POINTS: {
                    String comparisonValue_fixed = comparisonValue.equals("QUEST_VALUE") ? null : comparisonValue;
                    String extra_fixed = data.extra.equals("QUEST_EXTRA") ? null : data.extra;
                    req = new ContestPointsRequirement(comparisonOperator, comparisonValue_fixed, extra_fixed, progressNumerator, progressDenom);
                    break;
                }
                case DEBUG_ONLY: {
                    req = new DebugOnlyRequirement(comparisonOperator, comparisonValue, progressNumerator, progressDenom);
                    break;
                }
                case BOSS_BATTLE_WINS: {
                    String comparisonValue_fixed = comparisonValue.equals("QUEST_VALUE") ? null : comparisonValue;
                    req = new BossBattleWinRequirement(comparisonOperator, comparisonValue_fixed, data.unitType, data.campaignChapter, data.campaignLevel, progressNumerator, progressDenom);
                    break;
                }
                case EXPEDITION_STAGE_COMPLETION_COUNT: {
                    String comparisonValue_fixed = comparisonValue.equals("QUEST_VALUE") ? null : comparisonValue;
                    String extra_fixed = data.extra.equals("QUEST_EXTRA") ? null : data.extra;
                    req = new ExpeditionStageCompletionCountRequirement(comparisonOperator, comparisonValue_fixed, extra_fixed, progressNumerator, progressDenom);
                    break;
                }
                // Every Property constant has a case above, so this only fires if a constant is
                // added without one.
                default:
                    throw new AssertionError();
                }
            }

            return req;
        }

        /**
         * One row of questreqstats.tab, filled cell by cell by saveStat and read by
         * createRequirement each time a node is built.
         */
        static class QuestReqData {
            public int campaignChapter;
            public int campaignLevel;
            public CampaignType campaignType;
            public Formula denomExpr;
            public String extra;
            public Formula numExpr;
            public Operation operation;
            public Property property;
            public UnitType unitType;
            public String value;

            private QuestReqData() {
            }
        }

        /**
         * The three-flag constructor encodes a test as greater, less or either, then optionally
         * negated. GREATER_OR_EQUAL is less, negated: prop 5 against value 5 gives not(5 < 5),
         * true. EQUAL is less-or-greater, negated: 5 against 5 gives not(false), true, and 5
         * against 6 gives not(true), false. OR and AND use the empty constructor and are handled
         * by their own node classes.
         */
        enum Operation {
            ZERO(false, 0),
            NOT_ZERO(true, 0),
            EQUAL(true, true, true),
            NOT_EQUAL(false, true, true),
            GREATER(false, false, true),
            GREATER_OR_EQUAL(true, true, false),
            LESS_OR_EQUAL(true, false, true),
            LESS(false, true, false),

            SAME_DAY(false, 1),
            NOT_SAME_DAY(true, 1),
            
            SAME_EVENT_DAY(false, 3),
            NOT_SAME_EVENT_DAY(true, 3),

            OR,
            AND;

            private boolean negate;
            private boolean less;
            private boolean greater;
            private int type = -1; // 0 == zero / not zero, 1 == same day / not same day, 2 ==  comparison, 3 == same event day / not event day

            /**
             * Used only by OR and AND, which keep type -1.
             */
            private Operation() {

            }

            private Operation(boolean negate, int type) {
                this.negate = negate;
                this.type = type;
            }

            private Operation(boolean negate, boolean less, boolean greater) {
                this.negate = negate;
                this.less = less;
                this.greater = greater;
                type = 2;
            }

            /**
             * Type 2 compares the numbers, type 0 tests prop for zero, type 3 asks TimeUtil
             * whether the two times share a user day with a five-hour offset given in
             * milliseconds, and any other type asks whether they share a day. Negation is applied
             * last, so each NOT_ operation is the exact inverse of its partner.
             */
            public final boolean isSatisfied(IUser<?> user, long prop, long value) {
                boolean result = true;
                if (type == 2) {
                    if (greater && prop > value) {
                        result = true;
                    } else if(less && prop < value) {
                        result = true;
                    } else {
                        result = false;
                    }
                } else if (type == 0) {
                    result = prop == 0;
                } else if (type == 3) {
                    result = TimeUtil.isSameUserDay(user, prop, value, TimeUnit.MILLISECONDS.convert(5, TimeUnit.HOURS));
                } else {
                    result = TimeUtil.isSameDay(prop, value);
                }
                if (negate) {
                    result = !result;
                }
                return result;
            }
        }

        /**
         * Names the user value a requirement row measures; createRequirement maps each constant to
         * a node class.
         */
        enum Property {
            SERVER_TIME,
            SERVER_TIME_OF_DAY,
            USER_TZ_TIME_OF_DAY,
            TEAM_LEVEL,
            VIP_LEVEL,
            DAILY_USES,
            DAILY_CHANCES,
            USER_FLAG,
            USER_COUNT,
            CAMPAIGN_STAGE_WINS,
            CAMPAIGN_STAGE_LAST_WIN,
            CAMPAIGN_STAGE_BEST_STARS,
            CAMPAIGN_STAGE_WINS_AT_BEST_STARS,
            QUEST_COMPLETION_COUNT,
            QUEST_LAST_COMPLETED,
            HIGHEST_HERO_LEVEL,
            HERO_COUNT,
            HERO_COUNT_AT_RARITY,
            HERO_COUNT_AT_STARS,
            HERO_COUNT_AT_LEVEL,
            ITEM_COUNT,
            GUILD_ID,
            BOSS_PIT_WINS,
            HERO_AT_RARITY,
            QUEST_COUNT,
            DAILY_QUEST_COUNT,
            CONSEC_QUEST_COUNT,
            SAC_QUEST_COUNT,
            SAC_CONSEC_QUEST_COUNT,
            NOT_CONSEC_QUEST_COUNT,
            MOON_PHASE,
            HERO_COUNT_MAX_ENCHANT,
            CHAPTER_COUNT,
            MAX_TEAM_LEVEL,
            RUNES_UNLOCKED,
            TOTAL_POWER,
            TOTAL_STARS,
            OPENED_CHESTS,
            FIGHT_PIT_TIER_AND_DIVISION,
            COLISEUM_TIER_AND_DIVISION,
            HERO_COUNT_AT_SKILL_LEVEL,
            UNIQUE_HERO_AT_LEVEL,
            UNIQUE_HERO_AT_STARS,
            UNIQUE_HERO_AT_RARITY,
            UNIQUE_HERO_AT_SKILL_LEVEL,
            UNIQUE_HERO_UNIQUE_SKILL_AT_SKILL_LEVEL,
            GAMEMODE_COMPLETION_COUNT,
            CONTEST_AVAILABLE,
            CONTEST_POINTS,
            EXPEDITION_STAGE_COMPLETION_COUNT,
            BOSS_BATTLE_WINS,
            DEBUG_ONLY,
            EXPERT_CHAPTER_COUNT
        }

        /**
         * Defaults shared by all nodes: progress is property over value unless formulas are given,
         * no sacrifice, no progress needed today, started, auto-start and auto-complete.
         * Subclasses supply getProperty and getValue.
         */
        static abstract class BaseRequirement implements IQuestReq {
            protected Formula numerExpr, denomExpr;

            protected BaseRequirement(Formula numerExpr, Formula denomExpr) {
                this.numerExpr = numerExpr;
                this.denomExpr = denomExpr;
            }

            @Override
            public int getProgressNumerator(IUser<?> user, int questID) {
                // Without a numerator formula the raw property is shown, cast to int.
                if (numerExpr == null) {
                    return (int) getProperty(user, questID);
                } else {
                    // The formula is shared by every quest and user that uses this node, so
                    // setting its variables and evaluating happen under one lock on it.
                    synchronized (numerExpr) {
                        inputProgressNumerVars(user, questID);
                        return (int) numerExpr.evaluate();
                    }
                }
            }

            @Override
            public int getProgressDenominator(IUser<?> user, int questID) {
                if (denomExpr == null) {
                    return (int) getValue(user, questID);
                } else {
                    synchronized (denomExpr) {
                        inputProgressDenomVars(user, questID);
                        return (int) denomExpr.evaluate();
                    }
                }
            }

            @Override
            public String getProgressString(IUser<?> user, int questID) {
                return Strings.QUEST_PROGRESS_FRACTION.format(getProgressNumerator(user, questID), getProgressDenominator(user, questID));
            }

            @Override
            public ItemType getSacrificeItem(int questID) {
                return null;
            }

            @Override
            public ResourceType getSacrificeResource(int questID) {
                return null;
            }

            /**
             * P is the node's property and V its comparison value; e.g. a numerator formula P/1000
             * with a property of 7000 shows 7.
             */
            protected void inputProgressNumerVars(IUser<?> user, int questID) {
                Set<String> vars = numerExpr.getVariableNames();
                if (vars.contains("P")) {
                    numerExpr.setVariable("P", getProperty(user, questID));
                }
                if (vars.contains("V")) {
                    numerExpr.setVariable("V", getValue(user, questID));
                }
            }

            protected void inputProgressDenomVars(IUser<?> user, int questID) {
                Set<String> vars = denomExpr.getVariableNames();
                if (vars.contains("P")) {
                    denomExpr.setVariable("P", getProperty(user, questID));
                }
                if (vars.contains("V")) {
                    denomExpr.setVariable("V", getValue(user, questID));
                }
            }

            @Override
            public boolean requiresProgressToday(IUser<?> user, int questID) {
                return false;
            }

            @Override
            public boolean isStarted(IUser<?> user, int questID) {
                return true;
            }

            @Override
            public boolean isAutoStart(IUser<?> user, int questId) {
                return true;
            }

            @Override
            public boolean isAutoComplete(IUser<?> user, int questId) {
                return true;
            }

            @Override
            public void onQuestStarted(IUser<?> user, int questId) {
            }

            @Override
            public void onQuestCompleted(IUser<?> user, int questId) {
                // Only the quest's viewed marker is cleared here; the counter-based subclasses
                // call this and then remove their own counters.
                user.removeQuestCounter(QuestHelper.getViewedKey(questId));
            }

            @Override
            public void ensureQuestStarted(IUser<?> user, int questID) {
            }

            @Override
            public void onDailyReset(IUser<?> user, int questId) {
            }

            @Override
            public boolean isTime() {
                return false;
            }

            protected abstract long getProperty(IUser<?> user, int questID);
        }

        /**
         * Compares getProperty with a value from the row's VALUE formula, or, when the row has
         * none, from the quest's VALUE column, using the row's Operation.
         */
        static abstract class ComparisonRequirement extends BaseRequirement {

            protected Operation comparison;
            protected Formula parser;

            protected ComparisonRequirement(Operation comparison, String value, Formula numerExpr, Formula denomExpr) {
                super(numerExpr, denomExpr);
                this.comparison = comparison;
                // H, M and S are constant lengths of an hour, a minute and a second in
                // milliseconds, so they are set once here; e.g. the VALUE 2*H+30*M evaluates to
                // 9,000,000. Variables that change over time are set on every evaluation in
                // inputVars.
                if (value != null && !value.isEmpty()) {
                    parser = new Formula(value);
                    Set<String> vars = parser.getVariableNames();
                    if (vars.contains("H")) {
                        parser.setVariable("H", TimeUnit.MILLISECONDS.convert(1, TimeUnit.HOURS));
                    }
                    if (vars.contains("M")) {
                        parser.setVariable("M", TimeUnit.MILLISECONDS.convert(1, TimeUnit.MINUTES));
                    }
                    if (vars.contains("S")) {
                        parser.setVariable("S", TimeUnit.MILLISECONDS.convert(1, TimeUnit.SECONDS));
                    }
                }
            }

            @Override
            public long getValue(IUser<?> user, int questID) {
                if (parser != null) {
                    // Locked because inputVars writes per-user values into the shared formula
                    // right before it is evaluated.
                    synchronized (parser) {
                        inputVars(user);
                        return (long) parser.evaluate();
                    }
                } else {
                    QuestData data = INSTANCE.allQuests.get(questID);
                    return data == null ? 0 : (data.value != null && !data.value.isEmpty() ? Long.parseLong(data.value) : 0);
                }
            }

            @Override
            public boolean isSatisfied(IUser<?> user, int questID) {
                // The property is computed before the value; the Operation only uses the user for
                // same-event-day checks.
                return comparison.isSatisfied(user, getProperty(user, questID), getValue(user, questID));
            }

            /**
             * T is server time now, Z its time since midnight, O the user's time-zone offset minus
             * the server's, and Q the VIP table's stamina-hours value for the user's level. U is
             * the user's server time, except that users with the BETA_0_2 flag get plain server
             * time.
             */
            protected void inputVars(IUser<?> user) {
                Set<String> vars = parser.getVariableNames();
                if (vars.contains("T")) {
                    parser.setVariable("T", TimeUtil.serverTimeNow());
                }
                if (vars.contains("Z")) {
                    parser.setVariable("Z", TimeUtil.timeSinceMidnight(TimeUtil.serverTimeNow()));
                }
                if (vars.contains("O")) {
                    parser.setVariable("O", TimeUtil.getUserTimeZoneOffset(user) - TimeUtil.getServerTimeZoneOffset());
                }
                if (vars.contains("U")) {
                    if (!user.hasFlag(UserFlag.BETA_0_2)) {
                        parser.setVariable("U", TimeUtil.getUserServerTime(user));
                    } else {
                        parser.setVariable("U", TimeUtil.serverTimeNow());
                    }
                }
                if (vars.contains("Q")) {
                    parser.setVariable("Q", VIPStats.getValue(user.getVIPLevel(), VIPFeature.STAMINA_HOURS));
                }
            }
        }

        /**
         * Base for OR and AND nodes holding child requirements. In the numerator formula the
         * letters A to E are the first five children's numerators and a to e their denominators;
         * in the denominator formula the roles swap, uppercase giving denominators and lowercase
         * numerators.
         */
        static abstract class DelegatingRequirement extends BaseRequirement {
            protected List<IQuestReq> delegateReqs;

            public DelegatingRequirement(List<IQuestReq> delegateReqs, Formula numerExpr, Formula denomExpr) {
                super(numerExpr, denomExpr);
                this.delegateReqs = delegateReqs;
            }

            @Override
            protected void inputProgressNumerVars(IUser<?> user, int questID) {
                // P and V are set first, then the child letters; children after the fifth get no
                // letter.
                super.inputProgressNumerVars(user, questID);
                Set<String> vars = numerExpr.getVariableNames();
                int step = 0;
                final int maxVars = 5;
                for (IQuestReq req : delegateReqs) {
                    // e.g. with children at 3/5 and 2/4, a numerator formula A+B gives 5 and a
                    // denominator formula A+B gives 9.
                    String numVar = Character.toString((char)('A' + step));
                    if (vars.contains(numVar)) {
                        numerExpr.setVariable(numVar, req.getProgressNumerator(user, questID));
                    }
                    numVar = numVar.toLowerCase(Locale.US);
                    if (vars.contains(numVar)) {
                        numerExpr.setVariable(numVar, req.getProgressDenominator(user, questID));
                    }

                    step++;
                    if (step >= maxVars) {
                        break;
                    }
                }
            }

            @Override
            protected void inputProgressDenomVars(IUser<?> user, int questID) {
                super.inputProgressDenomVars(user, questID);
                Set<String> vars = denomExpr.getVariableNames();
                int step = 0;
                final int maxVars = 5;
                for (IQuestReq req : delegateReqs) {
                    String numVar = Character.toString((char)('A' + step));
                    if (vars.contains(numVar)) {
                        denomExpr.setVariable(numVar, req.getProgressDenominator(user, questID));
                    }
                    numVar = numVar.toLowerCase(Locale.US);
                    if (vars.contains(numVar)) {
                        denomExpr.setVariable(numVar, req.getProgressNumerator(user, questID));
                    }
                    step++;
                    if (step >= maxVars) {
                        break;
                    }
                }
            }

            @Override
            public boolean isTime() {
                // A composite counts as a time requirement when any child does.
                for (IQuestReq req : delegateReqs) {
                    if (req.isTime()) {
                        return true;
                    }
                }
                return false;
            }
        }

        /**
         * Satisfied as soon as one child is; an OR whose children list is empty counts as
         * satisfied.
         */
        static class InclusiveOrRequirement extends DelegatingRequirement {
            public InclusiveOrRequirement(List<IQuestReq> delegateReqs, Formula numerExpr, Formula denomExpr) {
                super(delegateReqs, numerExpr, denomExpr);
            }

            @Override
            public boolean isSatisfied(IUser<?> user, int questID) {
                for (IQuestReq req : delegateReqs) {
                    if (req.isSatisfied(user, questID)) {
                        return true;
                    }
                }
                return delegateReqs.isEmpty();
            }

            @Override
            public long getProperty(IUser<?> user, int questID) {
                return 0;
            }

            /**
             * Both composites report the first child's value, 0 without children, and that is what
             * the denominator shows when no formula is set.
             */
            @Override
            public long getValue(IUser<?> user, int questID) {
                Iterator<IQuestReq> iter = delegateReqs.iterator();
                if (iter.hasNext()) {
                    return iter.next().getValue(user, questID);
                } else {
                    return 0;
                }
            }

            @Override
            public boolean requiresProgressToday(IUser<?> user, int questID) {
                // Needs progress today when any child does.
                for (IQuestReq req : delegateReqs) {
                    if (req.requiresProgressToday(user, questID)) {
                        return true;
                    }
                }
                return false;
            }
        }

        static class AndRequirement extends DelegatingRequirement {
            public AndRequirement(List<IQuestReq> delegateReqs, Formula numerExpr, Formula denomExpr) {
                super(delegateReqs, numerExpr, denomExpr);
            }

            @Override
            public boolean isSatisfied(IUser<?> user, int questID) {
                // An AND with no children is satisfied because the loop finds nothing that fails.
                for (IQuestReq req : delegateReqs) {
                    if (!req.isSatisfied(user, questID)) {
                        return false;
                    }
                }
                return true;
            }

            @Override
            public long getProperty(IUser<?> user, int questID) {
                return 0;
            }

            @Override
            public long getValue(IUser<?> user, int questID) {
                Iterator<IQuestReq> iter = delegateReqs.iterator();
                if (iter.hasNext()) {
                    return iter.next().getValue(user, questID);
                } else {
                    return 0;
                }
            }
        }

        // BEGIN EVAL NODES
        static class ServerTimeRequirement extends ComparisonRequirement {
            protected ServerTimeRequirement(Operation comparison, String value, Formula numerExpr, Formula denomExpr) {
                super(comparison, value, numerExpr, denomExpr);
            }

            @Override
            protected long getProperty(IUser<?> user, int questID) {
                // Absolute server time, compared with VALUE, which may use T (also server time
                // now) or the H, M and S constants.
                return TimeUtil.serverTimeNow();
            }
        }

        /**
         * Server time of day
         */
        static class ServerTimeOfDayRequirement extends ComparisonRequirement {
            protected ServerTimeOfDayRequirement(Operation comparison, String value, Formula numerExpr, Formula denomExpr) {
                super(comparison, value, numerExpr, denomExpr);
            }

            @Override
            protected long getProperty(IUser<?> user, int questID) {
                // Server time of day; a VALUE of 18*H would compare against 18:00.
                return TimeUtil.timeSinceMidnight(TimeUtil.serverTimeNow());
            }
        }

        /**
         * Time of day in the user's timezone
         */
        public static class UserTimeOfDayRequirement extends ComparisonRequirement {
            protected UserTimeOfDayRequirement(Operation comparison, String value, Formula numerExpr, Formula denomExpr) {
                super(comparison, value, numerExpr, denomExpr);
            }

            @Override
            protected long getProperty(IUser<?> user, int questID) {
                // Shifts server time by the user's offset minus the server's before taking time
                // since midnight; e.g. with the user two hours ahead of the server, server 23:00
                // becomes 01:00 and the property is one hour.
                long userOffset = TimeUtil.getUserTimeZoneOffset(user);
                long serverOffset = TimeUtil.getServerTimeZoneOffset();

                long time = TimeUtil.serverTimeNow();
                time += userOffset;
                time -= serverOffset;

                return TimeUtil.timeSinceMidnight(time);
            }

            @Override
            public boolean isTime() {
                // Marks this node as a time requirement; composites inherit the answer from their
                // children.
                return true;
            }
        }

        static class TeamLevelRequirement extends ComparisonRequirement {
            protected TeamLevelRequirement(Operation comparison, String value, Formula numerExpr, Formula denomExpr) {
                super(comparison, value, numerExpr, denomExpr);
            }

            @Override
            protected long getProperty(IUser<?> user, int questID) {
                return user.getTeamLevel();
            }
        }

        static class VipLevelRequirement extends ComparisonRequirement {
            protected VipLevelRequirement(Operation comparison, String value, Formula numerExpr, Formula denomExpr) {
                super(comparison, value, numerExpr, denomExpr);
            }

            @Override
            protected long getProperty(IUser<?> user, int questID) {
                return user.getVIPLevel();
            }
        }

        static class DailyUsesRequirement extends ComparisonRequirement {
            private String key;

            protected DailyUsesRequirement(Operation comparison, String value, String key, Formula numerExpr, Formula denomExpr) {
                super(comparison, value, numerExpr, denomExpr);
                this.key = key;
            }

            @Override
            protected long getProperty(IUser<?> user, int questID) {
                // The literal QUEST_EXTRA is checked here because createRequirement passes EXTRA
                // through unchanged for this property; the quest's EXTRA then names the daily-use
                // key.
                if (key.equals("QUEST_EXTRA")) {
                    QuestData data = INSTANCE.allQuests.get(questID);
                    return data == null ? 0 : user.getDailyUses(data.extra);
                } else {
                    return user.getDailyUses(key);
                }
            }
        }

        static class DailyChancesRequirement extends ComparisonRequirement {
            private String key;

            protected DailyChancesRequirement(Operation comparison, String value, String key, Formula numerExpr, Formula denomExpr) {
                super(comparison, value, numerExpr, denomExpr);
                this.key = key;
            }

            @Override
            protected long getProperty(IUser<?> user, int questID) {
                // Same QUEST_EXTRA handling as DailyUsesRequirement, reading daily chances
                // instead.
                if (key.equals("QUEST_EXTRA")) {
                    QuestData data = INSTANCE.allQuests.get(questID);
                    return data == null ? 0 : user.getDailyChances(data.extra);
                } else {
                    return user.getDailyChances(key);
                }
            }
        }

        static class UserFlagRequirement extends ComparisonRequirement {
            private UserFlag key;

            protected UserFlagRequirement(Operation comparison, String value, UserFlag key, Formula numerExpr, Formula denomExpr) {
                super(comparison, value, numerExpr, denomExpr);
                this.key = key;
            }

            @Override
            protected long getProperty(IUser<?> user, int questID) {
                // A null key means the row's EXTRA was QUEST_EXTRA or not a flag name; the flag is
                // then read from the quest's EXTRA, and a name that still isn't a flag counts as
                // unset, 0.
                if (key == null){
                    QuestData data = INSTANCE.allQuests.get(questID);
                    UserFlag truekey = data == null ? null : CommonUtils.tryValueOf(UserFlag.class, data.extra, null);
                    return truekey == null ? 0 : (user.hasFlag(truekey) ? 1 : 0);
                } else {
                    return user.hasFlag(key) ? 1 : 0;
                }
            }
        }

        static class UserCountRequirement extends ComparisonRequirement {
            private UserFlag key;

            protected UserCountRequirement(Operation comparison, String value, UserFlag key, Formula numerExpr, Formula denomExpr) {
                super(comparison, value, numerExpr, denomExpr);
                this.key = key;
            }

            @Override
            protected long getProperty(IUser<?> user, int questID) {
                // Same key fallback as UserFlagRequirement, but returns the user's count for the
                // flag, 0 when no flag resolves.
                if (key == null) {
                    QuestData data = INSTANCE.allQuests.get(questID);
                    UserFlag truekey = data == null ? null : CommonUtils.tryValueOf(UserFlag.class, data.extra, null);
                    return truekey == null ? 0 : user.getCount(truekey);
                } else {
                    return user.getCount(key);
                }
            }
        }

        static class CampaignStageWinsRequirement extends ComparisonRequirement {
            private CampaignType type;
            private int chapter;
            private int level;

            protected CampaignStageWinsRequirement(Operation comparison, String value, CampaignType type, int chapter, int level, Formula numerExpr, Formula denomExpr) {
                super(comparison, value, numerExpr, denomExpr);
                this.type = type;
                this.chapter = chapter;
                this.level = level;
            }

            @Override
            protected long getProperty(IUser<?> user, int questID) {
                // A row without a campaign type targets the level in the quest's own campaign
                // columns; otherwise the row's type, chapter and level are used.
                ICampaignLevelStatus status = type == null ? getCampaignLevelStatus(questID, user) : user.getCampaignLevel(type, chapter, level);
                return status.getTotalWins();
            }
        }

        static class CampaignStageLastWinRequirement extends ComparisonRequirement {
            private CampaignType type;
            private int chapter;
            private int level;

            protected CampaignStageLastWinRequirement(Operation comparison, String value, CampaignType type, int chapter, int level, Formula numerExpr, Formula denomExpr) {
                super(comparison, value, numerExpr, denomExpr);
                this.type = type;
                this.chapter = chapter;
                this.level = level;
            }

            @Override
            protected long getProperty(IUser<?> user, int questID) {
                // Same target choice as CampaignStageWinsRequirement; the property is the last win
                // time, fit for the time and same-day operations.
                ICampaignLevelStatus status = type == null ? getCampaignLevelStatus(questID, user) : user.getCampaignLevel(type, chapter, level);
                return status.getLastWinTime();
            }
        }

        static class CampaignStageBestStarsRequirement extends ComparisonRequirement {
            private CampaignType type;
            private int chapter;
            private int level;

            protected CampaignStageBestStarsRequirement(Operation comparison, String value, CampaignType type, int chapter, int level, Formula numerExpr, Formula denomExpr) {
                super(comparison, value, numerExpr, denomExpr);
                this.type = type;
                this.chapter = chapter;
                this.level = level;
            }

            @Override
            protected long getProperty(IUser<?> user, int questID) {
                // Best star count on the targeted level, same target choice as above.
                ICampaignLevelStatus status = type == null ? getCampaignLevelStatus(questID, user) : user.getCampaignLevel(type, chapter, level);
                return status.getStars();
            }
        }
        
        static class CampaignStageWinsAtBestStarsRequirement extends ComparisonRequirement {
            private CampaignType type;
            private int chapter;
            private int level;

            protected CampaignStageWinsAtBestStarsRequirement(Operation comparison, String value, CampaignType type, int chapter, int level, Formula numerExpr, Formula denomExpr) {
                super(comparison, value, numerExpr, denomExpr);
                this.type = type;
                this.chapter = chapter;
                this.level = level;
            }

            @Override
            protected long getProperty(IUser<?> user, int questID) {
                // Wins counted at the targeted level's current star count.
                ICampaignLevelStatus status = type == null ? getCampaignLevelStatus(questID, user) : user.getCampaignLevel(type, chapter, level);
                return status.getWinsAtCurrentStars();
            }
        }

        static class QuestCompletionCountRequirement extends ComparisonRequirement {
            private int questID;

            protected QuestCompletionCountRequirement(Operation comparison, String value, int questID, Formula numerExpr, Formula denomExpr) {
                super(comparison, value, numerExpr, denomExpr);
                this.questID = questID;
            }

            @Override
            protected long getProperty(IUser<?> user, int thisQuestID) {
                int questIDNeeded;
                // -1 follows the quest's PREVIOUS_QUEST, -2 parses a quest ID from the quest's
                // EXTRA (0 if the quest is missing), and any other negative, which
                // createRequirement only produces as -3, means this quest; e.g. PREVIOUS on a
                // quest whose previous quest is 12 reads the completion count of 12.
                if (questID < 0) {
                    if (questID == -1) {
                        questIDNeeded = getPreviousQuestID(thisQuestID);
                    } else if (questID == -2) {
                        QuestData data = INSTANCE.allQuests.get(thisQuestID);
                        questIDNeeded = data == null ? 0 : getOptionalInt(data.extra);
                    } else {
                        questIDNeeded = thisQuestID;
                    }
                } else {
                    questIDNeeded = questID;
                }
                return user.getQuestCompletionCount(questIDNeeded);
            }
        }

        static class QuestLastCompletedRequirement extends ComparisonRequirement {
            private int questID;

            protected QuestLastCompletedRequirement(Operation comparison, String value, int questID, Formula numerExpr, Formula denomExpr) {
                super(comparison, value, numerExpr, denomExpr);
                this.questID = questID;
            }

            @Override
            protected long getProperty(IUser<?> user, int thisQuestID) {
                // Same ID resolution as QuestCompletionCountRequirement.
                int questIDNeeded;
                if (questID < 0) {
                    if (questID == -1) {
                        questIDNeeded = getPreviousQuestID(thisQuestID);
                    } else if (questID == -2) {
                        QuestData data = INSTANCE.allQuests.get(thisQuestID);
                        questIDNeeded = data == null ? 0 : getOptionalInt(data.extra);
                    } else {
                        questIDNeeded = thisQuestID;
                    }
                } else {
                    questIDNeeded = questID;
                }
                return user.getQuestLastCompletedTime(questIDNeeded);
            }
        }

        static class HighestHeroLevelRequirement extends ComparisonRequirement {
            protected HighestHeroLevelRequirement(Operation comparison, String value, Formula numerExpr, Formula denomExpr) {
                super(comparison, value, numerExpr, denomExpr);
            }

            @Override
            protected long getProperty(IUser<?> user, int questID) {
                // 0 when the user has no heroes.
                long highest = 0;
                for (IHero hero : user.getHeroes()) {
                    highest = Math.max(highest, hero.getLevel());
                }
                return highest;
            }
        }

        static class TotalStarsRequirement extends ComparisonRequirement {
            protected TotalStarsRequirement(Operation comparison, String value, Formula numerExpr, Formula denomExpr) {
                super(comparison, value, numerExpr, denomExpr);
            }

            @Override
            protected long getProperty(IUser<?> user, int questID) {
                // Sum of star counts over all heroes, e.g. three heroes at 2, 3 and 5 stars give
                // 10.
                int total = 0;
                for (IHero hero : user.getHeroes()) {
                    total += hero.getStars();
                }
                return total;
            }
        }

        static class TotalPowerRequirement extends ComparisonRequirement {
            protected TotalPowerRequirement(Operation comparison, String value, Formula numerExpr, Formula denomExpr) {
                super(comparison, value, numerExpr, denomExpr);
            }

            @Override
            protected long getProperty(IUser<?> user, int questID) {
                // Sum of UnitStats.getPower over all heroes, accumulated in an int.
                int totalPower = 0;
                for (IHero hero : user.getHeroes()) {
                    totalPower += UnitStats.getPower(hero);
                }
                return totalPower;
            }
        }

        static class RunesUnlockedRequirement extends ComparisonRequirement {
            protected RunesUnlockedRequirement(Operation comparison, String value, Formula numerExpr, Formula denomExpr) {
                super(comparison, value, numerExpr, denomExpr);
            }

            @Override
            protected long getProperty(IUser<?> user, int questID) {
                // 1 only when the RUNES mode is open and the user has unlocked runes, else 0.
                return SpecialEventsHelper.isModeOpen(GameMode.RUNES) && Unlockables.isUnlocked(Unlockable.RUNES, user) ? 1 : 0;
            }
        }

        static class MaxTeamLevelRequirement extends ComparisonRequirement {
            protected MaxTeamLevelRequirement(Operation comparison, String value, Formula numerExpr, Formula denomExpr) {
                super(comparison, value, numerExpr, denomExpr);
            }

            @Override
            protected long getProperty(IUser<?> user, int questID) {
                // Reads the content's maximum team level rather than anything of the user's, so
                // every user gets the same property.
                return ContentHelper.getStats().getMaxTeamLevel();
            }
        }
        
        static class OpenedChestsRequirement extends ComparisonRequirement {
            protected String chestTypeName;

            protected OpenedChestsRequirement(Operation comparison, String value, String chestTypeName, Formula numerExpr, Formula denomExpr) {
                super(comparison, value, numerExpr, denomExpr);
                this.chestTypeName = chestTypeName;
            }

            @Override
            protected long getProperty(IUser<?> user, int questID) {
                // A null type, from a row EXTRA of QUEST_EXTRA, takes the chest type from the
                // quest's EXTRA.
                String chestTypeName = this.chestTypeName;
                if (chestTypeName == null) {
                    QuestData data = INSTANCE.allQuests.get(questID);
                    chestTypeName = data == null ? null : data.extra;
                }
                
                int count = 0;
                // Adds up four counters whose flag names are built from the chest type; for type X
                // they are X_CHEST_ROLLS, X_10_CHEST_ROLLS, PAID_X_CHEST_ROLLS and
                // FREE_X_CHEST_ROLLS. Names that aren't UserFlag constants are skipped, so a chest
                // type may have any subset of them.
                String flagName = "%s_CHEST_ROLLS";
                UserFlag key = CommonUtils.tryValueOf(UserFlag.class, String.format(Locale.US, flagName, chestTypeName), null);
                if (key != null) {
                    count += user.getCount(key);
                }
                
                flagName = "%s_10_CHEST_ROLLS";
                key = CommonUtils.tryValueOf(UserFlag.class, String.format(Locale.US, flagName, chestTypeName), null);
                if (key != null) {
                   count += user.getCount(key);
                }

                flagName = "PAID_%s_CHEST_ROLLS";
                key = CommonUtils.tryValueOf(UserFlag.class, String.format(Locale.US, flagName, chestTypeName), null);
                if (key != null) {
                   count += user.getCount(key);
                }

                flagName = "FREE_%s_CHEST_ROLLS";
                key = CommonUtils.tryValueOf(UserFlag.class, String.format(Locale.US, flagName, chestTypeName), null);
                if (key != null) {
                   count += user.getCount(key);
                }
                
                return count;
                
            }
            
        }

        static class CampaignChapterCountRequirement extends ComparisonRequirement {
            protected CampaignChapterCountRequirement(Operation comparison, String value, Formula numerExpr, Formula denomExpr) {
                super(comparison, value, numerExpr, denomExpr);
            }

            @Override
            protected long getProperty(IUser<?> user, int questID) {
                // Number of chapters the content makes available.
                return ContentHelper.getStats().getNumChaptersAvailable();
            }

            @Override
            public long getValue(IUser<?> user, int questID) {
                // VALUE is replaced by the quest's chapter plus one, the same offset saveStat's
                // chapter warning uses; e.g. a quest on chapter 2 is compared with 3.
                QuestData data = INSTANCE.allQuests.get(questID);
                return data == null ? 0 : data.campaignChapter + 1;
            }
        }

        static class CampaignExpertChapterCountRequirement extends CampaignChapterCountRequirement {
            protected CampaignExpertChapterCountRequirement(Operation comparison, String value, Formula numerExpr, Formula denomExpr) {
                super(comparison, value, numerExpr, denomExpr);
            }

            @Override
            protected long getProperty(IUser<?> user, int questID) {
                // Same comparison value, against the expert chapter count.
                return ContentHelper.getStats().getNumExpertChaptersAvailable();
            }
        }

        static class GuildIDRequirement extends ComparisonRequirement {
            protected GuildIDRequirement(Operation comparison, String value, Formula numerExpr, Formula denomExpr) {
                super(comparison, value, numerExpr, denomExpr);
            }

            @Override
            protected long getProperty(IUser<?> user, int questID) {
                // The guild ID is compared as a plain number, e.g. NOT_ZERO tests that it isn't 0.
                return user.getGuildID();
            }
        }

        static class BossPitWinsRequirement extends ComparisonRequirement {
            protected BossPitWinsRequirement(Operation comparison, String value, UnitType boss, int chapter, int level, Formula numerExpr, Formula denomExpr) {
                super(comparison, value, numerExpr, denomExpr);
            }

            @Override
            protected long getProperty(IUser<?> user, int questID) {
                QuestData data = INSTANCE.allQuests.get(questID);
                if (data == null) return 0;

                // The quest's CAMPAIGN_LEVEL names the minimum difficulty; the property is the
                // best win count for the quest's boss and chapter at that difficulty index or any
                // higher one. e.g. with a minimum index of 1 and 2 wins at index 1 but 5 at index
                // 2, the result is 5.
                ModeDifficulty questDifficulty = ModeDifficulty.get(data.campaignLevel);
                int wins = 0;
                for (ModeDifficulty difficulty : ModeDifficulty.valuesCached()) {
                    if (difficulty.getIndex() >= questDifficulty.getIndex()) {
                        wins = Math.max(wins, user.getBossPit().getWins(data.unitType, data.campaignChapter, difficulty));
                    }
                }
                return wins;
            }
        }

        static class BossBattleWinRequirement extends ComparisonRequirement {
            protected BossBattleWinRequirement(Operation comparison, String value, UnitType boss, int chapter, int level, Formula numerExpr, Formula denomExpr) {
                super(comparison, value, numerExpr, denomExpr);
            }

            @Override
            protected long getProperty(IUser<?> user, int questID) {
                QuestData data = INSTANCE.allQuests.get(questID);
                if (data == null) return 0;

                // Keeps the daily-use count stored under boss_battle_win whenever some difficulty
                // index is at or above the quest's, otherwise 0; the boss and chapter columns
                // aren't consulted.
                ModeDifficulty questDifficulty = ModeDifficulty.get(data.campaignLevel);
                int wins = 0;
                for (ModeDifficulty difficulty : ModeDifficulty.valuesCached()) {
                    if (difficulty.getIndex() >= questDifficulty.getIndex()) {
                        wins = user.getDailyUses("boss_battle_win");
                    }
                }
                return wins;
            }
        }

        static class RarityFilteredHeroCountRequirement extends ComparisonRequirement {
            private Rarity rarity;

            protected RarityFilteredHeroCountRequirement(Operation comparison, String value, Rarity rarity, Formula numerExpr, Formula denomExpr) {
                super(comparison, value, numerExpr, denomExpr);
                this.rarity = rarity;
            }

            @Override
            protected long getProperty(IUser<?> user, int questID) {
                // A null rarity takes the minimum from the quest's EXTRA, DEFAULT if missing or
                // unknown; a hero counts when its rarity ordinal is at least that one's.
                Rarity real_rarity = rarity;
                if (real_rarity == null) {
                    QuestData data = INSTANCE.allQuests.get(questID);
                    real_rarity = data == null ? Rarity.DEFAULT : CommonUtils.tryValueOf(Rarity.class, data.extra, Rarity.DEFAULT);
                }
                int opt = 0;
                for (IHero hero : user.getHeroes()) {
                    if (hero.getRarity().ordinal() >= real_rarity.ordinal()) {
                        opt++;
                    }
                }
                return opt;
            }
        }

        /**
         * Counts heroes at or above the rarity whose equipped items are all at max enchant stars
         */
        static class RarityFilteredHeroEnchantCountRequirement extends ComparisonRequirement {
            private Rarity rarity;

            protected RarityFilteredHeroEnchantCountRequirement(Operation comparison, String value, Rarity rarity, Formula numerExpr, Formula denomExpr) {
                super(comparison, value, numerExpr, denomExpr);
                this.rarity = rarity;
            }

            @Override
            protected long getProperty(IUser<?> user, int questID) {
                Rarity real_rarity = rarity;
                if (real_rarity == null) {
                    QuestData data = INSTANCE.allQuests.get(questID);
                    real_rarity = data == null ? Rarity.DEFAULT : CommonUtils.tryValueOf(Rarity.class, data.extra, Rarity.DEFAULT);
                }

                int opt = 0;
                // A hero passes only if every equip slot holds an item whose stars equal the
                // maximum for that item's rarity; one empty slot or one item below maximum
                // disqualifies it.
                for (IHero hero : user.getHeroes()) {
                    if (hero.getRarity().ordinal() >= real_rarity.ordinal()) {
                        boolean passed = true;
                        for (HeroEquipSlot slot : HeroEquipSlot.valuesCached()) {
                            IEquippedItem item = hero.getItem(slot);
                            if (item == null) {
                                passed = false;
                                break;
                            } else {
                                int itemStars = item.getStars();
                                int maxItemStars = EnchantingStats.getMaxStars(ItemStats.getRarity(item.getType()));
                                if (itemStars != maxItemStars) {
                                    passed = false;
                                    break;
                                }
                            }
                        }
                        if (passed) {
                            opt++;
                        }
                    }
                }
                return opt;
            }

            @Override
            public boolean isAutoComplete(IUser<?> user, int questId) {
                return false;
            }
        }

        static class LevelFilteredHeroCountRequirement extends ComparisonRequirement {
            private int level;

            protected LevelFilteredHeroCountRequirement(Operation comparison, String value, int level, Formula numerExpr, Formula denomExpr) {
                super(comparison, value, numerExpr, denomExpr);
                this.level = level;
            }

            @Override
            protected long getProperty(IUser<?> user, int questID) {
                int realLvl = level;
                // -1 (QUEST_EXTRA) reads the minimum level from the quest's EXTRA; a missing quest
                // or blank value gives 0, which counts every hero at level 0 or above.
                if (realLvl < 0) {
                    QuestData data = INSTANCE.allQuests.get(questID);
                    realLvl = data == null ? 0 : getOptionalInt(data.extra);
                }
                int opt = 0;
                for (IHero hero : user.getHeroes()) {
                    if (hero.getLevel() >= realLvl) {
                        opt++;
                    }
                }
                return opt;
            }
        }

        static class StarsFilteredHeroCountRequirement extends ComparisonRequirement {
            private int stars;

            protected StarsFilteredHeroCountRequirement(Operation comparison, String value, int stars, Formula numerExpr, Formula denomExpr) {
                super(comparison, value, numerExpr, denomExpr);
                this.stars = stars;
            }

            @Override
            protected long getProperty(IUser<?> user, int questID) {
                int realStars = stars;
                // Same QUEST_EXTRA fallback as the level filter, applied to stars.
                if (realStars < 0) {
                    QuestData data = INSTANCE.allQuests.get(questID);
                    realStars = data == null ? 0 : getOptionalInt(data.extra);
                }
                int opt = 0;
                for (IHero hero : user.getHeroes()) {
                    if (hero.getStars() >= realStars) {
                        opt++;
                    }
                }
                return opt;
            }
        }

        static class HeroCountRequirement extends ComparisonRequirement {
            protected HeroCountRequirement(Operation comparison, String value, Formula numerExpr, Formula denomExpr) {
                super(comparison, value, numerExpr, denomExpr);
            }

            @Override
            protected long getProperty(IUser<?> user, int questID) {
                // getHeroes is only iterated, so the heroes are counted one by one.
                int opt = 0;
                for (IHero hero : user.getHeroes()) {
                    opt++;
                }
                return opt;
            }
        }

        static class HasHeroRequirement extends ComparisonRequirement {
            private UnitType hero;

            protected HasHeroRequirement(Operation comparison, String value, UnitType hero, Formula numerExpr, Formula denomExpr) {
                super(comparison, value, numerExpr, denomExpr);
                this.hero = hero;
            }

            @Override
            protected long getProperty(IUser<?> user, int questID) {
                // A null hero takes the type from the quest's EXTRA; the property is 1 when the
                // user owns that hero, else 0, including when the name isn't a UnitType.
                if (hero == null) {
                    QuestData data = INSTANCE.allQuests.get(questID);
                    UnitType truehero = data == null ? null : CommonUtils.tryValueOf(UnitType.class, data.extra, null);
                    return truehero == null ? 0 : user.getHero(truehero) == null ? 0 : 1;
                } else {
                    return user.getHero(hero) == null ? 0 : 1;
                }
            }
        }

        static class HasHeroAtRarityRequirement extends ComparisonRequirement {
            private Rarity minRarity;

            protected HasHeroAtRarityRequirement(Operation comparison, String value, Rarity rarity, Formula numerExpr, Formula denomExpr) {
                super(comparison, value, numerExpr, denomExpr);
                this.minRarity = rarity;
            }

            @Override
            protected long getProperty(IUser<?> user, int questID) {
                // The hero is the quest's unit type and the minimum rarity comes from the row; the
                // property is 1 when the user owns that hero at or above it.
                QuestData data = INSTANCE.allQuests.get(questID);
                if (data == null) return 0;

                IHero hero = user.getHero(data.unitType);
                return hero == null ? 0 : hero.getRarity().ordinal() >= minRarity.ordinal() ? 1 : 0;
            }
        }

        static class MoonPhaseRequirement extends ComparisonRequirement {
            protected MoonPhaseRequirement(Operation comparison, String value, Formula numerExpr, Formula denomExpr) {
                super(comparison, value, numerExpr, denomExpr);
            }

            @Override
            protected long getProperty(IUser<?> user, int questID) {
                // Moon phase of the user's current day, numbered as MoonPhaseUtil numbers it.
                return MoonPhaseUtil.getMoonPhase(TimeUtil.getUserDayCalendar(user));
            }

            @Override
            public boolean requiresProgressToday(IUser<?> user, int questID) {
                return isSatisfied(user, questID);
            }
        }

        static class QuestCountRequirement extends ComparisonRequirement {
            protected String key;

            protected QuestCountRequirement(Operation comparison, String value, String key, Formula numerExpr, Formula denomExpr) {
                super(comparison, value, numerExpr, denomExpr);
                this.key = key;
            }

            @Override
            protected long getProperty(IUser<?> user, int questID) {
                // Counters are keyed by name, so quests whose keys resolve to the same string
                // share one counter.
                return user.getQuestCounter(getKey(questID));
            }

            @Override
            public void onQuestStarted(IUser<?> user, int questID) {
                // Starting the quest writes a counter of 0 under the key, replacing earlier counts
                // under the same name.
                user.addQuestCounter(getKey(questID), 0);
            }

            @Override
            public void ensureQuestStarted(IUser<?> user, int questID) {
                // Creates the counter only when it is missing, passing the quest ID, so existing
                // progress is kept.
                user.addQuestCounterIfNotExists(getKey(questID), questID);
            }

            @Override
            public void onQuestCompleted(IUser<?> user, int questId) {
                super.onQuestCompleted(user, questId);
                // super removes the viewed marker, then the counter itself is removed.
                user.removeQuestCounter(getKey(questId));
            }

            /**
             * Gets the key for the counter storing progress towards this quest
             */
            protected String getKey(int questID) {
                // A null or QUEST_EXTRA key takes the counter name from the quest's EXTRA, empty
                // for unknown quests. Subclasses wrap this result, so super.getKey in them is the
                // raw name.
                String keyCoded = key;
                if (keyCoded == null || keyCoded.equals("QUEST_EXTRA")) {
                    QuestData data = INSTANCE.allQuests.get(questID);
                    keyCoded = data == null ? "" : data.extra;
                }
                return keyCoded;
            }
        }

        /**
         * Quest counter that is reset to zero every day
         */
        static class DailyQuestCountRequirement extends QuestCountRequirement {
            protected DailyQuestCountRequirement(Operation comparison, String value, String key, Formula numerExpr, Formula denomExpr) {
                super(comparison, value, key, numerExpr, denomExpr);
            }

            @Override
            public void onDailyReset(IUser<?> user, int questId) {
                // Writes 0 under the key at each daily reset, so the counter only holds the
                // current day's count.
                user.addQuestCounter(getKey(questId), 0);
            }
        }

        /**
         * Counts consecutive days on which the quest counter was advanced, or, if countIsGood is false, was not advanced
         */
        static class ConsecutiveDailyQuestCountRequirement extends QuestCountRequirement {
            /**
             * True for CONSEC, where a day with a count extends the streak; false for NOT_CONSEC,
             * where a day without one does.
             */
            protected boolean countIsGood;

            protected ConsecutiveDailyQuestCountRequirement(Operation comparison, String value, String key, Formula numerExpr, Formula denomExpr, boolean countIsGood) {
                super(comparison, value, key, numerExpr, denomExpr);
                this.countIsGood = countIsGood;
            }

            @Override
            protected long getProperty(IUser<?> user, int questID) {
                // The streak is the stored day count plus today when today already qualifies. With
                // countIsGood, 3 stored days and a counter of 2 today give 4; without it, any
                // count today makes the property 0 and no count gives the stored days.
                long prop = 0;
                long cnt = user.getQuestCounter(getKey(questID));
                if (countIsGood) {
                    prop = user.getQuestCounter(getDayKey(questID));
                    if (cnt > 0) {
                        prop++;
                    }
                } else {
                    if (cnt <= 0) {
                        prop = user.getQuestCounter(getDayKey(questID));
                    }
                }
                return prop;
            }

            @Override
            public boolean isAutoStart(IUser<?> user, int questId) {
                // Only the counting variant is auto-started on unlock.
                return countIsGood;
            }

            @Override
            public boolean isStarted(IUser<?> user, int questID) {
                // Can't start the quest if we're not counting days
                return user.hasQuestCounter(getDayKey(questID)) && super.isStarted(user, questID);
            }

            @Override
            public void onQuestStarted(IUser<?> user, int questID) {
                super.onQuestStarted(user, questID);
                // Adds a second counter, the key plus _DAYS, holding the streak length from 0.
                user.addQuestCounter(getDayKey(questID), 0);
            }

            @Override
            public void ensureQuestStarted(IUser<?> user, int questID) {
                super.ensureQuestStarted(user, questID);
                user.addQuestCounterIfNotExists(getDayKey(questID), questID);
            }

            @Override
            public void onQuestCompleted(IUser<?> user, int questId) {
                super.onQuestCompleted(user, questId);
                user.removeQuestCounter(getDayKey(questId));
            }

            @Override
            public void onDailyReset(IUser<?> user, int questId) {
                // Closes out the day: the streak grows by one when the day qualified and drops to
                // 0 when it didn't, then the day's counter is zeroed. e.g. with countIsGood, a
                // streak of 3 and a count of 1 today becomes 4, while a count of 0 would reset it
                // to 0.
                if (user.getQuestCounter(getKey(questId)) > 0) {
                    // Do count, increment day count
                    if (!countIsGood) {
                        // Failed
                        user.addQuestCounter(getDayKey(questId), 0);
                    } else {
                        // Good
                        user.incQuestCounter(getDayKey(questId));
                    }
                } else {
                    // Didn't do count
                    if (countIsGood) {
                        // Failed
                        user.addQuestCounter(getDayKey(questId), 0);
                    } else {
                        // Good
                        user.incQuestCounter(getDayKey(questId));
                    }
                }
                // Reset the real counter
                user.setQuestCounter(getKey(questId), 0);
            }

            @Override
            public boolean requiresProgressToday(IUser<?> user, int questID) {
                // Only the counting variant, with nothing done yet today and a live streak
                // (numerator above 0), needs progress today; every other case returns false.
                if (user.getQuestCounter(getKey(questID)) > 0) {
                    // Did do count today
                    if (countIsGood) {
                        // Success
                        return false;
                    } else {
                        // Failure
                        return false;
                    }
                } else {
                    // Didn't do count today
                    if (countIsGood) {
                        // Not failed yet, need to check further
                        return getProgressNumerator(user, questID) > 0;
                    } else {
                        // Conditions satisfied already
                        return false;
                    }
                }
            }

            protected String getDayKey(int questID) {
                // Built from getKey, so subclasses that prefix the key also prefix the day
                // counter, e.g. SACRIFICE_ABC_7_DAYS.
                return getKey(questID) + "_DAYS";
            }
        }

        /**
         * Quest counter for sacrificing the item or resource named by the key
         */
        static class SacrificeQuestCountRequirement extends QuestCountRequirement {

            protected SacrificeQuestCountRequirement(Operation comparison, String value, String key, Formula numerExpr, Formula denomExpr) {
                super(comparison, value, key, numerExpr, denomExpr);
            }

            @Override
            protected String getKey(int questID) {
                // Prefixes the counter through getSacrificeKey, e.g. raw key ABC on quest 7
                // becomes SACRIFICE_ABC_7, while the raw key still names what is sacrificed.
                return getSacrificeKey(super.getKey(questID), questID);
            }

            @Override
            public ItemType getSacrificeItem(int questID) {
                // The unprefixed key is parsed as an ItemType name; null when it isn't one.
                return CommonUtils.tryValueOf(ItemType.class, super.getKey(questID), null);
            }

            @Override
            public ResourceType getSacrificeResource(int questID) {
                return CommonUtils.tryValueOf(ResourceType.class, super.getKey(questID), null);
            }
        }

        /**
         * A consecutive-daily streak with countIsGood fixed to true and prefixed counters, so its
         * day counter is SACRIFICE_key_id_DAYS; QuestStats.canDoToday reads the prefixed daily
         * counter of this class.
         */
        static class SacrificeConsecutiveDailyQuestCountRequirement extends ConsecutiveDailyQuestCountRequirement {

            protected SacrificeConsecutiveDailyQuestCountRequirement(Operation comparison, String value, String key, Formula numerExpr, Formula denomExpr) {
                super(comparison, value, key, numerExpr, denomExpr, true);
            }

            @Override
            protected String getKey(int questID) {
                return getSacrificeKey(super.getKey(questID), questID);
            }

            @Override
            public ItemType getSacrificeItem(int questID) {
                return CommonUtils.tryValueOf(ItemType.class, super.getKey(questID), null);
            }

            @Override
            public ResourceType getSacrificeResource(int questID) {
                return CommonUtils.tryValueOf(ResourceType.class, super.getKey(questID), null);
            }
        }

        static class ItemCountRequirement extends ComparisonRequirement {
            private ItemType item;

            protected ItemCountRequirement(Operation comparison, String value, ItemType item, Formula numerExpr, Formula denomExpr) {
                super(comparison, value, numerExpr, denomExpr);
                this.item = item;
            }

            @Override
            protected long getProperty(IUser<?> user, int questID) {
                // A null item (QUEST_EXTRA) takes the item from the quest's EXTRA, DEFAULT when
                // missing or unknown.
                ItemType realItem = item;
                if (realItem == null) {
                    QuestData data = INSTANCE.allQuests.get(questID);
                    realItem = data == null ? ItemType.DEFAULT : CommonUtils.tryValueOf(ItemType.class, data.extra, ItemType.DEFAULT);
                }
                return user.getItemAmount(realItem);
            }
        }

        static class GameModeCompletionCountRequirement extends ComparisonRequirement {
            private String extraData;

            protected GameModeCompletionCountRequirement(Operation comparison, String value, String extraData, Formula numerExpr, Formula denomExpr) {
                super(comparison, value, numerExpr, denomExpr);
                this.extraData = extraData;
            }

            @Override
            protected long getProperty(IUser<?> user, int questID) {
                // EXTRA holds a GameMode name and a difficulty index separated by a comma, read
                // with ModeDifficulty.get; blank pieces are skipped and pieces after the second
                // ignored. An unresolved mode or a missing second piece gives 0.
                GameMode mode = null;
                ModeDifficulty difficulty = null;
                String dataMaybeNull = extraData;
                if (dataMaybeNull == null) {
                    QuestData questData = INSTANCE.allQuests.get(questID);
                    dataMaybeNull = questData != null ? questData.extra : null;
                }
                String data;
                data = dataMaybeNull;
                int index = 0;
                for (String within : data.replaceAll("\\s*", "").split(",")) {
                    if (!within.isEmpty()) {
                        index++;
                        if (index == 1) {
                            mode = CommonUtils.tryValueOf(GameMode.class, within, null);
                        } else if (index == 2) {
                            difficulty = ModeDifficulty.get(getOptionalInt(within));
                        } else {
                            break;
                        }
                    }
                }
                if (mode == null || difficulty == null) {
                    return 0;
                }
                return user.getGameModeCompetionCount(mode, difficulty);
            }
        }

        static class ArenaTierAndDivisionRequirement extends ComparisonRequirement {

            protected String arenaTierName;
            protected ArenaType arenaType;

            protected ArenaTierAndDivisionRequirement(Operation comparison, String value, String arenaTier, Formula numerExpr, Formula denomExpr, ArenaType arenaType) {
                super(comparison, value, numerExpr, denomExpr);
                this.arenaTierName = arenaTier;
                this.arenaType = arenaType;
            }

            @Override
            protected long getProperty(IUser<?> user, int questID) {
                return 0;
            }

            @Override
            public boolean isSatisfied(IUser<?> user, int questID) {
                // VALUE is the required division and EXTRA, from the row or the quest, the
                // ArenaTier name; satisfied once the user has claimed that tier and division's
                // reward in this node's arena. An unknown tier name gives false, the Operation
                // isn't consulted, and the denominator reads 0.
                int requiredDivision = (int)getValue(user, questID);
                String arenaTierName = this.arenaTierName;
                if (this.arenaTierName == null) {
                    QuestData data = INSTANCE.allQuests.get(questID);
                    if (data != null) {
                        arenaTierName = data.extra;
                    }
                }
                ArenaTier tier = CommonUtils.tryValueOf(ArenaTier.class, arenaTierName, null);
                if (tier == null) return false;
                return user.hasClaimedArenaReward(tier, requiredDivision, arenaType);
            }

            @Override
            public int getProgressDenominator(IUser<?> user, int questID) {
                return 0;
            }
        }

        static class DebugOnlyRequirement extends ComparisonRequirement {

            protected DebugOnlyRequirement(Operation comparison, String value, Formula numerExpr, Formula denomExpr) {
                super(comparison, value, numerExpr, denomExpr);
            }

            @Override
            public boolean isSatisfied(IUser<?> user, int questID) {
                // Satisfied in every build type except RELEASE, whatever the user or the
                // Operation.
                return BuildOptions.BUILD_TYPE != BuildType.RELEASE;
            }

            @Override
            protected long getProperty(IUser<?> user, int questID) {
                return 0;
            }

        }

        static class ContestAvailableRequirement extends ComparisonRequirement {

            private String extraData;
            
            protected ContestAvailableRequirement(Operation comparison, String value, String extraData, Formula numerExpr, Formula denomExpr) {
                super(comparison, value, numerExpr, denomExpr);
                this.extraData = extraData;
            }

            @Override
            protected long getProperty(IUser<?> user, int questID) {
                return 0;
            }
            
            @Override
            public boolean isSatisfied(IUser<?> user, int questID) {
                // EXTRA, from the row or the quest, is parsed as an event ID, blank or malformed
                // text leaving -1. Satisfied when the user's current contest has that event ID;
                // false when the user has no contest.
                long eventIDtoFind = -1;
                String dataMaybeNull = this.extraData;
                if (dataMaybeNull == null) {
                    QuestData questData = INSTANCE.allQuests.get(questID);
                    dataMaybeNull = questData != null ? questData.extra : null;
                }
                String data = dataMaybeNull;
                if (data != null && !data.isEmpty()) {
                    try {
                        eventIDtoFind = Long.parseLong(data);
                    } catch (NumberFormatException e) {
                        LOG.warn("Malformed long: " + data + " (using default)");
                    }
                }
                ContestInfo contestInfo = SpecialEventsHelper.getContestForUser(user);
                return contestInfo != null ? eventIDtoFind == contestInfo.eventInfo.eventID : false;
            }

        }

        static class ContestPointsRequirement extends ComparisonRequirement {

            private String extraData;

            protected ContestPointsRequirement(Operation comparison, String value, String extraData, Formula numerExpr, Formula denomExpr) {
                super(comparison, value, numerExpr, denomExpr);
                this.extraData = extraData;
            }

            @Override
            protected long getProperty(IUser<?> user, int questID) {
                // Same event ID parsing as ContestAvailableRequirement; the property is the user's
                // points in that event, 0 when no valid ID is given.
                long eventIDtoFind = -1;
                String dataMaybeNull = this.extraData;
                if (dataMaybeNull == null) {
                    QuestData questData = INSTANCE.allQuests.get(questID);
                    dataMaybeNull = questData != null ? questData.extra : null;
                }
                String data = dataMaybeNull;
                if (data != null && !data.isEmpty()) {
                    try {
                        eventIDtoFind = Long.parseLong(data);
                    } catch (NumberFormatException e) {
                        LOG.warn("Malformed long: " + data + " (using default)");
                    }
                }
                return eventIDtoFind != -1 ? user.getContestData(eventIDtoFind).getPoints() : 0;
            }

        }

        static class ContestParticipationCountRequirement extends ComparisonRequirement {
            protected ContestParticipationCountRequirement(Operation comparison, String value, Formula numerExpr, Formula denomExpr) {
                super(comparison, value, numerExpr, denomExpr);
            }

            @Override
            protected long getProperty(IUser<?> user, int questID) {
                // Star count of the user's hero of the quest's unit type, 0 when the quest has no
                // unit type or the user doesn't own that hero.
                UnitType type = getUnitType(questID);
                if (type != null) {
                    IHero hero = user.getHero(type);
                    if (hero != null) {
                        return hero.getStars();
                    }
                }
                return 0;
            }
        }

        static class ExpeditionStageCompletionCountRequirement extends ComparisonRequirement {

            private String extraData;

            protected ExpeditionStageCompletionCountRequirement(Operation comparison, String value, String extraData, Formula numerExpr, Formula denomExpr) {
                super(comparison, value, numerExpr, denomExpr);
                this.extraData = extraData;
            }

            @Override
            protected long getProperty(IUser<?> user, int questID) {
                // EXTRA is read as two comma-separated numbers, both defaulting to 1; e.g. "2,5"
                // counts completions of stage 5 at ModeDifficulty.get(2). A zero or negative piece
                // makes the property 0.
                int worldIndexToCheck = 1;
                int worldExtra = 1;
                String dataMaybeNull = this.extraData;
                if (dataMaybeNull == null) {
                    QuestData questData = INSTANCE.allQuests.get(questID);
                    dataMaybeNull = questData != null ? questData.extra : null;
                }
                String data = dataMaybeNull;
                int index = 0;
                for (String within : data.replaceAll("\\s*", "").split(",")) {
                    if (!within.isEmpty()) {
                        index++;
                        if (index == 1) {
                            worldIndexToCheck = getOptionalInt(within);
                        } else if (index == 2) {
                            worldExtra = getOptionalInt(within);
                        } else {
                            break;
                        }
                    }
                }
                return worldIndexToCheck > 0 && worldExtra > 0 ? user.getExpeditionStageCompletionCount(ModeDifficulty.get(worldIndexToCheck), worldExtra) : 0;
            }

        }

        static class HasHeroAtSkillLevelRequirement extends ComparisonRequirement {

            private String extraData;

            protected HasHeroAtSkillLevelRequirement(Operation comparison, String value, String extraData, Formula numerExpr, Formula denomExpr) {
                super(comparison, value, numerExpr, denomExpr);
                this.extraData = extraData;
            }

            @Override
            protected long getProperty(IUser<?> user, int questID) {
                int opt = 0;
                // EXTRA is read as count,level: a hero counts when at least count of its skills
                // are at level or higher, e.g. "2,5" counts heroes with two or more skills at
                // level 5 or above. Both default to 1 and must be above 0.
                int levelToCheck = 1;
                String dataMaybeNull = this.extraData;
                if (dataMaybeNull == null) {
                    QuestData questData = INSTANCE.allQuests.get(questID);
                    dataMaybeNull = questData != null ? questData.extra : null;
                }
                int level = 1;
                int index = 0;
                for (String within : dataMaybeNull.replaceAll("\\s*", "").split(",")) {
                    if (!within.isEmpty()) {
                        index++;
                        if (index == 1) {
                            levelToCheck = getOptionalInt(within);
                        } else if (index == 2) {
                            level = getOptionalInt(within);
                        } else {
                            break;
                        }
                    }
                }
                if (level > 0 && levelToCheck > 0) {
                    for (IHero<?> hero : user.getHeroes()) {
                        int skillsAtLevel = 0;
                        for (Map.Entry<SkillType, ?> entry : hero.getSkills()) {
                            int skillLevel = hero.getSkillLevel(entry.getKey());
                            if (skillLevel >= level) {
                                skillsAtLevel++;
                            }
                            // The check sits inside the skill loop so each hero is counted once,
                            // as soon as it reaches the needed number of skills.
                            if (skillsAtLevel >= levelToCheck) {
                                opt++;
                                break;
                            }
                        }
                    }
                }
                return opt;
            }
        }

        static class HasUniqueHeroAtLevelRequirement extends ComparisonRequirement {

            protected HasUniqueHeroAtLevelRequirement(Operation comparison, String value, Formula numerExpr, Formula denomExpr) {
                super(comparison, value, numerExpr, denomExpr);
            }

            @Override
            protected long getProperty(IUser<?> user, int questID) {
                // Level of the user's hero of the quest's unit type, 0 when the quest has none or
                // the user doesn't own it.
                UnitType uniqueHeroType = getUnitType(questID);
                if (uniqueHeroType != null) {
                    IHero<?> uniqueHero = user.getHero(uniqueHeroType);
                    if (uniqueHero != null) {
                        return uniqueHero.getLevel();
                    }
                }
                return 0;
            }
        }

        static class HasUniqueHeroAtStarsRequirement extends ComparisonRequirement {

            protected HasUniqueHeroAtStarsRequirement(Operation comparison, String value, Formula numerExpr, Formula denomExpr) {
                super(comparison, value, numerExpr, denomExpr);
            }

            @Override
            protected long getProperty(IUser<?> user, int questID) {
                // Stars of the user's hero of the quest's unit type, with the same 0 cases.
                UnitType uniqueHeroType = getUnitType(questID);
                if (uniqueHeroType != null) {
                    IHero<?> uniqueHero = user.getHero(uniqueHeroType);
                    if (uniqueHero != null) {
                        return uniqueHero.getStars();
                    }
                }
                return 0;
            }
        }

        static class HasUniqueHeroAtRarityRequirement extends ComparisonRequirement {

            private String extraData;

            protected HasUniqueHeroAtRarityRequirement(Operation comparison, String value, String extraData, Formula numerExpr, Formula denomExpr) {
                super(comparison, value, numerExpr, denomExpr);
                this.extraData = extraData;
            }

            @Override
            protected long getProperty(IUser<?> user, int questID) {
                return 0;
            }

            @Override
            public boolean isSatisfied(IUser<?> user, int questID) {
                String dataMaybeNull = this.extraData;
                if (dataMaybeNull == null) {
                    QuestData questData = INSTANCE.allQuests.get(questID);
                    dataMaybeNull = questData != null ? questData.extra : null;
                }
                String data = dataMaybeNull;
                Rarity rarity = CommonUtils.tryValueOf(Rarity.class, data, null);
                if (rarity != null) {
                    UnitType uniqueHeroType = getUnitType(questID);
                    if (uniqueHeroType != null) {
                        IHero<?> uniqueHero = user.getHero(uniqueHeroType);
                        if (uniqueHero != null) {
                            return uniqueHero.getRarity().ordinal() >= rarity.ordinal();
                        }
                    }
                }
                return false;
            }

            @Override
            public int getProgressDenominator(IUser<?> user, int questID) {
                return 0;
            }
        }

        static class HasUniqueHeroAtSkillLevelRequirement extends ComparisonRequirement {

            private String extraData;

            protected HasUniqueHeroAtSkillLevelRequirement(Operation comparison, String value, String extraData, Formula numerExpr, Formula denomExpr) {
                super(comparison, value, numerExpr, denomExpr);
                this.extraData = extraData;
            }

            @Override
            protected long getProperty(IUser<?> user, int questID) {
                // EXTRA is the minimum skill level; the property counts the quest hero's skills at
                // or above it, e.g. skills at 3, 5 and 6 with EXTRA 5 give 2. A blank, zero or
                // negative EXTRA gives 0.
                String dataMaybeNull = this.extraData;
                if (dataMaybeNull == null) {
                    QuestData questData = INSTANCE.allQuests.get(questID);
                    dataMaybeNull = questData != null ? questData.extra : null;
                }
                String data = dataMaybeNull;
                int level = getOptionalInt(data);
                if (level <= 0) {
                    return 0;
                }

                UnitType uniqueHeroType = getUnitType(questID);
                if (uniqueHeroType != null) {
                    IHero<?> uniqueHero = user.getHero(uniqueHeroType);
                    if (uniqueHero == null) {
                        return 0;
                    }
                    int opt = 0;
                    for (Map.Entry<SkillType, ?> entry : uniqueHero.getSkills()) {
                        int skillLevel = uniqueHero.getSkillLevel(entry.getKey());
                        if (skillLevel >= level) {
                            opt++;
                        }
                    }
                    return opt;
                }

                return 0;
            }
        }

        static class HasUniqueHeroUniqueSkillAtSkillLevelRequirement extends ComparisonRequirement {

            private String extraData;

            protected HasUniqueHeroUniqueSkillAtSkillLevelRequirement(Operation comparison, String value, String extraData, Formula numerExpr, Formula denomExpr) {
                super(comparison, value, numerExpr, denomExpr);
                this.extraData = extraData;
            }

            @Override
            protected long getProperty(IUser<?> user, int questID) {
                String dataMaybeNull = this.extraData;
                if (dataMaybeNull == null) {
                    QuestData questData = INSTANCE.allQuests.get(questID);
                    dataMaybeNull = questData != null ? questData.extra : null;
                }
                String data = dataMaybeNull;
                // EXTRA names one SkillType and the property is the quest hero's level in it, 0
                // when the name is unknown, the quest has no unit type or the hero isn't owned.
                SkillType type = CommonUtils.tryValueOf(SkillType.class, data, null);
                if (type != null) {
                    UnitType uniqueHeroType = getUnitType(questID);
                    if (uniqueHeroType != null) {
                        IHero<?> uniqueHero = user.getHero(uniqueHeroType);
                        return uniqueHero == null ? 0 : uniqueHero.getSkillLevel(type);
                    }
                }
                return 0;
            }
        }

        /**
         * Columns of questreqstats.tab handled by RequirementStats.saveStat; PROGRESS_NUM and
         * PROGRESS_DENOM hold the optional progress formulas.
         */
        public enum Col {
            PROPERTY,
            OPERATION,
            VALUE,
            EXTRA,
            PROGRESS_NUM,
            PROGRESS_DENOM,
            CAMPAIGN_TYPE,
            CAMPAIGN_CHAPTER,
            CAMPAIGN_LEVEL
        }
    }

    /**
     * One row of queststats.tab. The defaults are what a quest keeps for blank or absent columns,
     * such as the ACHIEVEMENT type, key DEFAULT and previousQuest -1, with both requirement arrays
     * starting as the shared EMPTY_REQUIREMENTS.
     */
    static class QuestData {
        public QuestType type = QuestType.ACHIEVEMENT;
        public int sortIndex;
        public String icon = "";
        public String key = "DEFAULT";
        public String buttonAction = "";
        /**
         * Sized for the three REWARD and REWARD_QTY column pairs; getRewards walks all three
         * slots.
         */
        public QuestReward[] rewards = new QuestReward[3];
        public int previousQuest = -1;
        public String[] unlockRequirements = EMPTY_REQUIREMENTS;
        public String[] completeRequirements = EMPTY_REQUIREMENTS;
        public String extra;
        public String value;
        public CampaignType campaignType;
        public UnitType unitType;
        public int campaignChapter;
        public int campaignLevel;
        public String googleID;

        private QuestData() {
        }
    }

    /**
     * One reward slot: a quantity formula plus a resource or item type, both DEFAULT until their
     * cell is parsed. The formula is shared across users and locked while evaluated.
     */
    static class QuestReward {
        public Formula expr;
        public ResourceType resource = ResourceType.DEFAULT;
        public ItemType item = ItemType.DEFAULT;

        private QuestReward() {
        }
    }

    /**
     * setQuestType gives ACHIEVEMENT, LEGENDARY and MASTERY their own lists and puts the other
     * three in the daily list; FREE_STAMINA also changes how getDescription builds its text.
     */
    public enum QuestType {
        ACHIEVEMENT, DAILY_QUEST, MONTHLY_CARD, FREE_STAMINA, LEGENDARY, MASTERY
    }

    /**
     * Columns of queststats.tab, each handled by a case in saveStat.
     */
    public enum Col {
        // The quest type: ACHIEVEMENT, DAILY_QUEST, MONTHLY_CARD, FREE_STAMINA, LEGENDARY, MASTERY
        QUEST_TYPE,

        // The quest's localization key
        KEY,

        // SortIndex
        SORT_INDEX,

        // The quest image
        ICON,

        // The action taken when pressing the button of an in-progress quest
        BUTTON_ACTION,

        // Quest reward 1: a Resource name or Item name
        REWARD_1, 
        
        // Quest reward 1 qty: an expression for how much of Reward 1 to give
        REWARD_1_QTY, 
        
        // Quest reward 2: a Resource name or Item name
        REWARD_2,
        
        // Quest reward 2 qty: an expression for how much of Reward 2 to give
        REWARD_2_QTY, 
        
        // Quest reward 3: a Resource name or Item name
        REWARD_3,
        
        // Quest reward 3 qty: an expression for how much of Reward 3 to give
        REWARD_3_QTY, 

        // The ID of the quest that comes before this one
        // - OPTIONAL
        PREVIOUS_QUEST,

        // A comma-separated list of quest requirement nodes to unlock the quest
        // - OPTIONAL
        UNLOCK_REQUIREMENTS,

        // A comma-separated list of quest requirement nodes to complete the quest - if they're all satisfied, the quest is complete
        // - OPTIONAL
        COMPLETE_REQUIREMENTS,
        
        // Extra data used in different places - for fields that are optional -
        // - OPTIONAL
        EXTRA,
        
        /**
         * Either a CampaignType or a UnitType name; saveStat stores whichever one parses.
         */
        CAMPAIGN_TYPE,
        
        /**
         * Campaign chapter; blank gives 0, and a chapter past the released count is logged.
         */
        CAMPAIGN_CHAPTER,
        
        /**
         * Campaign level; also read as the LegendaryQuestType ordinal and as the boss
         * requirements' minimum difficulty.
         */
        CAMPAIGN_LEVEL,
        
        /**
         * Identifier returned by getGoogleID; blank cells leave it null.
         */
        GOOGLE_ID,
        /**
         * Comparison value for requirement rows whose VALUE is blank or QUEST_VALUE;
         * ComparisonRequirement parses it as a long when read.
         */
        VALUE
    }
}
