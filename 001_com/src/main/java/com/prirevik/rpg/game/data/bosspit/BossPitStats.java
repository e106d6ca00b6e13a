/*
 * Loads Boss Pit data from three tab files and answers lookups and loot rolls from it. The three
 * static instances near the end of the class are built when the class is first initialized:
 * BattleStats reads bossPitBattles.tab into maps keyed by boss type and phase, ExtraStats reads
 * bossPitData.tab into maps keyed by boss type, difficulty and phase, and RewardStats wraps the
 * drop table in bossPitRewards.tab. The static getters walk these nested maps. Loot methods fill a
 * BossPitQuery and roll a drop table tree while holding a lock on REWARD_STATS.
 */
package com.prirevik.rpg.game.data.bosspit;

import com.badlogic.gdx.utils.Array;
import com.prirevik.common.behavior.Result;
import com.prirevik.common.behavior.Variable;
import com.prirevik.common.keys.EnumKeys;
import com.prirevik.common.log.LogHelper;
import com.prirevik.common.random.RandomHolder;
import com.prirevik.common.stats.GeneralStats;
import com.prirevik.common.util.EnumUtils;
import com.prirevik.common.parse.ParseUtil;
import com.prirevik.common.convert.Converter;
import com.prirevik.rpg.network.messages.HeroTag;
import com.prirevik.rpg.network.messages.HeroTagPrefix;
import com.prirevik.rpg.network.messages.ItemType;
import com.prirevik.rpg.network.messages.RandomSeedType;
import com.prirevik.rpg.network.messages.Rarity;
import com.prirevik.rpg.network.messages.RewardDrop;
import com.prirevik.rpg.network.messages.SkillType;
import com.prirevik.rpg.network.messages.UnitType;
import com.prirevik.rpg.game.logic.BossPitHelper;
import com.prirevik.rpg.game.logic.ItemLootRange;
import com.prirevik.rpg.game.logic.RewardHelper;
import com.prirevik.rpg.game.logic.droptable.UserContextDTCode;
import com.prirevik.rpg.game.logic.droptable.UserDTContext;
import com.prirevik.rpg.game.data.ModeDifficulty;
import com.prirevik.rpg.game.data.RPGDropTableStats;
import com.prirevik.rpg.game.objects.IUser;

import java.util.ArrayList;
import java.util.Collection;
import java.util.EnumMap;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.commons.logging.Log;

/**
 * Houses all of the data for the Boss Pit game mode.
 */
public class BossPitStats {
    
    /**
     * Get the {@link BossPitBattleRow#AMOUNT_OF_TIME} field for the given boss and phase.
     */
    public static float getAmountOfTime(UnitType type, int phase) {
        // Only types from BossPitHelper.getBossTypes have an inner map, so any other type throws
        // NullPointerException here, as does a phase with no row, when the null Float is unboxed.
        // An unparsable cell was stored as 90.
        return BATTLE_STATS.amountOfTime.get(type).get(phase);
    }
    
    /**
     * Return the {@link BossPitExtraRow#GOLD} field for the given boss, difficulty, phase.
     */
    public static int getGoldReward(UnitType type, ModeDifficulty difficulty, int phase) {
        // Same chain as the other ExtraStats getters: a non-boss type or a missing phase ends in a
        // NullPointerException, and an unparsable gold cell was stored as 1.
        return EXTRA_STATS.gold.get(type).get(difficulty).get(phase); 
    }
    
    /**
     * Return the {@link BossPitBattleRow#HP_TO_PROGRESS} field for the given boss and phase.
     */
    public static float getHpToProgress(UnitType type, int phase) {
        // An unparsable cell was stored as 0.1; a phase with no row throws on unboxing.
        return BATTLE_STATS.hpToProgress.get(type).get(phase);
    }
    
    /**
     * Return the {@link BossPitExtraRow#LEVEL} field for the given boss, difficulty, and phase.
     */
    public static int getEnemyLevel(UnitType type, ModeDifficulty difficulty, int phase) {
        // Unparsable level cells were stored as 48.
        return EXTRA_STATS.levels.get(type).get(difficulty).get(phase); 
    }
    
