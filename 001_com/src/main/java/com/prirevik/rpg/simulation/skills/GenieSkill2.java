package com.prirevik.rpg.simulation.skills;

import com.prirevik.rpg.game.buff.GenieRevivableBuff;
import com.prirevik.rpg.game.buff.GenieRevivingBuff;
import com.prirevik.rpg.game.buff.IDebuff;
import com.prirevik.rpg.simulation.skills.generic.PassiveCombatSkill;

/**
 * Passive that lets the genie come back once per battle: when it would die while it has its
 * GenieRevivableBuff (Unit.hasSpecialDeath), it revives for the skill's effect duration
 * (GenieRevivingBuff), then has X of its max HP again.
 */
public class GenieSkill2 extends PassiveCombatSkill {

    @Override
    protected void onInitialize() {
        super.onInitialize();
        unit.addBuff(new GenieRevivableBuff(), unit);
    }

    public void startReviving() {
        unit.removeBuffs(GenieRevivableBuff.class);
        unit.removeBuffs(IDebuff.class);
        unit.cancelSkills();
        unit.addBuff(new GenieRevivingBuff().initDuration(getEffectDuration()).initSourceSkill(this), unit);
    }
}
