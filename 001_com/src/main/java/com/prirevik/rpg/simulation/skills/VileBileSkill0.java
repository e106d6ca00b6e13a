/*
 * Basic attack that prefers the enemy with the most HP among those within cast range, and falls
 * back to the closest enemy in front when none are in range. Damage is dealt only if a target is
 * found, and the pooled range list is freed either way.
 */
package com.prirevik.rpg.simulation.skills;

import com.badlogic.gdx.utils.Array;
import com.prirevik.rpg.game.logic.CombatHelper;
import com.prirevik.rpg.game.objects.Unit;
import com.prirevik.rpg.simulation.RadiusTargetTest;
import com.prirevik.rpg.simulation.TargetingHelper;
import com.prirevik.rpg.simulation.skills.generic.AttackSkill;
import com.prirevik.rpg.simulation.targettests.PositionTargetReducers;
import com.prirevik.rpg.util.TempVars;

public class VileBileSkill0 extends AttackSkill {

	@Override
	protected void onCast() {
		Array<Unit> closeTargets = TargetingHelper.getEnemyTargets(unit, RadiusTargetTest.create(getCastRange()));
		if (closeTargets.isEmpty()) {
			// No enemy in range - take the closest one in front
			this.target = TargetingHelper.getSingleEnemyTarget(unit, PositionTargetReducers.CLOSEST_IN_FRONT);
		} else {
			// A target within range was found - find the one with the most health
			Unit mostHealthTarget = closeTargets.first();
			// The strict comparison keeps the earlier enemy on ties. Example: with HP 300, 500 and
			// 500, the first 500 is chosen.
			for (Unit check : closeTargets) {
				if (check.getHP() > mostHealthTarget.getHP()) {
					mostHealthTarget = check;
				}
			}
			this.target = mostHealthTarget;
		}
		// With no target found, no damage is done, but the range list is still freed below.
		if (this.target != null) {
			CombatHelper.doDamageToTarget(this.unit, damageProvider, this.target);
		}
		TempVars.free(closeTargets);
	}
}
