/*
 * Casts a sword rain that blinds the enemies it damages. onCast adds a removable environment
 * entity of the caster's team, turned 180 degrees from the caster, that plays "skill1_vfx" once
 * and is then removed. An animation listener on that entity spawns two rain particles and an
 * impact sound on "vfx_skill1_4" and damages enemies on "trigger_effect". The particle positions
 * are worked out in onCast from the centre of the playable bounds and stored in fields until the
 * listener uses them.
 */
package com.prirevik.rpg.simulation.skills;

import com.badlogic.gdx.math.Vector3;
import com.badlogic.gdx.utils.Array;
import com.esotericsoftware.spine.AnimationState;
import com.esotericsoftware.spine.Event;
import com.prirevik.rpg.assets.Sounds;
import com.prirevik.rpg.g2d.ParticleType;
import com.prirevik.rpg.game.buff.BlindBuff;
import com.prirevik.rpg.game.event.EventHelper;
import com.prirevik.rpg.game.event.EventPool;
import com.prirevik.rpg.game.logic.CombatHelper;
import com.prirevik.rpg.game.objects.EnvEntity;
import com.prirevik.rpg.game.objects.EnvEntityType;
import com.prirevik.rpg.game.objects.Environment;
import com.prirevik.rpg.game.objects.Unit;
import com.prirevik.rpg.simulation.ActionPool;
import com.prirevik.rpg.simulation.AnimationType;
import com.prirevik.rpg.simulation.BuffAddOnHit;
import com.prirevik.rpg.simulation.TargetingHelper;
import com.prirevik.rpg.simulation.ai.AIHelper;
import com.prirevik.rpg.simulation.ai.Direction;
import com.prirevik.rpg.simulation.skills.generic.CastingSkill;
import com.prirevik.rpg.util.TempVars;

public class NpcAbyssDragonSkill1 extends CastingSkill {
    /**
     * Horizontal distance of each rain particle from the centre of the playable bounds.
     */
    private static final float OFFSET = 800f;
    private EnvEntity rainGround;
    private Vector3 rainleft;
    private Vector3 rainRight;

    @Override
    protected void onInitialize() {
        super.onInitialize();
        // Blind lasts for the skill's effect duration and is applied only when the hit deals
        // damage.
        damageProvider.addOnHitTrigger(new BuffAddOnHit(new BlindBuff().initDuration(getEffectDuration())).setRequireDamage(true));
    }

    @Override
    protected String getCastAnimation() {
        return AnimationType.skill1.name();
    }

    @Override
    protected void onCast() {
        float centerX = Environment.getPlayableBoundsCenterX();
        float centerY = Environment.getPlayableBoundsCenterY();

        rainGround = new EnvEntity(EnvEntityType.NPC_ABYSS_DRAGON_RAIN);
        rainGround.setTeam(unit.getTeam());
        // Turns the rain entity 180 degrees from the caster's yaw.
        rainGround.setYaw(unit.getYaw() + 180);
        rainGround.setIsRemovable(true);
        unit.getScene().addEnvEntity(rainGround);

        // Define the left particle location
        rainleft = TempVars.obtainVec3();
        // With the centre at (1000, 400) and the caster facing LEFT, rainleft is at x = 1800 and
        // rainRight at x = 200; facing RIGHT swaps them to 200 and 1800.
        rainleft.set(AIHelper.getDirection(unit) == Direction.LEFT ? OFFSET + centerX : -OFFSET + centerX, centerY, 0);
        // Define the right particle location
        rainRight = TempVars.obtainVec3();
        rainRight.set(AIHelper.getDirection(unit) == Direction.RIGHT ? OFFSET + centerX : -OFFSET + centerX, centerY, 0);

        // Play animation;
        rainGround.addSimAction(ActionPool.createAnimateAction(rainGround,"skill1_vfx", 1, false).setAdditionalListener(createRainGroundAnimationListener()));
        rainGround.addSimAction(ActionPool.createRemoveAction(rainGround));
    }


    protected AnimationState.AnimationStateAdapter createRainGroundAnimationListener() {
        return new AnimationState.AnimationStateAdapter() {
            @Override
            public void event(AnimationState.TrackEntry trackIndex, Event event) {
                // The enemy list is gathered for every animation event, but only "trigger_effect"
                // uses it, and the damage reaches every enemy it returns with no range check.
                Array<Unit> targets = TargetingHelper.getAllEnemyTargets(unit);
                if (event.getData().getName().equals("vfx_skill1_4")) {
                    // Each particle's flip flag is set from the caster's facing at the moment the
                    // event fires.
                    EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(rainleft, ParticleType.MonsterBlueDragon_Skill1_SwordRain, AIHelper.getDirection(unit) == Direction.LEFT));
                    EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(rainRight, ParticleType.MonsterBlueDragon_Skill1_SwordRain, AIHelper.getDirection(unit) == Direction.RIGHT));
                    EventHelper.dispatchEvent(EventPool.createEntityPlaySoundEvent(unit, Sounds.monster_blue_dragon_skill1_impact.getAsset()));
                } else if (event.getData().getName().equals("trigger_effect")) {
                    CombatHelper.doDamageToTarget(unit, damageProvider, targets);
                }
            }
        };
    }
}
