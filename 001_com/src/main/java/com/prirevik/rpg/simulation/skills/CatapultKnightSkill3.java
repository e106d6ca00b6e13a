/*
 * Each cast picks a random combat target and launches one projectile at it; the projectile's
 * effect splashes over the skill's splash range. If no target is found, nothing is fired.
 */
package com.prirevik.rpg.simulation.skills;

import com.prirevik.rpg.simulation.AnimationType;
import com.prirevik.rpg.simulation.BaseProjectileEffect;
import com.prirevik.rpg.simulation.ProjectileHelper;
import com.prirevik.rpg.simulation.TargetingHelper;
import com.prirevik.rpg.simulation.skills.generic.CastingSkill;

/**
 * AOE nuke, no effects.
 */
public class CatapultKnightSkill3 extends CastingSkill {
	
	private BaseProjectileEffect projectileEffect;

	@Override
	protected void onInitialize() {
		super.onInitialize();
		projectileEffect = new BaseProjectileEffect(unit);
 		projectileEffect.setSplashRadius(getSplashRange());
	}

	@Override
	protected void onCast() {
		// This overwrites the inherited target field on every cast, so the skill does not keep an
		// earlier target.
		target = TargetingHelper.getRandomCombatTarget(unit);
		
		if (target != null) {
			ProjectileHelper.launchProjectile(unit, null, projectileEffect, getProjectileType(), target, null, damageProvider);
		}
	}

	@Override
	protected String getCastAnimation() {
		return AnimationType.skill3.name();
	}

}
