package com.prirevik.rpg.animation;

import com.prirevik.rpg.network.messages.SkillType;

import java.util.Set;

/**
 * The state a unit's animations are in (e.g. "DEFAULT", "SKULL_STATE", a skin state); skills and
 * VFX look their animations and particles up by it.
 */
public interface IAnimationMapping {
    void setMappingState(String state);

    /** Skill-aware mappings follow the skills the unit has; other mappings keep their state. */
    void setMappingState(Set<SkillType> availableSkills);
}
