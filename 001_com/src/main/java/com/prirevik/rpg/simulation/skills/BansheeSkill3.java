/*
 * A teleport strike driven by animation events. canActivate picks a random enemy as the target,
 * and onActivate adds an untargetable self buff, faces the target and saves the start position in
 * a pooled vector. Spine events from the three cast animations reach onTriggerEffect, which maps
 * them to shadow fades, a jump 750 units along x from the target, a return to the saved spot, or,
 * for any other event name, a stacking damage-over-time mark. onComplete removes the self buff if
 * the return event never ran and frees the pooled vector. When a marked enemy dies, the mark gives
 * the banshee Y energy and a Z-based heal.
 */
package com.prirevik.rpg.simulation.skills;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.math.Vector3;
import com.badlogic.gdx.utils.Array;
import com.esotericsoftware.spine.Bone;
import com.esotericsoftware.spine.Event;
import com.prirevik.rpg.g2d.EntityRenderable;
import com.prirevik.rpg.g2d.ParticleType;
import com.prirevik.rpg.game.buff.IBuff;
import com.prirevik.rpg.game.buff.IDeathAwareBuff;
import com.prirevik.rpg.game.buff.ISteadfast;
import com.prirevik.rpg.game.buff.IUntargetable;
import com.prirevik.rpg.game.buff.SimpleDOT;
import com.prirevik.rpg.game.buff.SimpleDurationBuff;
import com.prirevik.rpg.game.data.display.DisplayDataUtil;
import com.prirevik.rpg.game.event.EventHelper;
import com.prirevik.rpg.game.event.EventPool;
import com.prirevik.rpg.game.logic.CombatHelper;
import com.prirevik.rpg.game.objects.Entity;
import com.prirevik.rpg.simulation.AnimationHelper;
import com.prirevik.rpg.simulation.DOTDamageProvider;
import com.prirevik.rpg.simulation.DamageSource;
import com.prirevik.rpg.simulation.IDamageProvider;
import com.prirevik.rpg.simulation.TargetingHelper;
import com.prirevik.rpg.simulation.ai.AIHelper;
import com.prirevik.rpg.simulation.skills.generic.MultiAnimationSkill;
import com.prirevik.rpg.simulation.skills.generic.SkillDamageProvider;
import com.prirevik.rpg.simulation.targettests.RandomTargetReducers;
import com.prirevik.rpg.util.TempVars;

public class BansheeSkill3 extends MultiAnimationSkill {

    /**
     * Static and shared by every instance; the static block fills it once, and getCastAnimations
     * returns it.
     */
    private static Array<String> ANIMATIONS = new Array<String>();

    protected static final String EVENT_BANSHEE_FADE_IN_SHADOW = "shadow_fadein_trigger_effect";
    protected static final String EVENT_BANSHEE_FADE_OUT_SHADOW = "shadow_fadeout_trigger_effect";
    protected static final String EVENT_BANSHEE_TELEPORT = "teleport_trigger_effect";
    protected static final String EVENT_BANSHEE_TELEPORT_BACK = "teleport_back_trigger_effect";

    private IBuff selfBuff;
    private Vector3 startingPosition;
    private IDamageProvider healProvider = SkillDamageProvider.makeHeal(this, SkillDamageProvider.DamageFunction.Z);

    static {
        ANIMATIONS.add("skill3_start");
        ANIMATIONS.add("skill3_loop");
        ANIMATIONS.add("skill3_end");

        // Registers the mark's particle for the debuff class with an offset of (-45, -50).
        EntityRenderable.addBuffParticle(BansheeHeraldOfDeathDebuff.class,
                new EntityRenderable.SimpleBuffParticle(ParticleType.HeroBanshee_skill3_DoT_A).initOffset(new Vector2(-45, -50)));
    }

    @Override
    protected Array<String> getCastAnimations() {
        return ANIMATIONS;
    }

    @Override
    protected void acquireTarget() {
        // We acquire target in canActivate
    }

    @Override
    public boolean canActivate() {
        // Picks a random target to get its position so that we have a valid spot to land at
        target = TargetingHelper.getSingleEnemyTarget(unit, RandomTargetReducers.RANDOM);
        if (target == null) {
            return false;
        }

        return super.canActivate();
    }

    @Override
    protected boolean onActivate() {
        // When the parent refuses to activate, no self buff is added and no position is saved.
        if (!super.onActivate()) {
            return false;
        }

        // Self buff that makes us untargetable while teleporting
        selfBuff = new BansheeTeleportingBuff();
        unit.addBuff(selfBuff, unit);

        AIHelper.faceEntity(unit, target);

        // The vector is taken from the TempVars pool and must be returned in onComplete.
        startingPosition = TempVars.obtainVec3().set(unit.getPosition());

        return true;
    }