    /**
     * Return the main display entries for the given boss.
     */
    public static List<ItemType> getBossPossibleLoot(UnitType type, IUser<?> user) {
        // The query carries the user so the drop table context can read user state during the
        // roll.
        BossPitQuery query = new BossPitQuery(user);
        query.type = type;
        List<Result> drops;
        // The shared drop table is rolled under a lock on REWARD_STATS; every roll in this class
        // takes the same lock.
        synchronized (REWARD_STATS) {
            // Only the boss is set on the query, so difficulty and phase stay unset for this
            // tree.
            drops = REWARD_STATS.getTable().runTree("MAIN_DISPLAY", query, RandomHolder.getInstance());
        }
        // Sized to the number of rolled results, since each one maps to one entry.
        List<ItemType> result = new ArrayList<ItemType>(drops.size());
        for (Result drop : drops) {
            // An entry name that matches no ItemType becomes ItemType.DEFAULT instead
            // of being dropped, so the result has exactly one entry per roll.
            result.add(EnumUtils.tryValueOf(ItemType.class, drop.getName(), ItemType.DEFAULT));
        }
        return result;
    }
    
    /**
     * Return the display entries for the given type, phase, and difficulty, each with its quantity
     * as both ends of the range.
     */
    public static List<ItemLootRange> getPhasePossibleLoot(UnitType type, int phase, ModeDifficulty difficulty, IUser<?> user) {
        // All three query fields are set here, so the DISPLAY tree sees the real phase and
        // difficulty, unlike the main display roll.
        BossPitQuery query = new BossPitQuery(user);
        query.type = type;
        query.difficulty = difficulty;
        query.phase = phase;
        List<Result> drops;
        synchronized (REWARD_STATS) {
            drops = REWARD_STATS.getTable().runTree("DISPLAY", query, RandomHolder.getInstance());
        }
        List<ItemLootRange> result = new ArrayList<ItemLootRange>(drops.size());
        // Each converted drop becomes a range whose min and max are both its quantity, so a drop
        // of 5 gives the range 5 to 5.
        for (RewardDrop drop : RewardHelper.convert(user, drops, false)) {
            ItemLootRange range = new ItemLootRange(drop.itemType);
            range.setMin(drop.quantity);
            range.setMax(drop.quantity);
            result.add(range);
        }
        return result;
    }
    
    /**
     * Roll loot from the {@link RewardStats} for the given user, type, phase and difficulty.
     */
    public static List<RewardDrop> rollLoot(IUser<?> user, UnitType type, int phase, ModeDifficulty difficulty) {
        // Same query as the display rolls, but here the whole table is run rather than a single
        // named tree.
        BossPitQuery query = new BossPitQuery(user);
        query.type = type;
        query.difficulty = difficulty;
        query.phase = phase;
        
        List<Result> equipDrops;
        synchronized(REWARD_STATS) {
            // The random source comes from the user's boss pit loot seed, not the shared
            // source used for display rolls.
            equipDrops = REWARD_STATS.getTable().run(query, user.getRandom(RandomSeedType.BOSS_PIT_LOOT));
        }
        // The seeded random is handed back only after the roll has finished with it.
        user.returnRandom(RandomSeedType.BOSS_PIT_LOOT);
        return RewardHelper.convert(user, equipDrops, false);
    }
    
    /**
     * Return the HeroTags for the given UnitType, and phase.
     */
    public static Map<HeroTagPrefix, Array<HeroTag>> getTags(UnitType type, int phase) {
        // Returns the stored map itself, so changes made by a caller show up in every later
        // lookup.
        return BATTLE_STATS.tags.get(type).get(phase);
    }
    
    /**
     * Returns true if the given UnitType, and phase has the given HeroTag.
     */
    public static boolean hasTag(UnitType type, int phase, HeroTag tag) {
        // Fails with a NullPointerException if the TAGS column was never saved for this phase.
        Map<HeroTagPrefix, Array<HeroTag>> bossTags = BATTLE_STATS.tags.get(type).get(phase);
        for (HeroTagPrefix prefix : HeroTagPrefix.values()) {
            // Each saved phase has an Array for every prefix, so get never returns null here;
            // contains with false compares with equals.
            if (bossTags.get(prefix).contains(tag, false)) {
                return true;
            }
        }
        return false;
    }
    
