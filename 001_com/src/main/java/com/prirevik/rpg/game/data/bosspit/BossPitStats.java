package com.prirevik.dragonsoul.game.data.bosspit;

import com.badlogic.gdx.utils.a_2;
import com.prirevik.common.droptable.DropEntry;
import com.prirevik.common.droptable.ValueType;
import com.prirevik.common.random.RandomSource;
import com.prirevik.common.stats.GeneralStats;
import com.prirevik.common.util.EnumUtils;
import com.prirevik.common.util.NumberParser;
import com.prirevik.dragonsoul.shared.types.BossPitDisplay;
import com.prirevik.dragonsoul.shared.types.HeroTag;
import com.prirevik.dragonsoul.shared.types.HeroTagPrefix;
import com.prirevik.dragonsoul.shared.types.ChestTicket;
import com.prirevik.dragonsoul.shared.types.Rarity;
import com.prirevik.dragonsoul.shared.types.LootDrop;
import com.prirevik.dragonsoul.shared.types.SkillType;
import com.prirevik.dragonsoul.shared.types.UnitType;
import com.prirevik.dragonsoul.shared.types.LootSource;
import com.prirevik.dragonsoul.game.logic.BossPitTypes;
import com.prirevik.dragonsoul.game.logic.LootFactory;
import com.prirevik.dragonsoul.game.data.Difficulty;
import com.prirevik.dragonsoul.game.data.RPGDropTableStats;
import com.prirevik.dragonsoul.game.units.HeroCollection;

import java.util.ArrayList;
import java.util.Collection;
import java.util.EnumMap;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Houses all of the data for the Boss Pit game mode.
 */
public class BossPitStats {
    
    /**
     * Get the {@link BossPitBattleRow#AMOUNT_OF_TIME} field for the given boss and phase.
     */
    public static float getAmountOfTime(UnitType type, int phase) {
        // Each lookup throws a NullPointerException if the boss type is not a pit boss or the
        // phase had no row; unboxing the missing value fails.
        return battleStats.amountOfTime.get(type).get(phase);
    }
    
    /**
     * Return the {@link BossPitExtraRow#GOLD} field for the given boss, difficulty, phase.
     */
    public static int getGold(UnitType type, Difficulty difficulty, int phase) {
        // A missing phase makes the inner map return null, and unboxing it to int throws.
        return extraStats.gold.get(type).get(difficulty).get(phase); 
    }
    
    /**
     * Return the {@link BossPitBattleRow#HP_TO_PROGRESS} field for the given boss and phase.
     */
    public static float getHpToProgress(UnitType type, int phase) {
        return battleStats.hpToProgress.get(type).get(phase);
    }
    
    /**
     * Return the {@link BossPitExtraRow#LEVEL} field for the given boss, difficulty, and phase.
     */
    public static int getLevel(UnitType type, Difficulty difficulty, int phase) {
        return extraStats.levels.get(type).get(difficulty).get(phase); 
    }
    
    /**
     * Return the main display entries for the given boss.
     */
    public static List<BossPitDisplay> getMainDisplay(UnitType type) {
        BossPitQuery query = new BossPitQuery();
        query.type = type;
        List<DropEntry> drops;
        // The shared drop table is rolled under a lock on rewardStats; every roll in this class
        // takes the same lock.
        synchronized (rewardStats) {
            // Only the boss is set on the query, so difficulty and phase stay unset for this
            // column.
            drops = rewardStats.getDropTable().rollColumn("MAIN_DISPLAY", query, RandomSource.getDefault());
        }
        List<BossPitDisplay> result = new ArrayList<BossPitDisplay>(drops.size());
        for (DropEntry drop : drops) {
            // An entry name that matches no BossPitDisplay becomes BossPitDisplay.DEFAULT instead
            // of being dropped, so the result has exactly one entry per roll.
            result.add(EnumUtils.getOrDefault(BossPitDisplay.class, drop.getName(), BossPitDisplay.DEFAULT));
        }
        return result;
    }
    
    /**
     * Return the display entries for the given type, phase, and difficulty.
     */
    public static List<BossPitDisplay> getDisplay(UnitType type, int phase, Difficulty difficulty) {
        BossPitQuery query = new BossPitQuery();
        query.type = type;
        query.difficulty = difficulty;
        query.phase = phase;
        List<DropEntry> drops;
        synchronized (rewardStats) {
            drops = rewardStats.getDropTable().rollColumn("DISPLAY", query, RandomSource.getDefault());
        }
        List<BossPitDisplay> result = new ArrayList<BossPitDisplay>(drops.size());
        for (DropEntry drop : drops) {
            result.add(EnumUtils.getOrDefault(BossPitDisplay.class, drop.getName(), BossPitDisplay.DEFAULT));
        }
        return result;
    }
    
