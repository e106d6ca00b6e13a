/*
 * Casting skill whose every cast finds the closest enemy in front within a radius that grows by Y
 * for each earlier cast in the same activation. It then damages all enemies within splash range of
 * that enemy, with a KnockbackOnHit built from Y on each hit.
 */
package com.prirevik.rpg.simulation.skills;

import com.badlogic.gdx.utils.Array;
import com.prirevik.rpg.game.logic.CombatHelper;
import com.prirevik.rpg.game.objects.Unit;
import com.prirevik.rpg.simulation.AnimationType;
import com.prirevik.rpg.simulation.KnockbackOnHit;
import com.prirevik.rpg.simulation.RadiusTargetTest;
import com.prirevik.rpg.simulation.TargetingHelper;
import com.prirevik.rpg.simulation.skills.generic.CastingSkill;
import com.prirevik.rpg.simulation.targettests.PositionTargetReducers;
import com.prirevik.rpg.util.TempVars;

public class DiggerMoleSkill1 extends CastingSkill {

    private int damageCount = 0;
    
    @Override
    protected void onInitialize() {
        super.onInitialize();
        this.damageProvider.addOnHitTrigger(new KnockbackOnHit(getY()));
    }
    
    @Override
    protected boolean onActivate() {
        // Resets the growth so each activation starts at the base trigger range.
        this.damageCount = 0;
        return super.onActivate();
    }

    @Override
    protected void onCast() {
        // Radius is trigger range plus Y times casts so far: with range 300 and Y 100, the third
        // cast searches 500.
        Unit target = TargetingHelper.getSingleEnemyTarget(unit, PositionTargetReducers.CLOSEST_IN_FRONT,
                RadiusTargetTest.create(getTriggerRange() + getY() * this.damageCount),
                TargetingHelper.IN_FRONT);
        
        // Get enemies around target based on splash range
        if(target != null) {
            Array<Unit> enemies = TargetingHelper.getEnemyTargets(unit, RadiusTargetTest.create(target.getPosition(), getSplashRange()));
            CombatHelper.doDamageToTarget(unit, this.damageProvider, enemies);
            TempVars.free(enemies);
        }
        // Counted even when no target was found, so the radius still grows after a miss.
        this.damageCount++;        
    }

    @Override
    protected String getCastAnimation() {
        return AnimationType.skill1.name();
    }
}
