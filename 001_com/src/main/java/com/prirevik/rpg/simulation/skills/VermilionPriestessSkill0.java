/*
 * Basic attack that is skipped entirely while the unit carries a SimpleStunBuff; otherwise it runs
 * the inherited attack cast.
 */
package com.prirevik.rpg.simulation.skills;

import com.prirevik.rpg.game.buff.SimpleStunBuff;
import com.prirevik.rpg.simulation.skills.generic.AttackSkill;

/**
 * If stunned, do not attack
 */
public class VermilionPriestessSkill0 extends AttackSkill {

    @Override
    protected void onCast() {
        if(!unit.hasBuff(SimpleStunBuff.class)) {
            super.onCast();
        }
    }
}
