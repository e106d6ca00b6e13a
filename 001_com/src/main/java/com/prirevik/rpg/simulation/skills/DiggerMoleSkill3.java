/*
 * Spawns a molak entity next to the enemy farthest from the caster, and drives the skill's effects
 * from that entity's animation events rather than from the cast. onActivate calls createMolak,
 * which picks the target, builds the entity and adds it to the scene. It then queues a single
 * animation pass followed by removal. The listener built by createAnimationListener reacts to
 * named events. "trigger_effect" blinds every enemy around the target, and two vfx events spawn
 * particles at molak bones. The inherited target field links activation to the blind splash fired
 * later, and onCast does nothing.
 */
package com.prirevik.rpg.simulation.skills;

import com.badlogic.gdx.utils.Array;
import com.esotericsoftware.spine.AnimationState;
import com.esotericsoftware.spine.Bone;
import com.esotericsoftware.spine.Event;
import com.prirevik.rpg.g2d.ParticleType;
import com.prirevik.rpg.game.buff.BlindBuff;
import com.prirevik.rpg.game.event.EventHelper;
import com.prirevik.rpg.game.event.EventPool;
import com.prirevik.rpg.game.objects.AnimationElement;
import com.prirevik.rpg.game.objects.EnvEntity;
import com.prirevik.rpg.game.objects.EnvEntityType;
import com.prirevik.rpg.game.objects.Unit;
import com.prirevik.rpg.simulation.ActionPool;
import com.prirevik.rpg.simulation.AnimationHelper;
import com.prirevik.rpg.simulation.AnimationType;
import com.prirevik.rpg.simulation.RadiusTargetTest;
import com.prirevik.rpg.simulation.TargetingHelper;
import com.prirevik.rpg.simulation.ai.AIHelper;
import com.prirevik.rpg.simulation.ai.Direction;
import com.prirevik.rpg.simulation.skills.generic.CastingSkill;
import com.prirevik.rpg.simulation.targettests.PositionTargetReducers;
import com.prirevik.rpg.util.TempVars;

public class DiggerMoleSkill3 extends CastingSkill {
    /**
     * Entity spawned by the latest activation. The listener reads it for facing and bone lookups,
     * and each activation that finds a target replaces it.
     */
    EnvEntity molak;

    @Override
    protected void onInitialize() {
        super.onInitialize();
    }

    @Override
    protected boolean onActivate() {
        // The molak must exist before its actions are queued; when no enemy is found, no molak is
        // created and no actions are queued.
        createMolak();
        if (target != null) {
            createMolakAction();
        }
        return super.onActivate();
    }

    private void createMolak() {
        // Stores the pick in the inherited target field. addBlindBuff reads that field when the
        // animation event fires, so the splash is centred on where the target stands at that
        // moment, not where it stood at spawn.
        target = TargetingHelper.getSingleEnemyTarget(unit, PositionTargetReducers.FARTHEST_FROM_SOURCE);
        if (target != null) {
            // Width of the target's posed bounds. It stays 0 when the target has no animation
            // element, which puts the molak at the target's own x.
            float length = 0.0f;
            AnimationElement animEl = target.getAnimationElement();
            if (animEl != null) {
                length = animEl.getPosedBounds().width;
            }
            float tX = target.getPosition().x;
            float tY = target.getPosition().y;
            float tZ = target.getPosition().z;
            // Offsets by one width. With the target at x 500 and width 80, dX is 420 when the
            // direction from caster to target is RIGHT, and 580 otherwise.
            float dX = tX - (AIHelper.getDirectionBetween(unit, target) == Direction.RIGHT ? length : -length);
            molak = new EnvEntity(EnvEntityType.DIGGER_MOLE_SKILL3);
            molak.setPosition(dX, tY - 0.01f, tZ);
            molak.setTeam(unit.getTeam());
            molak.setYaw(AIHelper.getAngleBetween(unit, target));
            molak.setIsRemovable(true);
            unit.getScene().addEnvEntity(molak);
        }
    }

    private void createMolakAction() {
        // Plays the molak animation once with the event listener attached, and the remove action
        // follows it. The effects therefore fire only during that one pass.
        molak.addSimAction(ActionPool.createAnimateAction(molak, "skill3_molak", 1, false).setAdditionalListener(createAnimationListener()));
        molak.addSimAction(ActionPool.createRemoveAction(molak));
    }

    @Override
    protected void onCast() {
    }

    @Override
    protected String getCastAnimation() {
        return AnimationType.skill3.name();
    }

    private void addBlindBuff() {
        if (target != null) {
            // Every enemy of the caster within splash range of the target's current position is
            // blinded for the effect duration. The pooled array is freed after the loop.
            Array<Unit> targets = TargetingHelper.getEnemyTargets(unit, RadiusTargetTest.create(target.getPosition(), getSplashRange()));
            for (Unit traget : targets) {
                if (traget != null) {
                    traget.addBuff(new BlindBuff().initDuration(getEffectDuration()), unit);
                }
            }
            TempVars.free(targets);
        }
    }

    protected AnimationState.AnimationStateAdapter createAnimationListener() {
        return new AnimationState.AnimationStateAdapter() {
            @Override
            public void event(AnimationState.TrackEntry trackNumber, Event event) {
                if (event.getData().getName().equals("trigger_effect")) {
                    addBlindBuff();
                }
                else if (event.getData().getName().equals("vfx_skill3_03")) {
                    // Particles are mirrored when the molak faces left. They spawn only if the
                    // named bone exists in the molak's skeleton.
                    boolean pFlip = AIHelper.getDirection(molak) == Direction.LEFT;
                    Bone closeBone = AnimationHelper.getBone(molak, "pike");
                    if (closeBone != null) {
                        EventHelper.dispatchEvent(
                                EventPool.createSpawnParticleEvent(molak, closeBone, ParticleType.HeroDiggerMole_Skill3_Samuel, pFlip, -1L));
                    }
                }
                else if (event.getData().getName().equals("vfx_skill3_05")) {
                    boolean pFlip = AIHelper.getDirection(molak) == Direction.LEFT;
                    Bone closeBone = AnimationHelper.getBone(molak, "coth31");
                    if (closeBone != null) {
                        EventHelper.dispatchEvent(
                                EventPool.createSpawnParticleEvent(molak, closeBone, ParticleType.HeroDiggerMole_Skill3_Fall, pFlip, -1L));
                    }
                }
            }
        };
    }
}
