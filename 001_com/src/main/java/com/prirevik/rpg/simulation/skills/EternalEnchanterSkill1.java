/*
 * Channelled cast that puts an interval buff on the caster. On add and on each tick while it
 * lasts, the buff debuffs every enemy in front that lacks the debuff and recomputes attack and
 * movement speed multipliers that ramp from 1 down to Y. When the duration expires, every debuffed
 * target takes non-dodgeable X damage and, if skill 5 is known, loses energy. onRemove strips the
 * debuffs, and cancel, caster death or a stun on the caster remove the buff. Casting is blocked
 * while the caster holds the skill 3 time-bubble buff.
 */
package com.prirevik.rpg.simulation.skills;

import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.ObjectMap;
import com.esotericsoftware.spine.Bone;
import com.esotericsoftware.spine.Event;
import com.prirevik.rpg.g2d.ParticleType;
import com.prirevik.rpg.game.buff.IAddAwareBuff;
import com.prirevik.rpg.game.buff.IBuff;
import com.prirevik.rpg.game.buff.IDebuff;
import com.prirevik.rpg.game.buff.IRemoveAwareBuff;
import com.prirevik.rpg.game.buff.IStunBuff;
import com.prirevik.rpg.game.buff.SimpleIntervalBuff;
import com.prirevik.rpg.game.buff.StatReductionBuff;
import com.prirevik.rpg.game.data.item.StatType;
import com.prirevik.rpg.game.event.EventHelper;
import com.prirevik.rpg.game.event.EventPool;
import com.prirevik.rpg.game.logic.CombatHelper;
import com.prirevik.rpg.game.objects.Entity;
import com.prirevik.rpg.game.objects.Unit;
import com.prirevik.rpg.network.messages.SkillType;
import com.prirevik.rpg.simulation.ActionPool;
import com.prirevik.rpg.simulation.AnimationHelper;
import com.prirevik.rpg.simulation.AnimationType;
import com.prirevik.rpg.simulation.IDamageProvider;
import com.prirevik.rpg.simulation.TargetingHelper;
import com.prirevik.rpg.simulation.ai.AIHelper;
import com.prirevik.rpg.simulation.ai.Direction;
import com.prirevik.rpg.simulation.skills.generic.CastingSkill;
import com.prirevik.rpg.simulation.skills.generic.CombatSkill;
import com.prirevik.rpg.simulation.skills.generic.SkillDamageProvider;
import com.prirevik.rpg.util.TempVars;

/**
 * Wizard Skill 1
 * Time Blast: Gradually slows the attack and movement speed of all enemies in front of the caster,
 * then damages them when the effect ends.
 * At skill 5, the hit targets also lose energy.
 */
public class EternalEnchanterSkill1 extends CastingSkill {

    @Override
    public boolean canActivate() {
        // No Time Blast can start while the caster has the skill 3 time-bubble buff.
        return super.canActivate() && !this.unit.hasBuff(EternalEnchanterSkill3.EternalEnchanterTimeBubbleBuff.class);
    }

    @Override
    protected void addActivationActions() {
        // Names are built by suffixing the cast animation name, for example skill1_start,
        // skill1_loop and skill1_end.
        String castStart = getCastAnimation() + "_start";
        String castLoop = getCastAnimation() + "_loop";
        String castEnd = getCastAnimation() + "_end";
        this.addAction(ActionPool.createAnimateAction(this.unit, castStart, 1, false));
        // The loop lasts effect duration plus W, the same length onAdd gives the caster buff, so
        // the loop animation covers the whole blast.
        this.addAction(ActionPool.createAnimateForDurationAction(this.unit, castLoop, getEffectDuration() + ((long)getW())));
        this.addAction(ActionPool.createAnimateAction(this.unit, castEnd, 1, false));
    }

    @Override
    protected void onCast() {
        // The effect is driven by a buff on the caster for the whole cast duration
        if (this.triggerCount == 0 && !this.unit.hasBuff(EternalEnchanterTimeBlastBuff.class)) {
            this.unit.addBuff(new EternalEnchanterTimeBlastBuff(this), this.unit);
        }
    }

