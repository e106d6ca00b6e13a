package com.prirevik.rpg.simulation.skills.generic;

/**
 * A skill that is never cast: it works through what it sets up (buffs, listeners) and through
 * onPassiveUpdate, which runs every tick.
 */
public class PassiveCombatSkill extends CombatSkill {

    @Override
    public boolean canActivate() {
        return false;
    }

    @Override
    public void update(long delta) {
        onPassiveUpdate(delta);
    }

    protected void onPassiveUpdate(long delta) {
    }
}
