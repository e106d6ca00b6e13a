/*
 * A passive skill that, on initialization, gives each ally returned by the targeting helper two
 * buffs linked back to this skill. One buff scales the ally's outgoing water-subtype damage up by
 * X, and the other scales its incoming fire-subtype damage down by Y. Both buffs read X or Y from
 * the connected skill each time damage passes through them, so connectSourceSkill must be called
 * before a buff is added, as onInitialize does.
 */
package com.prirevik.rpg.simulation.skills;

import com.badlogic.gdx.utils.Array;
import com.prirevik.rpg.game.buff.IBuff;
import com.prirevik.rpg.game.buff.IModifyDamageDealtState2;
import com.prirevik.rpg.game.buff.IModifyTakenDamageStage2;
import com.prirevik.rpg.game.buff.ISkillAwareBuff;
import com.prirevik.rpg.game.objects.Entity;
import com.prirevik.rpg.game.objects.Unit;
import com.prirevik.rpg.simulation.DamageSource;
import com.prirevik.rpg.simulation.TargetingHelper;
import com.prirevik.rpg.simulation.skills.generic.CombatSkill;
import com.prirevik.rpg.simulation.skills.generic.PassiveCombatSkill;

public class AquaticManSkill5 extends PassiveCombatSkill {

    @Override
    protected void onInitialize() {
        Array<Unit> allAllies = TargetingHelper.getAllyTargets(unit);
        for (Entity ally : allAllies) {
            AquaticManWaterDamageIncrease waterBuff = new AquaticManWaterDamageIncrease();
            waterBuff.connectSourceSkill(this);
            ally.addBuff(waterBuff, unit);
            AquaticManFireProtection fireBuff = new AquaticManFireProtection();
            fireBuff.connectSourceSkill(this);
            ally.addBuff(fireBuff, unit);
        }
        // The target array is handed back to the helper only after every ally has received both
        // buffs.
        TargetingHelper.freeTargets(allAllies);
    }
    
    public static class AquaticManWaterDamageIncrease implements IBuff, IModifyDamageDealtState2, ISkillAwareBuff {

        private CombatSkill skill;

        @Override
        public float modifyDamage(Entity attacker, Entity target, float damage, DamageSource source, CombatSkill damageSkill) {
            if (source.getSubType() == DamageSource.DamageSubType.WATER) {
                // Example: with X = 0.25, 100 water damage becomes 125. Other subtypes pass
                // through unchanged.
                return damage *= (1 + skill.getX());
            }
            return damage;
        }

        @Override
        public String getBuffName() {
            return "AquaticManWaterDamageIncrease";
        }

        @Override
        public void connectSourceSkill(CombatSkill source) {
            this.skill = source;
        }
        
    }
    
    public static class AquaticManFireProtection implements IBuff, IModifyTakenDamageStage2, ISkillAwareBuff {

        private CombatSkill skill;
        
        @Override
        public float modifyDamage(Entity attacker, Entity target, float damage, DamageSource source, CombatSkill damageSkill) {
            if (source.getSubType() == DamageSource.DamageSubType.FIRE) {
                // Example: with Y = 0.3, 100 fire damage becomes 70; a Y of 1 reduces it to 0.
                return damage *= (1 - skill.getY());
            }
            return damage;
        }

        @Override
        public float getModifyTakenDamagePriority() {
            // This buff's position among taken-damage modifiers is reported as 0.
            return 0;
        }

        @Override
        public String getBuffName() {
            return "AquaticManFireProtection";
        }

        @Override
        public void connectSourceSkill(CombatSkill source) {
            this.skill = source;
        }
        
    }

}
