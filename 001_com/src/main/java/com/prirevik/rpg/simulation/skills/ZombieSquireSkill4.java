package com.prirevik.rpg.simulation.skills;

import com.prirevik.rpg.game.buff.IBuff;
import com.prirevik.rpg.game.buff.IDebuff;
import com.prirevik.rpg.game.buff.IInvincible;
import com.prirevik.rpg.game.buff.ISteadfast;
import com.prirevik.rpg.game.buff.IUnclearableBuff;
import com.prirevik.rpg.game.buff.IUntargetable;
import com.prirevik.rpg.game.buff.SimpleDurationBuff;
import com.prirevik.rpg.game.objects.Entity;
import com.prirevik.rpg.simulation.skills.generic.PassiveCombatSkill;

/**
 * Passive that lets the zombie squire rise once per battle: when it would die while it has its
 * ZombieSquireRevivableBuff (Unit.hasSpecialDeath), it lies down for the skill's effect duration
 * (ZombieRevivingBuff), then has X of its max HP again.
 */
public class ZombieSquireSkill4 extends PassiveCombatSkill {

    @Override
    protected void onInitialize() {
        super.onInitialize();
        unit.addBuff(new ZombieSquireRevivableBuff(), unit);
    }

    public void revive() {
        unit.removeBuffs(ZombieSquireRevivableBuff.class);
        unit.removeBuffs(IDebuff.class);
        unit.cancelSkills();
        unit.addBuff(new ZombieRevivingBuff().initDuration(getEffectDuration()), unit);
    }

    public static class ZombieSquireRevivableBuff extends SimpleDurationBuff {
    }

    public class ZombieRevivingBuff extends SimpleDurationBuff implements IInvincible, IUntargetable, ISteadfast,
            IUnclearableBuff {

        @Override
        public boolean onOtherBuffAdd(Entity owner, Entity source, IBuff buff) {
            return true;
        }

        @Override
        public void onRemove(Entity owner) {
            owner.setHP(getX() * owner.getMaxHP(), "ZombieSquireSkill4");
        }
    }
}
