/*
 * Single-target skill that, after a delay of W milliseconds, spawns a projectile 2000 units above
 * its target and tweens it down onto it. The projectile carries the X-based damage provider, whose
 * hit triggers play a burst particle. On a hit that dealt damage, those triggers also add a
 * Y-based magic fire DOT and a debuff that subtracts Z from life steal and magic vamp. Targeting
 * prefers the enemy with the highest agility. The skill is blocked while skill 2's reviving buff
 * is on the unit.
 */
package com.prirevik.rpg.simulation.skills;

import aurelienribon.tweenengine.BaseTween;
import aurelienribon.tweenengine.Tween;
import aurelienribon.tweenengine.TweenCallback;

import com.badlogic.gdx.math.Vector3;
import com.badlogic.gdx.utils.ObjectMap;
import com.prirevik.rpg.assets.Sounds;
import com.prirevik.rpg.g2d.EntityRenderable;
import com.prirevik.rpg.g2d.ParticleType;
import com.prirevik.rpg.game.buff.IBuff;
import com.prirevik.rpg.game.buff.IVoidableBuff;
import com.prirevik.rpg.game.buff.SimpleDOT;
import com.prirevik.rpg.game.buff.SimpleDurationBuff;
import com.prirevik.rpg.game.buff.StatSubtractionBuff;
import com.prirevik.rpg.game.data.display.VFXUtil;
import com.prirevik.rpg.game.data.item.StatType;
import com.prirevik.rpg.game.data.unit.ProjectileStats;
import com.prirevik.rpg.game.event.EventHelper;
import com.prirevik.rpg.game.event.EventPool;
import com.prirevik.rpg.game.objects.Entity;
import com.prirevik.rpg.game.objects.Projectile;
import com.prirevik.rpg.simulation.ActionPool;
import com.prirevik.rpg.simulation.BaseOnHit;
import com.prirevik.rpg.simulation.BaseProjectileEffect;
import com.prirevik.rpg.simulation.DamageSource;
import com.prirevik.rpg.simulation.ParticleOnHit;
import com.prirevik.rpg.simulation.ProjectileHelper;
import com.prirevik.rpg.simulation.TargetingHelper;
import com.prirevik.rpg.simulation.ai.AIHelper;
import com.prirevik.rpg.simulation.skills.generic.CastingSkill;
import com.prirevik.rpg.simulation.skills.generic.SkillDamageProvider;
import com.prirevik.rpg.simulation.targettests.StatTargetReducer;
import com.prirevik.rpg.tween.Vector3Accessor;
import com.prirevik.rpg.util.TempVars;

/**
 * Ranged skill that drops a projectile on the target, applying a fire DOT and a lifesteal debuff on hit.
 */
public class BlackWingSkill1 extends CastingSkill {

	static {
		// Registers the particle drawn on a unit while it carries this skill's DOT.
		EntityRenderable.addBuffParticle(BlackWingSkill1DOT.class, new EntityRenderable.SimpleBuffParticle(ParticleType.HeroBlackWing_Skill1_Hit));
	}

	private SkillDamageProvider DOTProvider;
	private BaseProjectileEffect projectileEffect;

	/**
	 * One map shared by every debuff this skill applies; it is cleared and refilled on each
	 * initialization.
	 */
	private ObjectMap<StatType, Float> debuffSubtractions = new ObjectMap<>();

	@Override
	protected void onInitialize() {
		this.damageProvider = SkillDamageProvider.makeSkill(this, SkillDamageProvider.DamageFunction.X);
		super.onInitialize();

		float debuffAmount = getZ();
		debuffSubtractions.clear();
		// Debuff vamp and lifesteal
		debuffSubtractions.put(StatType.LIFE_STEAL_RATING, debuffAmount);
		debuffSubtractions.put(StatType.MAGIC_VAMP, debuffAmount);

		projectileEffect = new BaseProjectileEffect(unit);

		damageProvider.addOnHitTrigger(new ParticleOnHit(ParticleType.HeroBlackWing_Skill1_Boom,
			VFXUtil.HIT_LOCATION.UNIT_BASE, 0, 0));
		damageProvider.addOnHitTrigger(new BaseOnHit() {
			@Override
			public void trigger(Entity aggressor, Entity defender, DamageSource damageSource) {
				// Only DOT on a successful hit
				if (damageSource.getDamage() > 0) {
					// A new provider is built for each damaging hit. Its scalar is 1000 divided by
					// the effect duration, e.g. 0.2 for a 5000 ms DOT, so the five 1000 ms ticks
					// together add up to a scalar of 1.0 on the Y-based damage.
					DOTProvider = SkillDamageProvider.makeSkill(BlackWingSkill1.this, SkillDamageProvider.DamageFunction.Y).setDamageScalar(1000 / (float)getEffectDuration());
					DOTProvider.setDamageSourceType(DamageSource.DamageSourceType.MAGIC);
					DOTProvider.setDamageSourceSubType(DamageSource.DamageSubType.FIRE);
					// Once the first hit has landed, its burn ticks are not subject to dodge.
					DOTProvider.setCanBeDodged(false);
					defender.addBuff(new BlackWingSkill1DOT().initDamageProvider(DOTProvider).initTickInterval(1000).initDuration(getEffectDuration()), aggressor);
					defender.addBuff(new BlackWingSkill1Debuff().initStatModification(debuffSubtractions).initDuration(-1), aggressor);
				}
			}
		});
	}

