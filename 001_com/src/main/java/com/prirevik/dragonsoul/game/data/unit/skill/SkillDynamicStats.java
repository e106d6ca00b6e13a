/*
 * Parses dynamicskillstats.tab into one map of expression formulas per column, keyed by skill. The
 * stat getters in SkillStats look a formula up, set its variables and evaluate it. Each parsed
 * Formula is therefore one shared object reused on every call.
 */
package com.prirevik.dragonsoul.game.data.unit.skill;

import com.prirevik.common.stats.GeneralStats;
import com.prirevik.dragonsoul.shared.types.SkillType;
import org.expression.eval.Formula;

import java.util.EnumMap;

public class SkillDynamicStats extends GeneralStats<SkillType, DynamicColumn> {
    public EnumMap<SkillType, Formula> statX;
    public EnumMap<SkillType, Formula> statY;
    public EnumMap<SkillType, Formula> statZ;
    public EnumMap<SkillType, Formula> statW;
    public EnumMap<SkillType, Formula> effectDuration;
    
    protected SkillDynamicStats(){
        parseStats("dynamicskillstats.tab", SkillType.class, DynamicColumn.class);
    }

    @Override
    protected void initStats(int numRows, int numColumns) {
        this.statX = new EnumMap<SkillType, Formula>(SkillType.class);
        this.statY = new EnumMap<SkillType, Formula>(SkillType.class);
        this.statZ = new EnumMap<SkillType, Formula>(SkillType.class);
        this.statW = new EnumMap<SkillType, Formula>(SkillType.class);
        this.effectDuration= new EnumMap<SkillType, Formula>(SkillType.class);
    }

    @Override
    protected void saveStat(SkillType rowKey, DynamicColumn column, String value) {
        // Blank cells store nothing; SkillStats then returns 0 for that stat.
        if(value.isEmpty()) return;
        switch(column){
            case STAT_X:
                // The formula text is parsed once here; its variables are filled in later, at each
                // evaluation.
                Formula statX = new Formula(value);
                this.statX.put(rowKey, statX);
                break;
            case STAT_Y:
                Formula statY = new Formula(value);
                this.statY.put(rowKey, statY);
                break;
            case STAT_Z:
                Formula statZ = new Formula(value);
                this.statZ.put(rowKey, statZ);
                break;
            case STAT_W:
            	Formula statW = new Formula(value);
            	this.statW.put(rowKey, statW);
            	break;
            case EFFECT_DURATION:
            	Formula duration = new Formula(value);
            	this.effectDuration.put(rowKey, duration);
        }
    }
    
    @Override
	protected void onMissingRow(String assetPath, SkillType rowKey) {
    	// DEFAULT, BOSS_CANT_BE_DISABLED and any skill whose name starts with NPC may lack a row
    	// without reaching the base missing-row handling; every other missing skill goes to it.
    	if (rowKey == SkillType.DEFAULT || rowKey.name().startsWith("NPC") || rowKey == SkillType.BOSS_CANT_BE_DISABLED) return;
		super.onMissingRow(assetPath, rowKey);
	}
}