    /**
     * Returns whether the given tag is relevant in the given UnitType, and phase.
     */
    public static boolean isTagRelevant(UnitType type, int phase, HeroTag tag) {
        Map<HeroTagPrefix, Array<HeroTag>> bossTags = BATTLE_STATS.tags.get(type).get(phase);
        // Only the three prefixes that ask for or reward a tag count; a tag under any other
        // prefix, or under none, is not relevant.
        return (bossTags.get(HeroTagPrefix.REQUIRES).contains(tag, false) || bossTags.get(HeroTagPrefix.REQUIRES_ONE).contains(tag, false) || bossTags.get(HeroTagPrefix.WEAK_TO).contains(tag, false));
    }
    
    /**
     * Returns whether the given tag helps against the given UnitType and phase: it does unless the
     * boss lists it under a prefix other than REQUIRES, REQUIRES_ONE and WEAK_TO.
     */
    public static boolean isTagGood(UnitType type, int phase, HeroTag tag) {
        // A tag the boss lists nowhere counts as good; for example, a tag listed only under
        // WEAK_TO is good, while the same tag also listed under any other prefix makes this return
        // false.
        Map<HeroTagPrefix, Array<HeroTag>> bossTags = BATTLE_STATS.tags.get(type).get(phase);
        for (HeroTagPrefix prefix : HeroTagPrefix.values()) {
            if (prefix != HeroTagPrefix.REQUIRES && prefix != HeroTagPrefix.REQUIRES_ONE && prefix != HeroTagPrefix.WEAK_TO
                    && bossTags.get(prefix).contains(tag, false)) {
                return false;
            }
        }
        return true;
    }
    
    /**
     * Return the {@link BossPitBattleRow#SKILLS} field for the given UnitType, and phase.
     */
    public static Array<SkillType> getSkills(UnitType type, int phase) {
        return BATTLE_STATS.skills.get(type).get(phase);
    }
    
    /**
     * Return the {@link BossPitExtraRow#RARITY} field for the given UnitType, Difficulty, and phase.
     */
    public static Rarity getEnemyRarity(UnitType type, ModeDifficulty difficulty, int phase) {
        return EXTRA_STATS.rarities.get(type).get(difficulty).get(phase);
    }

    /**
     * Returns the number of stars for the given UnitType, Difficulty, and phase.
     */
    public static int getEnemyStars(UnitType type, ModeDifficulty difficulty, int phase) {
        return EXTRA_STATS.stars.get(type).get(difficulty).get(phase);
    }
    
    /**
     * Returns the amount of xp for the given UnitType, Difficulty, and phase.
     */
    public static int getHeroXP(UnitType type, ModeDifficulty difficulty, int phase) {
        return EXTRA_STATS.xp.get(type).get(difficulty).get(phase);
    }
    
    /**
     * These run in order during class initialization, each parsing its file in its constructor, so
     * the first call to any getter above triggers all three loads.
     */
    public static final BattleStats BATTLE_STATS = new BattleStats();
    public static final RewardStats REWARD_STATS = new RewardStats();
    public static final ExtraStats EXTRA_STATS = new ExtraStats();

    /** Columns of bossPitBattles.tab. */
    enum BossPitBattleRow {
        SKILLS, TAGS, HP_TO_PROGRESS, AMOUNT_OF_TIME
    }

    /** Columns of bossPitData.tab. */
    enum BossPitExtraRow {
        LEVEL, RARITY, GOLD, XP, STARS
    }

    /**
     * Battle data keyed by string row ids; each cell of a row is passed to saveStat with its
     * column.
     */
    public static class BattleStats extends GeneralStats<String, BossPitBattleRow> {
        private static final Log LOG = LogHelper.getCallerLog();
        
        /**
         * Each field maps boss type to phase to the parsed cell of one column.
         */
        protected Map<UnitType, Map<Integer, Array<SkillType>>> skills;
        protected Map<UnitType, Map<Integer, Map<HeroTagPrefix, Array<HeroTag>>>> tags;
        protected Map<UnitType, Map<Integer, Float>> hpToProgress;
        protected Map<UnitType, Map<Integer, Float>> amountOfTime;
        
        public BattleStats() {
            super(Converter.DEFAULT, new EnumKeys<>(BossPitBattleRow.class));
            parseStats("bossPitBattles.tab");
        }
        
