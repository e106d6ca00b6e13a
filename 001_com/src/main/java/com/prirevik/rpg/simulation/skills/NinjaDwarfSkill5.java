/*
 * Passive skill that redirects a share of each damage hit the dwarf takes to an ally. onInitialize
 * attaches one NinjaDwarfDamageDecrease buff to the dwarf and links it to this skill, so the share
 * is read from getX() on every hit. The buff's modifyDamage splits the damage and deals the ally's
 * part through a pooled copy of the damage source. It returns the remainder and limits how often
 * the visual effect plays on the ally.
 */
package com.prirevik.rpg.simulation.skills;

import com.badlogic.gdx.utils.Array;
import com.esotericsoftware.spine.Bone;
import com.prirevik.rpg.g2d.BuffIcon;
import com.prirevik.rpg.g2d.ParticleType;
import com.prirevik.rpg.game.buff.IBuff;
import com.prirevik.rpg.game.buff.IBuffIcon;
import com.prirevik.rpg.game.buff.IModifyTakenDamageStage1;
import com.prirevik.rpg.game.buff.ISkillAwareBuff;
import com.prirevik.rpg.game.event.EventHelper;
import com.prirevik.rpg.game.event.EventPool;
import com.prirevik.rpg.game.logic.CombatHelper;
import com.prirevik.rpg.game.objects.Entity;
import com.prirevik.rpg.game.objects.Unit;
import com.prirevik.rpg.simulation.AnimationHelper;
import com.prirevik.rpg.simulation.DamageSource;
import com.prirevik.rpg.simulation.TargetingHelper;
import com.prirevik.rpg.simulation.skills.generic.CombatSkill;
import com.prirevik.rpg.simulation.skills.generic.PassiveCombatSkill;

/**
 * A portion of the damage NinjaDwarf takes is redirected to the ally with the highest max HP.
 */
public class NinjaDwarfSkill5 extends PassiveCombatSkill {
    
    @Override
    protected void onInitialize() {
        NinjaDwarfDamageDecrease ninjabuff = new NinjaDwarfDamageDecrease();
        ninjabuff.connectSourceSkill(this);
        unit.addBuff(ninjabuff, unit);
    }
    
    public static class NinjaDwarfDamageDecrease implements IBuff, IBuffIcon, IModifyTakenDamageStage1, ISkillAwareBuff {

        private CombatSkill skill;
        /**
         * Wall-clock time of the last spawned particle; -1 means none has been spawned yet.
         */
        private long        lastVFX = -1;

        @Override
        public String getBuffName() {
            return "NinjaDwarfDamageIncrease";
        }

        @Override
        public void connectSourceSkill(CombatSkill s) {
            skill = s;
        }

        @Override
        public float modifyDamage(Entity owner, final Entity source, float damage, DamageSource sourceObj, CombatSkill sourceSkill) {

            final Entity ally = getHighestMaxHP(source);
            // Damage passes through unchanged when no ally qualifies or the hit is an instant
            // kill.
            if (ally == null || sourceObj.isInstantKill()) {
                return damage;
            }
            
            // Get portion of damage that would be dealt to ally.
            float allyDamage = skill.getX() * damage;

            // Reduce the amount of damage taken appropriately.
            damage -= allyDamage;

            // Example: a getX() of 0.3 and 100 damage send 30 to the ally and leave 70 for the
            // dwarf. The copy carries only the ally's share, has its on-hit triggers cleared, and
            // is flagged as partial damage.
            final DamageSource allySource = DamageSource.obtain().copy(sourceObj);
            allySource.setDamage(allyDamage);
            allySource.clearOnHitTriggers();
            allySource.setParitialDamage(true);

            // Damage the ally directly.
            CombatHelper.doDirectDamage(owner, ally, allySource, sourceSkill);

            // Returned to the pool right after doDirectDamage, so it must not be held past this
            // point.
            DamageSource.free(allySource);

            // Spawn particle on dealt ally. Only do this once per half second.
            Bone spawnBone = AnimationHelper.getBone(ally, "buff_location_bone");
            // At most one particle per 500 ms of wall-clock time. If the ally has no such bone, no
            // particle spawns and the timer is left alone.
            if (spawnBone != null && (lastVFX < 0 || System.currentTimeMillis() - lastVFX > 500)) {
                lastVFX = System.currentTimeMillis();
                EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(ally, spawnBone, ParticleType.HeroNinjaDwarf_Debuff_Beer, false, 1500));
            }

            return damage;
        }

        /**
         * @return the target with the highest max HP. Will not select the caster.
         */
        private Entity getHighestMaxHP(Entity ninja) {
            Entity candidate = null;
            Array<Unit> targets = TargetingHelper.getAllyTargets(ninja, TargetingHelper.ALLY_EXCLUDE_ENEMY_CONSPIRATOR);
            for (Entity ally : targets) {
                // A strict greater-than keeps the first of equal max HP values. The passed entity
                // itself is skipped, so null comes back when it has no other ally.
                if (ally != ninja && (candidate == null || ally.getMaxHP() > candidate.getMaxHP())) {
                    candidate = ally;
                }
            }
            TargetingHelper.freeTargets(targets);
            return candidate;
        }

        @Override
        public void getBuffIcons(Array<BuffIcon> result) {
            // Each call appends a new icon object to the given array.
            result.add(new BuffIcon("base/buffs/buff_can"));
        }
    }
}
