package com.prirevik.dragonsoul.game.data;

import com.prirevik.common.random.RandomSource;
import com.prirevik.common.reflect.ClassNames;
import com.prirevik.common.stats.GeneralStats;
import com.prirevik.common.util.EnumUtils;
import com.prirevik.common.util.NumberParser;
import com.prirevik.dragonsoul.network.messages.BossPitDisplay;
import com.prirevik.dragonsoul.network.messages.Environment;
import com.prirevik.dragonsoul.network.messages.LootSource;
import com.prirevik.dragonsoul.network.messages.LootDrop;
import com.prirevik.dragonsoul.network.messages.Rarity;
import com.prirevik.dragonsoul.game.logic.LootValues;
import com.prirevik.dragonsoul.game.data.campaign.CampaignStage;
import com.prirevik.dragonsoul.game.data.campaign.CampaignStageParser;
import com.prirevik.dragonsoul.game.data.item.ItemStats;
import com.prirevik.dragonsoul.game.objects.HeroCollection;
import com.prirevik.dragonsoul.game.objects.BattleUnit;
import com.prirevik.dragonsoul.util.SkillSortKeys;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.EnumMap;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Per-mode enemy and loot tables keyed by LootSource; a source with no table yields defaults or
 * empty results instead of throwing.
 */
public abstract class DifficultyModeStats {
    
    protected final Map<LootSource, DifficultyModeEnemyStats> enemyStats = new EnumMap<LootSource, DifficultyModeEnemyStats>(LootSource.class);
    protected final Map<LootSource, DifficultyModeLootStats> lootStats = new EnumMap<LootSource, DifficultyModeLootStats>(LootSource.class);

    public Environment getEnvironment(LootSource type, Difficulty difficulty) {
        DifficultyModeEnemyStats enemyStat = enemyStats.get(type);
        if (enemyStat == null) {
            return Environment.DEFAULT;
        }
        // levels is indexed by difficulty.getIndex(); slot 0 is never filled by initStats, so an
        // index of 0 would yield null here.
        return enemyStat.levels[difficulty.getIndex()].environment;
    }
    
    public Collection<DifficultyModeEnemyStats> getEnemyStats() {
        return enemyStats.values();
    }

    public Collection<DifficultyModeLootStats> getLootStats() {
        return lootStats.values();
    }
    
    /**
     * Each drop formula is rolled once; results of 0 or less produce no drop, and currencies with
     * a replacement item are swapped for it.
     */
    public Collection<LootDrop> rollLoot(LootSource lootSource, Difficulty difficulty, RandomSource random, HeroCollection<?> heroes) {
        DifficultyModeLootStats lootStat = lootStats.get(lootSource);
        if (lootStat == null)
            return Collections.emptyList();
       
        Collection<LootDrop> drops = new LinkedList<LootDrop>();
        for (Map.Entry<BossPitDisplay, org.a.a.g> kv : lootStat.dropAmounts[difficulty.getIndex()].entrySet()) {
            org.a.a.g formula = kv.getValue();
            
            // The formula object is shared across callers, so seeding and reading it must happen
            // under one lock or another thread's seed could leak into this result.
            synchronized(formula) {
                formula.a(random);
                int localAmount = (int) formula.b();
                if (localAmount > 0) {
                    BossPitDisplay currency = kv.getKey();
                    BossPitDisplay shard = ItemStats.getReplacementItem(currency);
                    if (shard != BossPitDisplay.DEFAULT) {
                        currency = shard;
                    }
                    
                    LootDrop drop = new LootDrop();
                    // Quantity is scaled by the multiplier for THE_MOUNTAIN_SUMMIT whatever
                    // lootSource was passed, e.g. a roll of 3 with multiplier 2 gives 6.
                    drop.quantity = localAmount * LootValues.getMultiplier(LootSource.THE_MOUNTAIN_SUMMIT, currency, heroes.getLevel());
                    drop.itemType = currency;
                    drops.add(drop);
                }
            }
        }
        
        return drops;
    }
    
