/*
 * Loads difficulty-keyed stat rows for subclasses and caps them at a maximum difficulty. A
 * constructor sets maxLevel, either directly or from a difficulty name. maxLevel has to be set
 * before a subclass calls loadColumnType, because processRow reads it while parsing. Only rows
 * from 1 to maxLevel reach saveStat, which passes each cell to loadValue with the level's integer
 * value; for example, with maxLevel 3, rows 0 and 4 are dropped.
 */
package com.prirevik.dragonsoul.game.data;

import com.prirevik.common.util.EnumUtils;
import com.prirevik.common.stats.GeneralStats;

public abstract class BaseStats<Col extends Enum<Col>> extends GeneralStats<DifficultyStats, Col> {
    public int maxLevel;
    
    public BaseStats(int maxLevel) {
    	 this.maxLevel = maxLevel;
    }
    public BaseStats(String difficulty) {
        // DifficultyStats.ONE is passed as the fallback when the name does not parse.
        maxLevel = EnumUtils.parse(DifficultyStats.class, difficulty, DifficultyStats.ONE).getValue();
    }

    protected abstract void loadValue(int difficulty, Col column, String val);

    @Override
    protected void saveStat(DifficultyStats level, Col column, String val) {
        loadValue(level.getValue(), column, val);
    }
    
    @Override
    protected void processRow(String fileName, DifficultyStats lastLevel) {
        // skip level 0 and levels above the max level
        if (lastLevel.getValue() <= maxLevel && lastLevel.getValue() != 0) {
            super.processRow(fileName, lastLevel);
        }
    }

    protected void loadColumnType(String difficulty, Class<Col> enumColumnType) {
        super.parseStats(difficulty, DifficultyStats.class, enumColumnType);
    }
}
