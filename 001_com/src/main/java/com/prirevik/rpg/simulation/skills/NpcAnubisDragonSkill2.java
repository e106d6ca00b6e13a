/*
 * Passive that keeps raising the unit's attack damage. On initialization it attaches an
 * unclearable interval buff that ticks every effect duration. Each tick grows a running total by X
 * and adds a stat buff carrying that total, which replaces the previous one. Both buffs are
 * removed on death.
 */
package com.prirevik.rpg.simulation.skills;

import com.badlogic.gdx.utils.ObjectMap;
import com.prirevik.rpg.game.buff.IBuff;
import com.prirevik.rpg.game.buff.IUnclearableBuff;
import com.prirevik.rpg.game.buff.SimpleDurationBuff;
import com.prirevik.rpg.game.buff.SimpleIntervalBuff;
import com.prirevik.rpg.game.buff.UnclearableStatAdditionBuff;
import com.prirevik.rpg.game.data.item.StatType;
import com.prirevik.rpg.game.objects.Entity;
import com.prirevik.rpg.simulation.skills.generic.PassiveCombatSkill;

public class NpcAnubisDragonSkill2 extends PassiveCombatSkill {

    @Override
    protected void onInitialize() {
        super.onInitialize();
        NpcAnubisDragonSkill2IntervalBuff damageBoost = new NpcAnubisDragonSkill2IntervalBuff(getX());
        damageBoost.initDuration(-1);
        // The effect duration is cast to int to serve as the tick interval.
        damageBoost.initTickInterval((int)getEffectDuration());
        unit.addBuff(damageBoost, unit);
    }

    @Override
    public void onDeath() {
        unit.removeBuffs(NpcAnubisDragonSkill2IntervalBuff.class);
        unit.removeBuffs(NpcAnubisDragonSkill2DamageUpBuff.class);
        super.onDeath();
    }
    public static class NpcAnubisDragonSkill2IntervalBuff extends SimpleIntervalBuff implements IUnclearableBuff {

        /**
         * Running total shared by every tick; ATTACK_DAMAGE starts at 0, so the first get in
         * doTick never returns null.
         */
        private final ObjectMap<StatType, Float>  buffBoosts      = new ObjectMap<StatType, Float>();
        private final float  attackDamageBoostPerTick;

        public NpcAnubisDragonSkill2IntervalBuff(float attackDamageBoostPerTic) {
            super();
            buffBoosts.put(StatType.ATTACK_DAMAGE, Float.valueOf(0));
            this.attackDamageBoostPerTick = attackDamageBoostPerTic;
        }

        @Override
        public SimpleDurationBuff.StackingEffect getStackingEffect(IBuff other) {
            // A new interval buff replaces the old one, and the new instance starts its own total
            // from 0.
            if (other instanceof NpcAnubisDragonSkill2IntervalBuff) return SimpleDurationBuff.StackingEffect.KEEP_NEW;
            return super.getStackingEffect(other);
           
        }

        @Override
        protected void doTick(Entity target) {

            // Example: with X = 5, successive ticks store 5, 10, 15; the total is never reset
            // while this buff lives.
            buffBoosts.put(StatType.ATTACK_DAMAGE, buffBoosts.get(StatType.ATTACK_DAMAGE) + this.attackDamageBoostPerTick);
            // Each tick adds a fresh stat buff built from the running total; its KEEP_NEW stacking
            // lets it replace the previous one instead of adding up.
            target.addBuff(new NpcAnubisDragonSkill2DamageUpBuff().initStatModification(buffBoosts).initDuration(-1), target);
        }
    }

    static class NpcAnubisDragonSkill2DamageUpBuff extends UnclearableStatAdditionBuff {
        /**
         * Private, so only the enclosing class creates this buff.
         */
        private NpcAnubisDragonSkill2DamageUpBuff() {
        }

        @Override
        public SimpleDurationBuff.StackingEffect getStackingEffect(IBuff other) {
            if (other instanceof NpcAnubisDragonSkill2DamageUpBuff) return SimpleDurationBuff.StackingEffect.KEEP_NEW;
            return super.getStackingEffect(other);
        }

        @Override
        public String getBuffName() {
            return "NpcAnubisDragonSkill2DamageUpBuff";
        }
    }
}