    @Override
    protected void onTriggerEffect(com.esotericsoftware.spine.Event ev) {
        String eventName = ev.getData().getName();
        if (eventName.equalsIgnoreCase(EVENT_BANSHEE_FADE_OUT_SHADOW)) {
            EventHelper.dispatchEvent(EventPool.createShadowFadeEvent(unit, 0f, 0.125f));
        } else if (eventName.equalsIgnoreCase(EVENT_BANSHEE_FADE_IN_SHADOW)) {
            EventHelper.dispatchEvent(EventPool.createShadowFadeEvent(unit, -1f, 0.125f));
        } else if (eventName.equalsIgnoreCase(EVENT_BANSHEE_TELEPORT)) {
            Vector3 unitPosition = unit.getPosition();
            // y and z are kept. Example: with target x = 1000 and a direction multiplier of 1 the
            // banshee lands at x = 250; with -1 it lands at x = 1750.
            unit.setPosition(target.getPosition().x - (AIHelper.getDirectionMult(unit) * 750.0f), unitPosition.y, unitPosition.z);
        } else if (eventName.equalsIgnoreCase(EVENT_BANSHEE_TELEPORT_BACK)) {
            unit.setPosition(startingPosition);
            // The first call restores all three saved coordinates; this one replaces z with the
            // flying height for the unit's type.
            unit.setPosition(startingPosition.x, startingPosition.y, DisplayDataUtil.getFlyingHeight(unit.getData().getType()));
            unit.removeBuff(selfBuff);
            // Clearing the field stops onComplete from removing the buff a second time.
            selfBuff = null;
        } else {
            // Any event name not matched above applies the mark, so each extra event in the
            // animations adds another mark.
            target.addBuff(new BansheeHeraldOfDeathDebuff(), unit);
            Bone hitBone = AnimationHelper.getBone(target, "hit_location_bone");
            // The hit particle is spawned only when the target's skeleton has the named bone.
            if (hitBone != null) {
                EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(target, hitBone, ParticleType.HeroBanshee_skill3_mark_NPC, false));
            }
        }
    }

    @Override
    protected void onComplete() {
        super.onComplete();

        if (selfBuff != null) {
            unit.removeBuff(selfBuff);
            selfBuff = null;
        }

        if (startingPosition != null) {
            TempVars.free(startingPosition);
            startingPosition = null;
        }
    }

    static class BansheeTeleportingBuff extends SimpleDurationBuff implements ISteadfast, IUntargetable {
        private BansheeTeleportingBuff() {
        }
    }

    class BansheeHeraldOfDeathDebuff extends SimpleDOT implements IDeathAwareBuff {

        DOTDamageProvider damageProvider;

        private BansheeHeraldOfDeathDebuff() {
            // Like the scream buff in BansheeSkill1, the tick interval is the effect duration
            // truncated to an int.
            initTickInterval((int) BansheeSkill3.this.getEffectDuration());
            damageProvider = new DOTDamageProvider();
            initDamageProvider(damageProvider);
            damageProvider.setSkillSource(BansheeSkill3.this);
            // The mark's damage source is taken from this skill's own damage provider.
            DamageSource damageSource = BansheeSkill3.this.damageProvider.getDamageSource();
            // The damage over time never crits
            damageSource.setCritBehavior(DamageSource.CritBehaviorType.NEVER);
            damageProvider.setDamageSource(damageSource);
        }

        @Override
        public IBuff makeInstance() {
            return new BansheeHeraldOfDeathDebuff();
        }

        @Override
        public void onDeath(Entity buffOwner, boolean showBuffAnimation) {
            if (showBuffAnimation) {
                float energyAmt = getY();
                // The energy change is made with the dying enemy as the first argument and the
                // banshee as the second.
                CombatHelper.doEnergyChange(buffOwner, unit, energyAmt, true);
                CombatHelper.doHeal(buffOwner, unit, healProvider, BansheeSkill3.this);
            }
        }

        @Override
        public boolean onOtherBuffAdd(Entity entity, Entity source, IBuff buff) {
            // Herald of Death stacks, so adding another one increments this instance's stack count
            if (buff instanceof BansheeHeraldOfDeathDebuff) {
                // A new mark raises this instance's stack count, and the method returns true
                // instead of deferring to the parent.
                damageProvider.incrementStackCount();
                return true;
            }
            return super.onOtherBuffAdd(entity, source, buff);
        }
    }
}
