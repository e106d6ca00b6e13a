package com.prirevik.rpg.simulation.skills.generic;

import com.prirevik.rpg.game.buff.IBuff;

/**
 * A passive skill that gives its hero a buff (the class in its BuffBoostData) for the whole battle.
 */
public class BuffBoostSkill extends PassiveCombatSkill {

    public static class BuffBoostData {
        public final Class<? extends IBuff> buffClass;

        public BuffBoostData(Class<? extends IBuff> buffClass) {
            this.buffClass = buffClass;
        }
    }

    @Override
    public void onTeamInit() {
        super.onTeamInit();
        addBuffTo(unit);
    }

    /**
     * Makes the skill's buff and gives it to the unit.
     */
    protected IBuff addBuffTo(com.prirevik.rpg.game.objects.Entity entity) {
        IBuff buff = makeBuff();
        if (buff != null) {
            entity.addBuff(buff, unit);
        }
        return buff;
    }

    protected IBuff makeBuff() {
        if (!(data instanceof BuffBoostData)) {
            return null;
        }
        try {
            IBuff buff = ((BuffBoostData) data).buffClass.newInstance();
            buff.connectSourceSkill(this);
            return buff;
        } catch (InstantiationException | IllegalAccessException e) {
            throw new IllegalStateException("Cannot make buff " + ((BuffBoostData) data).buffClass, e);
        }
    }
}
