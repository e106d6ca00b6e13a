/*
 * Channelled shield for the deep dragon. Activation puts an invincible, immovable DeepDragonShield
 * on the caster, costs 100 energy, and plays a start animation that leads into an endless loop.
 * While the skill is updating, each reduceEnergy call gives every other ally an armor and magic
 * resistance DeepDragonBuff instead of spending energy. The shield drains energy on each tick and
 * removes itself when energy runs out; a secondary activation, a cancel or a DungeonManTrappedBuff
 * also remove it. Its onRemove strips the ally buffs and plays the end animation, and with skills
 * 2 and 5 the shield also fires periodic geysers and grants a magic vamp buff during casting
 * freeze.
 */
package com.prirevik.rpg.simulation.skills;

import aurelienribon.tweenengine.BaseTween;
import aurelienribon.tweenengine.Tween;
import aurelienribon.tweenengine.TweenCallback;

import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.ObjectMap;
import com.prirevik.rpg.g2d.BuffIcon;
import com.prirevik.rpg.g2d.ParticleType;
import com.prirevik.rpg.game.buff.CastingFreeze;
import com.prirevik.rpg.game.buff.DungeonManTrappedBuff;
import com.prirevik.rpg.game.buff.IBuff;
import com.prirevik.rpg.game.buff.IBuffIcon;
import com.prirevik.rpg.game.buff.IDebuff;
import com.prirevik.rpg.game.buff.IImmovable;
import com.prirevik.rpg.game.buff.IInvincible;
import com.prirevik.rpg.game.buff.IOtherBuffAddAwareBuff;
import com.prirevik.rpg.game.buff.IRemovablePositiveBuff;
import com.prirevik.rpg.game.buff.IRemoveAwareBuff;
import com.prirevik.rpg.game.buff.ISkillAwareBuff;
import com.prirevik.rpg.game.buff.IStatAdditionBuff;
import com.prirevik.rpg.game.buff.SimpleDurationBuff;
import com.prirevik.rpg.game.buff.SimpleIntervalBuff;
import com.prirevik.rpg.game.buff.StatAdditionBuff;
import com.prirevik.rpg.game.data.item.StatType;
import com.prirevik.rpg.game.event.EventHelper;
import com.prirevik.rpg.game.event.EventPool;
import com.prirevik.rpg.game.logic.CombatHelper;
import com.prirevik.rpg.game.objects.Entity;
import com.prirevik.rpg.game.objects.Unit;
import com.prirevik.rpg.network.messages.SkillType;
import com.prirevik.rpg.simulation.ActionPool;
import com.prirevik.rpg.simulation.TargetingHelper;
import com.prirevik.rpg.simulation.skills.generic.CombatSkill;
import com.prirevik.rpg.simulation.skills.generic.PassiveCombatSkill;

public class DeepDragonSkill1 extends CombatSkill {
    
    /**
     * The empty override keeps the base initialization from running; all setup happens in
     * onActivate.
     */
    @Override
    protected void onInitialize() {
    }
    
    @Override
    public boolean energyBaselineCheck() {
        // true while energy is below 500
        return unit.getEnergy() < 500f;
    }

    @Override
    protected boolean onActivate() {
        final DeepDragonShield shield = new DeepDragonShield();
        shield.connectSourceSkill(this);
        // The tick interval is W truncated by the int cast, so 500.9 gives 500.
        shield.initTickInterval((int)getW());
        shield.initDuration(-1L);
        unit.addBuff(shield, unit);
        
        CombatHelper.doEnergyChange(unit, unit, -100f, true);
        
        // Actions are queued in order: the start animation once, then a callback that starts the
        // looping shield particle, then the loop animation repeated Integer.MAX_VALUE times.
        addAction(ActionPool.createAnimateAction(unit, "skill1_start", 1, false));
        addAction(ActionPool.createTweenAction(unit, Tween.call(new TweenCallback() {
            @Override
            public void onEvent(int type, BaseTween<?> source) {
                EventHelper.dispatchEvent(EventPool.createEntityParticleEvent(unit, ParticleType.HeroDeepDragon_Skill1Shield_loop));
                
            }
        })));
        addAction(ActionPool.createAnimateAction(unit, "skill1_loop", Integer.MAX_VALUE, true));
        
        // startUpdate makes isUpdating true, and reduceEnergy relies on that to hand out ally
        // buffs instead of spending energy.
        startUpdate();
        return true;
    }
    
    @Override
    public void activateSecondary() {
        // A second press ends the channel by removing the shield; it is ignored while the scene is
        // in casting freeze.
        if (!unit.getScene().isCastingFreeze()) {
            unit.removeBuffs(DeepDragonShield.class);
        }
    }
    
