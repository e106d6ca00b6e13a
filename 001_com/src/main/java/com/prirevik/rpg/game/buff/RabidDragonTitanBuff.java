package com.prirevik.rpg.game.buff;

/**
 * The rabid dragon titan's gift to its allies: a share of the crit chance they lack is added
 * (CombatHelper), the skill's X in percent.
 */
public class RabidDragonTitanBuff extends SimpleDurationBuff {

    public float getCritPercent() {
        return skill != null ? skill.getX() / 100f : 0f;
    }
}
