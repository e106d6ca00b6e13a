package com.prirevik.rpg.game.event;

import com.prirevik.rpg.game.objects.Entity;
import com.prirevik.rpg.simulation.skills.generic.CombatSkill;

/**
 * Pooled event: show the heal the attacker gave the target (the event's source).
 */
public class ShowEntityHealEvent extends EntityEvent<Entity> {
    Entity attacker;
    float healAmount;
    CombatSkill skillSource;

    public Entity getAttacker() {
        return attacker;
    }

    public Entity getTarget() {
        return source;
    }

    public float getHealAmount() {
        return healAmount;
    }

    public CombatSkill getSkillSource() {
        return skillSource;
    }

    @Override
    public void reset() {
        super.reset();
        attacker = null;
        healAmount = 0;
        skillSource = null;
    }
}
