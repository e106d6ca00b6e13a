/*
 * Lets the caster possess an enemy hero. A projectile flies to the chosen enemy, and on impact a
 * possession buff goes onto that enemy while the caster gains extra max HP for as long as the
 * possession lasts. The fields possessed, targetToPossess and projectile are shared by onCast, the
 * projectile effect built in onInitialize and the nested buffs. possessed also blocks canActivate
 * until the possession buff's onRemove clears it. Possession ends when the possessed unit dies or
 * when its enemies are all defeated, in which case it is killed first. The caster's death or a
 * cancel also strips it. Removal undoes the tint, the auto-cast override and the caster's HP
 * bonus.
 */
package com.prirevik.rpg.simulation.skills;

import aurelienribon.tweenengine.Tween;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.math.Vector3;
import com.badlogic.gdx.utils.ObjectMap;
import com.esotericsoftware.spine.Bone;
import com.prirevik.rpg.RPG;
import com.prirevik.rpg.g2d.ParticleType;
import com.prirevik.rpg.game.buff.HeadCrabDebuff;
import com.prirevik.rpg.game.buff.IAddAwareBuff;
import com.prirevik.rpg.game.buff.IBuff;
import com.prirevik.rpg.game.buff.ICharmImmunityBuff;
import com.prirevik.rpg.game.buff.IDeathAwareBuff;
import com.prirevik.rpg.game.buff.IIgnoreSpecialDeathBuff;
import com.prirevik.rpg.game.buff.IPartiallyDefeatedBuff;
import com.prirevik.rpg.game.buff.IRemoveAwareBuff;
import com.prirevik.rpg.game.buff.ISkillAwareBuff;
import com.prirevik.rpg.game.buff.ISwitchTeamBuff;
import com.prirevik.rpg.game.buff.IUnclearableBuff;
import com.prirevik.rpg.game.buff.IUpdateAwareBuff;
import com.prirevik.rpg.game.buff.IVoidableBuff;
import com.prirevik.rpg.game.buff.SimpleDurationBuff;
import com.prirevik.rpg.game.buff.StatAdditionBuff;
import com.prirevik.rpg.game.data.item.StatType;
import com.prirevik.rpg.game.event.EventHelper;
import com.prirevik.rpg.game.event.EventPool;
import com.prirevik.rpg.game.logic.CombatHelper;
import com.prirevik.rpg.game.objects.AnimationElement;
import com.prirevik.rpg.game.objects.Entity;
import com.prirevik.rpg.game.objects.Projectile;
import com.prirevik.rpg.game.objects.Unit;
import com.prirevik.rpg.network.messages.HeroTag;
import com.prirevik.rpg.network.messages.ItemType;
import com.prirevik.rpg.simulation.ActionPool;
import com.prirevik.rpg.simulation.AnimationHelper;
import com.prirevik.rpg.simulation.AnimationType;
import com.prirevik.rpg.simulation.BuffTargetTest;
import com.prirevik.rpg.simulation.EmptyProjectileEffect;
import com.prirevik.rpg.simulation.ProjectileHelper;
import com.prirevik.rpg.simulation.SummonTargetTest;
import com.prirevik.rpg.simulation.HeroTagTargetTest;
import com.prirevik.rpg.simulation.TargetingHelper;
import com.prirevik.rpg.simulation.ai.AIHelper;
import com.prirevik.rpg.simulation.ai.Direction;
import com.prirevik.rpg.simulation.skills.generic.CastingSkill;
import com.prirevik.rpg.simulation.skills.generic.CombatSkill;
import com.prirevik.rpg.simulation.targettests.PositionTargetReducers;
import com.prirevik.rpg.simulation.targettests.StatTargetReducer;
import com.prirevik.rpg.tween.ColorAccessor;
import com.prirevik.rpg.ui.screens.BaseScreen;
import com.prirevik.rpg.ui.screens.CoreAttackScreen;
import com.prirevik.rpg.util.TeamHelper;

public class SpectralDragonSkill1 extends CastingSkill {

