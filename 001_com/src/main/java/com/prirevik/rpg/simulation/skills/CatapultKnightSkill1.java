/*
 * On activation, collects the enemies within cast range, ranks them with the comparator below,
 * keeps at most three, and aborts if none remain. Each animation trigger event aims at one of
 * those targets and fires a fan of five stones spread across the splash width. Only the first
 * stone carries the splash-damage effect. The other four use a no-damage effect and are launched
 * within a narrow angle band around the first stone's launch angle. The targets array is a pooled
 * object: it is freed either by an activation that finds no enemies or by onComplete.
 */
package com.prirevik.rpg.simulation.skills;

import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.math.Vector3;
import com.badlogic.gdx.utils.Array;
import com.esotericsoftware.spine.Event;
import com.prirevik.rpg.game.objects.IScene;
import com.prirevik.rpg.game.objects.Projectile;
import com.prirevik.rpg.game.objects.Unit;
import com.prirevik.rpg.simulation.BaseProjectileEffect;
import com.prirevik.rpg.simulation.EmptyProjectileEffect;
import com.prirevik.rpg.simulation.ProjectileAction;
import com.prirevik.rpg.simulation.ProjectileHelper;
import com.prirevik.rpg.simulation.RadiusTargetTest;
import com.prirevik.rpg.simulation.TargetingHelper;
import com.prirevik.rpg.simulation.ai.AIHelper;
import com.prirevik.rpg.simulation.ai.Direction;
import com.prirevik.rpg.simulation.skills.generic.MultiAnimationSkill;
import com.prirevik.rpg.util.TempVars;

import java.util.Comparator;

/**
 * Targets up to 3 enemies and launches a barrage of stones at them.
 */
public class CatapultKnightSkill1 extends MultiAnimationSkill {
	
	/**
	 * Also the divisor for the spacing of the fan, so neighbouring stones land splashRadius / 5
	 * apart.
	 */
	public static final int PROJECTILES_PER_SHOT = 5;
	public static final int MAX_TARGETS = 3;
	private static Array<String> ANIMATIONS = new Array<String>();
	
	static {
		ANIMATIONS.add("skill1_start");
		ANIMATIONS.add("skill1_loop");
		ANIMATIONS.add("skill1_loop");
		ANIMATIONS.add("skill1_loop");
		ANIMATIONS.add("skill1_end");
	}
		
	protected BaseProjectileEffect projectileEffect;
	protected EmptyProjectileEffect noDamageEffect;
	protected int projectileNum;
	/**
	 * Pooled array that is non-null only from a successful onActivate until onComplete frees it.
	 */
	private Array<Unit> targets;
	
	// Enemies in front first, then the closest ones
	protected Comparator<Unit> compare = new Comparator<Unit>() {
		
		@Override
		public int compare(Unit o1, Unit o2) {
			boolean infront1 = AIHelper.inFront(unit, o1);
			boolean infront2 = AIHelper.inFront(unit, o2);
			if (infront1 != infront2) {
				// Only one of the two is in front here, so o1 sorts after o2 (1) when o1 is the
				// one not in front, and before it (-1) otherwise.
				return !infront1 ? 1 : -1;
			}
			
			// Both units are on the same side of the front test, so the nearer one comes first.
			float range1 = AIHelper.getRange(unit, o1);
			float range2 = AIHelper.getRange(unit, o2);
			
			if (range1 < range2) {
				return -1;
			}
			if (range2 < range1) {
				return 1;
			}
			return 0;
		}
	};

	@Override
	protected void onInitialize() {
		super.onInitialize();
		projectileEffect = new BaseProjectileEffect(unit);
		projectileEffect.setSplashRadius(getSplashRange());
		noDamageEffect = new EmptyProjectileEffect(unit);
	}
	
	@Override
	protected boolean onActivate() {
		if (super.onActivate() == false) {
			return false;
		}
		
		// Sorting before truncating keeps the best-ranked enemies. With only two in range, the
		// truncate to three leaves both.
		targets = TargetingHelper.getEnemyTargets(unit, RadiusTargetTest.create(getCastRange()));
		targets.sort(compare);
		targets.truncate(MAX_TARGETS);
		
		projectileNum = 0;
		// The array is freed and nulled here so that onComplete does not free it a second time;
		// returning false cancels the skill.
		if (targets.size == 0) {
			TempVars.free(targets);
			targets = null;
			return false;
		}
		
		return true;
	}

	@Override
	protected void onTriggerEffect(Event event) {
		Unit target;
		// one target per trigger, the last target takes any remaining triggers
		if (triggerCount + 1 >= targets.size) {
			target = targets.get(targets.size - 1);
		} else {
			target = targets.get(triggerCount);
		}
		AIHelper.faceEntity(unit, target);

		float splashRadius = getSplashRange();
		Vector3 aimPoint = TempVars.obtainVec3();
		Direction facing = AIHelper.getDirection(unit);
		// Mirrors the x offsets so the fan runs in the direction the unit now faces after turning
		// toward the target.
		float modifier = facing == Direction.RIGHT ? 1 : -1.0f;
		ProjectileAction mainAction = null;
		for (projectileNum = 0; projectileNum < PROJECTILES_PER_SHOT; projectileNum++) {
			aimPoint.set(target.getPosition());
			// Example with splashRadius 100 and facing right: the offsets are -50, -30, -10, 10
			// and 30. They start at -r/2 and step by r/5.
			aimPoint.x += (((-splashRadius) / 2) + (projectileNum * splashRadius) / (PROJECTILES_PER_SHOT)) * modifier;
			if (mainAction == null) {
				Projectile projectile = ProjectileHelper.createProjectile(unit, null, projectileEffect, getProjectileType(), target, aimPoint, damageProvider);
				IScene scene = unit.getScene();
				// The velocity of this action is read by every later stone in the same trigger, so
				// it must be built before the else branch runs.
				mainAction = ProjectileAction.makeDirectedAttack(projectile, target, projectile.getLaunchTarget());
				projectile.addSimAction(mainAction);
				scene.addProjectile(projectile);
			} else {
				// Only the first projectile deals damage; the rest follow its launch angle
				Projectile projectile = ProjectileHelper.createProjectile(unit, null, noDamageEffect, getProjectileType(), target, aimPoint, damageProvider);
				IScene scene = unit.getScene();
				
				// The length of the x/y velocity is the horizontal speed, and atan2(z, len) gives
				// the main stone's elevation angle. Each follower may launch within ±0.05π radians
				// (9 degrees) of that angle.
				float len = Vector2.len(mainAction.getVelocity().x, mainAction.getVelocity().y);
				float angle = MathUtils.atan2(mainAction.getVelocity().z, len);
				ProjectileAction action = ProjectileAction.makeDirectedAttack(projectile, target, projectile.getLaunchTarget(), 
						angle - (MathUtils.PI * 0.05f), angle + (MathUtils.PI * 0.05f));
				projectile.addSimAction(action);
				scene.addProjectile(projectile);
			}
		}
		
		// aimPoint is reused for every projectile, so it is freed only after the loop.
		TempVars.free(aimPoint);
	}

	@Override
	protected Array<String> getCastAnimations() {
		return ANIMATIONS;
	}
	
	/**
	 * During a trigger this returns the index of the stone being created; after the loop it holds
	 * PROJECTILES_PER_SHOT.
	 */
	public int getProjectileNum() {
		return projectileNum;
	}
	
	@Override
	protected void onComplete() {
		super.onComplete();
		// The check is needed because a failed activation has already freed and nulled the array.
		if (targets != null) {
			TempVars.free(targets);
			targets = null;
		}
	}

}
