/*
 * Keeps a healing-reduction debuff on whichever enemy is currently closest to the caster. Each
 * passive update finds the closest enemy and reapplies the debuff when the current target is
 * missing, dead or has lost it. When a different enemy becomes closest, the debuff moves over from
 * the old target. The debuff lowers improve-healing and life-steal rating by X and Y and carries
 * armor and magic-resistance values Z and W. It ends itself once the caster's hero dies.
 */
package com.prirevik.rpg.simulation.skills;

import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.ObjectMap;
import com.prirevik.rpg.g2d.BuffIcon;
import com.prirevik.rpg.game.buff.IBuff;
import com.prirevik.rpg.game.buff.IPirateShieldBuff;
import com.prirevik.rpg.game.buff.IStatReductionBuff;
import com.prirevik.rpg.game.buff.IUpdateAwareBuff;
import com.prirevik.rpg.game.buff.IVoidableBuff;
import com.prirevik.rpg.game.buff.SimpleDurationBuff;
import com.prirevik.rpg.game.buff.StatSubtractionBuff;
import com.prirevik.rpg.game.data.item.StatType;
import com.prirevik.rpg.game.objects.Entity;
import com.prirevik.rpg.game.objects.Unit;
import com.prirevik.rpg.simulation.ai.AIHelper;
import com.prirevik.rpg.simulation.skills.generic.PassiveCombatSkill;

public class KrakenKingSkill4 extends PassiveCombatSkill {
    
    @Override
    protected void onPassiveUpdate(long delta) {
        super.onPassiveUpdate(delta);
        Unit closest = AIHelper.getClosestEnemy(unit);
        // Re-targets when the old target is gone, dead or stripped of the debuff; a dead target's
        // debuff is not removed here.
        if ((target == null || target.getHP() <= 0 || !target.hasBuff(KrakenKingHealDebuff.class)) && closest != null) {
            target = closest;
            addBuff();
        } else if (target != null && closest != null && target.getID() != closest.getID()) {
            target.removeBuffs(KrakenKingHealDebuff.class);
            target = closest;
            addBuff();
        }
    }
    
    
    private void addBuff() {
        // Fresh maps on each call, so no two debuffs share stat maps unless copyTo links them.
        ObjectMap<StatType, Float> reductions = new ObjectMap<StatType, Float>();
        ObjectMap<StatType, Float> stats = new ObjectMap<StatType, Float>();
        
        reductions.put(StatType.IMPROVE_HEALING, getX());
        reductions.put(StatType.LIFE_STEAL_RATING, getY());
        stats.put(StatType.ARMOR, getZ());
        stats.put(StatType.MAGIC_RESISTANCE, getW());
        
        KrakenKingHealDebuff buff = new KrakenKingHealDebuff();
        // A duration of -1 is passed; the end of the debuff comes from retargeting above and from
        // update below.
        buff.initDuration(-1L);
        buff.connectSourceSkill(this);
        // Healing and life steal are exposed through getStatReductions, while armor and magic
        // resistance go through the inherited stat-modification path.
        buff.initStatReduction(reductions);
        buff.initStatModification(stats);
        
        target.addBuff(buff, unit);
    }

    public static class KrakenKingHealDebuff extends StatSubtractionBuff implements IPirateShieldBuff, IStatReductionBuff, IUpdateAwareBuff, IVoidableBuff {

        private ObjectMap<StatType, Float> statReduction;
        
        public SimpleDurationBuff initStatReduction(ObjectMap<StatType, Float> statReduction) {
            this.statReduction = statReduction;
            return this;
        }
        
        @Override
        public ObjectMap<StatType, Float> getStatReductions() {
            return statReduction;
        }

        @Override
        protected StackingEffect getStackingEffect(IBuff buff) {
            // A second debuff of this type uses MAX_TIME_KEEP_OLD; any other buff type is kept
            // alongside it.
            return buff instanceof KrakenKingHealDebuff ? StackingEffect.MAX_TIME_KEEP_OLD : StackingEffect.KEEP_BOTH;
        }

        @Override
        public void copyTo(IBuff buff) {
            super.copyTo(buff);
            ((KrakenKingHealDebuff)buff).statReduction = statReduction;
        }

        @Override
        public String getBuffName() {
            return "KrakenKingHealDebuff";
        }

        @Override
        public void getBuffIcons(Array<BuffIcon> icons) {
            icons.add(new BuffIcon("base/buffs/buff_kraken_head"));
        }
        
        @Override
        public void update(Entity entity, long delta) {
            // The hero comes from the skill set by connectSourceSkill; the check runs before the
            // base update on each tick.
            if (skill.getHero().getHP() <= 0) {
                forceExpire();
            }

            super.update(entity, delta);
        }
    }
}