    @Override
    public void reduceEnergy() {
        // Don't reduce energy until the skill has actually ended
        if (!isUpdating()) {
            super.reduceEnergy();
        } else {
            // The caster is skipped, and each other ally gets a fresh DeepDragonBuff linked to
            // this skill. The targets array is freed afterwards and must not be kept.
            Array<Unit> allies = TargetingHelper.getAllyTargets(unit);
            for (Entity ally : allies) {
                if (ally != unit) {
                    DeepDragonBuff buff = new DeepDragonBuff();
                    buff.connectSourceSkill(this);
                    buff.initDuration(-1L);
                    ally.addBuff(buff, unit);
                }
                
            }
            TargetingHelper.freeTargets(allies);
        }
    }
    
    @Override
    protected void onCancel() {
        // Removing the shield runs its onRemove cleanup, so a cancel also strips the ally buffs
        // and the vamp buffs.
        super.onCancel();
        unit.removeBuffs(DeepDragonShield.class);
    }
    
    // =============================================//
    // INNER CLASSES BELOW 
    // =============================================//
    public static class DeepDragonBuff extends SimpleDurationBuff 
            implements IBuffIcon, IDebuff, IRemovablePositiveBuff, ISkillAwareBuff, IStatAdditionBuff {
        /**
         * Ally stat buff. connectSourceSkill must run before getStatAdditions, because the
         * additions read the skill's X and Y.
         */
        private CombatSkill skill;
        private ObjectMap<StatType, Float> reductions = new ObjectMap<StatType, Float>();
        
        @Override
        public ObjectMap<StatType, Float> getStatAdditions() {
            // The map is refilled on every call, so the values follow the skill's current X for
            // armor and Y for magic resistance.
            reductions.put(StatType.ARMOR, skill.getX());
            reductions.put(StatType.MAGIC_RESISTANCE, skill.getY());
            return reductions;
        }

        @Override
        protected StackingEffect getStackingEffect(IBuff buff) {
            // A second DeepDragonBuff resolves as MAX_TIME_KEEP_OLD; other buffs are kept
            // alongside it.
            return (buff instanceof DeepDragonBuff) ? StackingEffect.MAX_TIME_KEEP_OLD : StackingEffect.KEEP_BOTH;
        }

        @Override
        public void connectSourceSkill(CombatSkill skill) {
            this.skill = skill;
        }

        @Override
        public void copyTo(IBuff b) {
            // The copy shares both the skill and the same reductions map object, so
            // getStatAdditions on either buff writes into one map.
            super.copyTo(b);
            ((DeepDragonBuff)b).skill = skill;
            ((DeepDragonBuff)b).reductions = reductions;
        }

        @Override
        public int getEffectiveLevel() {
            // Falls back to 0 when no skill is connected.
            return skill != null ? skill.getEffectiveLevel() : 0;
        }
        
        @Override
        public String getBuffName() {
            return "DeepDragonBuff";
        }

        @Override
        public void getBuffIcons(Array<BuffIcon> buffIcons) {
            buffIcons.add(new BuffIcon("base/buffs/buff_armor_chest_plus"));
            buffIcons.add(new BuffIcon("base/buffs/buff_magic_resistance_plus"));
        }
    }
    
