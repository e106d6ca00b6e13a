package com.prirevik.rpg.simulation.skills;

import com.prirevik.rpg.simulation.skills.generic.AttackSkill;

/**
 * The basic attack of the unit (what AttackSkill does).
 */
public class NpcLyingLanternSkill0 extends AttackSkill {
}