        @Override
        protected void initStats(int rowCount, int columnCount) {
            // Maps are rebuilt on every call, and only boss types get an inner phase map, so later
            // puts for other types have nowhere to go.
            this.skills = new EnumMap<>(UnitType.class);
            this.tags = new EnumMap<>(UnitType.class);
            this.hpToProgress = new EnumMap<>(UnitType.class);
            this.amountOfTime = new EnumMap<>(UnitType.class);
            
            for (UnitType type : BossPitHelper.getBossTypes()) {
                this.skills.put(type, new HashMap<Integer, Array<SkillType>>());
                this.tags.put(type, new HashMap<Integer, Map<HeroTagPrefix, Array<HeroTag>>>());
                this.hpToProgress.put(type, new HashMap<Integer, Float>());
                this.amountOfTime.put(type, new HashMap<Integer, Float>());
            }
        }

        @Override
        protected void saveStat(String rowId, BossPitBattleRow column, String data) {
            // Row ids have the form <type>_<phase>
            int lastUnderscore = rowId.lastIndexOf('_');
            if (lastUnderscore == -1) {
                LOG.warn("Invalid boss pit row: " + rowId);
                return;
            }
            
            UnitType type = EnumUtils.tryValueOf(UnitType.class, rowId.substring(0, lastUnderscore), null);
            if (type == null) {
                LOG.warn("Invalid boss pit row: " + rowId);
                return;
            }
            
            // Minus one marks a parse failure, so a row written with phase -1 is rejected too,
            // while other negative phases are accepted.
            int phase = ParseUtil.parseIntOr(rowId.substring(lastUnderscore + 1), -1);
            if (phase == -1) {
                LOG.warn("Invalid boss pit row: " + rowId);
                return;
            }
            
            switch (column) {
                case SKILLS:
                    // An empty cell splits into one empty name, which is skipped without a
                    // warning.
                    String[] skillNames = data.split(",");
                    Array<SkillType> skillTypes = new Array<>();
                    for (String skillName : skillNames) {
                        SkillType skillType = EnumUtils.tryValueOf(SkillType.class, skillName, null);
                        if (skillType != null) {
                            skillTypes.add(skillType);
                        } else {
                            if (!skillName.isEmpty()) {
                                LOG.warn("Invalid skill: " + skillName + " for boss pit: " + rowId);
                            }
                        }
                    }
            
                    // A row may name a valid UnitType that is not a boss type; such a type has no
                    // map, so the row is dropped with a warning.
                    if (this.skills.get(type) == null) {
                        LOG.warn("Invalid boss pit type: " + type);
                        return;
                    }
                    this.skills.get(type).put(phase, skillTypes);
                    break;
                case TAGS:
                    // Every prefix starts with an empty Array, so the tag queries can look up any
                    // prefix for a saved phase.
                    Map<HeroTagPrefix, Array<HeroTag>> tags = new HashMap<>();
                    for (HeroTagPrefix prefix : HeroTagPrefix.values()) {
                        tags.put(prefix, new Array<HeroTag>());
                    }
                    
                    // The cell format is PREFIX:TAG,TAG;PREFIX:TAG. Using -1 as the limit keeps an
                    // empty part, so PREFIX: with nothing after it yields an empty tag list.
                    for (String prefixAndTags : data.split(";")) {
                        String[] split = prefixAndTags.split(":", -1);
                        String prefixName = split[0];
                        HeroTagPrefix prefix = EnumUtils.tryValueOf(HeroTagPrefix.class, prefixName, null);
                        if (prefix == null) {
                            LOG.warn("Invalid HeroTagPrefix: " + prefixName + " for boss pit: " + rowId);
                            continue;
                        }
                        
                        // Tags with unknown names are left out, and only non-empty ones are
                        // logged.
                        String[] tagNames = split[1].split(",");
                        Array<HeroTag> currentTags = tags.get(prefix);
                        for (String tagName : tagNames) {
                            HeroTag tag = EnumUtils.tryValueOf(HeroTag.class, tagName, null);
                            if (tag != null) {
                                currentTags.add(tag);
                            } else {
                                if (!tagName.isEmpty()) {
                                    LOG.warn("Invalid HeroTag: " + tagName + " for boss pit: " + rowId);
                                }
                            }
                        }
                    }
                    
                    this.tags.get(type).put(phase, tags);
                    break;
                case HP_TO_PROGRESS:
                    // Falls back to 0.1 when the cell is not a float.
                    float currentHpToProgress = ParseUtil.parseFloatOr(data, 0.1f);
                    this.hpToProgress.get(type).put(phase, currentHpToProgress);
                    break;
                case AMOUNT_OF_TIME:
                    // Falls back to 90 when the cell is not a float.
                    float currentAmountOfTime = ParseUtil.parseFloatOr(data, 90.0f);
                    this.amountOfTime.get(type).put(phase, currentAmountOfTime);
                    break;
            }
        }
    }

