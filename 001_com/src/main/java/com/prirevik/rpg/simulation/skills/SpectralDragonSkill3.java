/*
 * Kills the nearest enemy that passes the summon test, once it is within trigger range, and heals
 * the caster. isTargetAvailable and onCast each pick the target afresh, so the cast hits whoever
 * qualifies at that moment.
 */
package com.prirevik.rpg.simulation.skills;

import com.prirevik.rpg.game.buff.SadisticDancerAvatarBuff;
import com.prirevik.rpg.game.logic.CombatHelper;
import com.prirevik.rpg.simulation.AnimationType;
import com.prirevik.rpg.simulation.SummonTargetTest;
import com.prirevik.rpg.simulation.TargetingHelper;
import com.prirevik.rpg.simulation.ai.AIHelper;
import com.prirevik.rpg.simulation.skills.generic.CastingSkill;
import com.prirevik.rpg.simulation.skills.generic.SkillDamageProvider;
import com.prirevik.rpg.simulation.targettests.PositionTargetReducers;

public class SpectralDragonSkill3 extends CastingSkill {

    /**
     * Heal built with DamageFunction.X; it is applied to the caster each time a cast finds a
     * target.
     */
    SkillDamageProvider healProvider;
    
    @Override
    protected void acquireTarget() {
        target = TargetingHelper.getSingleEnemyTarget(unit, 
                PositionTargetReducers.CLOSEST_TO_SOURCE, 
                SummonTargetTest.isSummon());
    }
    
    @Override
    protected boolean isTargetAvailable() {
        acquireTarget();
        // Range must be strictly below the trigger range.
        return target != null && AIHelper.getRange(unit, target) < getTriggerRange();
    }
    
    @Override
    protected void onInitialize() {
        super.onInitialize();

        healProvider = SkillDamageProvider.makeHeal(this, SkillDamageProvider.DamageFunction.X);
    }

    @Override
    protected void onCast() {
        acquireTarget();
        
        if (target != null) {
            
            // A target with the avatar buff loses one avatar instead of dying.
            if (target.hasBuff(SadisticDancerAvatarBuff.class)) {
                // Sadistic avatar
                target.getBuff(SadisticDancerAvatarBuff.class).subAvatarCount();
            } else {
                target.setHP(0f);
            }
            
            // The heal follows either branch but is skipped when no target is found.
            CombatHelper.doHeal(unit, unit, healProvider, this);
        }
    }

    @Override
    protected String getCastAnimation() {
        return AnimationType.skill3.name();
    }
}
