package com.prirevik.rpg.simulation.skills.generic;

/**
 * The kind of a skill (skills stats column CATEGORY): the basic attack, the active skill (the
 * energy ultimate), the titan skill, and the others.
 */
public enum SkillCategory {
    AUTO_ATTACK,
    ACTIVE,
    TITAN,
    OTHER
}
