/*
 * Defines a passive skill whose buffs add effects to other SpikeyDragon skills. SpikeyDragonSkill2
 * calls addForSkill2 after initialization, and SpikeyDragonSkill3's projectile calls addForSkill3
 * for each unit it hits; addForSkill1 installs the shield breaker. The shield breaker and energy
 * stealer sit on the caster and react to its damage from SpikeyDragonSkill1 and
 * SpikeyDragonSkill2. The attack reducer sits on the targets of SpikeyDragonSkill3 and stacks up
 * to a cap. Each buff keeps a reference to this skill and reads its X, Y, Z or W values from it.
 */
package com.prirevik.rpg.simulation.skills;

import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.ObjectMap;
import com.esotericsoftware.spine.Bone;
import com.prirevik.rpg.g2d.ParticleType;
import com.prirevik.rpg.game.buff.HealthShieldBuff;
import com.prirevik.rpg.game.buff.IBuff;
import com.prirevik.rpg.game.buff.IModifyDamageDealtState1;
import com.prirevik.rpg.game.buff.IModifyDamageDealtState2;
import com.prirevik.rpg.game.buff.ISkillAwareBuff;
import com.prirevik.rpg.game.buff.ShieldBuff;
import com.prirevik.rpg.game.buff.StatSubtractionBuff;
import com.prirevik.rpg.game.data.item.StatType;
import com.prirevik.rpg.game.event.EventHelper;
import com.prirevik.rpg.game.event.EventPool;
import com.prirevik.rpg.game.logic.CombatHelper;
import com.prirevik.rpg.game.objects.Entity;
import com.prirevik.rpg.game.objects.Unit;
import com.prirevik.rpg.network.messages.SkillType;
import com.prirevik.rpg.simulation.AnimationHelper;
import com.prirevik.rpg.simulation.DamageSource;
import com.prirevik.rpg.simulation.skills.generic.CombatSkill;
import com.prirevik.rpg.simulation.skills.generic.PassiveCombatSkill;
import com.prirevik.rpg.simulation.skills.generic.SkillDamageProvider;
import com.prirevik.rpg.util.TempVars;

public class SpikeyDragonSkill5 extends PassiveCombatSkill {

    public void addForSkill1() {
        // The buff goes on the caster, which is both holder and source, because it works on damage
        // the caster deals.
        SpikeyDragonSkillShieldBreaker buff = new SpikeyDragonSkillShieldBreaker();
        buff.connectSourceSkill(this);
        unit.addBuff(buff, unit);
    }

    public void addForSkill2() {
        SpikeyDragonEnergyStealer buff = new SpikeyDragonEnergyStealer();
        buff.connectSourceSkill(this);
        unit.addBuff(buff, unit);
    }

    public void addForSkill3(Entity target) {
        SpikeyDragonAttackReducer buff = new SpikeyDragonAttackReducer();
        // The map starts with one stack's worth, Z; stacking later rewrites this entry as
        // stackCount * Z. The map is taken from TempVars and passed to the buff, and it is not
        // freed here.
        ObjectMap<StatType, Float> statMods = TempVars.obtainObjectMap();
        statMods.put(StatType.ATTACK_DAMAGE, getZ());
        buff.initStatModification(statMods);
        buff.initDuration(-1);
        buff.connectSourceSkill(this);
        // The debuff goes on the target with the caster as source. If the target already has one,
        // getStackingEffect decides how the two merge.
        target.addBuff(buff, unit);
    }

