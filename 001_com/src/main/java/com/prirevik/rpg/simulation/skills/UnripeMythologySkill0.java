package com.prirevik.rpg.simulation.skills;

import com.prirevik.rpg.game.buff.IDebuff;
import com.prirevik.rpg.game.buff.SimpleDurationBuff;
import com.prirevik.rpg.simulation.skills.generic.AttackSkill;

/**
 * The basic attack of the unit (what AttackSkill does). The unit starts with an egg
 * (UnripeMythologyEggBuff): when it would die with it, the egg is used up and the unit hatches
 * again with X of its max HP (incubation).
 */
public class UnripeMythologySkill0 extends AttackSkill {

    @Override
    protected void onInitialize() {
        super.onInitialize();
        unit.addBuff(new UnripeMythologyEggBuff(), unit);
    }

    public void incubation() {
        unit.removeBuffs(IDebuff.class);
        unit.setHP(getX() * unit.getMaxHP(), "UnripeMythologySkill0");
    }

    public static class UnripeMythologyEggBuff extends SimpleDurationBuff {
    }
}
