/*
 * Basic attack that hits the closest enemy. While the unit has the cocoon buff, it instead hits
 * the target held by its SpiderQueenSkill1 and uses the skill1_loop animation. onPostInitialize
 * must run first to find that skill. The target is chosen again at activation and at cast.
 */
package com.prirevik.rpg.simulation.skills;

import com.prirevik.rpg.game.logic.CombatHelper;
import com.prirevik.rpg.network.messages.SkillType;
import com.prirevik.rpg.simulation.TargetingHelper;
import com.prirevik.rpg.simulation.ai.AIHelper;
import com.prirevik.rpg.simulation.skills.generic.AttackSkill;
import com.prirevik.rpg.simulation.skills.generic.CombatSkill;
import com.prirevik.rpg.simulation.targettests.PositionTargetReducers;

public class SpiderQueenSkill0 extends AttackSkill {
    
    /**
     * Stays null when the unit's SPIDER_QUEEN_1 skill is not a SpiderQueenSkill1, which turns off
     * the cocoon redirect.
     */
    SpiderQueenSkill1 skill1;
    
    @Override
    public void onPostInitialize() {
        super.onPostInitialize();
        
        CombatSkill cSkill = unit.getCombatSkill(SkillType.SPIDER_QUEEN_1);
        
        if(cSkill instanceof SpiderQueenSkill1) {
            skill1 = (SpiderQueenSkill1)cSkill;
        }
    }

    @Override
    protected boolean onActivate() {
        
        target = TargetingHelper.getSingleEnemyTarget(unit, PositionTargetReducers.CLOSEST_TO_SOURCE);
        
        if(skill1 != null) {
            if (unit.hasBuff(SpiderQueenSkill1.SpiderQueenExistCocoonBuff.class)) {
                // The cocoon target overrides the closest enemy.
                target = skill1.getTarget();
            }
        }
        // Turns toward the chosen target before the base activation runs.
        AIHelper.faceEntity(unit, target);
        return super.onActivate();
    }

    @Override
    protected void onCast() {
        
        // Chosen again at cast, so the hit follows the buff state and positions at that moment
        // rather than those at activation.
        target = TargetingHelper.getSingleEnemyTarget(unit, PositionTargetReducers.CLOSEST_TO_SOURCE);
        
        if(skill1 != null) {
            if (unit.hasBuff(SpiderQueenSkill1.SpiderQueenExistCocoonBuff.class)) {
                target = skill1.getTarget(); 
            }
        }
        
        CombatHelper.doDamageToTarget(unit, damageProvider, target);
    }
    
    @Override
    protected String getCastAnimation() {
        // Uses the cocoon loop animation while the buff is present, and the base animation
        // otherwise.
        return skill1 != null && unit.hasBuff(SpiderQueenSkill1.SpiderQueenExistCocoonBuff.class) ? "skill1_loop" : super.getCastAnimation();
    }

}