    /**
     * Per-difficulty data; each row covers one boss, phase and difficulty.
     */
    public static class ExtraStats extends GeneralStats<String, BossPitExtraRow> {
        private static final Log LOG = LogHelper.getCallerLog();
        
        /**
         * Each field maps boss type to difficulty to phase to the parsed cell of one column.
         */
        protected Map<UnitType, Map<ModeDifficulty, Map<Integer, Integer>>> levels;
        protected Map<UnitType, Map<ModeDifficulty, Map<Integer, Rarity>>> rarities;
        protected Map<UnitType, Map<ModeDifficulty, Map<Integer, Integer>>> stars;
        protected Map<UnitType, Map<ModeDifficulty, Map<Integer, Integer>>> gold;
        protected Map<UnitType, Map<ModeDifficulty, Map<Integer, Integer>>> xp;

        public ExtraStats() {
            super(Converter.DEFAULT, new EnumKeys<>(BossPitExtraRow.class));
            parseStats("bossPitData.tab");
        }
        
        @Override
        protected void initStats(int rowCount, int columnCount) {
            this.levels = new EnumMap<>(UnitType.class);
            this.rarities = new EnumMap<>(UnitType.class);
            this.stars = new EnumMap<>(UnitType.class);
            this.gold = new EnumMap<>(UnitType.class);
            this.xp = new EnumMap<>(UnitType.class);
            
            // Every boss type gets a map for every difficulty, so the getters only fail on a
            // missing phase, not a missing difficulty.
            for (UnitType type : BossPitHelper.getBossTypes()) {
                this.levels.put(type, new EnumMap<ModeDifficulty, Map<Integer, Integer>>(ModeDifficulty.class));
                this.rarities.put(type, new EnumMap<ModeDifficulty, Map<Integer, Rarity>>(ModeDifficulty.class));
                this.stars.put(type, new EnumMap<ModeDifficulty, Map<Integer, Integer>>(ModeDifficulty.class));
                this.gold.put(type, new EnumMap<ModeDifficulty, Map<Integer, Integer>>(ModeDifficulty.class));
                this.xp.put(type, new EnumMap<ModeDifficulty, Map<Integer, Integer>>(ModeDifficulty.class));
                
                for (ModeDifficulty difficulty : ModeDifficulty.valuesCached()) {
                    this.levels.get(type).put(difficulty, new HashMap<Integer, Integer>());
                    this.rarities.get(type).put(difficulty, new HashMap<Integer, Rarity>());
                    this.stars.get(type).put(difficulty, new HashMap<Integer, Integer>());
                    this.gold.get(type).put(difficulty, new HashMap<Integer, Integer>());
                    this.xp.get(type).put(difficulty, new HashMap<Integer, Integer>());
                }
            }
        }

