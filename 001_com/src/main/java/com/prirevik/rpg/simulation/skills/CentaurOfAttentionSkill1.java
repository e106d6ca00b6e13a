/*
 * Spreads a volley of ten arrows, plus any extra arrows banked by the companion passive skill,
 * over three cast cycles. addActivationActions resets the counters, takes the banked count from
 * that passive and sets it to zero, then queues the start, cycle, end and pause actions. Each
 * onCast call fires the current cycle's share at random enemies and returns early once that share
 * is reached. The last cycle keeps firing until the total is met. The first extraArrows shots use
 * a damage provider built from the passive skill's X value.
 */
package com.prirevik.rpg.simulation.skills;

import com.badlogic.gdx.utils.Array;
import com.prirevik.rpg.game.data.unit.skill.SkillStats;
import com.prirevik.rpg.game.objects.Unit;
import com.prirevik.rpg.network.messages.SkillType;
import com.prirevik.rpg.simulation.ActionPool;
import com.prirevik.rpg.simulation.AnimationType;
import com.prirevik.rpg.simulation.BaseProjectileEffect;
import com.prirevik.rpg.simulation.ProjectileHelper;
import com.prirevik.rpg.simulation.TargetingHelper;
import com.prirevik.rpg.simulation.skills.generic.CastingSkill;
import com.prirevik.rpg.simulation.skills.generic.CombatSkill;
import com.prirevik.rpg.simulation.skills.generic.SkillDamageAndEngergyProvider;
import com.prirevik.rpg.simulation.skills.generic.SkillDamageProvider;
import com.prirevik.rpg.util.TempVars;

/**
 * Fires a volley of arrows at random enemies over three animation cycles.
 */
public class CentaurOfAttentionSkill1 extends CastingSkill {

	public static final int TOTAL_PROJECTILES = 10;

	private SkillDamageAndEngergyProvider legendaryDamageProvider;
	private BaseProjectileEffect projectileEffect;

	/**
	 * Stays null when the unit lacks the matching passive, and in that case no extra arrows or
	 * bonus damage apply.
	 */
	private CentaurOfAttentionSkill5 skill5;

	private int totalProjectiles;
	private int projectileCount;
	private int cycleCount;
	private final int TOTAL_CYCLES = 3;
	private final int LAST_CYCLE = TOTAL_CYCLES-1;

	private int totalProjectilesFired = 0;
	private int extraArrows = 0;

	@Override
	protected void onInitialize() {
		super.onInitialize();
		projectileEffect = new BaseProjectileEffect(unit);
	}

	@Override
	public void onPostInitialize() {
		super.onPostInitialize();

		CombatSkill skill = unit.getCombatSkill(SkillType.CENTAUR_OF_ATTENTION_5);
		if(skill != null && skill instanceof CentaurOfAttentionSkill5) {
			skill5 = (CentaurOfAttentionSkill5) skill;
		}
	}

	@Override
	protected void onCast() {
		// Example with a total of 10: the share is 3, so cycles 0 and 1 fire 3 arrows each. The
		// last cycle loops while projectileCount + 6 < 10, firing 4.
		int projectileCountForCycle = totalProjectiles / TOTAL_CYCLES;
		projectileCount = 0;
		while ((projectileCount + (cycleCount * projectileCountForCycle)) < totalProjectiles) {
			Array<Unit> enemies = TargetingHelper.getAllEnemyTargets(unit);

			int attempts = 0;

			Unit target = null;
			// Picks a random enemy index. The loop ends on the first non-null pick or after five
			// attempts, and stops at once if there are no enemies.
			while (target == null && enemies.size > 0 && attempts < 5) {
				target = enemies.get(scene.getRnd().nextInt(enemies.size));
				attempts++;
			}
			TempVars.free(enemies);

			if (target != null) {
				// Example with extraArrows 2: shots 0 and 1 use the bonus provider, and later
				// shots use the normal one.
				if(extraArrows > totalProjectilesFired) {
					ProjectileHelper.launchProjectile(unit, null, projectileEffect,
							SkillStats.getProjectileType(skill), target, null, legendaryDamageProvider);
				} else {
					ProjectileHelper.launchProjectile(unit, null, projectileEffect,
							SkillStats.getProjectileType(skill), target, null, damageProvider);
				}

				// This is reached only after a target was found, so a slot without a target still
				// counts toward the total but cannot end the cycle.
				if((cycleCount < LAST_CYCLE) && (projectileCount == (projectileCountForCycle-1))) {
					cycleCount++;
					totalProjectilesFired++;
					return;
				}
			}
			projectileCount++;

			totalProjectilesFired++;
		}
	}

	@Override
	protected void addActivationActions() {
		cycleCount = 0;
		projectileCount = 0;

		totalProjectilesFired = 0;
		extraArrows = 0;

		totalProjectiles = TOTAL_PROJECTILES;
		// The banked count is set to zero as it is taken, so each banked arrow is spent once.
		// setArrowCount also dispatches the counter event.
		if(skill5 != null) {
			legendaryDamageProvider = SkillDamageAndEngergyProvider.makeSkill(this,
					SkillDamageProvider.DamageFunction.X, skill5.getX());

			extraArrows = skill5.getArrowCount();
			totalProjectiles += extraArrows;
			skill5.setArrowCount(0);
		}

		// The animation names are built by concatenation, for example "skill1" + "start" =
		// "skill1start".
		addAction(ActionPool.createAnimateAction(unit, getCastAnimation() + "start", 1, false));
		// The cycle animation repeats TOTAL_CYCLES times, matching the three-way split in onCast.
		addAction(ActionPool.createAnimateAction(unit, getCastAnimation() + "cycle", TOTAL_CYCLES, true));
		addAction(ActionPool.createAnimateAction(unit, getCastAnimation() + "end", 1, false));
		addAction(ActionPool.createPauseAction(unit, 1000L));
	}

	@Override
	protected String getCastAnimation() {
		return AnimationType.skill1.name();
	}

}
