/*
 * Runs a cast whose animation event picks the enemy with the highest magic power, spawns a blast
 * effect on it and adds a short-lived meteor entity to the scene. That entity pauses for
 * METEO_DYLAY_DURATION on a tween timeline, then calls addBuffEnemiesToMeteoDOT. That method gives
 * each enemy inside a horizontal band around the main target's x a damage-over-time buff and a
 * stat reduction with duration -1. The main target and its x sit in fields shared by the event
 * handler and the later meteor callback. onInitialize must already have filled deBuffBoosts and
 * built damageProvider before that callback runs.
 */
package com.prirevik.rpg.simulation.skills;

import aurelienribon.tweenengine.BaseTween;
import aurelienribon.tweenengine.Timeline;
import aurelienribon.tweenengine.Tween;
import aurelienribon.tweenengine.TweenCallback;

import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.ObjectMap;
import com.esotericsoftware.spine.Bone;
import com.esotericsoftware.spine.Event;
import com.prirevik.rpg.g2d.ParticleType;
import com.prirevik.rpg.g2d.RepresentationManager;
import com.prirevik.rpg.game.buff.IDebuff;
import com.prirevik.rpg.game.buff.IVoidableBuff;
import com.prirevik.rpg.game.buff.SimpleDOT;
import com.prirevik.rpg.game.buff.StatSubtractionBuff;
import com.prirevik.rpg.game.data.item.StatType;
import com.prirevik.rpg.game.event.EventHelper;
import com.prirevik.rpg.game.event.EventPool;
import com.prirevik.rpg.game.objects.Entity;
import com.prirevik.rpg.game.objects.Unit;
import com.prirevik.rpg.simulation.ActionPool;
import com.prirevik.rpg.simulation.AnimationHelper;
import com.prirevik.rpg.simulation.TargetingHelper;
import com.prirevik.rpg.simulation.ai.AIHelper;
import com.prirevik.rpg.simulation.ai.Direction;
import com.prirevik.rpg.simulation.skills.generic.CastingSkill;
import com.prirevik.rpg.simulation.skills.generic.SkillDamageProvider;
import com.prirevik.rpg.simulation.targettests.StatTargetReducer;
import com.prirevik.rpg.ui.resources.Strings;
import com.prirevik.rpg.util.TempVars;

public class SojournerSorceressSkill5 extends CastingSkill {
	
	/**
	 * Length of the pause before the meteor applies its buffs, given to pushPause in the
	 * timeline's own units.
	 */
	private float METEO_DYLAY_DURATION = 0.3f;
	
	private Unit mainTarget = null;
	float mainX = 0;
	
	/**
	 * Stat reductions for the debuff, filled in onInitialize: tenacity by getY() and magic power
	 * by getZ().
	 */
	private ObjectMap<StatType, Float> deBuffBoosts = new ObjectMap<StatType, Float>();
	
	/**
	 * Serves both as the DOT's tick interval and as the numerator of the damage scale computed in
	 * onInitialize.
	 */
	private static final int TICK_INTERVAL = 1 * 1000;
	
	@Override
	protected void onInitialize() {
		super.onInitialize();
		deBuffBoosts.put(StatType.TENACITY, getY());
		deBuffBoosts.put(StatType.MAGIC_POWER, getZ());
		
		// One tick's share of the whole effect. With a duration of 5000 this is 1000 / 5000 = 0.2.
		// Float division means a zero duration yields Infinity rather than an exception.
		float divisor = ((float) TICK_INTERVAL) / ((float) getEffectDuration());
		
		damageProvider = SkillDamageProvider.makeSkill(this, SkillDamageProvider.DamageFunction.X).setCanBeDodged(false).scaleDamage(divisor);
	}
	
	@Override
	protected void acquireTarget(boolean forCast) {
		// Once the animation event has chosen a main target, acquisition is skipped. Until then
		// the base class acquires with forCast forced to true.
		if(mainTarget == null)
		    super.acquireTarget(true);
	}
	
	@Override
	protected void onCast() {
		
	}
	
