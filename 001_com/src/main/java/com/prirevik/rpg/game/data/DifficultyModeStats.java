/*
 * Looks up enemy and loot settings for each game mode and difficulty from GeneralStats tables that
 * are held in two protected EnumMaps; nothing in this class adds entries to them. Each table
 * stores difficulty row n at index n + 1 and is read through ModeDifficulty.getIndex(). Enemy
 * lookups return level, stars, rarity, experience, environment and stage unit lists. Loot uses one
 * Formula per item: rollLoot evaluates it with the caller's random, and getPossibleLoot evaluates
 * it with two fixed randoms to get bounds. Because the random is state kept on the shared Formula,
 * each caller locks the formula while it sets the random and evaluates.
 */
package com.prirevik.rpg.game.data;

import com.badlogic.gdx.utils.Array;
import com.prirevik.common.convert.TableFiles;
import com.prirevik.common.keys.EnumKeys;
import com.prirevik.common.keys.IntegerKeys;
import com.prirevik.common.parse.ParseUtil;
import com.prirevik.common.random.PickingRandom;
import com.prirevik.common.stats.GeneralStats;
import com.prirevik.common.util.CommonUtils;
import com.prirevik.rpg.game.data.campaign.CampaignStats;
import com.prirevik.rpg.game.data.campaign.CampaignUnitInfo;
import com.prirevik.rpg.game.data.item.ItemStats;
import com.prirevik.rpg.game.logic.ItemLootRange;
import com.prirevik.rpg.game.objects.UnitData;
import com.prirevik.rpg.network.messages.EnvironmentType;
import com.prirevik.rpg.network.messages.GameMode;
import com.prirevik.rpg.network.messages.ItemType;
import com.prirevik.rpg.network.messages.Rarity;
import com.prirevik.rpg.network.messages.RewardDrop;
import com.prirevik.rpg.network.messages.UnitType;
import com.prirevik.rpg.ui.Comparators;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.EnumMap;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;

import org.formula.eval.Formula;

/**
 * Per-mode enemy and loot tables keyed by GameMode; a mode with no table yields defaults or
 * empty results instead of throwing.
 */
public abstract class DifficultyModeStats {
    
    /**
     * Every getter looks up the mode here first and returns a fallback when there is no entry.
     */
    protected final Map<GameMode, DifficultyModeEnemyStats> ENEMY_STATS = new EnumMap<GameMode, DifficultyModeEnemyStats>(GameMode.class);
    protected final Map<GameMode, DifficultyModeLootStats> LOOT_STATS = new EnumMap<GameMode, DifficultyModeLootStats>(GameMode.class);

    public EnvironmentType getEnvironmentType(GameMode type, ModeDifficulty difficulty) {
        DifficultyModeEnemyStats enemyStat = ENEMY_STATS.get(type);
        if (enemyStat == null) {
            return EnvironmentType.DEFAULT;
        }
        // getIndex() indexes levels directly. initStats only fills slots from 1 up, so the index
        // must be at least 1 and at most the row count.
        return enemyStat.levels[difficulty.getIndex()].environment;
    }
    
    /**
     * Returns the map's live values view, not a copy.
     */
    public Collection<DifficultyModeEnemyStats> getEnemyStats() {
        return ENEMY_STATS.values();
    }

    public Collection<DifficultyModeLootStats> getLootStats() {
        return LOOT_STATS.values();
    }
    
    /**
     * Each positive amount becomes one drop. A formula that evaluates to 2.7 drops 2, and 0 or a
     * negative result drops nothing. A currency that has a shard type is paid out as that shard
     * instead.
     */
    public Collection<RewardDrop> rollLoot(GameMode lootSource, ModeDifficulty difficulty, PickingRandom random) {
        DifficultyModeLootStats lootStat = LOOT_STATS.get(lootSource);
        if (lootStat == null)
            return Collections.emptyList();
       
        Collection<RewardDrop> drops = new LinkedList<RewardDrop>();
        // The EnumMap iterates in ItemType declaration order, so the drops come out in that order.
        for (Map.Entry<ItemType, Formula> kv : lootStat.dropAmounts[difficulty.getIndex()].entrySet()) {
            Formula formula = kv.getValue();
            
            // The lock keeps another thread from swapping the formula's random between setRandom
            // and evaluate.
            synchronized(formula) {
                formula.setRandom(random);
                int localAmount = (int) formula.evaluate();
                if (localAmount > 0) {
                    ItemType currency = kv.getKey();
                    ItemType shard = ItemStats.getShardItemType(currency);
                    if (shard != ItemType.DEFAULT) {
                        currency = shard;
                    }
                    
                    RewardDrop drop = new RewardDrop();
                    drop.quantity = localAmount;
                    drop.itemType = currency;
                    drops.add(drop);
                }
            }
        }
        
        return drops;
    }
    
