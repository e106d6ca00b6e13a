package com.prirevik.rpg.game.buff;

import com.prirevik.rpg.game.objects.Unit;

/**
 * Its owner comes back once: when it would die it has the X of the skill that gave it (a share of
 * its max HP) again, and the buff is used up.
 */
public class RagingRevenantRevivalBuff extends SimpleDurationBuff implements ISpecialDeathBuff {

    @Override
    public boolean doSpecialDeath(Unit unit) {
        if (skill == null) {
            return false;
        }
        unit.removeBuff(this);
        unit.setHP(skill.getX() * unit.getMaxHP(), "RagingRevenantRevivalBuff");
        return true;
    }
}