    /**
     * Destroys each HealthShieldBuff on the target, in PRIORITY_SORTER order, and returns true if
     * at least one was destroyed.
     */
    private static boolean popShields(Entity attacker, Entity target) {
        Array<HealthShieldBuff> shields = target.getBuffs(HealthShieldBuff.class);
        shields.sort(HealthShieldBuff.PRIORITY_SORTER);

        boolean anyDestroyed = false;

        for (ShieldBuff shield : shields) {
            if (shield != null) {
                // destroyShield is called with false for each shield, and null entries are
                // skipped.
                shield.destroyShield(false);
                anyDestroyed = true;
            }
        }

        // The array from getBuffs goes back to TempVars after the loop, so no reference to it may
        // be kept.
        TempVars.free(shields);

        if (anyDestroyed) {
            // The blast particle attaches to the target's hit_location_bone when that bone exists;
            // otherwise it spawns at the target's position.
            Bone bone = AnimationHelper.getBone(target, "hit_location_bone");
            if (bone != null) {
                EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(target, bone, ParticleType.HeroSpikeyDragon_Skill5DayquillBlast, false));
            } else {
                EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(target.getPosition(), ParticleType.HeroSpikeyDragon_Skill5DayquillBlast, false));
            }
        }
        return anyDestroyed;
    }

    public static class SpikeyDragonSkillShieldBreaker implements IBuff, IModifyDamageDealtState1, ISkillAwareBuff {
        private CombatSkill skill;

        @Override
        public String getBuffName() {
            return "SpikeyDragonSkillShieldBreaker";
        }

        @Override
        public void connectSourceSkill(CombatSkill skill) {
            this.skill = skill;
        }

        @Override
        public float modifyDamage(Entity self, Entity target, float baseDamage, DamageSource source, CombatSkill damageSourceSkill) {
            // Both target and self are cast to Unit. The gate compares the target's level with
            // this passive's effective level: with effective level 40, a level 40 target passes
            // and a level 41 target does not.
            float targetLevel = ((Unit) target).getData().getLevel();
            float valveLevel = this.skill.getEffectiveLevel();
            if (damageSourceSkill instanceof SpikeyDragonSkill1 && targetLevel <= valveLevel) {
                // Bonus damage comes only when a shield was popped, through a new provider using
                // the passive's X function. The original hit's damage is still returned unchanged.
                if (popShields(self, target)) {
                    CombatSkill skill5 = ((Unit) self).getCombatSkill(SkillType.SPIKEY_DRAGON_5);
                    if (skill5 != null) {
                        CombatHelper.doDamageToTarget(self, SkillDamageProvider.makeSkill(skill5, SkillDamageProvider.DamageFunction.X), target);
                    }
                }
            }
            return baseDamage;
        }
    }

    public static class SpikeyDragonEnergyStealer implements IBuff, IModifyDamageDealtState2, ISkillAwareBuff {
        private CombatSkill skill;

        @Override
        public String getBuffName() {
            return "SpikeyDragonEnergyStealer";
        }

        @Override
        public void connectSourceSkill(CombatSkill skill) {
            this.skill = skill;
        }

        @Override
        public float modifyDamage(Entity self, Entity target, float baseDamage, DamageSource source, CombatSkill damageSourceSkill) {
            if (damageSourceSkill instanceof SpikeyDragonSkill2) {
                // Hits from SpikeyDragonSkill2 are marked to give the target no energy, and
                // doEnergyChange is called with the negated Y. For example, Y = 50 passes -50.
                source.setCanGiveTargetEnergy(false);
                float energyToDecrease = -this.skill.getY();
                CombatHelper.doEnergyChange(self, target, energyToDecrease, true);
            }
            return baseDamage;
        }
    }

    /**
     * Subtracts ATTACK_DAMAGE by stackCount * Z. Each new application folds its stacks into the
     * existing buff, up to W stacks.
     */
    static class SpikeyDragonAttackReducer extends StatSubtractionBuff implements IBuff, ISkillAwareBuff {
        private CombatSkill skill;
        private int stackCount = 1;

        private SpikeyDragonAttackReducer() {}

        @Override
        public String getBuffName() {
            return "SpikeyDragonAttackReducer";
        }

        @Override
        public void connectSourceSkill(CombatSkill skill) {
            this.skill = skill;
        }

        @Override
        protected StackingEffect getStackingEffect(IBuff other) {
            // The existing buff is updated in place with this buff's stacks before
            // MAX_TIME_KEEP_NEW is returned. Buffs of other classes are kept side by side.
            if (other instanceof SpikeyDragonAttackReducer) {
                SpikeyDragonAttackReducer otherBuff = (SpikeyDragonAttackReducer) other;
                otherBuff.addStacks(stackCount);
                return StackingEffect.MAX_TIME_KEEP_NEW;
            } else {
                return StackingEffect.KEEP_BOTH;
            }
        }

        /**
         * W is truncated to an int. With W = 3 and Z = 10, successive adds give 2 stacks (20),
         * then 3 stacks (30), then stay at 3 stacks (30) because Math.min caps the count.
         */
        private void addStacks(int amount) {
            int maxStacks = (int) skill.getW();
            if (stackCount <= maxStacks) {
                stackCount += amount;
                stackCount = Math.min(stackCount, maxStacks);
                getStatSubtractions().put(StatType.ATTACK_DAMAGE, stackCount * skill.getZ());
            }
        }

        /**
         * Copies the skill reference and stack count, then initializes the copy from a separate
         * TempVars map filled with this buff's subtraction entries.
         */
        @Override
        public void copyTo(IBuff prototype) {
            super.copyTo(prototype);
            SpikeyDragonAttackReducer otherBuff = (SpikeyDragonAttackReducer) prototype;
            otherBuff.skill = skill;
            otherBuff.stackCount = stackCount;

            // Re-fill this otherBuffs stat map with the same values as ours.
            ObjectMap<StatType, Float> statMap = TempVars.obtainObjectMap();
            statMap.putAll(getStatSubtractions());
            otherBuff.initStatModification(statMap);
        }
    }
}
