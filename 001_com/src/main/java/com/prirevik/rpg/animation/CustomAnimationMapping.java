package com.prirevik.rpg.animation;

import com.prirevik.rpg.network.messages.SkillType;

import java.util.Set;

/**
 * A mapping whose state is set by name; it starts in "DEFAULT".
 */
public class CustomAnimationMapping implements IAnimationMapping {
    private String mappingState = "DEFAULT";

    @Override
    public void setMappingState(String state) {
        this.mappingState = state;
    }

    @Override
    public void setMappingState(Set<SkillType> availableSkills) {
        // the state is only changed by name (setMappingState(String))
    }

    public String getMappingState() {
        return mappingState;
    }
}