	@Override
	public boolean canActivate() {
		return super.canActivate() && !unit.hasBuff(BlackWingSkill2.BlackWingRevivingBuff.class);
	}

	@Override
	protected boolean onActivate() {
		AIHelper.faceEntity(unit, target);
		return super.onActivate();
	}

	@Override
	protected void onCast() {
		// The delay is W in milliseconds converted to seconds for the tween, so W = 500 gives 0.5
		// s. If the target was cleared in the meantime, it is acquired again when the delay ends.
		addParallelAction(ActionPool.createTweenAction(unit, Tween.call(new TweenCallback() {
			@Override
			public void onEvent(int iType, BaseTween<?> source) {
				if (target == null) {
					acquireTarget();
				}
				if (target != null) {
					Vector3 spawnPos = TempVars.obtainVec3();
					spawnPos.set(target.getPosition());
					// Spawns the projectile 2000 units above the target so it falls onto it.
					spawnPos.z += 2000;
					final Projectile proj = ProjectileHelper.createProjectile(unit, spawnPos, projectileEffect,
						getProjectileType(), target, target.getPosition(), damageProvider);
					// The tween length is the projectile type's max launch speed divided by 15000,
					// in seconds. It aims one unit above the target's position as read at launch,
					// and on arrival it runs the impact effect and plays the impact sound.
					proj.addSimAction(ActionPool.createTweenAction(proj, Tween.to(proj.getPosition(), Vector3Accessor.POS_XYZ, ProjectileStats.getMaxLaunchSpeed(getProjectileType()) / 15000f)
						.target(target.getPosition().x, target.getPosition().y+1, target.getPosition().z).setCallback(new TweenCallback() {
							@Override
							public void onEvent(int iType, BaseTween<?> source) {
								proj.getProjectileEffect().doActionEffect(proj, target, target.getPosition());
								EventHelper.dispatchEvent(EventPool.createEntityPlaySoundEvent(target, Sounds.hero_black_wing_skill1_impact.getAsset()));
							}
					})));

					// Added after the fall tween to take the projectile out of the scene.
					proj.addSimAction(ActionPool.createRemoveAction(proj));
					unit.getScene().addProjectile(proj);
					// The spawn vector is a pooled temporary and goes back to the pool once the
					// projectile has been made.
					TempVars.free(spawnPos);
				}
			}
		}).delay(getW() / 1000f)));
	}

	@Override
	protected void acquireTarget() {
		// Falls back to a random combat target when the highest-agility search finds no enemy.
		target = TargetingHelper.getSingleEnemyTarget(unit, StatTargetReducer.highest(StatType.AGILITY));
		if (target == null) {
			target = TargetingHelper.getRandomCombatTarget(unit);
		}
	}

	@Override
	protected String getCastAnimation() {
		return "skill1";
	}

	public static class BlackWingSkill1DOT extends SimpleDOT implements IVoidableBuff {

		@Override
		protected SimpleDurationBuff.StackingEffect getStackingEffect(IBuff incomingBuff) {
			if (incomingBuff instanceof BlackWingSkill1DOT) {
				// A repeated DOT of this type is merged with ADD_TIME_KEEP_OLD; any other incoming
				// buff uses the parent's stacking rule.
				return SimpleDurationBuff.StackingEffect.ADD_TIME_KEEP_OLD;
			}
			return super.getStackingEffect(incomingBuff);
		}

		@Override
		public String getBuffName() {
			return getClass().getSimpleName();
		}

		@Override
		protected void doTick(Entity host) {
			super.doTick(host);
			// Each tick also plays the fire sound on the host.
			EventHelper.dispatchEvent(EventPool.createEntityPlaySoundEvent(host, Sounds.hero_black_wing_skill1_fire.getAsset()));
		}

	}

	public class BlackWingSkill1Debuff extends StatSubtractionBuff implements IVoidableBuff {

		@Override
		public String getBuffName() {
			return getClass().getSimpleName();
		}
	}

}
