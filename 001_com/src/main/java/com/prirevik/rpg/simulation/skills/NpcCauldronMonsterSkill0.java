package com.prirevik.rpg.simulation.skills;

import com.prirevik.rpg.simulation.skills.generic.AttackSkill;

/**
 * The basic attack of the unit (what AttackSkill does).
 */
public class NpcCauldronMonsterSkill0 extends AttackSkill {

    /**
     * A hit on the cauldron monster; true when the skill took the hit (then it plays no hit
     * reaction). The attack does not take hits.
     */
    public boolean onHit(float damage) {
        return false;
    }
}