    /**
     * Roll loot from the {@link RewardStats} for the given type, phase, difficulty, and hero units.
     */
    public static List<LootDrop> getLoot(HeroCollection<?> heroUnits, UnitType type, int phase, Difficulty difficulty) {
        BossPitQuery query = new BossPitQuery();
        query.type = type;
        query.difficulty = difficulty;
        query.phase = phase;
        query.owner = heroUnits.getOwner();
        
        List<DropEntry> equipDrops;
        synchronized(rewardStats) {
            // The random source comes from the hero collection's LOOT ticket, not the default
            // source used for display rolls.
            equipDrops = rewardStats.getDropTable().roll(query, heroUnits.getRandom(ChestTicket.LOOT));
        }
        // Rolled entries are turned into loot drops tagged with LootSource.BOSS_PIT.
        return LootFactory.createLoot(heroUnits, equipDrops, false, LootSource.BOSS_PIT);
    }
    
    /**
     * Return the HeroTags for the given UnitType, and phase.
     */
    public static Map<HeroTagPrefix, a_2<HeroTag>> getTags(UnitType type, int phase) {
        return battleStats.tags.get(type).get(phase);
    }
    
    /**
     * Returns true if the given UnitType, and phase has the given HeroTag.
     */
    public static boolean hasTag(UnitType type, int phase, HeroTag tag) {
        Map<HeroTagPrefix, a_2<HeroTag>> bossTags = battleStats.tags.get(type).get(phase);
        for (HeroTagPrefix prefix : HeroTagPrefix.values()) {
            // This relies on TAGS parsing having put a list under every prefix; a phase with no
            // TAGS row makes bossTags null and this throws.
            if (bossTags.get(prefix).contains(tag)) {
                return true;
            }
        }
        return false;
    }
    
    /**
     * Returns whether the given tag is relevant in the given UnitType, and phase.
     */
    public static boolean isTagRelevant(UnitType type, int phase, HeroTag tag) {
        Map<HeroTagPrefix, a_2<HeroTag>> bossTags = battleStats.tags.get(type).get(phase);
        // REQUIRES, REQUIRES_ONE and WEAK_TO make a tag relevant. A tag found only under another
        // prefix still makes hasTag true but not this method.
        return (bossTags.get(HeroTagPrefix.REQUIRES).contains(tag) || bossTags.get(HeroTagPrefix.REQUIRES_ONE).contains(tag) || bossTags.get(HeroTagPrefix.WEAK_TO).contains(tag));
    }
    
    /**
     * Return the {@link BossPitBattleRow#SKILLS} field for the given UnitType, and phase.
     */
    public static Collection<SkillType> getSkills(UnitType type, int phase) {
        return battleStats.skills.get(type).get(phase);
    }
    
    /**
     * Return the {@link BossPitExtraRow#RARITY} field for the given UnitType, Difficulty, and phase.
     */
    public static Rarity getRarity(UnitType type, Difficulty difficulty, int phase) {
        return extraStats.rarities.get(type).get(difficulty).get(phase);
    }

    /**
     * Returns the number of stars for the given UnitType, Difficulty, and phase.
     */
    public static int getStars(UnitType type, Difficulty difficulty, int phase) {
        return extraStats.stars.get(type).get(difficulty).get(phase);
    }
    
    /**
     * Returns the amount of xp for the given UnitType, Difficulty, and phase.
     */
    public static int getXp(UnitType type, Difficulty difficulty, int phase) {
        return extraStats.xp.get(type).get(difficulty).get(phase);
    }
    
    /**
     * All three tables are loaded when this class is initialised, each from its own .tab file.
     */
    public static final BattleStats battleStats = new BattleStats();
    public static final RewardStats rewardStats = new RewardStats();
    public static final ExtraStats extraStats = new ExtraStats();

    public static class BattleStats extends GeneralStats<String, BossPitBattleRow> {
        
        protected Map<UnitType, Map<Integer, a_2<SkillType>>> skills;
        protected Map<UnitType, Map<Integer, Map<HeroTagPrefix, a_2<HeroTag>>>> tags;
        protected Map<UnitType, Map<Integer, Float>> hpToProgress;
        protected Map<UnitType, Map<Integer, Float>> amountOfTime;
        
        public BattleStats() {
            loadStats("bossPitBattles.tab", String.class, BossPitBattleRow.class);
        }
        
