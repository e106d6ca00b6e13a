package com.prirevik.rpg.game.specialevent;

import com.badlogic.gdx.math.Vector3;
import com.badlogic.gdx.utils.Array;
import com.prirevik.rpg.g2d.ParticleType;
import com.prirevik.rpg.game.data.HeroRole;
import com.prirevik.rpg.game.data.bossbattle.BossBattleCampaignUnitInfo;
import com.prirevik.rpg.game.data.item.StatType;
import com.prirevik.rpg.game.data.unit.UnitStats;
import com.prirevik.rpg.game.data.war.StatEffectType;
import com.prirevik.rpg.game.objects.Unit;
import com.prirevik.rpg.network.messages.EnvironmentType;
import com.prirevik.rpg.network.messages.HeroTag;
import com.prirevik.rpg.network.messages.Rarity;
import com.prirevik.rpg.network.messages.RewardDrop;
import com.prirevik.rpg.network.messages.UnitType;
import com.prirevik.rpg.simulation.DamageSource;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The campaign of a boss battle event: its chapters, each with numbered levels (stages), plus the
 * types of its time bonuses, layers and field buffs, as BossBattleInfo loads them.
 */
public class BossBattleCampaignInfo {
    private final Map<Integer, ChapterData> chapters = new HashMap<Integer, ChapterData>();

    public ChapterData getChapter(int chapter) {
        return chapters.get(chapter);
    }

    public void setChapter(int chapter, ChapterData data) {
        chapters.put(chapter, data);
    }

    public int getNumChapters() {
        return chapters.size();
    }

    public int getNumLevels(int chapter) {
        ChapterData data = chapters.get(chapter);
        return data == null ? 0 : data.getNumLevels();
    }

    /**
     * The levels of one chapter, by level number.
     */
    public static class ChapterData {
        private final Map<Integer, String> stageNumberData = new HashMap<Integer, String>();
        private final Map<Integer, List<BossBattleCampaignUnitInfo>> stageUnits = new HashMap<Integer, List<BossBattleCampaignUnitInfo>>();
        private final Map<Integer, String> flavor = new HashMap<Integer, String>();
        private final Map<Integer, EnvironmentType> environment = new HashMap<Integer, EnvironmentType>();
        private final Map<Integer, List<RewardDrop>> finishRewards = new HashMap<Integer, List<RewardDrop>>();
        private final Map<Integer, Integer> gold = new HashMap<Integer, Integer>();
        private final Map<Integer, Integer> teamXP = new HashMap<Integer, Integer>();

        public int getNumLevels() {
            return stageUnits.size();
        }

        public String getStageNumberData(int level) {
            return stageNumberData.get(level);
        }

        public void setStageNumberData(int level, String data) {
            stageNumberData.put(level, data);
        }

        public List<BossBattleCampaignUnitInfo> getStageUnits(int level) {
            return stageUnits.get(level);
        }

        public void setStageUnits(int level, List<BossBattleCampaignUnitInfo> units) {
            stageUnits.put(level, units);
        }

        public String getFlavor(int level) {
            return flavor.get(level);
        }

        public void setFlavor(int level, String text) {
            flavor.put(level, text);
        }

        public EnvironmentType getEnvironment(int level) {
            return environment.get(level);
        }

        public void setEnvironment(int level, EnvironmentType type) {
            environment.put(level, type);
        }

        public List<RewardDrop> getFinishRewards(int level) {
            return finishRewards.get(level);
        }

        public void setFinishRewards(int level, List<RewardDrop> rewards) {
            finishRewards.put(level, rewards);
        }

        public Integer getGold(int level) {
            Integer value = gold.get(level);
            return value == null ? Integer.valueOf(0) : value;
        }

        public void setGold(int level, Integer value) {
            gold.put(level, value);
        }

        public Integer getTeamXP(int level) {
            Integer value = teamXP.get(level);
            return value == null ? Integer.valueOf(0) : value;
        }

        public void setTeamXP(int level, Integer value) {
            teamXP.put(level, value);
        }
    }

    /**
     * A reward for finishing the whole campaign within a number of seconds; the rank names it.
     */
    public static class TimeBonus {
        public enum RankType {
            S, A, B, C, D;
        }

        private RankType rankType;
        private int second;
        private int sort;
        private List<RewardDrop> rewards;

