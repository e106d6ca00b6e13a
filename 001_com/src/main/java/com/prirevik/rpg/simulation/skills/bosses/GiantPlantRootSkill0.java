package com.prirevik.rpg.simulation.skills.bosses;

import com.prirevik.rpg.simulation.skills.generic.AttackSkill;

/**
 * The basic attack of the unit (what AttackSkill does).
 */
public class GiantPlantRootSkill0 extends AttackSkill {
}
