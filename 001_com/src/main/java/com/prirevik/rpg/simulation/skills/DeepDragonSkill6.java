/*
 * On cast, sends a projectile from a bone on the caster's back leg to each ally carrying the
 * skill's target tag. Each projectile flies for 1 s and pauses 0.2 s, then a callback buffs the
 * ally if it is still alive, and finally the projectile is removed. The buff lowers FIRE_DMG_REDUX
 * by the skill's X value and drives its own heal over time. It also rejects four named stun buffs
 * and removes itself when combat ends.
 */
package com.prirevik.rpg.simulation.skills;

import aurelienribon.tweenengine.Timeline;
import aurelienribon.tweenengine.Tween;
import aurelienribon.tweenengine.TweenCallback;

import com.badlogic.gdx.math.Vector3;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.ObjectMap;
import com.prirevik.rpg.assets.Sounds;
import com.prirevik.rpg.g2d.EntityRenderable;
import com.prirevik.rpg.g2d.ParticleType;
import com.prirevik.rpg.game.buff.IBuff;
import com.prirevik.rpg.game.buff.IOnCombatDoneBuff;
import com.prirevik.rpg.game.buff.IOtherBuffAddAwareBuff;
import com.prirevik.rpg.game.buff.SimpleHealOverTime;
import com.prirevik.rpg.game.buff.SimpleStunBuff;
import com.prirevik.rpg.game.buff.StatSubtractionBuff;
import com.prirevik.rpg.game.data.item.StatType;
import com.prirevik.rpg.game.data.unit.skill.SkillStats;
import com.prirevik.rpg.game.event.EventHelper;
import com.prirevik.rpg.game.event.EventPool;
import com.prirevik.rpg.game.objects.Entity;
import com.prirevik.rpg.game.objects.Projectile;
import com.prirevik.rpg.game.objects.ProjectileType;
import com.prirevik.rpg.game.objects.Unit;
import com.prirevik.rpg.simulation.ActionPool;
import com.prirevik.rpg.simulation.AnimationType;
import com.prirevik.rpg.simulation.HeroTagTargetTest;
import com.prirevik.rpg.simulation.ProjectileHelper;
import com.prirevik.rpg.simulation.TargetingHelper;
import com.prirevik.rpg.simulation.TweenAction;
import com.prirevik.rpg.simulation.skills.generic.CastingSkill;
import com.prirevik.rpg.simulation.skills.generic.SkillDamageProvider;
import com.prirevik.rpg.tween.Vector3Accessor;
import com.prirevik.rpg.util.TempVars;

public class DeepDragonSkill6 extends CastingSkill {
    @Override
    protected void onInitialize() {
        // Links the skill's effect particle to the buff class and the named bone, so the effect is
        // shown on units carrying the buff.
        EntityRenderable.addBuffParticleBoneTrace(DeepDragonSkill6Buff.class, ParticleType.HeroDeepDragon_Skill6_Effect, "hit_location_bone", true);
        super.onInitialize();
    }

    @Override
    protected void onCast() {
        Array<Unit> targets = TargetingHelper.getAllyTargets(unit, HeroTagTargetTest.HasTag(SkillStats.getTargetTag(getSkillType())));
        for (Unit target : targets) {
            addBuffToTargets(target);
        }

        // The targets array goes back to the TempVars pool after every ally has been sent a
        // projectile.
        TempVars.free(targets);
    }

    @Override
    protected String getCastAnimation() {
        return AnimationType.attack.name();
    }

