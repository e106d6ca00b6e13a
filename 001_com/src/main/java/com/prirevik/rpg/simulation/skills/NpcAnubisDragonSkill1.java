/*
 * Sand-wave attack: activation spawns two removable environment entities, a foreground and a
 * background wave, offset from the playable area's center toward the side the unit faces. Each
 * plays "skill1_vfx" once and is then removed. The foreground's trigger_effect event damages every
 * enemy, and hits that deal damage add a slow debuff that lowers movement and attack speed. All
 * other animation events only spawn particles and sounds.
 */
package com.prirevik.rpg.simulation.skills;

import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.ObjectMap;
import com.esotericsoftware.spine.AnimationState;
import com.esotericsoftware.spine.Event;
import com.prirevik.rpg.assets.Sounds;
import com.prirevik.rpg.g2d.ParticleType;
import com.prirevik.rpg.game.buff.IAddAwareBuff;
import com.prirevik.rpg.game.buff.IBuff;
import com.prirevik.rpg.game.buff.IDebuff;
import com.prirevik.rpg.game.buff.IVoidableBuff;
import com.prirevik.rpg.game.buff.SimpleDurationBuff;
import com.prirevik.rpg.game.buff.StatSubtractionBuff;
import com.prirevik.rpg.game.data.item.StatType;
import com.prirevik.rpg.game.event.EventHelper;
import com.prirevik.rpg.game.event.EventPool;
import com.prirevik.rpg.game.logic.CombatHelper;
import com.prirevik.rpg.game.objects.Entity;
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

public class NpcAnubisDragonSkill1 extends CastingSkill {
    /**
     * Horizontal distance of both sand waves from the playable center, on the unit's facing side.
     */
    private float        offset = 400;
    private EnvEntity sandBackground;
    private EnvEntity sandForeground;

    @Override
    protected void onInitialize() {
        super.onInitialize();

        // Buff base
        ObjectMap<StatType, Float> statModifications = new ObjectMap<StatType, Float>();
        // Y is read as a percentage, e.g. Y = 25 gives 0.25 for both movement and attack speed,
        // which the subtraction debuff then applies.
        statModifications.put(StatType.MOVEMENT_SPEED_MODIFIER, this.getY() / 100);
        statModifications.put(StatType.ATTACK_SPEED_MODIFIER, this.getY() / 100);

        NpcAnubisDragonSlowDebuff slow = new NpcAnubisDragonSlowDebuff();
        slow.initDuration(getEffectDuration());
        slow.initStatModification(statModifications);
        slow.connectSourceSkill(this);

        // The slow travels through the damage provider, so it rides on the sand wave's hits and is
        // skipped when a hit deals no damage.
        this.damageProvider.addOnHitTrigger(new BuffAddOnHit(slow).setRequireDamage(true));
    }

    @Override
    protected boolean onActivate() {
        // The waves are spawned before the parent activation logic runs.
        createEntity();
        return super.onActivate();
    }

    private void createEntity() {
        float spawnCenterX = Environment.getPlayableBoundsCenterX();
        // Example: a center x of 1000 with the unit facing right puts both waves at 1400; any
        // other facing gives 600.
        float sandX = spawnCenterX + (AIHelper.getDirection(this.unit) == Direction.RIGHT ? this.offset : -this.offset);
        float spawnCenterY = Environment.getPlayableBoundsCenterY();
        float sandY = spawnCenterY;

        // Spawn the foreground and background sand waves
        sandForeground = new EnvEntity(EnvEntityType.NPC_ANUBIS_DRAGON_SAND_FOREGROUND);
        sandForeground.setPosition(sandX, sandY);
        sandForeground.setTeam(this.unit.getTeam());
        sandForeground.setYaw(this.unit.getYaw() + 180);
        sandForeground.setIsRemovable(true);
        this.unit.getScene().addEnvEntity(sandForeground);
        sandForeground.addSimAction(ActionPool.createAnimateAction(sandForeground, "skill1_vfx", 1, false)
                .setAdditionalListener(createForeGroundAnimationListener()));
        // Queued after the animation, so each wave is removed once its one-shot effect finishes.
        sandForeground.addSimAction(ActionPool.createRemoveAction(sandForeground));

        sandBackground = new EnvEntity(EnvEntityType.NPC_ANUBIS_DRAGON_SAND_BACKGROUND);
        sandBackground.setPosition(sandX, sandY);
        sandBackground.setTeam(this.unit.getTeam());
        sandBackground.setYaw(this.unit.getYaw() + 180);
        sandBackground.setIsRemovable(true);
        this.unit.getScene().addEnvEntity(sandBackground);
        sandBackground.addSimAction(ActionPool.createAnimateAction(sandBackground, "skill1_vfx", 1, false)
                .setAdditionalListener(createBackGroundAnimationListener()));
        sandBackground.addSimAction(ActionPool.createRemoveAction(sandBackground));
    }

