package com.prirevik.rpg.animation;

/**
 * A mapping that CombatSkillHelper hands the unit's available skills when the unit's skills are set
 * up; like every custom mapping its state is the one last set by name.
 */
public class SkillAwareAnimationMapping extends CustomAnimationMapping {
}
