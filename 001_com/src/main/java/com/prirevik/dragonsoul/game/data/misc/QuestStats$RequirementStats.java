/*
 * Holds the rows of the quest requirement table by requirement ID and turns them into
 * QuestRequirement objects on demand. Each table cell reaches parseRow, which stores it in a raw
 * RequirementData entry and drops any requirement already built for that ID. getRequirement builds
 * the object from the raw entry through createRequirement the first time an ID is asked for, then
 * caches it. OR and AND rows resolve their child IDs through the same getRequirement path, so
 * nested requirements are built lazily too. Both maps are created in initCollections and must
 * exist before any cell is parsed.
 */
package com.prirevik.dragonsoul.game.data.misc;

import com.prirevik.common.stats.GeneralStats;
import com.prirevik.common.util.EnumUtils;
import com.prirevik.dragonsoul.game.objects.Unit;
import com.prirevik.dragonsoul.network.messages.BossPitDisplay;
import com.prirevik.dragonsoul.network.messages.CampaignType;
import com.prirevik.dragonsoul.network.messages.Rarity;
import com.prirevik.dragonsoul.network.messages.UnitType;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class QuestStats$RequirementStats extends GeneralStats<String, RequirementField> {
    /**
     * Raw field values per requirement ID, filled cell by cell by parseRow; an entry may be
     * incomplete until all its cells are read.
     */
    protected Map<String, RequirementData> requirementData;
    /**
     * Built requirements per ID without its leading underscore; holds only non-null results, and
     * an entry is removed whenever its row changes.
     */
    protected Map<String, QuestRequirement> requirementCache;

    QuestStats$RequirementStats() {
        // Loading runs inside the constructor, and parseRow writes to both maps, so
        // initCollections must have created them before the first cell arrives.
        loadTable("questreqstats.tab");
    }

    /**
     * Resolves a comma-separated list of requirement IDs, as used by OR and AND rows, into built
     * requirements in list order.
     */
    private List<QuestRequirement> parseRequirementList(String list) {
        List<QuestRequirement> result = new ArrayList<QuestRequirement>();
        // All whitespace is removed before splitting, so " r1 , r2,," becomes "r1,r2,," and yields
        // r1 and r2; an empty list string yields one empty piece, which the next line skips.
        for (String req : list.replaceAll("\\s*", "").split(",")) {
            if (req.isEmpty()) { continue; }
            // Children go through getRequirement, so they are built lazily and cached like any
            // top-level ID.
            QuestRequirement r = getRequirement(req);
            if (r == null) {
                // Unknown IDs, and IDs whose build returns null, are dropped with a warning, so
                // the result can be shorter than the list or empty.
                LOG.warn("No quest requirement with ID: " + req);
            } else {
                result.add(r);
            }
        }
        return result;
    }

    /**
     * Returns a new requirement for a raw row. The result is null when the operation is neither OR
     * nor AND and no property is set, or for an ITEM_COUNT row whose item is unknown.
     * getRequirement caches the result; calling this directly builds a fresh object each time.
     */
    public QuestRequirement createRequirement(RequirementData data) {
        QuestRequirement req = null;
        org.a.a.g progressNum = data.progressNum;
        org.a.a.g progressDenom = data.progressDenom;
        RequirementOperation op = data.operation;
        String value = data.value;
        // OR and AND are tested before the property, so such rows ignore any property and read
        // their child IDs from extra.
        if (data.operation == RequirementOperation.OR) {
            req = new OrRequirement(parseRequirementList(data.extra), progressNum, progressDenom);
        } else if (data.operation == RequirementOperation.AND) {
            req = new AndRequirement(parseRequirementList(data.extra), progressNum, progressDenom);
        } else if (data.property != null) {
            switch (data.property) {
                case HIGHEST_HERO_LEVEL:
                    req = new HighestHeroLevelRequirement(op, value, progressNum, progressDenom);
                    break;
                case MOON_PHASE:
                    req = new MoonPhaseRequirement(op, value, progressNum, progressDenom);
                    break;
                case USER_FLAG:
                    // Extra names the flag as a Unit constant; the variable is reused by the
                    // USER_COUNT case.
                    Unit flag = EnumUtils.parse(Unit.class, data.extra);
                    req = new UserFlagRequirement(op, value, flag, progressNum, progressDenom);
                    break;
                case USER_COUNT:
                    flag = EnumUtils.parse(Unit.class, data.extra);
                    req = new UserCountRequirement(op, value, flag, progressNum, progressDenom);
                    break;
                case SERVER_TIME:
                    req = new ServerTimeRequirement(op, value, progressNum, progressDenom);
                    break;
                case SERVER_TIME_OF_DAY:
                    req = new ServerTimeOfDayRequirement(op, value, progressNum, progressDenom);
                    break;
                case USER_TZ_TIME_OF_DAY:
                    req = new UserTimeOfDayRequirement(op, value, progressNum, progressDenom);
                    break;
                case TEAM_LEVEL:
                    req = new TeamLevelRequirement(op, value, progressNum, progressDenom);
                    break;
                case VIP_LEVEL:
                    req = new VipLevelRequirement(op, value, progressNum, progressDenom);
                    break;
                case QUEST_COMPLETION_COUNT:
                    // Extra picks the quest: CURRENT gives -3, PREVIOUS -1 and QUEST_EXTRA -2;
                    // anything else is parsed as an ID, so "42" gives 42 and a malformed value
                    // gives 0.
                    int questId = data.extra.equals("CURRENT") ? -3 
                            : data.extra.equals("PREVIOUS") ? -1 
                                    : data.extra.equals("QUEST_EXTRA") ? -2 
                                            : QuestStats.parseIntOrZero(data.extra);
                    req = new QuestCompletionCountRequirement(op, value, questId, progressNum, progressDenom);
                    break;
                case QUEST_LAST_COMPLETED:
                    questId = data.extra.equals("CURRENT") ? -3 
                            : data.extra.equals("PREVIOUS") ? -1 
                                    : data.extra.equals("QUEST_EXTRA") ? -2 
                                            : QuestStats.parseIntOrZero(data.extra);
                    req = new QuestLastCompletedRequirement(op, value, questId, progressNum, progressDenom);
                    break;
                case HERO_COUNT:
                    // QUEST_EXTRA leaves the type null; an extra that names no UnitType parses to
                    // DEFAULT and falls back to a plain hero count.
                    if (data.extra.equals("QUEST_EXTRA")) {
                        req = new HeroTypeCountRequirement(op, value, null, progressNum, progressDenom);
                    } else {
                        UnitType type = EnumUtils.parseOrDefault(UnitType.class, data.extra, UnitType.DEFAULT);
                        req = (type == UnitType.DEFAULT) ? new HeroCountRequirement(op, value, progressNum, progressDenom) 
                                : new HeroTypeCountRequirement(op, value, type, progressNum, progressDenom);
                    }
                    break;
                case HERO_COUNT_AT_RARITY:
                    if (data.extra.equals("QUEST_EXTRA")) {
                        req = new HeroRarityCountRequirement(op, value, null, progressNum, progressDenom);
                    } else {
                        // Same fallback as HERO_COUNT: an unknown rarity builds a plain hero
                        // count.
                        Rarity rarity = EnumUtils.parseOrDefault(Rarity.class, data.extra, Rarity.DEFAULT);
                        req = (rarity == Rarity.DEFAULT) ? new HeroCountRequirement(op, value, progressNum, progressDenom) 
                                : new HeroRarityCountRequirement(op, value, rarity, progressNum, progressDenom);
                    }
                    break;
                case HERO_COUNT_AT_STARS:
                    if (data.extra.equals("QUEST_EXTRA")) {
                        req = new HeroStarsCountRequirement(op, value, -1, progressNum, progressDenom);
                    } else {
                        // A value of 0, a negative value or a malformed one (parsed as 0) builds a
                        // plain hero count, while "5" counts five-star heroes; QUEST_EXTRA passes
                        // -1 instead.
                        int stars = QuestStats.parseIntOrZero(data.extra);
                        req = (stars <= 0) ? new HeroCountRequirement(op, value, progressNum, progressDenom) 
                                : new HeroStarsCountRequirement(op, value, stars, progressNum, progressDenom);
                    }
                    break;
                case HERO_COUNT_AT_LEVEL:
                    if (data.extra.equals("QUEST_EXTRA")) {
                        req = new HeroLevelCountRequirement(op, value, -1, progressNum, progressDenom);
                    } else {
                        // Same rule as the star case: a level of 0 or less builds a plain hero
                        // count.
                        int level = QuestStats.parseIntOrZero(data.extra);
                        req = (level <= 0) ? new HeroCountRequirement(op, value, progressNum, progressDenom) 
                                : new HeroLevelCountRequirement(op, value, level, progressNum, progressDenom);
                    }
                    break;
                case ITEM_COUNT:
                    if (data.extra.equals("QUEST_EXTRA")) {
                        req = new ItemCountRequirement(op, value, null, progressNum, progressDenom);
                    } else {
                        BossPitDisplay items = EnumUtils.parseOrDefault(BossPitDisplay.class, data.extra, BossPitDisplay.DEFAULT);
                        // An unknown item yields null, so getRequirement does not cache it and a
                        // parent list logs it as missing.
                        req = (items != BossPitDisplay.DEFAULT) ? new ItemCountRequirement(op, value, items, progressNum, progressDenom) 
                                : null;
                    }
                    break;
                case HERO_AT_RARITY:
                    Rarity required = EnumUtils.parseOrDefault(Rarity.class, data.extra, Rarity.DEFAULT);
                    req = new HeroAtRarityRequirement(op, value, required, progressNum, progressDenom);
                    break;
                case QUEST_COUNT:
                    // In the quest count cases value names the quest type rather than a compared
                    // value; QUEST_VALUE and QUEST_EXTRA become null.
                    String questType = value.equals("QUEST_VALUE") ? null : value;
                    String arg = !data.extra.equals("QUEST_EXTRA") ? data.extra : null;
                    req = new QuestCountRequirement(op, questType, arg, progressNum, progressDenom);
                    break;
                case DAILY_QUEST_COUNT:
                    questType = value.equals("QUEST_VALUE") ? null : value;
                    arg = !data.extra.equals("QUEST_EXTRA") ? data.extra : null;
                    req = new DailyQuestCountRequirement(op, questType, arg, progressNum, progressDenom);
                    break;
                case CONSEC_QUEST_COUNT:
                    questType = value.equals("QUEST_VALUE") ? null : value;
                    arg = !data.extra.equals("QUEST_EXTRA") ? data.extra : null;
                    // The final flag separates this case from NOT_CONSEC_QUEST_COUNT, which builds
                    // the same class with false.
                    req = new ConsecutiveQuestCountRequirement(op, questType, arg, progressNum, progressDenom, true);
                    break;
                case SAC_QUEST_COUNT:
                    questType = value.equals("QUEST_VALUE") ? null : value;
                    arg = !data.extra.equals("QUEST_EXTRA") ? data.extra : null;
                    req = new SacrificeQuestCountRequirement(op, questType, arg, progressNum, progressDenom);
                    break;
                case SAC_CONSEC_QUEST_COUNT:
                    questType = value.equals("QUEST_VALUE") ? null : value;
                    arg = !data.extra.equals("QUEST_EXTRA") ? data.extra : null;
                    req = new SacrificeConsecutiveQuestCountRequirement(op, questType, arg, progressNum, progressDenom);
                    break;
                case NOT_CONSEC_QUEST_COUNT:
                    questType = value.equals("QUEST_VALUE") ? null : value;
                    arg = !data.extra.equals("QUEST_EXTRA") ? data.extra : null;
                    req = new ConsecutiveQuestCountRequirement(op, questType, arg, progressNum, progressDenom, false);
                    break;
                case HERO_COUNT_MAX_ENCHANT:
                    // Unlike HERO_COUNT_AT_RARITY, an unknown rarity is passed on as DEFAULT
                    // rather than falling back to a plain count.
                    if (value.equals("QUEST_VALUE")) { value = null; }
                    if (data.extra.equals("QUEST_EXTRA")) {
                        req = new HeroMaxEnchantCountRequirement(op, value, null, progressNum, progressDenom);
                    } else {
                        Rarity rarity = EnumUtils.parseOrDefault(Rarity.class, data.extra, Rarity.DEFAULT);
                        req = new HeroMaxEnchantCountRequirement(op, value, rarity, progressNum, progressDenom);
                    }
                    break;
                case CAMPAIGN_STAGE_BEST_STARS:
                    // Campaign stage cases take the stage from the row's campaign fields;
                    // campaignType is null when the CAMPAIGN_TYPE cell held a UnitType instead.
                    req = new CampaignStageBestStarsRequirement(op, value, data.campaignType, data.campaignChapter, data.campaignLevel, progressNum, progressDenom);
                    break;
                case CAMPAIGN_STAGE_LAST_WIN:
                    req = new CampaignStageLastWinRequirement(op, value, data.campaignType, data.campaignChapter, data.campaignLevel, progressNum, progressDenom);
                    break;
                case CAMPAIGN_STAGE_WINS_AT_BEST_STARS:
                    req = new CampaignStageWinsAtBestStarsRequirement(op, value, data.campaignType, data.campaignChapter, data.campaignLevel, progressNum, progressDenom);
                    break;
                case CAMPAIGN_STAGE_WINS:
                    req = new CampaignStageWinsRequirement(op, value, data.campaignType, data.campaignChapter, data.campaignLevel, progressNum, progressDenom);
                    break;
                case GUILD_ID:
                    req = new GuildIdRequirement(op, value, progressNum, progressDenom);
                    break;
                case BOSS_PIT_WINS:
                    // Boss pit wins reuse the campaign chapter and level columns, together with
                    // the UnitType stored from the CAMPAIGN_TYPE cell.
                    req = new BossPitWinsRequirement(op, value, data.unitType, data.campaignChapter, data.campaignLevel, progressNum, progressDenom);
                    break;
                case CHAPTER_COUNT:
                    req = new ChapterCountRequirement(op, value, progressNum, progressDenom);
                    break;
                case DAILY_USES:
                    req = new DailyUsesRequirement(op, value, data.extra, progressNum, progressDenom);
                    break;
                case DAILY_CHANCES:
                    req = new DailyChancesRequirement(op, value, data.extra, progressNum, progressDenom);
                    break;
                case MAX_TEAM_LEVEL:
                    // QUEST_VALUE becomes null, as in the quest count cases.
                    String levelValue = !value.equals("QUEST_VALUE") ? value : null;
                    req = new MaxTeamLevelRequirement(op, levelValue, progressNum, progressDenom);
                    break;
                // A property with no case here fails with an AssertionError instead of returning
                // null.
                default: throw new AssertionError();
            }
        } 
        return req;
    }

    @Override
    protected void initCollections(int capacity, int valuesCapacity) {
        // The capacity hints are not used.
        requirementData = new HashMap<String, RequirementData>();
        requirementCache = new HashMap<String, QuestRequirement>();
    }

    protected void loadTable(String inputFileName) {
        super.parseStats(inputFileName, String.class, RequirementField.class);
    }

    @Override
    protected void parseRow(String key, RequirementField field, String value) {
        // The data is stored raw, and a quest requirement is created when it is first requested.
        RequirementData data = requirementData.get(key);
        // The first cell of a row creates its entry; a later cell for the same ID drops any built
        // requirement so the next lookup rebuilds it from the updated data.
        if (data == null) {
            data = new RequirementData();
            requirementData.put(key, data);
        } else {
            // Only drop the cache if this was previously referenced.
            requirementCache.remove(key);
        }
        switch (field) {
            case PROPERTY:
                data.property = EnumUtils.parse(RequirementProperty.class, value);
                break;
            case OPERATION:
                data.operation = EnumUtils.parse(RequirementOperation.class, value);
                // An unknown operation is logged and replaced by NOT_ZERO so the row still builds.
                if (data.operation == null) {
                    LOG.warn("Unrecognized quest requirement Operation: " + value);
                    data.operation = RequirementOperation.NOT_ZERO;
                }
                break;
            case VALUE:
                data.value = value;
                break;
            case EXTRA:
                data.extra = value;
                break;
            case PROGRESS_NUM:
                data.progressNum = QuestStats.parseProgress(value);
                break;
            case PROGRESS_DENOM:
                data.progressDenom = QuestStats.parseProgress(value);
                break;
            // The column is shared: a value that is no CampaignType is tried as a UnitType, which
            // BOSS_PIT_WINS reads; an empty value leaves unitType untouched.
            case CAMPAIGN_TYPE:
                data.campaignType = EnumUtils.parse(CampaignType.class, value);
                if (data.campaignType == null && !value.isEmpty()) {
                    data.unitType = EnumUtils.parse(UnitType.class, value);
                }
                break;
            case CAMPAIGN_CHAPTER:
                // Empty or malformed numbers become 0, as for the campaign level below.
                data.campaignChapter = QuestStats.parseIntOrZero(value);
                break;
            case CAMPAIGN_LEVEL:
                data.campaignLevel = QuestStats.parseIntOrZero(value);
                break;
        }
    }

    /**
     * Returns the cached requirement for an ID, building and caching it on first use. Returns null
     * when the ID is unknown or its build yields null, and then the build is tried again on every
     * call.
     */
    public QuestRequirement getRequirement(String key) {
        // A leading underscore is ignored.
        if (key.startsWith("_"))  {
            // Only one underscore is stripped: "_r5" and "r5" share one cache entry, while "__r5"
            // looks up "_r5".
            key = key.substring(1);
        }
        // A cached object is handed to every caller of that ID, so all callers share the same
        // instance.
        QuestRequirement req = requirementCache.get(key);
        if (req == null) {
            RequirementData r = requirementData.get(key);
            if (r != null) {
                req = createRequirement(r);
                if (req != null) {
                    requirementCache.put(key, req);
                }
            }
        }
        return req;
    }
}