    /**
     * Left empty because damage is driven by the foreground wave's trigger_effect event instead of
     * the cast.
     */
    @Override
    protected void onCast() {

    }

    @Override
    protected String getCastAnimation() {
        return AnimationType.skill1.name();
    }

    protected AnimationState.AnimationStateAdapter createForeGroundAnimationListener() {
        return new AnimationState.AnimationStateAdapter() {
            @Override
            public void event(AnimationState.TrackEntry index, Event event) {
                // trigger_effect is the damage moment, and every enemy target at that time is hit
                // in one call.
                if (event.getData().getName().equals("trigger_effect")) {
                    // PERFORM ATTACK
                    Array<Unit> targets = TargetingHelper.getAllEnemyTargets(unit);

                    // Start the attack
                    CombatHelper.doDamageToTarget(unit, damageProvider, targets);
                    // The target array is a pooled temporary and is returned right after the
                    // damage.
                    TempVars.free(targets);
                } else if (event.getData().getName().equals("vfx_skill1_03")) {
                    EventHelper.dispatchEvent(EventPool.createEntityParticleEvent(sandForeground, ParticleType.MonsterAnubisDragon_Skill1_Sand03, false));
                    EventHelper.dispatchEvent(EventPool.createEntityPlaySoundEvent(unit, Sounds.monster_anubis_dragon_skill1_sandwave_3.getAsset()));
                }
            }
        };
    }

    protected AnimationState.AnimationStateAdapter createBackGroundAnimationListener() {
        return new AnimationState.AnimationStateAdapter() {
            @Override
            public void event(AnimationState.TrackEntry index, Event event) {
                // Background events add particles on the background wave and sounds on the
                // foreground one; the third wave's sound plays on the unit instead.
                if (event.getData().getName().equals("vfx_skill1_01")) {
                    EventHelper.dispatchEvent(EventPool.createEntityParticleEvent(sandBackground, ParticleType.MonsterAnubisDragon_Skill1_Sand01, false));
                    EventHelper.dispatchEvent(EventPool.createEntityPlaySoundEvent(sandForeground, Sounds.monster_anubis_dragon_skill1_sandwave_1.getAsset()));
                } else if (event.getData().getName().equals("vfx_skill1_02")) {
                    EventHelper.dispatchEvent(EventPool.createEntityParticleEvent(sandBackground, ParticleType.MonsterAnubisDragon_Skill1_Sand02, false));
                    EventHelper.dispatchEvent(EventPool.createEntityPlaySoundEvent(sandForeground, Sounds.monster_anubis_dragon_skill1_sandwave_2.getAsset()));
                }
            }

        };
    }

    /**
     * A second slow from this skill returns MAX_TIME_KEEP_OLD, so the existing one is kept; any
     * other buff returns KEEP_BOTH.
     */
    public static class NpcAnubisDragonSlowDebuff extends StatSubtractionBuff implements IAddAwareBuff, IDebuff, IVoidableBuff {

        @Override
        public void onAdd(Entity sameBuff) {
        }

        @Override
        protected SimpleDurationBuff.StackingEffect getStackingEffect(IBuff other) {
            if (other instanceof NpcAnubisDragonSlowDebuff) {
                return SimpleDurationBuff.StackingEffect.MAX_TIME_KEEP_OLD;
            }
            return SimpleDurationBuff.StackingEffect.KEEP_BOTH;
        }

    }
}
