/*
 * Defines a casting skill that fires one projectile at a random combat target. On a unit hit, it
 * adds or deepens an armor debuff and applies a stun debuff, both with the caster as source. The
 * armor debuff counts stacks, and its ARMOR subtraction is rebuilt as stacks * Y on each hit. The
 * stun debuff, once added, uses a delayed scene action to clear the target's actions and queue a
 * pause lasting Long.MAX_VALUE.
 */
package com.prirevik.rpg.simulation.skills;

import com.badlogic.gdx.math.Vector3;
import com.badlogic.gdx.utils.ObjectMap;
import com.prirevik.rpg.assets.Sounds;
import com.prirevik.rpg.game.buff.IBuff;
import com.prirevik.rpg.game.buff.IVoidableBuff;
import com.prirevik.rpg.game.buff.SimpleStunBuff;
import com.prirevik.rpg.game.buff.StatSubtractionBuff;
import com.prirevik.rpg.game.data.item.StatType;
import com.prirevik.rpg.game.event.EventHelper;
import com.prirevik.rpg.game.event.EventPool;
import com.prirevik.rpg.game.objects.Entity;
import com.prirevik.rpg.game.objects.Projectile;
import com.prirevik.rpg.game.objects.Unit;
import com.prirevik.rpg.simulation.ActionPool;
import com.prirevik.rpg.simulation.AnimationType;
import com.prirevik.rpg.simulation.BaseProjectileEffect;
import com.prirevik.rpg.simulation.ProjectileHelper;
import com.prirevik.rpg.simulation.TargetingHelper;
import com.prirevik.rpg.simulation.skills.generic.CastingSkill;
import com.prirevik.rpg.simulation.skills.generic.SkillDamageProvider;

public class StepladderBrothersSkill1 extends CastingSkill {
    private BaseProjectileEffect projectileEffect;

    @Override
    protected void onInitialize() {
        super.onInitialize();
        projectileEffect = new BaseProjectileEffect(unit) {
            @Override
            public void doActionEffect(Projectile projectile, Unit target, Vector3 targetPoint) {
                super.doActionEffect(projectile, target, targetPoint);
                if (target != null) {
                    StepladderBrothersArmorDeBuff armorBuff = null;
                    // An existing debuff is reused: its stacks field is incremented, its map is
                    // replaced, and it is added again, where KEEP_NEW applies. A new debuff starts
                    // at 1 stack.
                    if (target.hasBuff(StepladderBrothersArmorDeBuff.class)) {
                        armorBuff = target.getBuff(StepladderBrothersArmorDeBuff.class);
                        armorBuff.stacks++;
                    } else {
                        armorBuff = new StepladderBrothersArmorDeBuff();
                        armorBuff.initDuration(-1);
                    }
                    // A new map is built on each hit, so the subtraction tracks the current count.
                    // With Y = 5, the first hit subtracts 5 armor, the second 10 and the third 15.
                    ObjectMap<StatType, Float> statSubs = new ObjectMap<>();
                    statSubs.put(StatType.ARMOR, armorBuff.stacks * getY());
                    armorBuff.initStatModification(statSubs);
                    target.addBuff(armorBuff, StepladderBrothersSkill1.this.unit);

                    // A new stun is made on each hit. Against an existing
                    // StepladderBrothersStunDeBuff, ADD_TIME_KEEP_OLD extends the old stun
                    // instead.
                    StepladderBrothersStunDeBuff stunBuff = new StepladderBrothersStunDeBuff();
                    stunBuff.initEffectiveLevel(getEffectiveLevel());
                    stunBuff.initDuration(getEffectDuration());
                    target.addBuff(stunBuff, StepladderBrothersSkill1.this.unit);
                }
            }
        };
        // Assigned after super.onInitialize, so this X-function provider is the one onCast passes
        // to the projectile.
        damageProvider = SkillDamageProvider.makeSkill(this, SkillDamageProvider.DamageFunction.X);
    }

    @Override
    protected void onCast() {
        target = TargetingHelper.getRandomCombatTarget(unit);
        if (target != null) {
            Projectile projectile = ProjectileHelper.launchProjectile(unit, null, projectileEffect, getProjectileType(), target, null, damageProvider);
            EventHelper.dispatchEvent(EventPool.createEntityPlaySoundEvent(projectile, Sounds.hero_stepladder_brothers_attack_projectile.getAsset()));
        }
    }

    @Override
    protected String getCastAnimation() {
        return AnimationType.skill1.name();
    }

    /**
     * The armor debuff's stacks field is read and incremented by the projectile effect. A new
     * instance of the same class replaces the old one, and other buffs fall back to the base
     * stacking rule.
     */
    static class StepladderBrothersArmorDeBuff extends StatSubtractionBuff implements IVoidableBuff {
        public int stacks = 1;

        private StepladderBrothersArmorDeBuff() {}
        
        @Override
        protected StackingEffect getStackingEffect(IBuff other) {
            return other instanceof StepladderBrothersArmorDeBuff ? StackingEffect.KEEP_NEW : super.getStackingEffect(other);
        }
    }

    /**
     * A stun whose repeats add time to the existing stun, and whose onAdd also stops the target's
     * actions.
     */
    static class StepladderBrothersStunDeBuff extends SimpleStunBuff {
        private StepladderBrothersStunDeBuff() {}

        @Override
        protected StackingEffect getStackingEffect(IBuff other) {
            return other instanceof StepladderBrothersStunDeBuff ? StackingEffect.ADD_TIME_KEEP_OLD : super.getStackingEffect(other);
        }
        
        @Override
        public void onAdd(final Entity target) {
            // Runs as a delayed scene action: both action lists are cleared with false, then a
            // pause of Long.MAX_VALUE is queued so the target has no other action left.
            target.getScene().addDelayedAction(new Runnable() {
                @Override
                public void run() {
                    target.clearSimActions(false);
                    target.clearParallelSimActions(false);
                    target.addSimAction(ActionPool.createPauseAction(target, Long.MAX_VALUE));
                }
            });
        }
    }
}