	@Override
	protected void onEvent(Event event) {
		if (event.getData().getName().equalsIgnoreCase("vfx_skill5_01")) {
            boolean isFacingLeft = AIHelper.getDirection(unit) == Direction.LEFT ? true : false;
			// If no enemy is left when this event fires, nothing is spawned.
			mainTarget = TargetingHelper.getSingleEnemyTarget(unit, StatTargetReducer.highest(StatType.MAGIC_POWER));
			if (mainTarget == null) {
				super.onEvent(event);
				return;
			}
			// The x is saved now so the meteor callback, which runs after the pause, measures its
			// area around where the target stood when the event fired.
			mainX = mainTarget.getPosition().x;
			Bone nodeBone = AnimationHelper.getBone(mainTarget, "root");
			
			if (nodeBone != null) {
				EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(mainTarget, nodeBone, ParticleType.HeroSojournerSorceress_Skill5_Blast, isFacingLeft, -1l));
        	}
			
			// The meteor is added to the scene as an external entity. Its constructor has already
			// queued the delayed buffing and its own removal.
			MeteoEntity meteo = new MeteoEntity(unit);
			unit.getScene().addExternalEntity(meteo);
		}
		super.onEvent(event);
	}
	
	@Override
	protected String getCastAnimation() {
		return "skill5";
	}

	public static class SojournerSorceressSkill5DOT extends SimpleDOT {
		private float totalDamage = 0;
		
		@Override
		public String getBuffName() {
		    return SojournerSorceressSkill5DOT.class.getSimpleName();
		}
		
		@Override
		protected void doTick(Entity attachedTo) {
			super.doTick(attachedTo);
			
			// totalDamage holds the total as of the previous tick, so the difference is this
			// tick's damage. For example, 12.0 rising to 12.4 gives 0.4, which shows the
			// magic-immune text.
			float tickDamage = this.getTotalDamage() - totalDamage;
			if(tickDamage > 0 && tickDamage < 1)
					EventHelper.dispatchEvent(EventPool.createCombatTextEvent(attachedTo, Strings.MAGIC_IMMUNE.toString(), RepresentationManager.CombatTextType.RESIST));
			totalDamage = getTotalDamage();
		}
	}
	
	static class SojournerSorceressSkill5Debuff extends StatSubtractionBuff implements IDebuff, IVoidableBuff {
		/**
		 * The private constructor is still reachable from the enclosing skill, which creates these
		 * in addBuffEnemiesToMeteoDOT.
		 */
		private SojournerSorceressSkill5Debuff() {}

		@Override
		public String getBuffName() {
		    return SojournerSorceressSkill5Debuff.class.getSimpleName();
		}
	}
	
	class MeteoEntity extends Entity {
		
		public MeteoEntity(Unit source) {
			// The meteor copies the caster's team and position.
			this.setParent(source);
			this.setTeam(source.getTeam());
			this.setPosition(source.getPosition());
			Timeline sequence = Timeline.createSequence();
			sequence.pushPause(METEO_DYLAY_DURATION);
			sequence.push(Tween.call(new TweenCallback() {

				@Override
				public void onEvent(int type, BaseTween<?> tween) {
					addBuffEnemiesToMeteoDOT();
				}
				
			}));

			
			// The remove action is queued after the tween action that holds the pause and the
			// callback.
			this.addSimAction(ActionPool.createTweenAction(this, sequence));
			this.addSimAction(ActionPool.createRemoveAction(this));
	     }
		
		 @Override
		 public int getMaxHP() {
		       return 0;
		 }
	}
	
	private void addBuffEnemiesToMeteoDOT() {
			Array<Unit> enemyTeam = TargetingHelper.getAllEnemyTargets(unit);
			
			for(Entity enemy : enemyTeam) {
				
				// only enemies inside the area around the main target's position
				float splashRange = getSplashRange();
				float miscRange = getMiscRange();
				// The band is lopsided: the splash range extends left and the misc range extends
				// right. With mainX 500, splash 100 and misc 150, enemies at x 400 through 650 are
				// hit.
				if(mainX - splashRange <= enemy.getPosition().x && enemy.getPosition().x <= miscRange + mainX) {
					enemy.addBuff(new SojournerSorceressSkill5DOT().initDamageProvider(damageProvider).initTickInterval(TICK_INTERVAL).initDuration(getEffectDuration()), unit);
					// The DOT ends after getEffectDuration(), while the debuff is given a duration
					// of -1.
					enemy.addBuff(new SojournerSorceressSkill5Debuff().initStatModification(deBuffBoosts).initDuration(-1), unit);
				}	
			}
			
			TempVars.free(enemyTeam);
	}
}
