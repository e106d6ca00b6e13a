/*
 * Fires one projectile per animation trigger at the skill's current target. On a hit, the
 * projectile first applies the base effect. If the debuff attempt succeeds, it then attaches a
 * blind buff built from the skill's effective level and effect duration. Activation refuses to
 * start without a target. Each trigger reacquires a target when the current one is missing or has
 * HP at or below zero, and fires nothing if none is found.
 */
package com.prirevik.rpg.simulation.skills;

import com.badlogic.gdx.math.Vector3;
import com.badlogic.gdx.utils.Array;
import com.esotericsoftware.spine.Event;
import com.prirevik.rpg.game.buff.BlindBuff;
import com.prirevik.rpg.game.buff.BuffHelper;
import com.prirevik.rpg.game.objects.Projectile;
import com.prirevik.rpg.game.objects.Unit;
import com.prirevik.rpg.simulation.BaseProjectileEffect;
import com.prirevik.rpg.simulation.ProjectileHelper;
import com.prirevik.rpg.simulation.skills.generic.MultiAnimationSkill;

/**
 * Blinds the target enemy
 */
public class CatapultKnightSkill2 extends MultiAnimationSkill {
	
	/**
	 * Three steps in order: the start and end animations shared with skill 1, with a single
	 * skill2_loop between them.
	 */
	private static Array<String> ANIMATIONS = new Array<String>();
	
	static {
		ANIMATIONS.add("skill1_start");
		ANIMATIONS.add("skill2_loop");
		ANIMATIONS.add("skill1_end");
	}
	private BaseProjectileEffect projectileEffect;

	@Override
	protected void onInitialize() {
		super.onInitialize();
		projectileEffect = new BaseProjectileEffect(unit) {
			@Override
			public void doActionEffect(Projectile projectile, Unit target, Vector3 positionHit) {
				super.doActionEffect(projectile, target, positionHit);
				// A new BlindBuff is built for each successful hit, so every target receives its
				// own instance.
				if (BuffHelper.tryDebuff(CatapultKnightSkill2.this.unit, target, CatapultKnightSkill2.this)) {
					BlindBuff blindBuff = new BlindBuff();
					blindBuff.initEffectiveLevel(getEffectiveLevel());
					blindBuff.initDuration(getEffectDuration());
					target.addBuff(blindBuff, CatapultKnightSkill2.this.unit);
				}
			}
		};
	}
	
	@Override
	protected boolean onActivate() {
		return target == null ? false : super.onActivate();
	}

	@Override
	protected void onTriggerEffect(Event event) {
		// A target with zero HP is treated like a missing one and replaced before firing.
		if ((target == null) || (target.getHP() <= 0)) {
			acquireTarget();
			if (target == null) {
				return;
			}
		}
		
		ProjectileHelper.launchProjectile(unit, null, projectileEffect, getProjectileType(), target, null, damageProvider);
	}

	@Override
	protected Array<String> getCastAnimations() {
		return ANIMATIONS;
	}

}