    @Override
    protected String getCastAnimation() {
        return AnimationType.skill1.name();
    }

    public class EternalEnchanterTimeBlastBuff extends SimpleIntervalBuff implements IAddAwareBuff, IDebuff, IRemoveAwareBuff {

        /**
         * Stat to multiplier map that doStatReductionTick rewrites each tick; the debuffs are
         * initialised with it.
         */
        private final ObjectMap<StatType, Float > statModifiers;
        /**
         * Units this blast debuffed; they take the final damage and are cleaned up in onRemove.
         */
        private final Array<Unit> debuffTargets;
        private final CombatSkill sourceSkill;
        private IDamageProvider skillDamageProvider;
        /**
         * Set once removal starts so later ticks stop debuffing and updating.
         */
        private boolean removing;

        public EternalEnchanterTimeBlastBuff(CombatSkill skill) {
            this.statModifiers = new ObjectMap<>();
            this.debuffTargets = new Array<>();
            this.sourceSkill = skill;
        }

        @Override
        public void onAdd(Entity entity) {
            // Duration is set on add from the skill's current values, matching the loop animation
            // length.
            this.initDuration(this.sourceSkill.getEffectDuration() + ((long)this.sourceSkill.getW()));
            this.initTickInterval(100);
            // X-based damage that cannot be dodged, built once so expiry uses the values from when
            // the blast began.
            this.skillDamageProvider = SkillDamageProvider.makeSkill(EternalEnchanterTimeBlastBuff.this.sourceSkill, SkillDamageProvider.DamageFunction.X).setCanBeDodged(false);
            this.removing = false;
            // Applied at once so enemies already in front are debuffed before the first tick.
            this.applyDebuffs();
        }

        private void applyDebuffs() {
            // Re-queried on every tick, so enemies that move in front later are also caught.
            Array<Unit> enemies = TargetingHelper.getAllEnemyTargets(EternalEnchanterSkill1.this.unit, TargetingHelper.IN_FRONT);
            for (Unit target : enemies) {
                // Any unit already holding this debuff class is skipped and not added to
                // debuffTargets, so it takes no damage from this blast.
                if (!target.hasBuff(EternalEnchanterTimeBlastDebuff.class)) {
                    StatReductionBuff debuff = new EternalEnchanterTimeBlastDebuff();
                    debuff.initDuration(-1);
                    debuff.initStatModification(this.statModifiers);
                    target.addBuff(debuff, EternalEnchanterSkill1.this.unit);
                    this.debuffTargets.add(target);
                }
            }
            // Returns the enemy list to the temp pool once the loop is done.
            TempVars.free(enemies);
        }

        @Override
        protected void doTick(Entity entity) {
            if (!this.removing) {
                applyDebuffs();
                // The reduction ramps up with the time elapsed, and stays at full once W time is left
                this.doStatReductionTick(StatType.ATTACK_SPEED_MODIFIER, this.sourceSkill.getY());
                this.doStatReductionTick(StatType.MOVEMENT_SPEED_MODIFIER, this.sourceSkill.getY());
                // Marking buffs dirty makes each target pick up the multipliers just written.
                for (Unit target : this.debuffTargets) {
                    target.markBuffsDirty();
                }
            }
        }

        private void doStatReductionTick(StatType statType, float maxAmount) {
            // A fraction of 0 yields exactly maxAmount, the full reduction used once time left is
            // W or less.
            float percentAlongStatReduction = 0f;
            if (this.getTimeLeft() > (long)this.sourceSkill.getW()) {
                // Multiplier goes from 1 toward maxAmount. For example, with duration 5000, W
                // 1000, Y 0.5: at 3000 left it is 0.5*0.5+0.5 = 0.75. Once time left is W or less
                // it stays at maxAmount.
                percentAlongStatReduction = (float)(this.getTimeLeft() - (long)this.sourceSkill.getW()) / (float)(this.getDuration() - (long)this.sourceSkill.getW());
            }
            this.statModifiers.put(statType, Float.valueOf((percentAlongStatReduction * (1f - maxAmount)) + maxAmount));
        }

