package com.prirevik.rpg.simulation;

import com.prirevik.rpg.simulation.skills.generic.CombatSkill;

/**
 * The damage of one tick of a damage over time: the damage source it was given, once per stack
 * (a stack is added with incrementStackCount).
 */
public class DOTDamageProvider implements IDamageProvider {

    private final DamageSource damageSource = new DamageSource();
    private final DamageSource stackedSource = new DamageSource();
    private CombatSkill skill;
    private int stackCount = 1;

    public void setSkillSource(CombatSkill skill) {
        this.skill = skill;
    }

    public void setDamageSource(DamageSource source) {
        damageSource.copy(source);
    }

    public void incrementStackCount() {
        stackCount++;
    }

    @Override
    public DamageSource getDamageSource() {
        stackedSource.copy(damageSource);
        stackedSource.setDamage(damageSource.getDamage() * stackCount);
        return stackedSource;
    }

    @Override
    public CombatSkill getSkillSource() {
        return skill;
    }
}
