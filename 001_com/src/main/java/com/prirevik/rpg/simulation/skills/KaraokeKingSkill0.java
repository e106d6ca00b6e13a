/*
 * Basic attack that, on cast, finds the closest enemy and launches the skill's projectile with the
 * basic-attack damage provider. If the unit has skill 2's resist buff and owns skill 2, it also
 * throws a second projectile at a random combat target. That projectile uses skill 2's Y-based
 * damage provider and a tween path that moves linearly in X while bouncing in Y. Both providers
 * are built in onInitialize, so onCast relies on initialization having run first.
 */
package com.prirevik.rpg.simulation.skills;

import aurelienribon.tweenengine.Timeline;
import aurelienribon.tweenengine.Tween;
import aurelienribon.tweenengine.TweenEquations;

import com.badlogic.gdx.math.Vector3;
import com.prirevik.rpg.game.data.unit.ProjectileStats;
import com.prirevik.rpg.game.data.unit.skill.SkillStats;
import com.prirevik.rpg.game.objects.Projectile;
import com.prirevik.rpg.game.objects.ProjectileType;
import com.prirevik.rpg.game.objects.Unit;
import com.prirevik.rpg.network.messages.SkillType;
import com.prirevik.rpg.simulation.ActionPool;
import com.prirevik.rpg.simulation.AnimationType;
import com.prirevik.rpg.simulation.BaseProjectileEffect;
import com.prirevik.rpg.simulation.ProjectileHelper;
import com.prirevik.rpg.simulation.TargetingHelper;
import com.prirevik.rpg.simulation.ai.AIHelper;
import com.prirevik.rpg.simulation.ai.Direction;
import com.prirevik.rpg.simulation.skills.generic.CastingSkill;
import com.prirevik.rpg.simulation.skills.generic.CombatSkill;
import com.prirevik.rpg.simulation.skills.generic.SkillDamageProvider;
import com.prirevik.rpg.tween.Vector3Accessor;
import com.prirevik.rpg.util.TempVars;

/**
 * <b>KARAOKE KING SKILL 0</b>
 *
 * <ul>
 *   <li>Attack the closest enemy with a projectile; while the skill 2 resist buff is active, also hit a random target
 * </ul>
 */
public class KaraokeKingSkill0 extends CastingSkill {

    /**
     * One projectile effect serves both the main projectile and the skill 2 projectile.
     */
    private BaseProjectileEffect projectileEffect;
    /**
     * Stays null when the unit has no KARAOKE_KING_2 skill, and in that case onCast never launches
     * the second projectile.
     */
    private SkillDamageProvider skill2DamageProvider = null;

    @Override
    protected void onInitialize() {
        projectileEffect = new BaseProjectileEffect(unit);
        // Set before super.onInitialize is called, so the provider is already in place while the
        // parent initializes.
        this.damageProvider = getDamageProvider();

        // skill 2 related
        CombatSkill skill2 = unit.getCombatSkill(SkillType.KARAOKE_KING_2);
        if (skill2 != null) {
            this.skill2DamageProvider = SkillDamageProvider.makeSkill(skill2, SkillDamageProvider.DamageFunction.Y);
        }
        super.onInitialize();
    }

    @Override
    protected void onCast() {
        // When no closest enemy is found, the cast does nothing, and the skill 2 projectile is
        // skipped as well.
        this.target = AIHelper.getClosestEnemy(this.unit);
        if (this.target != null) {
            ProjectileHelper.launchProjectile(this.unit, null, projectileEffect, SkillStats.getProjectileType(this.skill), this.target, null, this.damageProvider);
            // skill2 related
            if (unit.hasBuff(KaraokeKingSkill2.KaraokeKingSkill2ResistBuff.class) && skill2DamageProvider != null) {
                createSkill2Projectile();
            }
        }

    }

    private void createSkill2Projectile() {
        // The random target is picked on its own and need not be the enemy hit by the main
        // projectile.
        Unit secondProjTarget = TargetingHelper.getRandomCombatTarget(unit);
        if (secondProjTarget != null) {
            // start the projectile
            Vector3 tempProjTarget = TempVars.obtainVec3();
            // The aim point is used only to measure the flight distance. The tweens below aim at
            // the target's current position instead.
            ProjectileHelper.calculateTargetPosition(secondProjTarget, ProjectileType.KARAOKE_KING_2, tempProjTarget);
            Projectile projectile = ProjectileHelper.createProjectile(unit, null, projectileEffect, ProjectileType.KARAOKE_KING_2,
                    secondProjTarget, null, skill2DamageProvider);
            Direction direction = AIHelper.getDirectionBetween(unit, secondProjTarget);
            // A target on the left flips the projectile's yaw so it faces its direction of travel.
            if (direction == Direction.LEFT) {
                projectile.setYaw(180.0f);
            }
            float projSpeed = ProjectileStats.getMinLaunchSpeed(ProjectileType.KARAOKE_KING_2);
            Vector3 startPos = TempVars.obtainVec3().set(projectile.getPosition());
            // Flight time is distance divided by the minimum launch speed. For example, 600 units
            // at a speed of 300 gives a duration of 2.
            float duration = startPos.dst(tempProjTarget) / projSpeed;
            // Each Y leg lasts a quarter of the flight time, so a duration of 2 gives 0.5 per leg.
            float halfDuration = (duration / 4.0f);
            // Both temporary vectors go back to TempVars here, and neither is read after this
            // point.
            TempVars.free(tempProjTarget);
            TempVars.free(startPos);
            // X moves linearly over the whole duration. Y eases toward 100 above the target and
            // repeats yoyo-style, which makes the projectile bounce along its path.
            Timeline sim = Timeline.createParallel()
                    .push(Tween.to(projectile.getPosition(), Vector3Accessor.POS_X, duration)
                            .target(secondProjTarget.getPosition().x)
                            .ease(TweenEquations.easeNone))
                    .push(Tween.to(projectile.getPosition(), Vector3Accessor.POS_Y, halfDuration)
                            .target(secondProjTarget.getPosition().y + 100)
                            .ease(TweenEquations.easeInQuint)
                            .repeatYoyo(4, 0.0f));
            // The tween moves the projectile, while the parallel collision action watches its
            // distance to the target. That distance is a proximity range scaled by the
            // projectile's scale.
            projectile.addSimAction(ActionPool.createTweenAction(projectile, sim));
            projectile.addParallelSimAction(
                    ActionPool.createProjectileCollisionAction(
                            projectile, secondProjTarget,
                            ProjectileStats.getProximityRange(ProjectileType.KARAOKE_KING_2, projectile.getScale()),
                            true));
            // The projectile is added to the scene only after its movement and collision actions
            // are attached.
            unit.getScene().addProjectile(projectile);
        }
    }

    @Override
    protected String getCastAnimation() {
        return AnimationType.attack.name();
    }

    /**
     * Builds a basic-attack damage provider for this skill. onInitialize calls it once to fill
     * damageProvider.
     */
    public SkillDamageProvider getDamageProvider() {
        return SkillDamageProvider.makeBasicAttack(this);
    }

}