    /**
     * Stage numbers 0, 1 and 2 select stage one, two and three. Any other number, or a stage that
     * was never set, gives an empty list. Otherwise the stored list itself is returned, so
     * changing it changes the table.
     */
    public List<CampaignUnitInfo> getStageEnemies(GameMode type, ModeDifficulty difficulty, int stageNumber) {
        DifficultyModeEnemyStats enemyStat = ENEMY_STATS.get(type);
        if (enemyStat == null)
            return Collections.emptyList();

        List<CampaignUnitInfo> campaignStages = null;
        if (stageNumber == 0)
            campaignStages = enemyStat.levels[difficulty.getIndex()].stageOne;
        else if (stageNumber == 1)
            campaignStages = enemyStat.levels[difficulty.getIndex()].stageTwo;
        else if (stageNumber == 2)
            campaignStages = enemyStat.levels[difficulty.getIndex()].stageThree;
        if (campaignStages == null) {
            return Collections.emptyList();
        }
        
        return campaignStages;
    }

    /**
     * Builds units from stage three only, and every unit takes its level, rarity and stars from
     * the difficulty entry. Bosses are all kept, but each non-boss type is kept once: stage three
     * A, A, B, boss C gives A, B and boss C.
     */
    List<UnitData> createUnits(ModeDifficulty difficulty, DifficultyModeEnemyStats enemyStats) {
        // Only non-boss types are tracked, so repeated bosses are all added.
        Set<UnitType> seenTypes = new HashSet<UnitType>();
        
        List<UnitData> units = new ArrayList<UnitData>();
        // Throws NullPointerException if stage three was never set for this difficulty, unlike
        // getStageEnemies which returns empty.
        for (CampaignUnitInfo stage : enemyStats.levels[difficulty.getIndex()].stageThree) {
            if (stage.isBoss()) {
                UnitData boss = new UnitData();
                boss.setIsBoss(true);
                boss.setType(stage.getType());
                boss.setLevel(enemyStats.levels[difficulty.getIndex()].level);
                boss.setRarity(enemyStats.levels[difficulty.getIndex()].rarity);
                boss.setStars(enemyStats.levels[difficulty.getIndex()].stars);
                units.add(boss);
            } else {
                // each non-boss unit type is added only once
                if (seenTypes.contains(stage.getType()))
                    continue;
                
                seenTypes.add(stage.getType());
                UnitData todReturn = new UnitData();
                todReturn.setType(stage.getType());
                todReturn.setLevel(enemyStats.levels[difficulty.getIndex()].level);
                todReturn.setRarity(enemyStats.levels[difficulty.getIndex()].rarity);
                todReturn.setStars(enemyStats.levels[difficulty.getIndex()].stars);
                
                units.add(todReturn);
            }   
        }
        return units;
    }
    
    /**
     * Without a table for the mode, level and stars default to 1, rarity to WHITE and experience
     * to 0.
     */
    public int getEnemyLevel(GameMode type, ModeDifficulty difficulty) {
        DifficultyModeEnemyStats enemyStat = ENEMY_STATS.get(type);
        if (enemyStat == null) {
            return 1;
        }

        return enemyStat.levels[difficulty.getIndex()].level;
    }

    public int getEnemyStars(GameMode type, ModeDifficulty difficulty) {
        DifficultyModeEnemyStats enemyStat = ENEMY_STATS.get(type);
          if (enemyStat == null) {
              return 1;
          }
        return enemyStat.levels[difficulty.getIndex()].stars;
    }
    