	/**
	 * The enemy under this skill's possession. It is set on impact and cleared in the possession
	 * buff's onRemove.
	 */
	private Unit possessed;
	private Unit targetToPossess;
	/**
	 * The projectile launched by onCast, kept so onCancel can take it out of the scene.
	 */
	private Projectile projectile;
	private EmptyProjectileEffect projectileEffect;

	@Override
	public boolean canActivate() {
		// canActivate also writes target; the projectile effect checks the unit it hits for
		// shield and charge buffs.
		target = TargetingHelper.getSingleEnemyTarget(unit, StatTargetReducer.highest(StatType.INTELLECT), SummonTargetTest.isNotSummon(), HeroTagTargetTest.notHasTag(HeroTag.UNSTABLE), BuffTargetTest.doesNotHaveBuff(ICharmImmunityBuff.class), BuffTargetTest.doesNotHaveBuff(HeadCrabDebuff.class));
		// Activation needs the base checks, no current possession, and a target: the
		// highest-intellect non-summon enemy without the UNSTABLE tag, charm immunity or the head
		// crab debuff.
		return super.canActivate() && possessed == null && target != null;
	}

	public class SpectralDragonPrePossessionBuff extends SimpleDurationBuff {

		@Override
		public String getBuffName() {
			return "SpectralDragonPrePossessionBuff";
		}
	}

	@Override
	protected void onCast() {
		// The cast searches again and excludes cocooned enemies instead of charm-immune ones, so
		// it can pick a different unit than canActivate found.
		targetToPossess = TargetingHelper.getSingleEnemyTarget(unit, StatTargetReducer.highest(StatType.INTELLECT), SummonTargetTest.isNotSummon(), HeroTagTargetTest.notHasTag(HeroTag.UNSTABLE), BuffTargetTest.doesNotHaveBuff(SpiderQueenSkill1.SpiderQueenCocoon.class), BuffTargetTest.doesNotHaveBuff(HeadCrabDebuff.class));
		if (targetToPossess == null) {
			// If no enemy passes the filters under the intellect ranking, the same filters are
			// retried ranking by closeness to the caster.
			targetToPossess = TargetingHelper.getSingleEnemyTarget(unit, PositionTargetReducers.CLOSEST_TO_SOURCE, SummonTargetTest.isNotSummon(), HeroTagTargetTest.notHasTag(HeroTag.UNSTABLE), BuffTargetTest.doesNotHaveBuff(SpiderQueenSkill1.SpiderQueenCocoon.class), BuffTargetTest.doesNotHaveBuff(HeadCrabDebuff.class));
		}
		if (targetToPossess != null) {
			projectile = ProjectileHelper.launchProjectile(unit, null, projectileEffect, getProjectileType(), targetToPossess, null, damageProvider);
			// The pre-possession buff is added at launch, before the projectile lands, and lasts
			// 2500 in initDuration's units.
			targetToPossess.addBuff(new SpectralDragonPrePossessionBuff().initDuration(2500), unit);
		}
	}

