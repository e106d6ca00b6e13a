/*
 * Holds a boss-battle special event's configuration, read from a JSON event entry and from several
 * tab-separated tables embedded in it as strings, and answers gameplay queries about it. load
 * reads the JSON, and each table string goes through loadFileData, which turns it into
 * header-keyed rows and hands them to loadTimeBonus, loadStageData or loadFieldBuff to fill
 * campaignInfo, timeBonusList and fieldBuffList. The query methods then read that state: getLayer
 * picks a team-level bracket, getStageEnemyData builds enemy units for a stage,
 * getStageFieldBuffData merges buffs by chapter and level key, and getRank and the distribution
 * methods map a clear time to time-bonus tiers and rewards. The queries assume load has completed.
 */
package com.prirevik.rpg.game.specialevent;

import com.badlogic.gdx.math.Vector3;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.JsonValue;
import com.prirevik.common.util.EnumUtils;
import com.prirevik.common.parse.ParseUtil;
import com.prirevik.rpg.g2d.ParticleType;
import com.prirevik.rpg.game.data.HeroRole;
import com.prirevik.rpg.game.data.bossbattle.BossBattleCampaignUnitInfo;
import com.prirevik.rpg.game.data.item.StatType;
import com.prirevik.rpg.game.data.war.StatEffectType;
import com.prirevik.rpg.game.data.war.WarModifierType;
import com.prirevik.rpg.game.logic.CombatHelper;
import com.prirevik.rpg.game.objects.UnitData;
import com.prirevik.rpg.network.messages.EnvironmentType;
import com.prirevik.rpg.network.messages.HeroTag;
import com.prirevik.rpg.network.messages.ItemType;
import com.prirevik.rpg.network.messages.Rarity;
import com.prirevik.rpg.network.messages.ResourceType;
import com.prirevik.rpg.network.messages.RewardDrop;
import com.prirevik.rpg.network.messages.UnitType;
import com.prirevik.rpg.simulation.DamageSource;
import com.prirevik.rpg.util.TeamHelper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class BossBattleInfo extends SpecialEventInfo {

    /**
     * Parsed from "bossUnit" with valueOf, so it is set only once load reaches its final steps.
     */
    public UnitType unitType;

    public WarModifierType warModifierType;

    public String eventName;
    public String eventText;
    public String entryBackground;
    public Integer backgroundID;

    /**
     * Team-level brackets in JSON order; getLayer returns the first one whose inclusive range
     * covers a level, so overlapping ranges resolve to the earlier entry.
     */
    public Array<BossBattleCampaignInfo.BossBattleLayer> layers = new Array<>();
    /**
     * Receives one ChapterData per stageSettings entry, indexed by that entry's position in the
     * array.
     */
    public BossBattleCampaignInfo campaignInfo = new BossBattleCampaignInfo();

    /**
     * Kept ordered by each tier's sort column after loadTimeBonus; getRank and the distribution
     * methods walk it in that order.
     */
    public ArrayList<BossBattleCampaignInfo.TimeBonus> timeBonusList = new ArrayList<BossBattleCampaignInfo.TimeBonus>();
    /**
     * Maps keys such as "1-3", "*-3", "1-*" or "*-*" (one-based chapter and level, "*" for any) to
     * the buffs declared under them; a buff row naming several keys yields one separate buff
     * object per key.
     */
    public Map<String, ArrayList<BossBattleCampaignInfo.BossBattleFieldBuff>> fieldBuffList = new HashMap<String, ArrayList<BossBattleCampaignInfo.BossBattleFieldBuff>>();

    public String getEntryBackgorund() {
        return this.entryBackground;
    }

    public List<BossBattleCampaignInfo.TimeBonus> getTimeBonus() {
        return this.timeBonusList;
    }

    public Map<String, ArrayList<BossBattleCampaignInfo.BossBattleFieldBuff>> getFieldBuff() {
        return this.fieldBuffList;
    }

    public Integer getBackgroundID() {
        return backgroundID;
    }

    public Array<BossBattleCampaignInfo.BossBattleLayer> getLayers() {
        return this.layers;
    }

    /**
     * Returns null when no layer range contains teamLevel, e.g. layers 1-10 and 11-20 with a
     * teamLevel of 25.
     */
    public BossBattleCampaignInfo.BossBattleLayer getLayer(int teamLevel) {
        BossBattleCampaignInfo.BossBattleLayer returnLayer = null;
        for (int i = 0; i < this.layers.size; i++) {
            if (this.layers.get(i).getMinTeamLevel() <= teamLevel && this.layers.get(i).getMaxTeamLevel() >= teamLevel) {
                returnLayer = this.layers.get(i);
                break;
            }
        }
        return returnLayer;
    }

    public BossBattleCampaignInfo getBossBattleCampaignInfo() {
        return this.campaignInfo;
    }

    public String getEventName() {
        return this.eventName;
    }

    public String getEventText() {
        return this.eventText;
    }

    public UnitType getBossUnitType() {
        return this.unitType;
    }

    /**
     * Levels are zero-based, so when the chapter has 6 levels only mapLevel 5 counts as the boss
     * level.
     */
    public boolean isBossLevel(int chapter, int mapLevel) {
        return mapLevel == this.campaignInfo.getNumLevels(chapter) - 1;
    }

    public boolean isLastChapterAndLastLevel(int chapter, int mapLevel) {
        return chapter == this.campaignInfo.getNumChapters() - 1
                && mapLevel == this.campaignInfo.getNumLevels(chapter) - 1;
    }

    /**
     * Assumes the chapter was loaded. Each unit's stage unit id is its index in the stored list,
     * not its table slot, so when a row leaves slot 2 empty the unit from slot 3 gets id 1.
     */
    public List<UnitData> getStageEnemyData(int chapter, int stage) {
        List<UnitData> units = new ArrayList<UnitData>();
        BossBattleCampaignInfo.ChapterData chapterData = this.campaignInfo.getChapter(chapter);
        for (int i = 0; i < chapterData.getStageUnits(stage).size(); i++) {
            BossBattleCampaignUnitInfo bossBattleUnit = chapterData.getStageUnits(stage).get(i);
            UnitData unit = CombatHelper.createEnemyUnitData(bossBattleUnit.getType(), bossBattleUnit.getRarity(),
                    bossBattleUnit.getStars(), bossBattleUnit.getLevel(), bossBattleUnit.isBoss());
            unit.setBossBattleStageUnitId(i);
            units.add(unit);
        }
        return units;
    }

    public String getStageNumber(int chapter, int stage) {
        return this.campaignInfo.getChapter(chapter).getStageNumberData(stage);
    }

    /**
     * Converts the zero-based indices to the one-based keys used in the table and concatenates
     * matches in a fixed order: exact key, "*-*", level wildcard, chapter wildcard. For chapterNum
     * 0 and levelNum 2 it looks up "1-3", "*-*", "*-3" and "1-*"; missing keys add nothing, so the
     * result may be empty.
     */
    public List<BossBattleCampaignInfo.BossBattleFieldBuff> getStageFieldBuffData(int chapterNum, int levelNum) {
        List<BossBattleCampaignInfo.BossBattleFieldBuff> list = new ArrayList<BossBattleCampaignInfo.BossBattleFieldBuff>();
        String key = (chapterNum + 1) + "-" + (levelNum + 1);
        if (this.fieldBuffList.containsKey(key)) {
            list.addAll(this.fieldBuffList.get(key));
        }
        if (this.fieldBuffList.containsKey("*-*")) {
            list.addAll(this.fieldBuffList.get("*-*"));
        }
        if (this.fieldBuffList.containsKey("*-" + (levelNum + 1))) {
            list.addAll(this.fieldBuffList.get("*-" + (levelNum + 1)));
        }
        if (this.fieldBuffList.containsKey((chapterNum + 1) + "-*")) {
            list.addAll(this.fieldBuffList.get((chapterNum + 1) + "-*"));
        }

        return list;
    }

    /**
     * Requires at least one loaded tier, since the fallback reads the last element. Returns the
     * first tier, in sort order, whose threshold exceeds elapsedSeconds, else the last tier: with
     * thresholds 60, 120 and 300, 90 seconds gives the 120 tier and 400 seconds gives the 300
     * tier.
     */
    public String getRank(int elapsedSeconds) {
        String rank = this.timeBonusList.get(this.timeBonusList.size() - 1).getRankType().name();
        for (BossBattleCampaignInfo.TimeBonus timeBonus : this.timeBonusList) {
            if (elapsedSeconds < timeBonus.getSecond()) {
                rank = timeBonus.getRankType().name();
                break;
            }
        }
        return rank;
    }

    public List<String> getDistributionTimeBonusRanks(int elapsedSeconds) {
        return this.getDistributionTimeBonusRanks(elapsedSeconds, new ArrayList<String>());
    }

    /**
     * Unlike getRank, this collects every tier still open: with thresholds 60, 120 and 300, 90
     * seconds yields the 120 and 300 tiers, minus any rank name already present in
     * distributedRewards.
     */
    public List<String> getDistributionTimeBonusRanks(int elapsedSeconds, List<String> distributedRewards) {
        List<String> list = new ArrayList<String>();
        for (BossBattleCampaignInfo.TimeBonus timeBonus : this.timeBonusList) {
            String rank = timeBonus.getRankType().name();
            if (!distributedRewards.contains(rank) && elapsedSeconds < timeBonus.getSecond()) {
                list.add(rank);
            }
        }
        return list;
    }

    /**
     * Adds the rewards of every tier whose rank name was selected, so tiers sharing a rank name
     * all contribute their rewards.
     */
    public List<RewardDrop> getDistributionTimeBonuses(int elapsedSeconds, List<String> distributedRewards) {
        List<RewardDrop> drops = new ArrayList<RewardDrop>();
        List<String> ranks = this.getDistributionTimeBonusRanks(elapsedSeconds, distributedRewards);

        for (BossBattleCampaignInfo.TimeBonus timeBonus : this.timeBonusList) {
            if (ranks.contains(timeBonus.getRankType().name())) {
                drops.addAll(timeBonus.getRewards());
            }
        }
        return drops;
    }

    /**
     * Registers this event as the boss battle in the shared helper state; currentTime plays no
     * part.
     */
    @Override
    public void refreshInternal(long currentTime, SpecialEventsHelperState stateOut) {
        stateOut.setBossBattle(this);
    }

    /**
     * Steps run in a fixed order: base fields, optional specificDates, event name, layers,
     * background id, chapter tables, optional field buffs, time bonuses, boss unit and background.
     * It returns false only when the base load declines; later problems go through ensure, or
     * through valueOf and number parsing, which throw on unknown text.
     */
    @Override
    boolean load(SpecialEventType eventType, JsonValue event, int index) {
        if (!super.load(eventType, event, index))
            return false;

        JsonValue bossBattleJson = event.get("bossbattle");
        ensure(bossBattleJson.isObject(), "specialevent.bossbattle must be an object.");

        // specificDates is optional, while eventSetting, layers, stageSettings and timeBonus are
        // read unconditionally.
        JsonValue specificDatesJson = bossBattleJson.get("specificDates");
        if (specificDatesJson != null) {
            ensure(specificDatesJson.isArray(), "specialevent.bossbattle must be an array");
            this.loadSpecific(specificDatesJson);
        }

        JsonValue eventSettingJson = bossBattleJson.get("eventSetting");
        ensure(eventSettingJson.isObject(), "specialevent.bossbattle must be an object.");

        this.eventName = eventSettingJson.getString("eventName");

        JsonValue layerJson = bossBattleJson.get("layers");
        ensure(layerJson.isArray(), "specialevent.bossbattle must be an object.");

        this.loadLayers(layerJson);

        this.backgroundID = bossBattleJson.getInt("backgroundID");

        // Each stageSettings element supplies one chapter's stage table, and its position becomes
        // the chapter index.
        JsonValue stageSettingsJson = bossBattleJson.get("stageSettings");
        ensure(stageSettingsJson.isArray(), "specialevent.bossbattle must be an array");
        this.loadStageSettings(stageSettingsJson);

        // The field buff table is optional; the time bonus table below is required.
        if (bossBattleJson.has("fieldBuff")) {
            String fieldBuffData = bossBattleJson.getString("fieldBuff");
            this.loadFileData(BossBattleEnum.FieldBuff, fieldBuffData, 0);
        }

        String timeBonusData = bossBattleJson.getString("timeBonus");
        this.loadFileData(BossBattleEnum.TimeBonus, timeBonusData, 0);

        // valueOf throws on a name that is not a UnitType constant.
        this.unitType = UnitType.valueOf(UnitType.class, bossBattleJson.getString("bossUnit"));

        this.entryBackground = bossBattleJson.getString("bossBackground");
        return true;
    }

    /**
     * Reads alternating name and quantity entries: "A,5,B,2" gives two drops when A and B are item
     * or resource names. A name found in ItemType wins over ResourceType. Parsing stops at the
     * first name matching neither, keeping drops read so far, so an unparseable first name gives
     * an empty list; a last name with no quantity after it makes dropStr[i + 1] throw.
     */
    protected List<RewardDrop> loadReward(String rewardStr) {
        List<RewardDrop> rewards = new ArrayList<RewardDrop>();
        String[] dropStr = rewardStr.split(",");
        for (int i = 0; i < dropStr.length; i += 2) {
            RewardDrop drop = new RewardDrop();
            if (EnumUtils.tryValueOf(ItemType.class, dropStr[i], null) != null) {
                drop.itemType = ItemType.valueOf(ItemType.class, dropStr[i]);
            } else if (EnumUtils.tryValueOf(ResourceType.class, dropStr[i], null) != null) {
                drop.resourceType = ResourceType.valueOf(ResourceType.class, dropStr[i]);
            } else {
                break;
            }
            // Integer.valueOf throws NumberFormatException on a non-numeric quantity.
            drop.quantity = Integer.valueOf(dropStr[i + 1]);
            rewards.add(drop);
        }

        return rewards;
    }

    /**
     * Columns are addressed by position in the header row through TimeBonusEnum, so the header
     * text only needs to be distinct. New tiers are appended to timeBonusList and then the whole
     * list is re-sorted.
     */
    protected void loadTimeBonus(List<String> listColumn, List<Map<String, String>> list) {
        for (Map<String, String> data : list) {
            BossBattleCampaignInfo.TimeBonus timeBonus = new BossBattleCampaignInfo.TimeBonus();
            timeBonus.setRankType(BossBattleCampaignInfo.TimeBonus.RankType.valueOf(
                    BossBattleCampaignInfo.TimeBonus.RankType.class, data.get(listColumn.get(TimeBonusEnum.Rank.getColumn()))));
            timeBonus.setSecond(Integer.valueOf(data.get(listColumn.get(TimeBonusEnum.ElapsedSeconds.getColumn()))));
            timeBonus.setSort(Integer.valueOf(data.get(listColumn.get(TimeBonusEnum.Sort.getColumn()))));

            List<RewardDrop> rewards = this.loadReward(data.get(listColumn.get(TimeBonusEnum.Compensation.getColumn())));

            timeBonus.setRewards(rewards);
            this.timeBonusList.add(timeBonus);
        }

        // Ascending by the sort column, which sets the order in which getRank scans for the first
        // matching threshold.
        Collections.sort(this.timeBonusList, new Comparator<BossBattleCampaignInfo.TimeBonus>() {
            @Override
            public int compare(BossBattleCampaignInfo.TimeBonus o1, BossBattleCampaignInfo.TimeBonus o2) {
                return o1.getSort() - o2.getSort();
            }
        });
    }

    /**
     * Each row is one stage, numbered by row order from zero; the chapter is stored in
     * campaignInfo at chapterNum only after all rows are read.
     */
    protected void loadStageData(List<String> listColumn, List<Map<String, String>> list, int chapterNum) {

        BossBattleCampaignInfo.ChapterData chapterData = new BossBattleCampaignInfo.ChapterData();
        int stageIndex = 0;
        for (Map<String, String> data : list) {
            List<BossBattleCampaignUnitInfo> units = new ArrayList<BossBattleCampaignUnitInfo>();
            // Unit slots start at column 3 and take four columns each (type, level, rarity,
            // stars), so indexUnit visits 3, 7, 11, 15 and 19.
            int indexUnit = StageDataEnum.Unit1.getColumn();
            // 最多5个小兵
            for (int i = 0; i < 5; i++) {
                // A slot whose type cell is not a UnitType name is skipped, but the index still
                // advances by four so later slots stay aligned.
                if (EnumUtils.tryValueOf(UnitType.class, data.get(listColumn.get(indexUnit)), null) != null) {
                    UnitType unitType = UnitType.valueOf(UnitType.class, data.get(listColumn.get(indexUnit)));

                    Integer unitLevel = Integer.valueOf(data.get(listColumn.get(indexUnit + 1)));
                    Rarity unitRarity = Rarity.valueOf(Rarity.class, data.get(listColumn.get(indexUnit + 2)));
                    Integer unitStars = Integer.valueOf(data.get(listColumn.get(indexUnit + 3)));

                    // the first unit of the sixth stage is the boss
                    if (stageIndex == 5 && i == 0) {
                        units.add(new BossBattleCampaignUnitInfo(unitType, unitRarity, unitStars, unitLevel, true));
                    } else {
                        // 非boss
                        units.add(new BossBattleCampaignUnitInfo(unitType, unitRarity, unitStars, unitLevel, false));
                    }

                }
                indexUnit += 4;
            }
            chapterData.setStageNumberData(stageIndex,
                    data.get(listColumn.get(StageDataEnum.StageNumber.getColumn())));
            chapterData.setStageUnits(stageIndex, units);
            chapterData.setFlavor(stageIndex, data.get(listColumn.get(StageDataEnum.FlavorText.getColumn())));
            // EnvironmentType.valueOf throws on an unknown background name, and the gold and team
            // XP cells below must be integers.
            chapterData.setEnvironment(stageIndex,
                    EnvironmentType.valueOf(data.get(listColumn.get(StageDataEnum.Background.getColumn()))));
            // 通关
            List<RewardDrop> finishRewards = this.loadReward(
                    data.get(listColumn.get(StageDataEnum.ClearCompensationItem.getColumn())));
            chapterData.setFinishRewards(stageIndex, finishRewards);
            chapterData.setGold(stageIndex, Integer.valueOf(data.get(listColumn.get(StageDataEnum.ClearCompensationGold.getColumn()))));
            chapterData.setTeamXP(stageIndex, Integer.valueOf(data.get(listColumn.get(StageDataEnum.ClearCompensationTeamXP.getColumn()))));
            stageIndex++;
        }
        this.campaignInfo.setChapter(chapterNum, chapterData);

    }

    /**
     * Each row may name several comma-separated keys and produces one buff per key. id counts up
     * across all rows of this table from 0, so ids are unique within one table. chapterNum is not
     * read here.
     */
    protected void loadFieldBuff(List<String> listColumn, List<Map<String, String>> list, int chapterNum) {
        int id = 0;
        for (Map<String, String> data : list) {
            String[] keys = data.get(listColumn.get(FieldBuffEnum.KEY.getColumn())).split(",");
            com.badlogic.gdx.utils.Array<BossBattleCampaignInfo.BossBattleFieldBuff.UnitSetFieldBuff> effectUnitList = new com.badlogic.gdx.utils.Array<BossBattleCampaignInfo.BossBattleFieldBuff.UnitSetFieldBuff>();
            // The unit cell may carry a rule before "/": only the text after the last "/" lists
            // selectors, and the first segment sets the AND rule when it equals "AND". With no
            // "/", the whole cell serves as both.
            String[] effectUnit = data.get(listColumn.get(FieldBuffEnum.EFFECT_UNIT.getColumn())).split("/");
            String[] units = effectUnit[effectUnit.length - 1].split(",");
            for (String unit : units) {
                unit = unit.trim();
                BossBattleCampaignInfo.BossBattleFieldBuff.UnitSetFieldBuff unitSetFieldBuff = new BossBattleCampaignInfo.BossBattleFieldBuff.UnitSetFieldBuff();
                // Each selector token is tried against every category at once, so a token valid in
                // several enums sets each of them; categories it does not match stay null.
                unitSetFieldBuff.setTag(EnumUtils.tryValueOf(HeroTag.class, unit, null));
                unitSetFieldBuff.setRole(EnumUtils.tryValueOf(HeroRole.class, unit, null));
                unitSetFieldBuff.setUnitType(EnumUtils.tryValueOf(UnitType.class, unit, null));
                unitSetFieldBuff.setAll("ALL".equalsIgnoreCase(unit));
                if ("ATTACKER".equalsIgnoreCase(unit)) {
                    unitSetFieldBuff.setTeamNumber(TeamHelper.ATTACKING_TEAM);
                } else if ("DEFENDER".equalsIgnoreCase(unit)) {
                    unitSetFieldBuff.setTeamNumber(TeamHelper.DEFENDING_TEAM);
                }

                // One effectUnitList instance is shared by every buff built from this row.
                effectUnitList.add(unitSetFieldBuff);
            }

            BossBattleCampaignInfo.BossBattleFieldBuff.EffectType effectType = EnumUtils.tryValueOf(BossBattleCampaignInfo.BossBattleFieldBuff.EffectType.class,
                    data.get(listColumn.get(FieldBuffEnum.EFFECT_TYPE.getColumn())), null);
            // A row whose effect type is unknown is skipped entirely, for all of its keys.
            if (effectType == null) {
                continue;
            }
            String effect = data.get(listColumn.get(FieldBuffEnum.EFFECT.getColumn()));
            for (String key : keys) {
                BossBattleCampaignInfo.BossBattleFieldBuff fieldBuff;
                switch (effectType) {
                case DAMAGE_ATTACK:
                    // The attack and defense cases differ only in attackCase; an unparseable
                    // effect falls back to DAMAGE_TRUE.
                    fieldBuff = new BossBattleCampaignInfo.BossBattleFieldBuffBattleStatus();
                    ((BossBattleCampaignInfo.BossBattleFieldBuffBattleStatus) fieldBuff).setStatusType(EnumUtils.tryValueOf(
                            BossBattleCampaignInfo.BossBattleFieldBuffBattleStatus.StatusType.class, effect,
                            BossBattleCampaignInfo.BossBattleFieldBuffBattleStatus.StatusType.DAMAGE_TRUE));
                    ((BossBattleCampaignInfo.BossBattleFieldBuffBattleStatus) fieldBuff).setAttackCase(true);
                    break;
                case DAMAGE_DEFENSE:
                    fieldBuff = new BossBattleCampaignInfo.BossBattleFieldBuffBattleStatus();
                    ((BossBattleCampaignInfo.BossBattleFieldBuffBattleStatus) fieldBuff).setStatusType(EnumUtils.tryValueOf(
                            BossBattleCampaignInfo.BossBattleFieldBuffBattleStatus.StatusType.class, effect,
                            BossBattleCampaignInfo.BossBattleFieldBuffBattleStatus.StatusType.DAMAGE_TRUE));
                    ((BossBattleCampaignInfo.BossBattleFieldBuffBattleStatus) fieldBuff).setAttackCase(false);
                    break;
                case DOT:
                    // The effect names a DamageSourceType, defaulting to TRUE when it does not
                    // parse.
                    fieldBuff = new BossBattleCampaignInfo.BossBattleFieldBuffDamageType();
                    ((BossBattleCampaignInfo.BossBattleFieldBuffDamageType) fieldBuff).setDamageType(EnumUtils.tryValueOf(
                            DamageSource.DamageSourceType.class, effect, DamageSource.DamageSourceType.TRUE));
                    break;
                case NPC_POP:
                    // The spawned unit type is parsed from the whole unit cell rather than from
                    // the selector list, so a cell containing "/" or commas gives null.
                    fieldBuff = new BossBattleCampaignInfo.BossBattleFieldBuffNpcPop();
                    // The effect reads "level,rarity,stars"; fewer than three fields makes the
                    // array access throw, while unparseable numbers become 0 and an unknown rarity
                    // becomes null.
                    String[] dropParam = effect.split(",");
                    ((BossBattleCampaignInfo.BossBattleFieldBuffNpcPop) fieldBuff)
                            .setEffectUnitType(EnumUtils.tryValueOf(UnitType.class, data.get(listColumn.get(FieldBuffEnum.EFFECT_UNIT.getColumn())), null));
                    ((BossBattleCampaignInfo.BossBattleFieldBuffNpcPop) fieldBuff)
                            .setEffectLevel(ParseUtil.parseIntOr(dropParam[0], 0));
                    ((BossBattleCampaignInfo.BossBattleFieldBuffNpcPop) fieldBuff)
                            .setEffectRarity(EnumUtils.tryValueOf(Rarity.class, dropParam[1], null));
                    ((BossBattleCampaignInfo.BossBattleFieldBuffNpcPop) fieldBuff)
                            .setEffectStars(ParseUtil.parseIntOr(dropParam[2], 0));
                    break;
                default:
                    // Any other effect type is a stat modifier, defaulting to ATTACK_DAMAGE and
                    // FLAT when the cells do not parse.
                    fieldBuff = new BossBattleCampaignInfo.BossBattleFieldBuffStatType();
                    ((BossBattleCampaignInfo.BossBattleFieldBuffStatType) fieldBuff)
                            .setEffectStatType(EnumUtils.tryValueOf(StatType.class, effect, StatType.ATTACK_DAMAGE));
                    ((BossBattleCampaignInfo.BossBattleFieldBuffStatType) fieldBuff).setAmountType(EnumUtils.tryValueOf(
                            StatEffectType.class, data.get(listColumn.get(FieldBuffEnum.AMOUNT_TYPE.getColumn())),
                            StatEffectType.FLAT));
                }
                fieldBuff.setID(id++);
                fieldBuff.setKey(key);
                fieldBuff.setEffectType(effectType);
                fieldBuff.setEffectAmount(ParseUtil.parseFloatOr(data.get(listColumn.get(FieldBuffEnum.EFFECT_AMOUNT.getColumn())), 0f));
                // Unparseable duration and loop time become -1, and an unparseable delay becomes
                // 0.
                fieldBuff.setEffectDuration(
                        ParseUtil.parseLongOr(data.get(listColumn.get(FieldBuffEnum.EFFECT_DURATION.getColumn())), -1));
                fieldBuff.setEffectLoopTime(
                        ParseUtil.parseLongOr(data.get(listColumn.get(FieldBuffEnum.EFFECT_LOOP_TIME.getColumn())), -1));
                fieldBuff.setEffectDelay(
                        ParseUtil.parseLongOr(data.get(listColumn.get(FieldBuffEnum.EFFECT_DELAY.getColumn())), 0));
                fieldBuff.setVfx(ParticleType.getStringToParticle(data.get(listColumn.get(FieldBuffEnum.VFX.getColumn())), null));

                fieldBuff.setEffectUnit(effectUnitList);
                fieldBuff.setEffectUnitRuleAnd(effectUnit[0] != null && "AND".equals(effectUnit[0]));
                String vfx_pos = data.get(listColumn.get(FieldBuffEnum.VFX_POS.getColumn()));
                // "UNIT" leaves the position unset. Any other text for which getVfxTypePos does
                // not return the Vector3.Zero instance itself is used as a named position, since
                // the check compares references.
                if (!vfx_pos.equals("UNIT")) {
                    if (BossBattleCampaignInfo.BossBattleFieldBuff.getVfxTypePos(vfx_pos) != Vector3.Zero) {
                        fieldBuff.setVfxPos(BossBattleCampaignInfo.BossBattleFieldBuff.getVfxTypePos(vfx_pos));
                    } else {
                        float x = 0;
                        float y = 0;
                        float z = 0;
                        // Custom positions are comma lists whose first field is ignored:
                        // "p,1.5,2,0" gives (1.5, 2, 0), and fewer than four fields gives (0, 0,
                        // 0).
                        String[] fields = vfx_pos.split(",");
                        if (fields.length >= 4) {
                            x = ParseUtil.parseFloatOr(fields[1], 0f);
                            y = ParseUtil.parseFloatOr(fields[2], 0f);
                            z = ParseUtil.parseFloatOr(fields[3], 0f);
                        }
                        fieldBuff.setVfxPos(x, y, z);
                    }
                }
                // Each key's list is created on first use, keeping buffs in row order within the
                // key.
                if (!this.fieldBuffList.containsKey(fieldBuff.getKey())) {
                    this.fieldBuffList.put(fieldBuff.getKey(), new ArrayList<BossBattleCampaignInfo.BossBattleFieldBuff>());
                }
                this.fieldBuffList.get(fieldBuff.getKey()).add(fieldBuff);
            }
        }
    }

    /**
     * Rows are split on newlines and cells on tabs. The first row gives the column names, and each
     * later row becomes a map from name to cell; rows shorter than the header get "" for missing
     * cells, and extra cells are dropped. chapterNum matters only for StageData.
     */
    protected void loadFileData(BossBattleEnum actionEnum, String jsonStr, int chapterNum) {

        List<String> listColumn = new ArrayList<String>();
        List<Map<String, String>> mapList = new ArrayList<Map<String, String>>();

        String[] rows = jsonStr.split("\n");
        for (int i = 0; i < rows.length; i++) {

            String[] columns = rows[i].split("\t");
            if (i == 0) {
                for (String j : columns) {
                    listColumn.add(j);
                }
            } else {
                // Map keys are header names, so duplicate header names make a later column
                // overwrite an earlier one within a row.
                Map<String, String> map = new HashMap<String, String>();
                for (int j = 0; j < listColumn.size(); j++) {
                    String key = listColumn.get(j);
                    String value = "";

                    if (j < columns.length) {
                        value = columns[j];
                    }
                    map.put(key, value);
                }
                mapList.add(map);
            }
        }

        switch (actionEnum) {
        case TimeBonus:
            this.loadTimeBonus(listColumn, mapList);
            break;
        case StageData:
            this.loadStageData(listColumn, mapList, chapterNum);
            break;
        case FieldBuff:
            this.loadFieldBuff(listColumn, mapList, chapterNum);
            break;
        }

    }

    protected void loadSpecific(JsonValue specificDatesJson) {
        Iterator<JsonValue> specificIterator = specificDatesJson.iterator();
        while (specificIterator.hasNext()) {
            specificIterator.next();
        }
    }

    /**
     * The chapter index comes from the position in the array, and each element must have a
     * "stageData" string.
     */
    protected void loadStageSettings(JsonValue stageSettingsJson) {
        Iterator<JsonValue> stageIterator = stageSettingsJson.iterator();
        int i = 0;
        while (stageIterator.hasNext()) {
            JsonValue stage = stageIterator.next();
            this.loadFileData(BossBattleEnum.StageData, stage.getString("stageData"), i);
            i++;
        }

    }

    /**
     * Each array element must wrap its settings in a "layerSetting" object.
     */
    protected void loadLayers(JsonValue layerJson) {
        Iterator<JsonValue> iter = layerJson.iterator();
        int i = 0;
        while (iter.hasNext()) {
            JsonValue layerSettingJson = iter.next();
            layerSettingJson = layerSettingJson.get("layerSetting");
            ensure(layerSettingJson.isObject(), "specialevent.bossbattle must be an object.");
            loadLayerSetting(i, layerSettingJson);
            i++;
        }
    }

    protected void loadLayerSetting(int index, JsonValue layerSettingJson) {
        BossBattleCampaignInfo.BossBattleLayer layerSetting = new BossBattleCampaignInfo.BossBattleLayer();
        layerSetting.setLayerName(layerSettingJson.getString("layerName"));
        layerSetting.setMinTeamLevel(layerSettingJson.getInt("minTeamLevel"));
        layerSetting.setMaxTeamLevel(layerSettingJson.getInt("maxTeamLevel"));
        layerSetting.setStartChapter(layerSettingJson.getInt("startChapter"));
        layerSetting.setEndChapter(layerSettingJson.getInt("endChapter"));
        // Because layers starts empty and gains one entry per element in order, inserting at the
        // running index has the same effect as appending.
        this.layers.insert(index, layerSetting);
    }

    enum ShopDataEnum {
        ItemType(0),
        ItemNumber(1),
        PurchasesNumber(2),
        ConsumptionItemsType(3),
        ConsumptionNumber(4);

        private final int shopColumn;

        private ShopDataEnum(final int column) {
            this.shopColumn = column;
        }

        public final int getColumn() {
            return this.shopColumn;
        }
    }

    /**
     * Positions index the header row, so a time bonus table must keep its columns in this order.
     */
    enum TimeBonusEnum {
        Rank(0),
        ElapsedSeconds(1),
        Compensation(2),
        Sort(3);

        private final int timeBonusColumn;

        private TimeBonusEnum(final int column) {
            this.timeBonusColumn = column;
        }

        public final int getColumn() {
            return this.timeBonusColumn;
        }
    }

    /**
     * Positions index the header row of a field buff table; loadFieldBuff reads every column by
     * these positions.
     */
    enum FieldBuffEnum {
        KEY(0),
        EFFECT_TYPE(1),
        EFFECT_UNIT(2),
        EFFECT(3),
        AMOUNT_TYPE(4),
        EFFECT_AMOUNT(5),
        EFFECT_DURATION(6),
        EFFECT_LOOP_TIME(7),
        EFFECT_DELAY(8),
        VFX(9),
        VFX_POS(10);

        private final int stageColumn;

        private FieldBuffEnum(final int column) {
            this.stageColumn = column;
        }

        public final int getColumn() {
            return this.stageColumn;
        }
    }

    /**
     * Stage table columns: unit slots take four-column groups from 3 to 22, followed by item, gold
     * and team XP clear rewards.
     */
    enum StageDataEnum {
        StageNumber(0),
        Background(1),
        FlavorText(2),
        Unit1(3),
        Unit1Level(4),
        Unit1Rarity(5),
        Unit1Stars(6),
        Unit2(7),
        Unit2Level(8),
        Unit2Rarity(9),
        Unit2Stars(10),
        Unit3(11),
        Unit3Level(12),
        Unit3Rarity(13),
        Unit3Stars(14),
        Unit4(15),
        Unit4Level(16),
        Unit4Rarity(17),
        Unit4Stars(18),
        Unit5(19),
        Unit5Level(20),
        Unit5Rarity(21),
        Unit5Stars(22),
        ClearCompensationItem(23),
        ClearCompensationGold(24),
        ClearCompensationTeamXP(25);

        private final int stageColumn;

        private StageDataEnum(final int column) {
            this.stageColumn = column;
        }

        public final int getColumn() {
            return this.stageColumn;
        }
    }

    /**
     * Selects which loader loadFileData hands a parsed table to.
     */
    public enum BossBattleEnum {
        TimeBonus,
        StageData,
        FieldBuff;
    }
}
