/*
 * Decides, each time the AI checks it, between this basic attack and skill 3. When skill 3
 * applies, it is queued on the unit, and the attack itself is held back only when the enemy is
 * already within skill 3's trigger range. Otherwise it still falls through to the normal attack
 * check. The skill 3 and raid references are cached once after initialization.
 */
package com.prirevik.rpg.simulation.skills;

import com.prirevik.rpg.game.objects.IScene;
import com.prirevik.rpg.game.objects.RaidInstance;
import com.prirevik.rpg.network.messages.SkillType;
import com.prirevik.rpg.simulation.ai.AIHelper;
import com.prirevik.rpg.simulation.skills.generic.AttackSkill;
import com.prirevik.rpg.simulation.skills.generic.CombatSkill;

/**
 * Attack skill that queues skill 3 when the closest enemy is within its trigger range
 * or when no tank allies are present in a raid.
 */
public class BardbarianSkill0 extends AttackSkill {

	private BardbarianSkill3 skill3 = null;
	private RaidInstance scene = null;

	@Override
	public void onPostInitialize() {
		super.onPostInitialize();
		CombatSkill skill = unit.getCombatSkill(SkillType.BARDBARIAN_3);
		if (skill != null && skill instanceof BardbarianSkill3) {
			this.skill3 = (BardbarianSkill3)skill;
		}
		IScene basedScene = unit.getScene();
		if (basedScene != null && basedScene instanceof RaidInstance) {
			this.scene = (RaidInstance) basedScene;
		}
	}

	@Override
	public boolean canActivate() {
		target = AIHelper.getClosestEnemy(unit);
		if (target != null) {
			if (skill3 != null && target != null) {
				boolean inRange = AIHelper.getRange(unit, target) <= skill3.getTriggerRange();
				// True only in a raid scene that reports tank allies for this unit; outside a raid
				// it is false, so skill 3 is queued whatever the range.
				boolean tanksOutOfRange = scene != null && scene.hasTankAllies(unit);
				if (inRange || !tanksOutOfRange) {
					unit.setQueuedSkill(SkillType.BARDBARIAN_3);
					if (inRange) {
						return false;
					}
				}
			}
			return super.canActivate();
		}
		return false;
	}
}