        public RankType getRankType() {
            return rankType;
        }

        public void setRankType(RankType rankType) {
            this.rankType = rankType;
        }

        public int getSecond() {
            return second;
        }

        public void setSecond(Integer second) {
            this.second = second;
        }

        public int getSort() {
            return sort;
        }

        public void setSort(Integer sort) {
            this.sort = sort;
        }

        public List<RewardDrop> getRewards() {
            return rewards;
        }

        public void setRewards(List<RewardDrop> rewards) {
            this.rewards = rewards;
        }
    }

    /**
     * The part of the campaign (start to end chapter) for the team levels min to max.
     */
    public static class BossBattleLayer {
        private String layerName;
        private int minTeamLevel;
        private int maxTeamLevel;
        private int startChapter;
        private int endChapter;

        public String getLayerName() {
            return layerName;
        }

        public void setLayerName(String layerName) {
            this.layerName = layerName;
        }

        public int getMinTeamLevel() {
            return minTeamLevel;
        }

        public void setMinTeamLevel(int minTeamLevel) {
            this.minTeamLevel = minTeamLevel;
        }

        public int getMaxTeamLevel() {
            return maxTeamLevel;
        }

        public void setMaxTeamLevel(int maxTeamLevel) {
            this.maxTeamLevel = maxTeamLevel;
        }

        public int getStartChapter() {
            return startChapter;
        }

        public void setStartChapter(int startChapter) {
            this.startChapter = startChapter;
        }

        public int getEndChapter() {
            return endChapter;
        }

        public void setEndChapter(int endChapter) {
            this.endChapter = endChapter;
        }
    }

    /**
     * An effect on the battlefield of boss battle stages (those with its key): on the units that
     * match its unit sets (all of them when the rule is AND, any otherwise), lasting effectDuration
     * ms (-1: the whole fight), repeating every effectLoopTime ms (-1: once), after effectDelay ms.
     */
    public static class BossBattleFieldBuff {

        public enum EffectType {
            DAMAGE_ATTACK, DAMAGE_DEFENSE, DOT, NPC_POP, STAT;
        }

        /**
         * Which units a field buff acts on: a hero tag, role, unit type, team (1 attackers, 2
         * defenders), or all.
         */
        public static class UnitSetFieldBuff {
            private HeroTag tag;
            private HeroRole role;
            private UnitType unitType;
            private boolean all;
            private int teamNumber;

            public void setTag(HeroTag tag) {
                this.tag = tag;
            }

            public void setRole(HeroRole role) {
                this.role = role;
            }

            public void setUnitType(UnitType unitType) {
                this.unitType = unitType;
            }

            public void setAll(boolean all) {
                this.all = all;
            }

            public void setTeamNumber(int teamNumber) {
                this.teamNumber = teamNumber;
            }

            boolean matches(Unit unit) {
                UnitType type = unit.getData().getType();
                return all || teamNumber == unit.getTeam() || type == unitType
                        || (tag != null && UnitStats.hasTag(type, tag)) || (role != null && UnitStats.getRole(type) == role);
            }
        }

        /**
         * True when the unit fits all its unit sets (AND rule) or any of them.
         */
        public boolean matches(Unit unit) {
            for (UnitSetFieldBuff set : effectUnit) {
                if (set.matches(unit) != effectUnitRuleAnd) {
                    return !effectUnitRuleAnd;
                }
            }
            return effectUnitRuleAnd;
        }

        /**
         * How many times the effect has come by elapsed ms of the fight: at effectDelay, then every
         * effectLoopTime.
         */
        public int getTimesDue(long elapsed) {
            if (elapsed < effectDelay) {
                return 0;
            }
            return effectLoopTime > 0 ? (int) ((elapsed - effectDelay) / effectLoopTime) + 1 : 1;
        }

        /**
         * Named effect positions; there are none, so every name gives Vector3.Zero and the
         * position is read from the cell (label,x,y,z).
         */
        public static Vector3 getVfxTypePos(String name) {
            return Vector3.Zero;
        }

        private int id;
        private String key;
        private EffectType effectType;
        private float effectAmount;
        private long effectDuration;
        private long effectLoopTime;
        private long effectDelay;
        private ParticleType vfx;
        private Vector3 vfxPos;
        private Array<UnitSetFieldBuff> effectUnit;
        private boolean effectUnitRuleAnd;

