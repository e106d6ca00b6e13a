package com.prirevik.rpg.game.event;

import com.prirevik.rpg.game.objects.Entity;
import com.prirevik.rpg.simulation.DamageSource;
import com.prirevik.rpg.simulation.skills.generic.CombatSkill;

/**
 * Pooled event: the attacker dealt damage to the target (the event's source).
 */
public class EntityDamageEvent extends EntityEvent<Entity> {
    Entity attacker;
    float damage;
    DamageSource.DamageSourceType damageType;
    DamageSource.DamageSubType damageSubType;
    boolean crit;
    boolean showText;
    CombatSkill skillSource;

    public Entity getAttacker() {
        return attacker;
    }

    public Entity getTarget() {
        return source;
    }

    public float getDamage() {
        return damage;
    }

    public DamageSource.DamageSourceType getDamageType() {
        return damageType;
    }

    public DamageSource.DamageSubType getDamageSubType() {
        return damageSubType;
    }

    public boolean isCrit() {
        return crit;
    }

    public boolean isShowText() {
        return showText;
    }

    public CombatSkill getSkillSource() {
        return skillSource;
    }

    @Override
    public void reset() {
        super.reset();
        attacker = null;
        damage = 0;
        damageType = null;
        damageSubType = null;
        crit = false;
        showText = false;
        skillSource = null;
    }
}
