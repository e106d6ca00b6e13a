/*
 * Passive skill that only supplies a stacking debuff, which other Electroyeti skills apply on hit.
 * Each debuff adds X per stack to electrical damage its bearer takes. When another copy is added
 * to an entity that already has one, the copy passed in as addedBuff receives both stack counts,
 * capped at Y, and the stacking result keeps the new buff with the longer time.
 */
package com.prirevik.rpg.simulation.skills;

import com.prirevik.rpg.game.buff.IBuff;
import com.prirevik.rpg.game.buff.IModifyTakenDamageStage2;
import com.prirevik.rpg.game.buff.IPirateShieldBuff;
import com.prirevik.rpg.game.buff.IVoidableBuff;
import com.prirevik.rpg.game.buff.SimpleDurationBuff;
import com.prirevik.rpg.game.objects.Entity;
import com.prirevik.rpg.simulation.DamageSource;
import com.prirevik.rpg.simulation.skills.generic.CombatSkill;
import com.prirevik.rpg.simulation.skills.generic.PassiveCombatSkill;

public class ElectroyetiSkill5 extends PassiveCombatSkill {

    @Override
    protected void onInitialize() {

    }

    public void addDebuff(Entity e) {
        ElectroyetiLegendaryDebuff debuff = new ElectroyetiLegendaryDebuff();
        debuff.initDuration(-1);
        e.addBuff(debuff, this.unit);
    }

    public class ElectroyetiLegendaryDebuff extends SimpleDurationBuff
            implements IModifyTakenDamageStage2, IPirateShieldBuff, IVoidableBuff {

        /**
         * Each newly created debuff counts as one stack.
         */
        private int stackCount = 1;

        @Override
        protected StackingEffect getStackingEffect(IBuff addedBuff) {
            StackingEffect stackResult = StackingEffect.KEEP_BOTH;
            if (addedBuff instanceof ElectroyetiLegendaryDebuff) {
                ((ElectroyetiLegendaryDebuff)addedBuff).addStacks(this);
                stackResult = StackingEffect.MAX_TIME_KEEP_NEW;
            }

            return stackResult;
        }

        private void addStacks(ElectroyetiLegendaryDebuff newBuff) {
            // Y is truncated to int before capping. Example: Y 5, this 4, new 1 gives 5; this 5,
            // new 1 still gives 5.
            this.stackCount = Math.min((int)ElectroyetiSkill5.this.getY(), this.stackCount + newBuff.stackCount);
        }

        @Override
        public void copyTo(IBuff toItem) {
            // Carries the stack count over so a copied debuff keeps its bonus.
            super.copyTo(toItem);
            ((ElectroyetiLegendaryDebuff)toItem).stackCount = this.stackCount;
        }

        @Override
        public float modifyDamage(Entity from, Entity to, float damage, DamageSource source,
                CombatSkill sourceSkill) {
            // Only the ELECTRICAL subtype is boosted. Example: X 10, 3 stacks, 100 damage gives
            // 130; other subtypes are returned unchanged.
            if (source.getSubType() == DamageSource.DamageSubType.ELECTRICAL) {
                return damage + (ElectroyetiSkill5.this.getX() * this.stackCount);
            }
            return damage;
        }

        @Override
        public float getModifyTakenDamagePriority() {
            return 0;
        }

    }

}