        /**
         * Every boss type gets an empty per-phase map before any rows are read, so saveStat can
         * put values without creating maps.
         */
        @Override
        protected void initStats(int rowCount, int columnCount) {
            this.skills = new EnumMap<>(UnitType.class);
            this.tags = new EnumMap<>(UnitType.class);
            this.hpToProgress = new EnumMap<>(UnitType.class);
            this.amountOfTime = new EnumMap<>(UnitType.class);
            
            for (UnitType type : BossPitTypes.getBossTypes()) {
                this.skills.put(type, new HashMap<Integer, a_2<SkillType>>());
                this.tags.put(type, new HashMap<Integer, Map<HeroTagPrefix, a_2<HeroTag>>>());
                this.hpToProgress.put(type, new HashMap<Integer, Float>());
                this.amountOfTime.put(type, new HashMap<Integer, Float>());
            }
        }

        @Override
        protected void saveStat(String rowId, BossPitBattleRow column, String data) {
            // Row ids have the form <type>_<phase>
            int lastUnderscore = rowId.lastIndexOf('_');
            if (lastUnderscore == -1) {
                // A row id with no underscore cannot name both a boss and a phase, so the whole
                // row is skipped and nothing is stored for it.
                LOG.warn("Invalid boss pit row: " + rowId);
                return;
            }
            
            UnitType type = EnumUtils.get(UnitType.class, rowId.substring(0, lastUnderscore));
            if (type == null) {
                LOG.warn("Invalid boss pit row: " + rowId);
                return;
            }
            
            // -1 marks a phase that failed to parse, so a row written with an explicit phase of -1
            // is also rejected here.
            int phase = NumberParser.parseInt(rowId.substring(lastUnderscore + 1), -1);
            if (phase == -1) {
                LOG.warn("Invalid boss pit row: " + rowId);
                return;
            }
            
            switch (column) {
                case SKILLS:
                    String[] skillNames = data.split(",");
                    a_2<SkillType> skillTypes = new a_2<>();
                    for (String skillName : skillNames) {
                        SkillType skillType = EnumUtils.get(SkillType.class, skillName);
                        if (skillType != null) {
                            skillTypes.add(skillType);
                        } else {
                            // An empty name comes from an empty cell or a trailing comma, so it is
                            // skipped without a warning; only names that are present but unknown
                            // are logged.
                            if (!skillName.isEmpty()) {
                                LOG.warn("Invalid skill: " + skillName + " for boss pit: " + rowId);
                            }
                        }
                    }
            
                    // Only boss types returned by BossPitTypes.getBossTypes() get a map in
                    // initStats; a row for any other UnitType is dropped here rather than failing
                    // on a missing map.
                    if (this.skills.get(type) == null) {
                        LOG.warn("Invalid boss pit type: " + type);
                        return;
                    }
                    this.skills.get(type).put(phase, skillTypes);
                    break;
                case TAGS:
                    Map<HeroTagPrefix, a_2<HeroTag>> tags = new HashMap<>();
                    for (HeroTagPrefix prefix : HeroTagPrefix.values()) {
                        tags.put(prefix, new a_2<HeroTag>());
                    }
                    
                    // TAGS data has the form PREFIX:TAG,TAG;PREFIX:TAG. Every prefix already has
                    // an empty list, so a prefix left out of the data still reads back as empty,
                    // not null.
                    for (String prefixAndTags : data.split(";")) {
                        String[] split = prefixAndTags.split(":");
                        String prefixName = split[0];
                        HeroTagPrefix prefix = EnumUtils.get(HeroTagPrefix.class, prefixName);
                        if (prefix == null) {
                            LOG.warn("Invalid HeroTagPrefix: " + prefixName + " for boss pit: " + rowId);
                            continue;
                        }
                        
                        // A section with no colon leaves split with a single element, so split[1]
                        // throws rather than being skipped with a warning.
                        String[] tagNames = split[1].split(",");
                        a_2<HeroTag> currentTags = tags.get(prefix);
                        for (String tagName : tagNames) {
                            HeroTag tag = EnumUtils.get(HeroTag.class, tagName);
                            if (tag != null) {
                                currentTags.add(tag);
                            } else {
                                if (!tagName.isEmpty()) {
                                    LOG.warn("Invalid HeroTag: " + tagName + " for boss pit: " + rowId);
                                }
                            }
                        }
                    }
                    
                    // This put has no check that the type has a map, so a TAGS row for a UnitType
                    // outside BossPitTypes.getBossTypes() throws here instead of being skipped.
                    this.tags.get(type).put(phase, tags);
                    break;
                case HP_TO_PROGRESS:
                    // An unparsable cell falls back to 0.1.
                    float currentHpToProgress = NumberParser.parseFloat(data, 0.1f);
                    this.hpToProgress.get(type).put(phase, currentHpToProgress);
                    break;
                case AMOUNT_OF_TIME:
                    // An unparsable cell falls back to 90.0.
                    float currentAmountOfTime = NumberParser.parseFloat(data, 90.0f);
                    this.amountOfTime.get(type).put(phase, currentAmountOfTime);
                    break;
            }
        }
    }

