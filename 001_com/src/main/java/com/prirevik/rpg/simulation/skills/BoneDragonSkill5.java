/*
 * At final initialization, drains Y energy from each enemy and puts a damage-over-time on each of
 * them. The DOT lasts for the effect duration, deals X per tick, and ticks every W milliseconds.
 */
package com.prirevik.rpg.simulation.skills;

import com.badlogic.gdx.utils.Array;
import com.prirevik.rpg.game.buff.SimpleDOT;
import com.prirevik.rpg.game.logic.CombatHelper;
import com.prirevik.rpg.game.objects.Unit;
import com.prirevik.rpg.simulation.TargetingHelper;
import com.prirevik.rpg.simulation.skills.generic.PassiveCombatSkill;
import com.prirevik.rpg.simulation.skills.generic.SkillDamageProvider;
import com.prirevik.rpg.util.TempVars;

public class BoneDragonSkill5 extends PassiveCombatSkill {
    /**
     * The constructor sets all three parameters from the outer skill, so each new instance
     * reflects the skill's current values.
     */
    class BoneDragonLegendaryDOT extends SimpleDOT {
        private BoneDragonLegendaryDOT() {
            initDuration(BoneDragonSkill5.this.getEffectDuration());
            initDamageProvider(SkillDamageProvider.makeSkill(BoneDragonSkill5.this, SkillDamageProvider.DamageFunction.X));
            // Tick interval comes from W
            initTickInterval((int)BoneDragonSkill5.this.getW());
        }
    }

    @Override
    public void onFinalInit() {
        // Drain energy from every enemy and apply the DOT
        Array<Unit> targets = TargetingHelper.getAllEnemyTargets(unit);
        for (Unit target : targets) {
            // A negative amount drains energy. Example: with Y = 20, each enemy loses 20 energy.
            CombatHelper.doEnergyChange(unit, target, -getY(), false);
            target.addBuff(new BoneDragonLegendaryDOT(), unit);
        }
        TempVars.free(targets);
    }
}
