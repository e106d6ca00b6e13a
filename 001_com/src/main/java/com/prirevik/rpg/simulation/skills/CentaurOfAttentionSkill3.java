/*
 * Each cast picks a random combat target, gathers that target's allies within splash range, adds
 * the target itself, and launches one projectile at each unit in the group. Every hit applies the
 * base effect. If the debuff attempt succeeds, the hit also attaches a silence buff built from the
 * skill's effective level and effect duration. The silence is an inner class, so it can report the
 * casting unit through getCentaur.
 */
package com.prirevik.rpg.simulation.skills;

import com.badlogic.gdx.math.Vector3;
import com.badlogic.gdx.utils.Array;
import com.prirevik.rpg.game.buff.BuffHelper;
import com.prirevik.rpg.game.buff.SilenceBuff;
import com.prirevik.rpg.game.data.unit.skill.SkillStats;
import com.prirevik.rpg.game.objects.Entity;
import com.prirevik.rpg.game.objects.Projectile;
import com.prirevik.rpg.game.objects.Unit;
import com.prirevik.rpg.simulation.AnimationType;
import com.prirevik.rpg.simulation.BaseProjectileEffect;
import com.prirevik.rpg.simulation.ProjectileHelper;
import com.prirevik.rpg.simulation.RadiusTargetTest;
import com.prirevik.rpg.simulation.TargetingHelper;
import com.prirevik.rpg.simulation.skills.generic.CastingSkill;
import com.prirevik.rpg.util.TempVars;

/**
 * Launch projectiles at a random enemy and its allies in splash range, silencing them
 */
public class CentaurOfAttentionSkill3 extends CastingSkill {

	private BaseProjectileEffect projectileEffect;

	@Override
	protected void onInitialize() {
		super.onInitialize();
		projectileEffect = new BaseProjectileEffect(unit) {
			@Override
			public void doActionEffect(Projectile projectile, Unit target, Vector3 positionHit) {
				super.doActionEffect(projectile, target, positionHit);
				if (BuffHelper.tryDebuff(CentaurOfAttentionSkill3.this.unit, target, CentaurOfAttentionSkill3.this)) {
					CentaurSilenceBuff buff = new CentaurSilenceBuff();
					buff.initEffectiveLevel(getEffectiveLevel());
					buff.initDuration(getEffectDuration());
					target.addBuff(buff, CentaurOfAttentionSkill3.this.unit);
				}
			}
		};
	}

	@Override
	protected void onCast() {
		// If no target is found, nothing is launched and no array is obtained, so nothing needs
		// freeing.
		Unit primaryTarget = TargetingHelper.getRandomCombatTarget(unit);

		if (primaryTarget != null) {
			Array<Unit> targets = TargetingHelper.getAllyTargets(primaryTarget, RadiusTargetTest.create(getSplashRange()));
			// The primary target is appended after the ally query, so it is hit even when no ally
			// is in range.
			targets.add(primaryTarget);

			for (Unit target : targets) {
				ProjectileHelper.launchProjectile(unit, null, projectileEffect,
						SkillStats.getProjectileType(skill), target, null, damageProvider);
			}

			// The pooled array is released only after every projectile has been launched from it.
			TempVars.free(targets);
		}
	}

	@Override
	protected String getCastAnimation() {
		// Shares the skill2 cast animation with the spear skill.
		return AnimationType.skill2.name();
	}

	/**
	 * A non-static inner class, so each buff holds the CentaurOfAttentionSkill3 instance that
	 * created it.
	 */
	public class CentaurSilenceBuff extends SilenceBuff {

		public Entity getCentaur() {
			return CentaurOfAttentionSkill3.this.unit;
		}
	}
}