    /**
     * stageNumber is zero-based: 0, 1 and 2 pick stages one to three; any other value, or an unset
     * stage, gives an empty list.
     */
    public List<CampaignStage> getStageList(LootSource type, Difficulty difficulty, int stageNumber) {
        DifficultyModeEnemyStats enemyStat = enemyStats.get(type);
        if (enemyStat == null)
            return Collections.emptyList();

        List<CampaignStage> campaignStages = null;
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
     * Builds units from stage three only; every boss entry gets its own unit, while each non-boss
     * type appears once even if listed several times.
     */
    List<BattleUnit> createUnits(Difficulty difficulty, DifficultyModeEnemyStats enemyStats) {
        Set<Object> seenTypes = new HashSet<Object>();
        
        List<BattleUnit> units = new ArrayList<BattleUnit>();
        // Throws NullPointerException if stage three was never set for this difficulty, unlike
        // getStageList which returns empty.
        for (CampaignStage stage : enemyStats.levels[difficulty.getIndex()].stageThree) {
            if (stage.isBoss()) {
                BattleUnit boss = new BattleUnit();
                boss.setBoss(true);
                boss.setUnitType(stage.getUnitType());
                boss.setLevel(enemyStats.levels[difficulty.getIndex()].level);
                boss.setRarity(enemyStats.levels[difficulty.getIndex()].rarity);
                boss.setStars(enemyStats.levels[difficulty.getIndex()].stars);
                units.add(boss);
            } else {
                // each non-boss unit type is added only once
                if (seenTypes.contains(stage.getUnitType()))
                    continue;
                
                seenTypes.add(stage.getUnitType());
                BattleUnit todReturn = new BattleUnit();
                todReturn.setUnitType(stage.getUnitType());
                todReturn.setLevel(enemyStats.levels[difficulty.getIndex()].level);
                todReturn.setRarity(enemyStats.levels[difficulty.getIndex()].rarity);
                todReturn.setStars(enemyStats.levels[difficulty.getIndex()].stars);
                
                units.add(todReturn);
            }   
        }
        return units;
    }
    
    /**
     * Without a table for the source, level and stars default to 1, rarity to WHITE and experience
     * to 0.
     */
    public int getEnemyLevel(LootSource type, Difficulty difficulty) {
        DifficultyModeEnemyStats enemyStat = enemyStats.get(type);
        if (enemyStat == null) {
            return 1;
        }

        return enemyStat.levels[difficulty.getIndex()].level;
    }

    public int getEnemyStars(LootSource type, Difficulty difficulty) {
        DifficultyModeEnemyStats enemyStat = enemyStats.get(type);
          if (enemyStat == null) {
              return 1;
          }
        return enemyStat.levels[difficulty.getIndex()].stars;
    }
    
    public Rarity getEnemyRarity(LootSource type, Difficulty difficulty) {
        DifficultyModeEnemyStats enemyStat = enemyStats.get(type);
        if (enemyStat == null) {
            return Rarity.WHITE;
        }
        return enemyStat.levels[difficulty.getIndex()].rarity;
    }

    public int getExpReward(LootSource type, Difficulty difficulty) {
        DifficultyModeEnemyStats enemyStat = enemyStats.get(type);
        if (enemyStat == null) {
            return 0;
        }

        return enemyStat.levels[difficulty.getIndex()].expReward;
    }
    
    public Collection<BossPitDisplay> getDropTable(LootSource type, Difficulty difficulty) {
        DifficultyModeLootStats lootStat = lootStats.get(type);
        if (lootStat == null)
            return Collections.emptyList();

        return lootStat.dropTables[difficulty.getIndex()];
    }

    public List<BattleUnit> getEnemyUnits(LootSource type, Difficulty difficulty) {
        DifficultyModeEnemyStats stats = enemyStats.get(type);
        if (stats == null) {
            return Collections.emptyList();
        }
        return createUnits(difficulty, stats); 
    }

    /**
     * Enemy settings per row; row n is stored at levels[n + 1].
     */
    public static class DifficultyModeEnemyStats extends GeneralStats<Integer, EnemyStatField> {

        EnemyLevelStats[] levels;
        private Class<? extends DifficultyModeStats> statsClass;
        
        public DifficultyModeEnemyStats(String file, Class<? extends DifficultyModeStats> statsClass) {
            this.statsClass = statsClass;
            parseStats(file, Integer.class, EnemyStatField.class);
        }

        @Override
        protected void initStats(int numStats, int notUsed) {
            // One extra slot because rows are saved at statLevel + 1; slot 0 stays null.
            this.levels = new EnemyLevelStats[numStats + 1];
            for (int i = 1; i < this.levels.length; ++i) {
                this.levels[i] = new EnemyLevelStats();
            }
        }

        @Override
        protected void saveStat(Integer statLevel, EnemyStatField col, String value) {
            switch (col) {
            case ENEMY_LEVEL:
                // Unparseable level and stars default to 1, experience to 0.
                levels[statLevel + 1].level = NumberParser.parseInt(value, 1);
                break;
            case ENEMY_STARS:
                levels[statLevel + 1].stars = NumberParser.parseInt(value, 1);
                break;
            case ENEMY_RARITY:
                levels[statLevel + 1].rarity = EnumUtils.parse(Rarity.class, value, Rarity.WHITE);
                break;
            case EXP_REWARD: {
                levels[statLevel + 1].expReward = NumberParser.parseInt(value, 0);
                break;
            }
            case ENVIRONMENT:
                levels[statLevel + 1].environment = EnumUtils.parse(Environment.class, value, Environment.CH1_COMBAT_1);
                break;
            case STAGE_ONE:
                levels[statLevel + 1].stageOne = CampaignStageParser.parse(value);
                break;
            case STAGE_TWO:
                levels[statLevel + 1].stageTwo = CampaignStageParser.parse(value);
                break;
            case STAGE_THREE:
                levels[statLevel + 1].stageThree = CampaignStageParser.parse(value);
                break;
            default:
                break;
            }
        }
        
        @Override
        protected String getName() {
           return ClassNames.nameOf(statsClass);
        }
    }

    /**
     * Loot per row: which currencies drop and the formula giving each amount, stored at index row
     * + 1 like the enemy table.
     */
    public static class DifficultyModeLootStats extends GeneralStats<Integer, BossPitDisplay> {

        com.badlogic.gdx.utils.a_2<BossPitDisplay>[] dropTables;
        Map<BossPitDisplay, org.a.a.g>[] dropAmounts;
        private Class<? extends DifficultyModeStats> statsClass;
        
        @SuppressWarnings("unchecked")
        public DifficultyModeLootStats(String file, Class<? extends DifficultyModeStats> statsClass) {

            this.statsClass = statsClass;
            parseStats(file, Integer.class, BossPitDisplay.class);
        }

        @Override
        protected void initStats(int numStats, int notUsed) {
            this.dropTables = new com.badlogic.gdx.utils.a_2[numStats + 1];
            this.dropAmounts =  new Map[numStats + 1];
            for (int i = 1; i < this.dropTables.length; ++i) {
                this.dropTables[i] = new com.badlogic.gdx.utils.a_2<>();
            }
            
            for (int i = 1; i < this.dropAmounts.length; ++i) {
                this.dropAmounts[i] = new EnumMap<BossPitDisplay, org.a.a.g>(BossPitDisplay.class);
            }
        }
        
        @Override
        protected void saveStat(Integer statLevel, BossPitDisplay col, String value) {
            // A value of exactly "0" marks no drop, so the currency is neither listed nor given a
            // formula.
            if (!value.equals("0")) {
                this.dropTables[statLevel + 1].add(col);
                this.dropAmounts[statLevel + 1].put(col, new org.a.a.g(value));
                // Re-sorted after every add so the table always stays in ITEM_ORDER whatever the
                // column order in the file.
                this.dropTables[statLevel + 1].a(SkillSortKeys.ITEM_ORDER);
            }
        }
        
        @Override
        protected String getName() {
            return ClassNames.nameOf(statsClass);
        }
    }
}
