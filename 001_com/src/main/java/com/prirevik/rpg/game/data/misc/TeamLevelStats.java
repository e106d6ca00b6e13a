package com.prirevik.dragonsoul.game.data.misc;

import com.prirevik.common.stats.GeneralStats;
import com.prirevik.common.util.NumberParser;
import com.prirevik.dragonsoul.game.logic.LevelCaps;
import com.prirevik.dragonsoul.game.objects.HeroCollection;

/**
 * Per-team-level tables, each indexed by level with row r stored at r + 1.
 */
public class TeamLevelStats extends GeneralStats<Integer, TeamLevelField> {
    private static final TeamLevelStats INSTANCE = new TeamLevelStats();
    private int[] expToNextLevel;
    private int[] maxHeroLevel;
    private int maxLevel;
    private int[] maxStamina;
    private int[] staminaGainOnLevel;
    private int[] poolExpPerStamina;
    
    /**
     * Level getters index arrays directly, so the level must be from 0 to getMaxLevel.
     */
    public static int getExpToNextLevel(int level) {
        return INSTANCE.expToNextLevel[level];
    }
    
    public static int getMaxLevelFor(HeroCollection<?> heroes) {
        return capLevel(heroes.getTeamLevel());
    }
    
    public static TeamLevelStats getInstance() {
        return INSTANCE;
    }
    
    public static int getMaxLevel() {
        return INSTANCE.maxLevel;
    }
    
    public static int getMaxHeroLevel(int level) {
        return INSTANCE.maxHeroLevel[level];
    }
    
    public static int getMaxStamina(int level) {
        return INSTANCE.maxStamina[level];
    }
    
    public static int getStaminaGainOnLevel(int level) {
        return INSTANCE.staminaGainOnLevel[level];
    }
    
    /**
     * The lower of the table's highest level and the level cap for the given level.
     */
    public static int capLevel(int level) {
        return Math.min(INSTANCE.maxLevel, LevelCaps.getLevelCap(level));
    }
    
    public static int getPoolExpPerStamina(int level) {
        return INSTANCE.poolExpPerStamina[level];
    }
    
    private TeamLevelStats() {
        this.init("teamlevelstats.tab", Integer.class, TeamLevelField.class);
    }
    
    @Override
    protected void allocate(int rowCount, int columnCount) {
        // The row count is the highest level, since rows map to levels 1 through rowCount.
        this.maxLevel = rowCount;
        this.expToNextLevel = new int[rowCount + 1];
        this.maxHeroLevel = new int[rowCount + 1];
        this.maxStamina = new int[rowCount + 1];
        this.staminaGainOnLevel = new int[rowCount + 1];
        this.poolExpPerStamina = new int[rowCount + 1];
    }
    
    @Override
    protected void parseRow(Integer row, TeamLevelField column, String value) {
        switch(column) {
        case EXP_TO_NEXT_LEVEL:
            this.expToNextLevel[row.intValue() + 1] = NumberParser.parseInt(value, row.intValue() * 100);
            break;
        case MAX_HERO_LEVEL:
            this.maxHeroLevel[row.intValue() + 1] = NumberParser.parseInt(value, row.intValue());
            break;
        case MAX_STAMINA:
            // Fallback is row plus 59, so row 1 gives 60.
            this.maxStamina[row.intValue() + 1] = NumberParser.parseInt(value, row.intValue() + 59);
            break;
        case STAMINA_GAIN_ON_LEVEL:
            this.staminaGainOnLevel[row.intValue() + 1] = NumberParser.parseInt(value, row.intValue() * 2);
            break;
        case POOL_EXP_PER_STAMINA:
            this.poolExpPerStamina[row.intValue() + 1] = NumberParser.parseInt(value, row.intValue());
        }
        
    }
}
