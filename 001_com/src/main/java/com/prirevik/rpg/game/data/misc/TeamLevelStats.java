/*
 * A singleton holding per-team-level tables read from teamlevelstats.tab: experience to the next
 * level, hero level cap, max stamina, stamina gained on level-up and pooled experience per
 * stamina. The constructor registers integer row keys and TeamLevelField column keys, then parses
 * the file. initStats sizes every array to rowCount + 1, and saveStat writes row r into slot r +
 * 1, so a level number indexes its own row and slot 0 stays 0. The static getters read INSTANCE
 * directly.
 */
package com.prirevik.rpg.game.data.misc;

import com.prirevik.common.keys.EnumKeys;
import com.prirevik.common.keys.IntegerKeys;
import com.prirevik.common.stats.GeneralStats;
import com.prirevik.common.parse.ParseUtil;
import com.prirevik.rpg.game.data.content.ContentHelper;

public class TeamLevelStats extends GeneralStats<Integer, TeamLevelStats.TeamLevelField> {
    /**
     * Built during class initialization, so the file is parsed on the first use of any static
     * getter.
     */
    private static final TeamLevelStats INSTANCE = new TeamLevelStats();
    private int[] expToNextLevel;
    private int[] maxHeroLevel;
    /**
     * The row count, which is the highest level that has data.
     */
    private int maxLevel;
    private int[] maxStamina;
    private int[] staminaGainOnLevel;
    private int[] poolExpPerStamina;

    /** Columns of teamlevelstats.tab. */
    enum TeamLevelField {
        EXP_TO_NEXT_LEVEL, MAX_HERO_LEVEL, MAX_STAMINA, STAMINA_GAIN_ON_LEVEL, POOL_EXP_PER_STAMINA
    }
    
    /**
     * Level getters index arrays directly, so the level must be from 0 to getGlobalMaxLevel.
     */
    public static int getEXPToNextLevel(int level) {
        return INSTANCE.expToNextLevel[level];
    }
    
    public static TeamLevelStats get() {
        return INSTANCE;
    }
    
    public static int getGlobalMaxLevel() {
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
     * The lower of the table's highest level and the level cap of the content on this shard.
     */
    public static int getMaxLevel() {
        return Math.min(INSTANCE.maxLevel, ContentHelper.getStats().getMaxTeamLevel());
    }
    
    public static int getPooledExpPerStamina(int level) {
        return INSTANCE.poolExpPerStamina[level];
    }
    
    private TeamLevelStats() {
        super(IntegerKeys.INSTANCE, new EnumKeys<>(TeamLevelField.class));
        this.parseStats("teamlevelstats.tab");
    }
    
    @Override
    protected void initStats(int rowCount, int columnCount) {
        // With 80 rows, levels run from 1 to 80 and each array has 81 slots.
        this.maxLevel = rowCount;
        this.expToNextLevel = new int[rowCount + 1];
        this.maxHeroLevel = new int[rowCount + 1];
        this.maxStamina = new int[rowCount + 1];
        this.staminaGainOnLevel = new int[rowCount + 1];
        this.poolExpPerStamina = new int[rowCount + 1];
    }
    
    @Override
    protected void saveStat(Integer row, TeamLevelField column, String value) {
        switch(column) {
        case EXP_TO_NEXT_LEVEL:
            // Missing cells fall back to row-based defaults. For example, row 9 (level 10) gets
            // 900 experience, a hero cap of 9, max stamina 68, a stamina gain of 18 and 9 pooled
            // experience per stamina.
            this.expToNextLevel[row.intValue() + 1] = ParseUtil.parseIntOr(value, row.intValue() * 100);
            break;
        case MAX_HERO_LEVEL:
            this.maxHeroLevel[row.intValue() + 1] = ParseUtil.parseIntOr(value, row.intValue());
            break;
        case MAX_STAMINA:
            this.maxStamina[row.intValue() + 1] = ParseUtil.parseIntOr(value, row.intValue() + 59);
            break;
        case STAMINA_GAIN_ON_LEVEL:
            this.staminaGainOnLevel[row.intValue() + 1] = ParseUtil.parseIntOr(value, row.intValue() * 2);
            break;
        case POOL_EXP_PER_STAMINA:
            this.poolExpPerStamina[row.intValue() + 1] = ParseUtil.parseIntOr(value, row.intValue());
        }
        
    }
}