    public static class ExtraStats extends GeneralStats<String, BossPitExtraRow> {
        
        protected Map<UnitType, Map<Difficulty, Map<Integer, Integer>>> levels;
        protected Map<UnitType, Map<Difficulty, Map<Integer, Rarity>>> rarities;
        protected Map<UnitType, Map<Difficulty, Map<Integer, Integer>>> stars;
        protected Map<UnitType, Map<Difficulty, Map<Integer, Integer>>> gold;
        protected Map<UnitType, Map<Difficulty, Map<Integer, Integer>>> xp;

        public ExtraStats() {
            loadStats("bossPitData.tab", String.class, BossPitExtraRow.class);
        }
        
        /**
         * Each boss type gets an empty per-phase map for every difficulty before any rows are
         * read, so saveStat can put values without creating maps.
         */
        @Override
        protected void initStats(int rowCount, int columnCount) {
            this.levels = new EnumMap<>(UnitType.class);
            this.rarities = new EnumMap<>(UnitType.class);
            this.stars = new EnumMap<>(UnitType.class);
            this.gold = new EnumMap<>(UnitType.class);
            this.xp = new EnumMap<>(UnitType.class);
            
            for (UnitType type : BossPitTypes.getBossTypes()) {
                this.levels.put(type, new EnumMap<Difficulty, Map<Integer, Integer>>(Difficulty.class));
                this.rarities.put(type, new EnumMap<Difficulty, Map<Integer, Rarity>>(Difficulty.class));
                this.stars.put(type, new EnumMap<Difficulty, Map<Integer, Integer>>(Difficulty.class));
                this.gold.put(type, new EnumMap<Difficulty, Map<Integer, Integer>>(Difficulty.class));
                this.xp.put(type, new EnumMap<Difficulty, Map<Integer, Integer>>(Difficulty.class));
                
                for (Difficulty difficulty : Difficulty.getAll()) {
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
            
            UnitType type = EnumUtils.get(UnitType.class, rowId.substring(0, lastUnderscore));
            if (type == null) {
                LOG.warn("Invalid boss pit row: " + rowId);
                return;
            }
            
            // For a row id like BOSS_2-3, the part after the last underscore is "2-3", giving
            // phase 2 and difficulty 3. Using the last underscore lets the boss name hold
            // underscores of its own.
            String[] split = rowId.substring(lastUnderscore + 1).split("-");
            if (split.length != 2) {
                LOG.warn("Invalid boss pit row: " + rowId);
                return;
            }
            
            int phase = NumberParser.parseInt(split[0], -1);
            if (phase == -1) {
                LOG.warn("Invalid boss pit row: " + rowId);
                return;
            }
            
            int difficultyInt = NumberParser.parseInt(split[1], -1);
            if (difficultyInt == -1) {
                LOG.warn("Invalid boss pit row: " + rowId);
                return;
            }
            // Every Difficulty from getAll() gets its own per-phase maps, so the gets below only
            // work if fromInt returns one of those values.
            Difficulty difficulty = Difficulty.fromInt(difficultyInt);
            
            switch (column) {
                case LEVEL:
                    // An unparsable cell falls back to 48.
                    this.levels.get(type).get(difficulty).put(phase, NumberParser.parseInt(data, 48));
                    break;
                case RARITY:
                    // An unknown rarity name falls back to Rarity.PURPLE.
                    this.rarities.get(type).get(difficulty).put(phase, EnumUtils.getOrDefault(Rarity.class, data, Rarity.PURPLE));
                    break;
                case GOLD:
                    // Gold, xp and stars all fall back to 1 when a cell does not parse.
                    this.gold.get(type).get(difficulty).put(phase, NumberParser.parseInt(data, 1));
                    break;
                case XP:
                    this.xp.get(type).get(difficulty).put(phase, NumberParser.parseInt(data, 1));
                    break;
                case STARS:
                    this.stars.get(type).get(difficulty).put(phase, NumberParser.parseInt(data, 1));
                    break;
            }
        }
    }

    public static class RewardStats extends RPGDropTableStats<BossPitQuery> {
        
        public RewardStats() {
            super("bossPitRewards.tab", buildSchema());
        }
        
        private static ColumnSchema buildSchema() {
            ColumnSchema columnSchema = new ColumnSchema();
            
            columnSchema.addColumn("BOSS", new BossColumn());
            // Only phases 0, 1 and 2 are listed for the reward column.
            columnSchema.addColumn("PHASE", new PhaseColumn("0", "1", "2"));
            columnSchema.addColumn("DIFFICULTY", new DifficultyColumn());
            // MaxQuantity is read as a boolean column.
            columnSchema.addColumn("MaxQuantity", new TypedColumn(ValueType.BOOLEAN));
            
            return columnSchema;
        }
    }
}
