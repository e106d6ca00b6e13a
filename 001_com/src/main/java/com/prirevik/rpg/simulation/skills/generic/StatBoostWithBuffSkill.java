package com.prirevik.rpg.simulation.skills.generic;

import com.prirevik.rpg.game.buff.IBuff;
import com.prirevik.rpg.game.data.item.StatType;

/**
 * A stat boost (its stat by X) whose hero also gets a buff for the whole battle.
 */
public class StatBoostWithBuffSkill extends StatBoostSkill {

    public static class StatBoostWithBuffData extends StatBoostData {
        private Class<? extends IBuff> buffClass;

        public StatBoostWithBuffData withX(StatType x) {
            stats = new StatType[] { x };
            return this;
        }

        public StatBoostWithBuffData withBuff(Class<? extends IBuff> buffClass) {
            this.buffClass = buffClass;
            return this;
        }
    }

    @Override
    public void onTeamInit() {
        super.onTeamInit();
        if (data instanceof StatBoostWithBuffData && ((StatBoostWithBuffData) data).buffClass != null) {
            try {
                IBuff buff = ((StatBoostWithBuffData) data).buffClass.newInstance();
                buff.connectSourceSkill(this);
                unit.addBuff(buff, unit);
            } catch (InstantiationException | IllegalAccessException e) {
                throw new IllegalStateException("Cannot make buff " + ((StatBoostWithBuffData) data).buffClass, e);
            }
        }
    }
}