        @Override
        public boolean onOtherBuffAdd(Entity entity, Entity source, IBuff buff) {
            // A stun on the caster ends the blast early by removing this buff from the caster.
            if (buff instanceof IStunBuff) {
                EternalEnchanterSkill1.this.unit.removeBuff(this);
            }
            return super.onOtherBuffAdd(entity, source, buff);
        }

        @Override
        protected void onDurationExpired(Entity entity) {
            // One damage pass over every collected target, all at once when the duration runs out.
            CombatHelper.doDamageToTarget(EternalEnchanterSkill1.this.unit, this.skillDamageProvider, this.debuffTargets);
            CombatSkill skill5 = EternalEnchanterSkill1.this.unit.getCombatSkill(SkillType.ETERNAL_ENCHANTER_5);
            if (skill5 != null) {
                for (Unit target : this.debuffTargets) {
                    // Energy drops by skill 5's X for each debuffed target.
                    CombatHelper.doEnergyChange(EternalEnchanterSkill1.this.unit, target, -skill5.getX(), true);
                }
            }

            // Base expiry handling runs only after damage and energy loss are applied.
            super.onDurationExpired(entity);
        }

        @Override
        public void onRemove(Entity entity) {
            // Set before the debuffs are stripped so a tick during removal does nothing.
            this.removing = true;
            for (Unit target : this.debuffTargets) {
                target.removeBuffs(EternalEnchanterTimeBlastDebuff.class);
            }
            // Cleared so the buff holds no units after removal.
            this.debuffTargets.clear();
        }

    }

    /**
     * Own subclass so hasBuff and removeBuffs by class find only Time Blast reductions.
     */
    public static class EternalEnchanterTimeBlastDebuff extends StatReductionBuff {

    }

    @Override
    protected void onCancel() {
        // Cancelling the cast removes the caster buff, which ends the blast.
        this.unit.removeBuffs(EternalEnchanterTimeBlastBuff.class);
    }

    @Override
    public void onDeath() {
        // Death removes the caster buff as cancel does.
        this.unit.removeBuffs(EternalEnchanterTimeBlastBuff.class);
    }

    @Override
    protected void onEvent(Event event) {
        // The bolt effects play only when skill 5 is learned.
        if (this.unit.getCombatSkill(SkillType.ETERNAL_ENCHANTER_5) == null) {
            return;
        }
        String eventName = event.getData().getName();
        // Particles are flipped when the caster faces left.
        boolean flipped = AIHelper.getDirection(this.unit) == Direction.LEFT;
        // Each of the three animation events spawns a different bolt at the skill1_pos bone; if
        // that bone is missing, nothing spawns.
        if (eventName.equalsIgnoreCase("vfx_skill1_end")) {
            Bone shootyBone = AnimationHelper.getBone(this.unit, "skill1_pos");
            if (shootyBone != null) {
                EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(this.unit, shootyBone, ParticleType.HeroEternalEnchanter_Skill5_Bolt02, flipped, -1));
            }
        } else if (eventName.equalsIgnoreCase("vfx_skill1_loop")) {
            Bone shootyBone = AnimationHelper.getBone(this.unit, "skill1_pos");
            if (shootyBone != null) {
                EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(this.unit, shootyBone, ParticleType.HeroEternalEnchanter_Skill5_Bolt03, flipped, -1));
            }
        } else if (eventName.equalsIgnoreCase("vfx_skill1_start")) {
            Bone shootyBone = AnimationHelper.getBone(this.unit, "skill1_pos");
            if (shootyBone != null) {
                EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(this.unit, shootyBone, ParticleType.HeroEternalEnchanter_Skill5_Bolt04, flipped, -1));
            }
        }
    }
}
