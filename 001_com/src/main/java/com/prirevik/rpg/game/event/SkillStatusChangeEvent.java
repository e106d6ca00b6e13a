package com.prirevik.rpg.game.event;

import com.prirevik.rpg.game.objects.Entity;
import com.prirevik.rpg.simulation.skills.generic.CombatSkill;

/**
 * Pooled event: a skill of the source entity changed its status.
 */
public class SkillStatusChangeEvent extends EntityEvent<Entity> {

    public enum SkillStatusChangeType {
        ACTIVATED, COMPLETED, CANCELLED, ANIMATION_EVENT, SPECIAL_EVENT;
    }

    CombatSkill skill;
    SkillStatusChangeType statusChangeType;

    public CombatSkill getSkill() {
        return skill;
    }

    public SkillStatusChangeType getStatusChangeType() {
        return statusChangeType;
    }

    @Override
    public void reset() {
        super.reset();
        skill = null;
        statusChangeType = null;
    }
}
