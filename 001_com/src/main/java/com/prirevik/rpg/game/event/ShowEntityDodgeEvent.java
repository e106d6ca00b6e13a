package com.prirevik.rpg.game.event;

import com.prirevik.rpg.game.objects.Entity;
import com.prirevik.rpg.simulation.skills.generic.CombatSkill;

/**
 * Pooled event: the source entity dodged the skill.
 */
public class ShowEntityDodgeEvent extends EntityEvent<Entity> {
    CombatSkill sourceSkill;

    public CombatSkill getSourceSkill() {
        return sourceSkill;
    }

    @Override
    public void reset() {
        super.reset();
        sourceSkill = null;
    }
}