        public void setID(int id) {
            this.id = id;
        }

        public String getKey() {
            return key;
        }

        public void setKey(String key) {
            this.key = key;
        }

        public void setEffectType(EffectType effectType) {
            this.effectType = effectType;
        }

        public float getEffectAmount() {
            return effectAmount;
        }

        public void setEffectAmount(float effectAmount) {
            this.effectAmount = effectAmount;
        }

        public long getEffectDuration() {
            return effectDuration;
        }

        public void setEffectDuration(long effectDuration) {
            this.effectDuration = effectDuration;
        }

        public void setEffectLoopTime(long effectLoopTime) {
            this.effectLoopTime = effectLoopTime;
        }

        public void setEffectDelay(long effectDelay) {
            this.effectDelay = effectDelay;
        }

        public ParticleType getVfx() {
            return vfx;
        }

        public void setVfx(ParticleType vfx) {
            this.vfx = vfx;
        }

        /**
         * Where the effect shows; null to show it on each unit.
         */
        public Vector3 getVfxPos() {
            return vfxPos;
        }

        public void setVfxPos(Vector3 pos) {
            this.vfxPos = new Vector3(pos);
        }

        public void setVfxPos(float x, float y, float z) {
            this.vfxPos = new Vector3(x, y, z);
        }

        public void setEffectUnit(Array<UnitSetFieldBuff> effectUnit) {
            this.effectUnit = effectUnit;
        }

        public void setEffectUnitRuleAnd(boolean effectUnitRuleAnd) {
            this.effectUnitRuleAnd = effectUnitRuleAnd;
        }
    }

    /**
     * Changes damage dealt (attackCase) or taken by the units, of the status type.
     */
    public static class BossBattleFieldBuffBattleStatus extends BossBattleFieldBuff {
        public enum StatusType {
            DAMAGE_TRUE, DAMAGE_PHYSICAL, DAMAGE_MAGIC;
        }

        private StatusType statusType;
        private boolean attackCase;

        public StatusType getStatusType() {
            return statusType;
        }

        public void setStatusType(StatusType statusType) {
            this.statusType = statusType;
        }

        public boolean isAttackCase() {
            return attackCase;
        }

        public void setAttackCase(boolean attackCase) {
            this.attackCase = attackCase;
        }
    }

    /**
     * Damage over time of the damage type.
     */
    public static class BossBattleFieldBuffDamageType extends BossBattleFieldBuff {
        private DamageSource.DamageSourceType damageType;

        public DamageSource.DamageSourceType getDamageType() {
            return damageType;
        }

        public void setDamageType(DamageSource.DamageSourceType damageType) {
            this.damageType = damageType;
        }
    }

    /**
     * Brings in an NPC of the unit type, level, rarity and stars.
     */
    public static class BossBattleFieldBuffNpcPop extends BossBattleFieldBuff {
        private UnitType effectUnitType;
        private int effectLevel;
        private Rarity effectRarity;
        private int effectStars;

        public UnitType getEffectUnitType() {
            return effectUnitType;
        }

        public void setEffectUnitType(UnitType effectUnitType) {
            this.effectUnitType = effectUnitType;
        }

        public int getEffectLevel() {
            return effectLevel;
        }

        public void setEffectLevel(int effectLevel) {
            this.effectLevel = effectLevel;
        }

        public Rarity getEffectRarity() {
            return effectRarity;
        }

        public void setEffectRarity(Rarity effectRarity) {
            this.effectRarity = effectRarity;
        }

        public int getEffectStars() {
            return effectStars;
        }

        public void setEffectStars(int effectStars) {
            this.effectStars = effectStars;
        }
    }

    /**
     * Changes a stat of the units, flat or by a share (amount type).
     */
    public static class BossBattleFieldBuffStatType extends BossBattleFieldBuff {
        private StatType effectStatType;
        private StatEffectType amountType;

        public StatType getEffectStatType() {
            return effectStatType;
        }

        public void setEffectStatType(StatType effectStatType) {
            this.effectStatType = effectStatType;
        }

        public void setAmountType(StatEffectType amountType) {
            this.amountType = amountType;
        }
    }
}
