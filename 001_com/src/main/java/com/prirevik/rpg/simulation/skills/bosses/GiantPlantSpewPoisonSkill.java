/*
 * Boss skill that spits poison. On each cast it picks a random enemy that already carries this
 * skill's poison, launches three projectiles from a fan of points in front of the unit, and
 * launches a fourth aimed at that enemy. When any projectile's effect fires, every enemy within
 * splash range of the hit point gets a poison DOT fed by the skill's damage provider, and the
 * three fan projectiles are taken out of the scene. Depending on the skill variant, onInitialize
 * adds permanent buffs. onActivate and onComplete attach and detach an animation listener that
 * switches invincibility on and off during variant 0's animation.
 */
package com.prirevik.rpg.simulation.skills.bosses;

import com.badlogic.gdx.math.Vector3;
import com.badlogic.gdx.utils.Array;
import com.esotericsoftware.spine.AnimationState;
import com.esotericsoftware.spine.Event;
import com.esotericsoftware.spine.EventData;
import com.prirevik.rpg.game.buff.GiantPlantInvincibleBuff;
import com.prirevik.rpg.game.buff.ImmovableBuff;
import com.prirevik.rpg.game.buff.SimpleDOT;
import com.prirevik.rpg.game.buff.SteadfastBuff;
import com.prirevik.rpg.game.data.unit.skill.SkillStats;
import com.prirevik.rpg.game.objects.AnimationElement;
import com.prirevik.rpg.game.objects.Entity;
import com.prirevik.rpg.game.objects.Projectile;
import com.prirevik.rpg.game.objects.Unit;
import com.prirevik.rpg.network.messages.SkillType;
import com.prirevik.rpg.simulation.BaseProjectileEffect;
import com.prirevik.rpg.simulation.BuffTargetTest;
import com.prirevik.rpg.simulation.ProjectileHelper;
import com.prirevik.rpg.simulation.RadiusTargetTest;
import com.prirevik.rpg.simulation.TargetingHelper;
import com.prirevik.rpg.simulation.ai.AIHelper;
import com.prirevik.rpg.simulation.ai.Direction;
import com.prirevik.rpg.simulation.skills.generic.CastingSkill;
import com.prirevik.rpg.util.TempVars;

public class GiantPlantSpewPoisonSkill  extends CastingSkill {

    /**
     * Empty subclass so this skill's poison can be told apart by class, which acquireTarget relies
     * on through BuffTargetTest.hasBuff.
     */
    public static class GiantPlantPoisonDOT extends SimpleDOT {}

    protected AnimationState.AnimationStateAdapter eventListener;

    private BaseProjectileEffect projectileEffect;

    private final int NUM_PROJECTILES = 3;
    private final float RADIUS = 4000;

    /**
     * Holds the fan projectiles from the latest cast only: onCast clears it before refilling, and
     * the projectile effect removes these from the scene.
     */
    private Array<Projectile> projectiles = new Array<Projectile>();