    public Rarity getEnemyRarity(GameMode type, ModeDifficulty difficulty) {
        DifficultyModeEnemyStats enemyStat = ENEMY_STATS.get(type);
        if (enemyStat == null) {
            return Rarity.WHITE;
        }
        return enemyStat.levels[difficulty.getIndex()].rarity;
    }

    public int getExpReward(GameMode type, ModeDifficulty difficulty) {
        DifficultyModeEnemyStats enemyStat = ENEMY_STATS.get(type);
        if (enemyStat == null) {
            return 0;
        }

        return enemyStat.levels[difficulty.getIndex()].expReward;
    }
    
    /**
     * One range per listed currency: the formula evaluated with every random draw at 0 gives the
     * minimum, with every draw just below 1 the maximum.
     */
    public Collection<ItemLootRange> getPossibleLoot(GameMode type, ModeDifficulty difficulty) {
        // Items are walked in dropTables order, which is kept sorted for inventory. saveStat adds
        // each item to both the table and the formula map, so every listed item has a formula.
        DifficultyModeLootStats lootStat = LOOT_STATS.get(type);
        if (lootStat == null)
            return Collections.emptyList();

        List<ItemLootRange> ranges = new ArrayList<ItemLootRange>();
        for (ItemType item : lootStat.dropTables[difficulty.getIndex()]) {
            Formula formula = lootStat.dropAmounts[difficulty.getIndex()].get(item);
            ItemLootRange range = new ItemLootRange(item);
            // Both evaluations run under one lock so that min and max each use their own random.
            // The formula is left holding FIXED_HIGH, which is harmless because rollLoot always
            // sets its own random before evaluating.
            synchronized (formula) {
                formula.setRandom(FIXED_LOW);
                // Negative results are clamped to 0; for example, a result of -1 gives a minimum
                // of 0.
                range.setMin(Math.max(0, (int) formula.evaluate()));
                formula.setRandom(FIXED_HIGH);
                range.setMax(Math.max(0, (int) formula.evaluate()));
            }
            ranges.add(range);
        }
        return ranges;
    }

    /**
     * Only nextDouble is overridden, so the fixed bounds hold only for draws made through that
     * method.
     */
    private static final Random FIXED_LOW = new Random() {
        @Override
        public double nextDouble() {
            return 0;
        }
    };

    private static final Random FIXED_HIGH = new Random() {
        @Override
        public double nextDouble() {
            // This is the largest double below 1.0, which matches the exclusive upper bound of
            // nextDouble.
            return Math.nextDown(1.0);
        }
    };

    /**
     * The final stage is stage three, built through createUnits.
     */
    public List<UnitData> getFinalStageEnemyData(GameMode type, ModeDifficulty difficulty) {
        DifficultyModeEnemyStats stats = ENEMY_STATS.get(type);
        if (stats == null) {
            return Collections.emptyList();
        }
        return createUnits(difficulty, stats); 
    }

    /** Columns of the enemy tables. */
    public enum EnemyStatField {
        ENEMY_LEVEL, ENEMY_STARS, ENEMY_RARITY, EXP_REWARD, ENVIRONMENT, STAGE_ONE, STAGE_TWO, STAGE_THREE
    }

    /** One difficulty's enemy settings. */
    static class EnemyLevelStats {
        int level = 1;
        int stars = 1;
        Rarity rarity = Rarity.WHITE;
        int expReward;
        EnvironmentType environment = EnvironmentType.CH1_COMBAT_1;
        List<CampaignUnitInfo> stageOne;
        List<CampaignUnitInfo> stageTwo;
        List<CampaignUnitInfo> stageThree;
    }

    public static class DifficultyModeEnemyStats extends GeneralStats<Integer, EnemyStatField> {

        /**
         * Row n is stored at index n + 1, and index 0 is never allocated.
         */
        EnemyLevelStats[] levels;
        /**
         * Used only by getPackageString, so each table is resolved relative to the subclass's
         * package through TableFiles.packageOf.
         */
        private Class<? extends DifficultyModeStats> statsClass;
        
        public DifficultyModeEnemyStats(String file, Class<? extends DifficultyModeStats> statsClass) {
            super(IntegerKeys.INSTANCE, new EnumKeys<>(EnemyStatField.class));
            // This is assigned before parseStats, so getPackageString already has a class if
            // parsing asks for it.
            this.statsClass = statsClass;
            parseStats(file);
        }