        @Override
        protected void saveStat(String rowId, BossPitExtraRow column, String data) {
            // Row ids have the form <type>_<phase>-<difficulty>
            int lastUnderscore = rowId.lastIndexOf('_');
            if (lastUnderscore == -1) {
                LOG.warn("Invalid boss pit row: " + rowId);
                return;
            }
            
            UnitType type = EnumUtils.tryValueOf(UnitType.class, rowId.substring(0, lastUnderscore), null);
            if (type == null) {
                LOG.warn("Invalid boss pit row: " + rowId);
                return;
            }
            
            // The tail after the last underscore must hold exactly two hyphen-separated numbers,
            // phase and difficulty.
            String[] split = rowId.substring(lastUnderscore + 1).split("-");
            if (split.length != 2) {
                LOG.warn("Invalid boss pit row: " + rowId);
                return;
            }
            
            int phase = ParseUtil.parseIntOr(split[0], -1);
            if (phase == -1) {
                LOG.warn("Invalid boss pit row: " + rowId);
                return;
            }
            
            // As with phase, -1 is the failure marker and is itself rejected.
            int difficultyInt = ParseUtil.parseIntOr(split[1], -1);
            if (difficultyInt == -1) {
                LOG.warn("Invalid boss pit row: " + rowId);
                return;
            }
            // Every ModeDifficulty gets its own per-phase maps, so the gets below only
            // work if get returns one of those values.
            ModeDifficulty difficulty = ModeDifficulty.get(difficultyInt);
            
            switch (column) {
                case LEVEL:
                    // Each column has its own fallback when the cell does not parse: level 48,
                    // rarity PURPLE, and 1 for gold, xp and stars.
                    this.levels.get(type).get(difficulty).put(phase, ParseUtil.parseIntOr(data, 48));
                    break;
                case RARITY:
                    this.rarities.get(type).get(difficulty).put(phase, EnumUtils.tryValueOf(Rarity.class, data, Rarity.PURPLE));
                    break;
                case GOLD:
                    this.gold.get(type).get(difficulty).put(phase, ParseUtil.parseIntOr(data, 1));
                    break;
                case XP:
                    this.xp.get(type).get(difficulty).put(phase, ParseUtil.parseIntOr(data, 1));
                    break;
                case STARS:
                    this.stars.get(type).get(difficulty).put(phase, ParseUtil.parseIntOr(data, 1));
                    break;
            }
        }
    }

    /** The boss, phase and difficulty a reward roll is for. */
    public static class BossPitQuery extends UserDTContext {
        /**
         * Package-private fields set by the static loot methods. Left unset they hold Java
         * defaults: type and difficulty null, phase 0.
         */
        UnitType type;
        ModeDifficulty difficulty;
        int phase;

        public BossPitQuery(IUser<?> user) {
            super(user);
        }
    }

    /**
     * Drop table for rewards, whose columns are the BOSS, PHASE and DIFFICULTY variables built
     * below.
     */
    public static class RewardStats extends RPGDropTableStats<BossPitQuery> {
        
        public RewardStats() {
            super("bossPitRewards.tab", buildSchema());
        }
        
        private static UserContextDTCode<BossPitQuery> buildSchema() {
            // The three tree names are the ones this class rolls: DISPLAY and MAIN_DISPLAY by
            // name, and the table as a whole for real loot.
            UserContextDTCode<BossPitQuery> columnSchema = new UserContextDTCode<BossPitQuery>("ROOT", "DISPLAY", "MAIN_DISPLAY");
            
            columnSchema.addVariable("BOSS", new Variable<BossPitQuery>() {
                @Override
                public String evaluate(BossPitQuery context) {
                    // String.valueOf turns an unset type into the text null, which matches no boss
                    // name.
                    return String.valueOf(context.type);
                }

                @Override
                protected Set<String> generateAllPossibleValues() {
                    // The allowed BOSS values are the names of the boss types, matching what
                    // evaluate returns for them.
                    Set<String> values = new HashSet<String>();
                    for (UnitType type : BossPitHelper.getBossTypes()) {
                        values.add(type.name());
                    }
                    return values;
                }
            });
            // PHASE accepts only 0, 1 and 2, while evaluate returns whatever phase the query
            // holds.
            columnSchema.addVariable("PHASE", new Variable<BossPitQuery>("0", "1", "2") {
                @Override
                public String evaluate(BossPitQuery context) {
                    return Integer.toString(context.phase);
                }
            });
            columnSchema.addVariable("DIFFICULTY", new Variable<BossPitQuery>() {
                @Override
                public String evaluate(BossPitQuery context) {
                    // A null difficulty, as in the main display roll, evaluates to 0, the same
                    // text as a difficulty whose index is 0.
                    return context.difficulty == null ? "0" : Integer.toString(context.difficulty.getIndex());
                }

                @Override
                protected Set<String> generateAllPossibleValues() {
                    // The allowed values are the indexes of every difficulty, in the same string
                    // form that evaluate produces.
                    Set<String> values = new HashSet<String>();
                    for (ModeDifficulty difficulty : ModeDifficulty.valuesCached()) {
                        values.add(Integer.toString(difficulty.getIndex()));
                    }
                    return values;
                }
            });
            
            return columnSchema;
        }
    }
}