    /**
     * toUnit is final because the anonymous callback below reads it when the projectile arrives.
     */
    private void addBuffToTargets(final Unit toUnit) {
        if (toUnit != null) {
            Vector3 startPos = TempVars.obtainVec3();
            Vector3 endPos = TempVars.obtainVec3();

            // The start point comes from the caster's named bone, and the end point from the
            // ally's default projectile target point.
            ProjectileHelper.calculateTargetPosition(unit, ProjectileType.DEEP_DRAGON_6, startPos, "leg_back4-f");
            ProjectileHelper.calculateTargetPosition(toUnit, ProjectileType.DEEP_DRAGON_6, endPos);

            Projectile projectile = ProjectileHelper.createProjectile(unit, startPos, null, ProjectileType.DEEP_DRAGON_6, toUnit, endPos, null);
            Timeline sequence = Timeline.createSequence();

            // target() copies the x, y and z values into the tween, so endPos can be freed at the
            // end of this method.
            sequence.push(Tween.to(projectile.getPosition(), Vector3Accessor.POS_XYZ, 1.0f).target(endPos.x, endPos.y, endPos.z));
            sequence.pushPause(.2f);

            TweenAction action = ActionPool.createTweenAction(projectile, sequence);

            // apply the buff once the projectile has arrived
            Timeline callbackSequence = Timeline.createSequence();
            callbackSequence.push(Tween.call(new TweenCallback() {
                @Override
                public void onEvent(int i, aurelienribon.tweenengine.BaseTween<?> baseTween) {
                    // An ally whose HP has dropped to 0 or below during the flight gets no buff.
                    if (toUnit != null && toUnit.getHP() > 0) {
                        toUnit.addBuff(new DeepDragonSkill6Buff(), unit);
                    }
                }
            }));

            // The callback runs in its own action, added after the flight action and before the
            // remove action.
            TweenAction callback = ActionPool.createTweenAction(projectile, callbackSequence);

            projectile.addSimAction(action);
            projectile.addSimAction(callback);
            projectile.addSimAction(ActionPool.createRemoveAction(projectile));

            unit.getScene().addProjectile(projectile);

            // A hit sound plays once for each ally that gets a projectile.
            EventHelper.dispatchEvent(EventPool.createEntityPlaySoundEvent(unit, Sounds.hero_deep_dragon_skill6_hit.getAsset()));

            TempVars.free(endPos);
            TempVars.free(startPos);
        }
    }

    class DeepDragonSkill6Buff extends StatSubtractionBuff implements IOnCombatDoneBuff, IOtherBuffAddAwareBuff {
        /**
         * In milliseconds, matching the long delta passed to update.
         */
        final int HEAL_INTERVAL_TIME = 1000;
        SimpleHealOverTime healBuff;

        DeepDragonSkill6Buff() {
            ObjectMap<StatType, Float> statModifications = new ObjectMap<StatType, Float>();
            // The stat map holds FIRE_DMG_REDUX mapped to the negated X value of the owning skill.
            statModifications.put(StatType.FIRE_DMG_REDUX, -DeepDragonSkill6.this.getX());
            initStatModification(statModifications);
            initDuration(DeepDragonSkill6.this.getEffectDuration());
            SkillDamageProvider heal = SkillDamageProvider.makeHeal(DeepDragonSkill6.this, SkillDamageProvider.DamageFunction.Y);
            healBuff = new SimpleHealOverTime();
            healBuff.initDamageProvider(heal);
            healBuff.initTickInterval(HEAL_INTERVAL_TIME);
            // The heal runs for the buff's own duration, cast to int; e.g. a 5000 ms duration with
            // the 1000 ms interval gives about five tick intervals.
            healBuff.initDuration((int) DeepDragonSkill6.this.getEffectDuration());
        }

        // stuns are blocked while this buff is active
        @Override
        public boolean onOtherBuffAdd(Entity entity, Entity entity2, IBuff iBuff) {
            // Matching is by the buff-name string, so a stun whose name is not one of these four
            // is not matched.
            return iBuff.getBuffName().equals(SimpleStunBuff.class.getSimpleName()) ||
                    iBuff.getBuffName().equals("StepladderBrothersStunDeBuff") ||
                    iBuff.getBuffName().equals(DustDevilSkill1.DustDevilStun.class.getSimpleName()) ||
                    iBuff.getBuffName().equals(StormDragonSkill5.StormDragonStunBuff.class.getSimpleName());
        }

        @Override
        public void update(Entity entity, long delta) {
            // The heal buff is never added to the entity itself; it only advances when this buff
            // forwards the same delta to it.
            super.update(entity, delta);
            healBuff.update(entity, delta);
        }

        @Override
        public void onCombatDone(Entity entity) {
            // Removes every DeepDragonSkill6Buff on the entity, including ones from other casts.
            entity.removeBuffs(DeepDragonSkill6Buff.class);
        }

        @Override
        public String getBuffName() {
            // The simple class name serves as the buff name, so buffs are compared by that string.
            return this.getClass().getSimpleName();
        }
    }
}