    @Override
    protected void onInitialize() {
        super.onInitialize();
        // Hits are switched off on the provider; enemies take damage through the DOT buffs, which
        // are handed this same provider.
        damageProvider.setCanCauseHits(false);
        projectileEffect = new BaseProjectileEffect(unit) {

            @Override
            public void doActionEffect(Projectile p, Unit enemy, Vector3 targetPos) {
                Array<Unit> targets = TargetingHelper.getEnemyTargets(GiantPlantSpewPoisonSkill.this.unit,
                        RadiusTargetTest.create(targetPos, GiantPlantSpewPoisonSkill.this.getSplashRange()));
                for (Entity target : targets) {
                    // DOT ticks every Y units (truncated to int) for the effect duration; the
                    // skill's unit is passed as the buff source.
                    target.addBuff(new GiantPlantPoisonDOT()
                            .initDamageProvider(GiantPlantSpewPoisonSkill.this.damageProvider)
                            .initTickInterval((int)getY())
                            .initDuration(getEffectDuration()), GiantPlantSpewPoisonSkill.this.unit);
                }
                TargetingHelper.freeTargets(targets);

                for (Projectile proj : projectiles) {
                    GiantPlantSpewPoisonSkill.this.unit.getScene().removeProjectile(proj);
                }
            }
        };
        projectileEffect.setSplashRadius(getSplashRange());

        projectiles.clear();

        // Variant table: 0 gets steadfast, invincible with DOTs allowed, and immovable; 1 gets
        // steadfast and invincible without setAllowDOT; 2 gets only immovable; any other variant
        // gets none of these.
        if (skill == SkillType.NPC_GIANT_PLANT_SPEW_POISON_0 || skill == SkillType.NPC_GIANT_PLANT_SPEW_POISON_1) {
            unit.addBuff(new SteadfastBuff()
                    .initDuration(-1), unit);
            if (skill == SkillType.NPC_GIANT_PLANT_SPEW_POISON_1) {
                unit.addBuff(new GiantPlantInvincibleBuff(), unit);
            } else {
                unit.addBuff(new GiantPlantInvincibleBuff().setAllowDOT(true), unit);
            }
        }

        if (skill == SkillType.NPC_GIANT_PLANT_SPEW_POISON_0 || skill == SkillType.NPC_GIANT_PLANT_SPEW_POISON_2) {
            unit.addBuff(new ImmovableBuff(), unit);
        }

        // Only variant 0 reacts. The add event stacks an invincible buff that lets DOTs through,
        // and the remove event strips every GiantPlantInvincibleBuff, including the one added in
        // onInitialize.
        eventListener = new AnimationState.AnimationStateAdapter() {
            @Override
            public void event(AnimationState.TrackEntry trackIndex, Event event) {
                EventData data = event.getData();

                if (skill == SkillType.NPC_GIANT_PLANT_SPEW_POISON_0) {
                    if (data.getName().equals("trigger_add_invincible")) {
                        unit.addBuff(new GiantPlantInvincibleBuff().setAllowDOT(true), unit);
                    }
                    if (data.getName().equals("trigger_remove_invincible")) {
                        unit.removeBuffs(GiantPlantInvincibleBuff.class);
                    }
                }
            }
        };
    }

    @Override
    protected void acquireTarget() {
        // try to acquire target
        Array poisonedTargets = TargetingHelper.getAllEnemyTargets(unit, BuffTargetTest.hasBuff(GiantPlantPoisonDOT.class));
        // Target is only assigned when at least one poisoned enemy exists; otherwise it keeps
        // whatever value it already had.
        if (poisonedTargets.size != 0) {
            // Index comes from the scene's random source, so it is in [0, size).
            target = (Unit) poisonedTargets.get(unit.getScene().getRnd().nextInt(poisonedTargets.size));
            AIHelper.faceEntity(unit, target);
        }
        TargetingHelper.freeTargets(poisonedTargets);
    }

    @Override
    protected boolean onActivate() {
        AnimationElement animElm = unit.getAnimationElement();
        if (animElm != null) {
            // Added on every activation and removed in onComplete; both are skipped when the unit
            // has no animation element.
            animElm.getAnimState().addListener(eventListener);
        }
        return super.onActivate();
    }

    @Override
    protected void onCast() {
        acquireTarget();
        if (target != null) {
            projectiles.clear();
            Projectile proj;
            for (int i=0; i<NUM_PROJECTILES; ++i) {
                Vector3 startPos = TempVars.obtainVec3();
                boolean facingLeft = AIHelper.getDirection(unit) == Direction.LEFT;
                // fan of angles from -10 to +3.33 degrees, converted to radians
                float angle = (float) ((-10 + i * (20 / 3f)) * (Math.PI / 180));
                startPos.set(
                        (float) (unit.getPosition().x + (facingLeft ? -1 : 1) * RADIUS * Math.cos(angle)),
                        (float) (unit.getPosition().y + RADIUS * Math.sin(angle)),
                        startPos.z
                );
                proj = ProjectileHelper.launchProjectile(unit, null, projectileEffect, SkillStats.getProjectileType(skill), null, startPos, damageProvider);
                projectiles.add(proj);
                TempVars.free(startPos);
            }

            // Aimed projectile: it gets the target and no explicit start point, unlike the fan
            // shots, and it is not kept in the projectiles list.
            proj = ProjectileHelper.launchProjectile(unit, null, projectileEffect, SkillStats.getProjectileType(skill), target, null, damageProvider);
        }
    }

    @Override
    protected String getCastAnimation() {
        return "spew_poison";
    }

    @Override
    protected void onComplete() {
        super.onComplete();
        AnimationElement animElm = unit.getAnimationElement();
        if (animElm != null) {
            animElm.getAnimState().removeListener(eventListener);
        }
    }
}
