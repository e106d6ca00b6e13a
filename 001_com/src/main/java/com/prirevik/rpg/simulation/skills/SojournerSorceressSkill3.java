/*
 * Casts a blinding cloud centered on the closest enemy in front, blinding every enemy within
 * splash range and attaching a damage-over-time effect to each. The DOT ticks every TICK_INTERVAL,
 * and its damage per tick is scaled so that the ticks over the full effect duration add up to the
 * skill's X damage.
 */
package com.prirevik.rpg.simulation.skills;

import com.badlogic.gdx.utils.Array;
import com.prirevik.rpg.game.buff.BlindBuff;
import com.prirevik.rpg.game.buff.SimpleDOT;
import com.prirevik.rpg.game.objects.Unit;
import com.prirevik.rpg.simulation.AnimationType;
import com.prirevik.rpg.simulation.RadiusTargetTest;
import com.prirevik.rpg.simulation.TargetingHelper;
import com.prirevik.rpg.simulation.skills.generic.CastingSkill;
import com.prirevik.rpg.simulation.skills.generic.SkillDamageProvider;
import com.prirevik.rpg.simulation.targettests.PositionTargetReducers;
import com.prirevik.rpg.util.TempVars;

public class SojournerSorceressSkill3 extends CastingSkill {
    protected static final int TICK_INTERVAL = 1000;

    @Override
    protected void onInitialize() {
        // Scalar is TICK_INTERVAL divided by the effect duration; with a duration of 5000 it is
        // 0.2, and five ticks at 0.2 add up to one full X.
        this.damageProvider = SkillDamageProvider.makeSkill(this, SkillDamageProvider.DamageFunction.X).setDamageScalar((float) TICK_INTERVAL / getEffectDuration());
        super.onInitialize();
    }

    @Override
    protected void onCast() {
        Unit primaryTarget = TargetingHelper.getSingleEnemyTarget(this.unit, PositionTargetReducers.CLOSEST_IN_FRONT);
        if (primaryTarget != null) {
            // The splash is centered on the primary target's position, so the primary target and
            // any enemies within splash range of it are included.
            Array<Unit> targets = TargetingHelper.getEnemyTargets(this.unit, RadiusTargetTest.create(primaryTarget.getPosition(), getSplashRange()));
            for (Unit target : targets) {
                if (target != null) {
                    // The blind and the DOT share the same duration, so both end together.
                    target.addBuff(new BlindBuff().initDuration(getEffectDuration()), this.unit);
                    // Ticks at TICK_INTERVAL to match the scalar set in onInitialize.
                    target.addBuff(new SimpleDOT().initDamageProvider(this.damageProvider).initTickInterval(TICK_INTERVAL).initDuration(getEffectDuration()), this.unit);
                }
            }
            TempVars.free(targets);
        }
    }

    @Override
    protected String getCastAnimation() {
        return AnimationType.skill3.name();
    }
}
