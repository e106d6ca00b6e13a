/*
 * Reads runeSetStats.tab into per-set size, magnitude, add-or-multiply choice and effect stat. It
 * also keeps a reverse map from effect stat back to set, so RuneStats can look up in either
 * direction. initStats makes every map before saveStat writes to them. A set missing from the size
 * or magnitude map is read by RuneStats as 0.
 */
package com.prirevik.dragonsoul.game.data.rune;

import com.prirevik.common.util.EnumUtils;
import com.prirevik.common.util.NumberParser;
import com.prirevik.common.stats.GeneralStats;
import com.prirevik.dragonsoul.network.messages.RuneSetType;
import com.prirevik.dragonsoul.game.data.item.StatType;

import java.util.EnumMap;
import java.util.Map;

public class RuneStats$RuneSetStats extends GeneralStats<RuneSetType, RuneSetColumn> {
    protected Map<RuneSetType, StatType> setEffects;
    /**
     * Inverse of setEffects. If two sets name the same effect, the later saveStat call overwrites
     * the earlier set here, while setEffects keeps both.
     */
    protected Map<StatType, RuneSetType> effectToSet;
    protected Map<RuneSetType, Integer> setSizes;
    protected Map<RuneSetType, BonusFunction> setBonusFunctions;
    protected Map<RuneSetType, Float> setMagnitudes;
    
    protected RuneStats$RuneSetStats() {
        parseStats("runeSetStats.tab", RuneSetType.class, RuneSetColumn.class);
    }

    @Override
    protected void initStats(int rowCount, int columnCount) {
        setEffects = new EnumMap<RuneSetType, StatType>(RuneSetType.class);
        effectToSet = new EnumMap<StatType, RuneSetType>(StatType.class);
        setSizes = new EnumMap<RuneSetType, Integer>(RuneSetType.class);
        setBonusFunctions = new EnumMap<RuneSetType, BonusFunction>(RuneSetType.class);
        setMagnitudes = new EnumMap<RuneSetType, Float>(RuneSetType.class);
    }

    @Override
    protected void saveStat(RuneSetType item, RuneSetColumn column, String value) {
        // The switch has no default, so columns not listed here are dropped.
        switch(column) {
            case SET_SIZE:
                setSizes.put(item, NumberParser.parseInt(value, 0));
                break;
            case MAGNITUDE:
                setMagnitudes.put(item, NumberParser.parseFloat(value, 0f));
                break;
            case RUNE_SET_EFFECT:
                // The parsed stat is written to both maps in one step so that they stay the
                // inverse of each other.
                StatType effect = EnumUtils.parseEnum(StatType.class, value);
                setEffects.put(item, effect);
                effectToSet.put(effect, item);
                break;
            case BONUS_FUNCTION:
                setBonusFunctions.put(item, EnumUtils.parseEnum(BonusFunction.class, value));
                break;
        }
    }
}