        @Override
        protected void initStats(int numStats, int notUsed) {
            // The array has numStats + 1 slots, with every slot from 1 up holding a default entry
            // ready for saveStat.
            this.levels = new EnemyLevelStats[numStats + 1];
            for (int i = 1; i < this.levels.length; ++i) {
                this.levels[i] = new EnemyLevelStats();
            }
        }

        @Override
        protected void saveStat(Integer statLevel, EnemyStatField col, String value) {
            switch (col) {
            case ENEMY_LEVEL:
                // A value that does not parse falls back to 1, the same as the field default.
                levels[statLevel + 1].level = ParseUtil.parseIntOr(value, 1);
                break;
            case ENEMY_STARS:
                levels[statLevel + 1].stars = ParseUtil.parseIntOr(value, 1);
                break;
            case ENEMY_RARITY:
                levels[statLevel + 1].rarity = CommonUtils.tryValueOf(Rarity.class, value, Rarity.WHITE);
                break;
            case EXP_REWARD: {
                levels[statLevel + 1].expReward = ParseUtil.parseIntOr(value, 0);
                break;
            }
            case ENVIRONMENT:
                levels[statLevel + 1].environment = CommonUtils.tryValueOf(EnvironmentType.class, value, EnvironmentType.CH1_COMBAT_1);
                break;
            case STAGE_ONE:
                // Each stage cell becomes a unit list through
                // CampaignStats.ChapterData.parseUnits.
                levels[statLevel + 1].stageOne = CampaignStats.ChapterData.parseUnits(value);
                break;
            case STAGE_TWO:
                levels[statLevel + 1].stageTwo = CampaignStats.ChapterData.parseUnits(value);
                break;
            case STAGE_THREE:
                levels[statLevel + 1].stageThree = CampaignStats.ChapterData.parseUnits(value);
                break;
            default:
                break;
            }
        }
        
        @Override
        protected String getPackageString() {
           return TableFiles.packageOf(statsClass);
        }
    }

    public static class DifficultyModeLootStats extends GeneralStats<Integer, ItemType> {

        /**
         * For each difficulty slot, this holds the ordered list of items that can drop, and
         * dropAmounts holds the formula for each of those items.
         */
        Array<ItemType>[] dropTables;
        Map<ItemType, Formula>[] dropAmounts;
        private Class<? extends DifficultyModeStats> statsClass;
        
        public DifficultyModeLootStats(String file, Class<? extends DifficultyModeStats> statsClass) {
            super(IntegerKeys.INSTANCE, new EnumKeys<>(ItemType.class));
            this.statsClass = statsClass;
            parseStats(file);
        }

        @SuppressWarnings("unchecked")
        @Override
        protected void initStats(int numStats, int notUsed) {
            // Generic arrays cannot be created directly, so raw arrays are used and the unchecked
            // warning is suppressed above.
            this.dropTables = new Array[numStats + 1];
            this.dropAmounts =  new Map[numStats + 1];
            for (int i = 1; i < this.dropTables.length; ++i) {
                this.dropTables[i] = new Array<>();
            }
            
            for (int i = 1; i < this.dropAmounts.length; ++i) {
                this.dropAmounts[i] = new EnumMap<ItemType, Formula>(ItemType.class);
            }
        }
        
        @Override
        protected void saveStat(Integer statLevel, ItemType col, String value) {
            // Only a cell that is exactly "0" is skipped, and then the item neither rolls nor
            // shows as possible loot. Text such as "0.0" still becomes a formula.
            if (!value.equals("0")) {
                this.dropTables[statLevel + 1].add(col);
                this.dropAmounts[statLevel + 1].put(col, new Formula(value));
                // Re-sorted after every add so the table always stays in inventory order whatever the
                // column order in the file.
                this.dropTables[statLevel + 1].sort(Comparators.INVENTORY_ITEMS);
            }
        }
        
        /**
         * Same package lookup as the enemy table, based on the class passed to the constructor.
         */
        @Override
        protected String getPackageString() {
            return TableFiles.packageOf(statsClass);
        }
    }
}
