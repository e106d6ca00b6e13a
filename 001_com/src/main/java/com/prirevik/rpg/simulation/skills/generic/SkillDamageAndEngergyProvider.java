package com.prirevik.rpg.simulation.skills.generic;

/**
 * A skill's damage that also takes an amount of energy from the target hit
 * (CombatHelper.doDamageToTarget).
 */
public class SkillDamageAndEngergyProvider extends SkillDamageProvider {

    private final float energy;

    protected SkillDamageAndEngergyProvider(CombatSkill skill, DamageFunction damageFunction, float energy) {
        super(skill, damageFunction);
        this.energy = energy;
    }

    public static SkillDamageAndEngergyProvider makeSkill(CombatSkill skill, DamageFunction damageFunction, float energy) {
        return new SkillDamageAndEngergyProvider(skill, damageFunction, energy);
    }

    public float getEnergy() {
        return energy;
    }
}