	@Override
	protected void onInitialize() {
		super.onInitialize();
		targetToPossess = null;
		projectileEffect = new EmptyProjectileEffect(unit) {
			@Override
			public void doActionEffect(Projectile projectile, Unit projectileTarget, Vector3 source) {
				// Set when the projectile is re-sent, so this impact does not also possess the
				// cocooned unit.
				boolean skipPossessionCheck = false;
				// The target may have died while the projectile flew.
				if (projectileTarget == null) {
					return;
				}
				// A cocooned target is not possessed if another target exists. The projectile is
				// sent on to a fresh highest-intellect target, which also gets the pre-possession
				// buff. When no such target is found, the code falls through to the normal checks
				// for this unit.
				if(projectileTarget.hasBuff(SpiderQueenSkill1.SpiderQueenCocoon.class)) {
					targetToPossess = TargetingHelper.getSingleEnemyTarget(SpectralDragonSkill1.this.unit, StatTargetReducer.highest(StatType.INTELLECT), SummonTargetTest.isNotSummon(), HeroTagTargetTest.notHasTag(HeroTag.UNSTABLE), BuffTargetTest.doesNotHaveBuff(SpiderQueenSkill1.SpiderQueenCocoon.class), BuffTargetTest.doesNotHaveBuff(HeadCrabDebuff.class));
					if (targetToPossess != null) {
						ProjectileHelper.launchProjectile(SpectralDragonSkill1.this.unit, null, SpectralDragonSkill1.this.projectileEffect, SpectralDragonSkill1.this.getProjectileType(), targetToPossess, null, SpectralDragonSkill1.this.damageProvider);
						targetToPossess.addBuff(new SpectralDragonPrePossessionBuff().initDuration(2500), SpectralDragonSkill1.this.unit);
						skipPossessionCheck = true;
					}
				}
				// Don't take over if the projectile was sent on to a new target, or the target has a Deep Dragon shield or Stowaway charge
				if (skipPossessionCheck || projectileTarget.hasBuff(DeepDragonSkill1.DeepDragonShield.class) || projectileTarget.hasBuff(StowawaySkill4.StowawayChargeEnergy.class)) {
					return;
				}
				// possessed takes projectileTarget, the same unit the buff goes onto.
				possessed = projectileTarget;
				SpectralDragonPosession buff = new SpectralDragonPosession();
				// Links the buff to this skill so its onRemove can check whether the caster's hero
				// is still alive.
				buff.connectSourceSkill(SpectralDragonSkill1.this);
				projectileTarget.addBuff(buff, SpectralDragonSkill1.this.unit);
				
				// A new map is built on each impact, raising MAX_HP by getX(). With duration -1,
				// the bonus stays until the possession's onRemove removes every buff of this class
				// from the caster.
				ObjectMap<StatType, Float> boosts = new ObjectMap<StatType, Float>();
				boosts.put(StatType.MAX_HP, getX());
				SpectralDragonPosessionPositiveBuff posessionBuff = new SpectralDragonPosessionPositiveBuff();
				posessionBuff.initDuration(-1);
				posessionBuff.initStatModification(boosts);
				SpectralDragonSkill1.this.unit.addBuff(posessionBuff, SpectralDragonSkill1.this.unit);	
				Bone hitBone = AnimationHelper.getBone(projectileTarget, "hit_location_bone");
				if (hitBone != null) {
					ParticleType particle = ParticleType.HeroSpectralDragon_skill3_hit;
					// The red dragon skin swaps in its own hit particle.
					if (SpectralDragonSkill1.this.unit.getData().getSkinType() == ItemType.SKIN_SPECTRAL_DRAGON_REDDRAGON) {
						particle = ParticleType.HeroSpectralDragon_skin_spectral_dragon_reddragon_skill3_hit;
					}
					// The particle's facing follows the possessed unit's direction, not the
					// caster's.
					EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(projectileTarget, hitBone, particle, AIHelper.getDirection(projectileTarget) == Direction.LEFT));
				}
			}
		};
	}

	@Override
	protected String getCastAnimation() {
		return AnimationType.skill1.name();
	}

	@Override
	public void onDeath() {
		super.onDeath();
		// Death reuses cancellation, so an in-flight projectile and any active possession are both
		// cleared.
		this.onCancel();
	}

	@Override
	protected void onCancel() {
		super.onCancel();
		if (projectile != null) {
			unit.getScene().removeProjectile(projectile);
			projectile = null;
		}
		if (possessed != null) {
			// possessed itself is reset by the buff's onRemove, not here.
			possessed.removeBuffs(SpectralDragonPosession.class);
		}
	}

	/**
	 * The possession buff held by the enemy. skill is set through connectSourceSkill. activeSkill
	 * is the possessed unit's active combat skill, recorded only when the caster belongs to the
	 * defending team.
	 */
	public class SpectralDragonPosession implements IAddAwareBuff, ISkillAwareBuff, IUpdateAwareBuff, IDeathAwareBuff, IRemoveAwareBuff, IVoidableBuff, ISwitchTeamBuff, IUnclearableBuff, IPartiallyDefeatedBuff {

		private CombatSkill skill;
		private CombatSkill activeSkill;

		@Override
		public void onAdd(Entity attachedTo) {
			AnimationElement element = attachedTo.getAnimationElement();
			if (element != null) {
				// Tints the possessed unit pale blue (0.8, 0.8, 1) as a visible sign of
				// possession.
				element.getSkeleton().setColor(new Color(0.8f, 0.8f, 1, 1));
			}

			if (attachedTo instanceof Unit && unit.getTeam() == TeamHelper.DEFENDING_TEAM) {
				activeSkill = ((Unit)attachedTo).getActiveCombatSkill();
			}
		}

		@Override
		public void onRemove(Entity attachedTo) {
			AnimationElement element = attachedTo.getAnimationElement();
			if (element != null && element.getSkeleton() != null) {
				// A living unit fades back to white over a 0.15 tween. A dead one is reset to
				// white at once.
				if (attachedTo.getHP() > 0) {
					attachedTo.addParallelSimAction(ActionPool.createTweenAction(attachedTo, Tween.to(element.getSkeleton().getColor(), ColorAccessor.RGB, 0.15f).target(1, 1, 1)), false);
				} else {
					element.getSkeleton().setColor(new Color(1, 1, 1, 1));
				}
			}

			// Kill the possessed entity if it was marked with the death buff while the caster still lives.
			if (skill != null && skill.getHero().getHP() > 0 && attachedTo.getHP() > 0 && attachedTo.hasBuff(SpectralDragonDeathBuff.class)) {
				attachedTo.onDeath();
			}

			// restore the auto cast setting of the current screen
			if (activeSkill != null) {
				// Puts the possessed unit's auto cast back to the current screen's auto-attack
				// setting. On any other screen it keeps the true value that update forced.
				BaseScreen screen = RPG.app.getScreenManager().getScreen();
				if (screen instanceof CoreAttackScreen) {
					boolean isAutoAttack = ((CoreAttackScreen) screen).isAutoAttack();
					activeSkill.setAutoCast(isAutoAttack);
				}

			}

			
			// Drops the caster's max HP bonus and frees canActivate for the next possession.
			SpectralDragonSkill1.this.unit.removeBuffs(SpectralDragonPosessionPositiveBuff.class);
			SpectralDragonSkill1.this.possessed = null;

		}

		@Override
		public void connectSourceSkill(CombatSkill skill) {
			this.skill = skill;
		}

		@Override
		public String getBuffName() {
			return "SpectralDragonPosession";
		}

		@Override
		public void update(Entity attachedTo, long delta) {
			// The death buff is added before the kill and the removal so that onRemove, run as the
			// possession is removed, can find it. onRemove then calls onDeath only if the entity
			// still has HP above 0 and the caster's hero is alive.
			if (CombatHelper.enemiesDefeated(attachedTo)) {
				attachedTo.addBuff(new SpectralDragonDeathBuff(), SpectralDragonSkill1.this.unit);
				CombatHelper.killEntity(attachedTo);
				attachedTo.removeBuffs(SpectralDragonPosession.class);
			}
			if (activeSkill != null) {
				// Forced on every update, so the possessed unit keeps casting automatically until
				// onRemove restores the setting.
				activeSkill.setAutoCast(true);
			}
		}

		@Override
		public void onDeath(Entity attachedTo, boolean finishBuffActions) {
			// Death of the possessed unit ends the possession, which runs the same onRemove
			// cleanup.
			attachedTo.removeBuffs(SpectralDragonPosession.class);
		}
	}

	public class SpectralDragonPosessionPositiveBuff extends StatAdditionBuff {
		@Override
		public String getBuffName() {
			return "SpectralDragonPosessionPositiveBuff";
		}
	}

	/**
	 * A marker with no behavior of its own. onRemove looks for it, and it also carries
	 * IIgnoreSpecialDeathBuff.
	 */
	public class SpectralDragonDeathBuff implements IBuff, IIgnoreSpecialDeathBuff {

		@Override
		public String getBuffName() {
			return "SpectralDragonDeathBuff";
		}
	}

}
