/*
 * Charms one enemy for the skill's effect duration. The enemy is the closest one in front that is
 * not a boss and that holds none of the excluded buff types: charm immunity, or the special
 * untargetable skill buff of the NpcUmlautthefifthFirstAI unit.
 */
package com.prirevik.rpg.simulation.skills;

import com.badlogic.gdx.utils.Array;
import com.prirevik.rpg.game.buff.ICharmImmunityBuff;
import com.prirevik.rpg.game.logic.CombatHelper;
import com.prirevik.rpg.game.objects.Unit;
import com.prirevik.rpg.simulation.AnimationType;
import com.prirevik.rpg.simulation.BuffsTargetTest;
import com.prirevik.rpg.simulation.TargetingHelper;
import com.prirevik.rpg.simulation.ai.NpcUmlautthefifthFirstAI;
import com.prirevik.rpg.simulation.skills.generic.CastingSkill;
import com.prirevik.rpg.simulation.targettests.PositionTargetReducers;
import com.prirevik.rpg.util.TempVars;

public class FaithHealerSkill3 extends CastingSkill {

    public FaithHealerSkill3() {
    }


    @Override
    protected void onCast() {
    	// A pooled array holds the buff classes that exclude a target, and it is freed once
    	// selection is done.
    	Array untargetable = TempVars.obtainArray();
    	untargetable.add(ICharmImmunityBuff.class);
    	untargetable.add(NpcUmlautthefifthFirstAI.NpcUmlautTheFifthFirst_UntargettableSpecialSkill.class);
        Unit t = TargetingHelper.getSingleEnemyTarget(unit, PositionTargetReducers.CLOSEST_IN_FRONT, TargetingHelper.NOT_BOSS, BuffsTargetTest.doesNotHaveAnyBuffs(untargetable));
        TempVars.free(untargetable);
        // The charm lasts getEffectDuration() and is credited to this unit and skill.
        CombatHelper.doCharm(t, getEffectDuration(), unit, this);
    }
    
    @Override
    protected String getCastAnimation() {
    	return AnimationType.skill3.name();
    }

}
