/*
 * Deals this skill's damage, on cast, to every enemy within splash range of the caster, using the
 * skill3 animation.
 */
package com.prirevik.rpg.simulation.skills;

import com.badlogic.gdx.utils.Array;
import com.prirevik.rpg.game.logic.CombatHelper;
import com.prirevik.rpg.game.objects.Unit;
import com.prirevik.rpg.simulation.AnimationType;
import com.prirevik.rpg.simulation.RadiusTargetTest;
import com.prirevik.rpg.simulation.TargetingHelper;
import com.prirevik.rpg.simulation.skills.generic.CastingSkill;

public class DemonTotemSkill3 extends CastingSkill {

    @Override
    protected void onCast() {
        // The target array comes from TargetingHelper and is returned through freeTargets after
        // the damage call, so it must not be kept.
        Array<Unit> targets = TargetingHelper.getAllEnemyTargets(unit, RadiusTargetTest.create(getSplashRange()));
        
        CombatHelper.doDamageToTarget(unit, 
                                      damageProvider, 
                                      targets);
        
        TargetingHelper.freeTargets(targets);
    }

    @Override
    protected String getCastAnimation() {
        return AnimationType.skill3.name();
    }

}
