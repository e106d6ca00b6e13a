/*
 * Area attack around the unit that the AI may start in only two cases: the closest enemy is within
 * the trigger range, or the unit is not in a raid that reports tank allies. The raid scene is
 * cached after initialization. When cast, the skill damages the enemies inside the splash radius.
 */
package com.prirevik.rpg.simulation.skills;

import com.badlogic.gdx.utils.Array;
import com.prirevik.rpg.game.logic.CombatHelper;
import com.prirevik.rpg.game.objects.IScene;
import com.prirevik.rpg.game.objects.RaidInstance;
import com.prirevik.rpg.game.objects.Unit;
import com.prirevik.rpg.simulation.AnimationType;
import com.prirevik.rpg.simulation.RadiusTargetTest;
import com.prirevik.rpg.simulation.TargetingHelper;
import com.prirevik.rpg.simulation.ai.AIHelper;
import com.prirevik.rpg.simulation.skills.generic.CastingSkill;

/**
 * AOE skill that is not activated when the closest enemy is out of trigger range
 * while tank allies are present in a raid.
 */
public class BardbarianSkill3 extends CastingSkill {

	private RaidInstance scene = null;

	@Override
	public void onPostInitialize() {
		super.onPostInitialize();
		IScene basedScene = unit.getScene();
		if (basedScene != null && basedScene instanceof RaidInstance) {
			this.scene = (RaidInstance) basedScene;
		}
	}

	@Override
	public boolean canActivate() {
		target = AIHelper.getClosestEnemy(unit);
		if (target != null) {
			boolean inRange = AIHelper.getRange(unit, target) <= getTriggerRange();
			boolean tanksOutOfRange = scene != null && scene.hasTankAllies(unit);
			// Example: with a trigger range of 300 and the closest enemy at 400 in a raid with
			// tank allies, both flags fail and the skill waits; the same distance outside a raid
			// lets it activate.
			if (inRange || !tanksOutOfRange) {
				return super.canActivate();
			}
		}
		return false;
	}

	@Override
	protected void onCast() {
		Array<Unit> enemies = TargetingHelper.getEnemyTargets(unit, RadiusTargetTest.create(getSplashRange()));
		CombatHelper.doDamageToTarget(unit, damageProvider, enemies);
		TargetingHelper.freeTargets(enemies);
	}

	@Override
	protected String getCastAnimation() {
		return AnimationType.skill3.name();
	}

}
