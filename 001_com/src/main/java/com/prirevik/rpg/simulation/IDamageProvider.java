package com.prirevik.rpg.simulation;

import com.prirevik.rpg.simulation.skills.generic.CombatSkill;

/**
 * Gives the damage source a hit is dealt with, and the skill it comes from.
 */
public interface IDamageProvider {

    DamageSource getDamageSource();

    CombatSkill getSkillSource();
}
