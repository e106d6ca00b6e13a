package com.prirevik.rpg.simulation.skills;

import com.prirevik.rpg.game.buff.IDebuff;
import com.prirevik.rpg.game.buff.SimpleDurationBuff;
import com.prirevik.rpg.simulation.skills.generic.PassiveCombatSkill;

/**
 * Passive that lets the dragon rise once per battle: when it would die while it has its
 * AnubisDragonRevivableBuff (Unit.hasSpecialDeath), it has X of its max HP again at once.
 */
public class PchAnubisDragonSkill4 extends PassiveCombatSkill {

    @Override
    protected void onInitialize() {
        super.onInitialize();
        unit.addBuff(new AnubisDragonRevivableBuff(), unit);
    }

    /**
     * Revives the dragon; true when it did (the death is then handled).
     */
    public boolean ResurrectREVERENT() {
        if (!unit.hasBuff(AnubisDragonRevivableBuff.class)) {
            return false;
        }
        unit.removeBuffs(AnubisDragonRevivableBuff.class);
        unit.removeBuffs(IDebuff.class);
        unit.setHP(getX() * unit.getMaxHP(), "PchAnubisDragonSkill4");
        return true;
    }

    public static class AnubisDragonRevivableBuff extends SimpleDurationBuff {
    }
}