    public static class DeepDragonShield extends SimpleIntervalBuff implements IBuff, IBuffIcon, IImmovable, IInvincible, IOtherBuffAddAwareBuff,
    IRemoveAwareBuff, ISkillAwareBuff {
        /**
         * legedaryActivationCounter counts down by update deltas until the next geyser.
         * deepDragonShieldVamp is created lazily on the first update that has skills 2 and 5, and
         * the same instance is reused for every ally.
         */
        private long legedaryActivationCounter;
        private DeepDragonSkill1 skill;
        private DeepDragonVampBuff deepDragonShieldVamp;
        
        @Override
        public void connectSourceSkill(CombatSkill skill) {
            this.skill = (DeepDragonSkill1)skill;
        }

        @Override
        public void copyTo(IBuff b) {
            super.copyTo(b);
            ((DeepDragonShield)b).skill = skill;
        }
        
        @Override
        public void update(Entity unit, long delta) {
            // The base interval update runs first, so ticks happen before the geyser countdown in
            // the same frame.
            super.update(unit, delta);
            activateAnotherGeyser(delta);
        }
        
        @Override
        protected void doTick(Entity target) {
            // Drain energy by the skill's Z value each interval, if not casting freeze
            if (!(skill.getHero().getScene().isCastingFreezeLastFrame() || skill.getHero().hasBuff(CastingFreeze.class))) {
                // If the drain would take energy to zero or below, energy is set to 0 and the
                // shield removes itself, ending the channel: energy 30 with Z 50 ends it, while
                // energy 80 drops to 30. No drain happens while the scene was in casting freeze
                // last frame or the hero has CastingFreeze.
                float energyDrain = -skill.getZ();
                if (target.getEnergy() + energyDrain <= 0) {
                    target.setEnergy(0);
                    target.removeBuff(this);
                } else {
                    CombatHelper.doEnergyChange(target, target, energyDrain, false);
                }
            }
        }

        @Override
        public boolean onOtherBuffAdd(Entity entity, Entity source, IBuff buff) {
            // A DungeonManTrappedBuff ends the shield. Removable positive buffs and the roller
            // warrior targeting buff return false, and every other buff returns true.
            if (buff instanceof DungeonManTrappedBuff) {
                entity.removeBuff(this);
                return false;
            } else if (buff instanceof IRemovablePositiveBuff || buff instanceof RollerWarriorSkill6.RollerWarriorTargetingBuff) {
                return false;
            }

            return true;
        }

        @Override
        public void onRemove(Entity entity) {
            // Remove stats from allies
            entity.clearSimActions(false);
            
            Array<Unit> allies = TargetingHelper.getAllyTargets(entity);
            for (Entity ally : allies) {
                ally.removeBuffs(DeepDragonBuff.class);
            }
            TargetingHelper.freeTargets(allies);
            
            entity.addSimAction(ActionPool.createAnimateAction(entity, "skill1_end", 1, false));
            // The vamp buff instance is also removed from every ally.
            setVampireBoost(false, deepDragonShieldVamp);
        }
        
        @Override
        public void getBuffIcons(Array<BuffIcon> buffIcons) {
            buffIcons.add(new BuffIcon("base/buffs/buff_invincible"));
        }

        @Override
        public String getBuffName() {
            return "DeepDragonShield";
        }
        
        private void activateAnotherGeyser(long delta) {
            // Runs only when the caster has both DEEP_DRAGON_2 and DEEP_DRAGON_5 and has HP above
            // 0. The vamp buff uses skill 5's X as its magic vamp value.
            final Unit unit = skill.unit;
            final DeepDragonSkill2 geyserSkill = (DeepDragonSkill2) unit.getCombatSkill(SkillType.DEEP_DRAGON_2);
            final PassiveCombatSkill vampSkill = (PassiveCombatSkill) unit.getCombatSkill(SkillType.DEEP_DRAGON_5);
            if (geyserSkill == null || vampSkill == null)
                return;
            if (unit.getHP() <= 0)
                return;
            if (deepDragonShieldVamp == null) {
                deepDragonShieldVamp = new DeepDragonVampBuff(vampSkill.getX());
            }
                
            // Outside casting freeze, the counter falls by delta, clamped at 0. On reaching 0 it
            // resets to skill 5 Z and fires a geyser. Because the counter starts at 0, the first
            // update fires at once; with Z 2000 and deltas of 16, the next geyser fires 125
            // updates later.
            if (!skill.getHero().getScene().isCastingFreezeLastFrame() &&
                    !skill.getHero().hasBuff(CastingFreeze.class)) {
                legedaryActivationCounter = Math.max(0, legedaryActivationCounter-delta);
                if (legedaryActivationCounter <= 0L) {
                    legedaryActivationCounter = (long) vampSkill.getZ();
                    geyserSkill.activateGeyser();
                }
            } else {
                // During freeze the counter is held at skill 5 Y, so the first geyser after the
                // freeze waits Y. The vamp boost is granted only when the scene itself was frozen
                // last frame, not for the hero's CastingFreeze buff alone.
                if (skill.getHero().getScene().isCastingFreezeLastFrame()) {
                    setVampireBoost(true, deepDragonShieldVamp);
                }
                legedaryActivationCounter = (long)vampSkill.getY();
            }
        }
        
        private void setVampireBoost(boolean set, DeepDragonVampBuff buff) {
            final Unit unit = skill.unit;
            // Adding skips allies that already have any DeepDragonVampBuff; removal takes this
            // exact instance off each ally.
            final Array<Unit> allies = TargetingHelper.getAllyTargets(unit);
            for (Entity ally : allies) {
                if (set) {
                    if (!ally.hasBuff(DeepDragonVampBuff.class)) {
                        ally.addBuff(buff, unit);
                    }
                } else {
                    ally.removeBuff(buff);
                }
            }
            TargetingHelper.freeTargets(allies);
        }
        
        static class DeepDragonVampBuff extends StatAdditionBuff {
            /**
             * The constructor is private, so only code inside DeepDragonShield creates it, with
             * the given value as MAGIC_VAMP and a duration of -1.
             */
            private DeepDragonVampBuff(float vamp) {
                final ObjectMap<StatType, Float> mods = new ObjectMap<>();
                mods.put(StatType.MAGIC_VAMP, vamp);
                
                initStatModification(mods);
                initDuration(-1L);
            }
            
            @Override
            protected StackingEffect getStackingEffect(IBuff buff) {
                // A second DeepDragonVampBuff resolves as KEEP_OLD; other buffs are kept alongside
                // it.
                return (buff instanceof DeepDragonVampBuff) ? StackingEffect.KEEP_OLD : StackingEffect.KEEP_BOTH;
            }
        }
    }
}
