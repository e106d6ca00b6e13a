/*
 * Each cast launches one projectile at the nearest enemy. On a hit, after the base effect, a
 * successful debuff attempt attaches a slow debuff for the effect duration. The slow carries
 * reductions keyed by movement speed modifier (the Y value) and attack speed modifier (the Z
 * value). A single reduction map owned by the skill is refilled and passed to every slow it
 * creates.
 */
package com.prirevik.rpg.simulation.skills;

import com.badlogic.gdx.math.Vector3;
import com.badlogic.gdx.utils.ObjectMap;
import com.prirevik.rpg.game.buff.BuffHelper;
import com.prirevik.rpg.game.buff.IBuff;
import com.prirevik.rpg.game.buff.IVoidableBuff;
import com.prirevik.rpg.game.buff.SimpleDurationBuff;
import com.prirevik.rpg.game.buff.StatSubtractionBuff;
import com.prirevik.rpg.game.data.item.StatType;
import com.prirevik.rpg.game.data.unit.skill.SkillStats;
import com.prirevik.rpg.game.objects.Projectile;
import com.prirevik.rpg.game.objects.Unit;
import com.prirevik.rpg.simulation.AnimationType;
import com.prirevik.rpg.simulation.BaseProjectileEffect;
import com.prirevik.rpg.simulation.ProjectileHelper;
import com.prirevik.rpg.simulation.ai.AIHelper;
import com.prirevik.rpg.simulation.skills.generic.CastingSkill;

/**
 * Launch a spear at the closest enemy, slowing its movement and attack speed
 */
public class CentaurOfAttentionSkill2 extends CastingSkill {

	private BaseProjectileEffect projectileEffect;

	/**
	 * Built once in the constructor and reused for every hit, instead of allocating a new map each
	 * time.
	 */
	private ObjectMap<StatType, Float> debuffReductions;

	public CentaurOfAttentionSkill2() {
		debuffReductions = new ObjectMap<StatType, Float>();
	}

	@Override
	protected void onInitialize() {
		super.onInitialize();
		projectileEffect = new BaseProjectileEffect(unit) {
			@Override
			public void doActionEffect(Projectile projectile, Unit target, Vector3 positionHit) {
				super.doActionEffect(projectile, target, positionHit);
				if (BuffHelper.tryDebuff(CentaurOfAttentionSkill2.this.unit, target, CentaurOfAttentionSkill2.this)) {

					// Refilled just before the buff is built so that it always holds the current Y
					// and Z.
					debuffReductions.put(StatType.MOVEMENT_SPEED_MODIFIER,getY());
					debuffReductions.put(StatType.ATTACK_SPEED_MODIFIER,getZ());
					CenaturSlowDebuff buff = new CenaturSlowDebuff();
					buff.initStatModification(debuffReductions);
					buff.initDuration(getEffectDuration());
					// Links the debuff back to this skill instance.
					buff.connectSourceSkill(CentaurOfAttentionSkill2.this);
					target.addBuff(buff, CentaurOfAttentionSkill2.this.unit);
				}
			}
		};
	}

	@Override
	protected void onCast() {
		Unit closestEnemy = AIHelper.getClosestEnemy(unit);

		// With no enemy present, the cast fires nothing.
		if (closestEnemy != null) {
			ProjectileHelper.launchProjectile(unit, null, projectileEffect,
					SkillStats.getProjectileType(skill), closestEnemy, null, damageProvider);
		}
	}

	@Override
	protected String getCastAnimation() {
		return AnimationType.skill2.name();
	}

	public static class CenaturSlowDebuff extends StatSubtractionBuff implements IVoidableBuff {

		@Override
		protected SimpleDurationBuff.StackingEffect getStackingEffect(IBuff buff) {
			// A second slow of this class is resolved with MAX_TIME_KEEP_OLD instead of sitting
			// alongside the first. Any other buff type uses KEEP_BOTH.
			return buff instanceof CenaturSlowDebuff ? SimpleDurationBuff.StackingEffect.MAX_TIME_KEEP_OLD
					: SimpleDurationBuff.StackingEffect.KEEP_BOTH;
		}
	}
}
