package com.prirevik.rpg.simulation.skills.generic;

import com.prirevik.rpg.game.data.item.StatType;
import com.prirevik.rpg.game.data.unit.skill.SkillStats;
import com.prirevik.rpg.simulation.DamageSource;
import com.prirevik.rpg.simulation.IDamageProvider;
import com.prirevik.rpg.simulation.IOnHit;

/**
 * The damage (or healing) of a skill: its amount is the skill's X, Y, Z or W (DamageFunction),
 * or the unit's attack damage for a basic attack, times a scale; its type is the skill's damage
 * type. The source is rebuilt each time it is asked for, so it follows the unit's current stats.
 */
public class SkillDamageProvider implements IDamageProvider {

    public enum DamageFunction {
        NONE,
        X,
        Y,
        Z,
        W,
        ATTACK_DAMAGE
    }

    protected CombatSkill skill;
    protected DamageFunction damageFunction;
    protected float damageScalar = 1f;
    protected final DamageSource damageSource = new DamageSource();

    protected SkillDamageProvider(CombatSkill skill, DamageFunction damageFunction) {
        this.skill = skill;
        this.damageFunction = damageFunction;
        if (skill != null && skill.getSkillType() != null) {
            damageSource.setSourceType(skill.getDamageType() != null ? skill.getDamageType() : DamageSource.DamageSourceType.PHYSICAL);
            damageSource.setSubType(skill.getDamageSubType() != null ? skill.getDamageSubType() : DamageSource.DamageSubType.NONE);
        }
    }

    public static SkillDamageProvider makeSkill(CombatSkill skill, DamageFunction damageFunction) {
        return new SkillDamageProvider(skill, damageFunction);
    }

    /**
     * Healing: the amount is not dodged, does not crit and gives no energy to its target.
     */
    public static SkillDamageProvider makeHeal(CombatSkill skill, DamageFunction damageFunction) {
        SkillDamageProvider provider = new SkillDamageProvider(skill, damageFunction);
        provider.damageSource.setCanBeDodged(false);
        provider.damageSource.setCritBehavior(DamageSource.CritBehaviorType.NEVER);
        provider.damageSource.setCanGiveTargetEnergy(false);
        return provider;
    }

    /**
     * The unit's basic attack: its attack damage.
     */
    public static SkillDamageProvider makeBasicAttack(CombatSkill skill) {
        SkillDamageProvider provider = new SkillDamageProvider(skill, DamageFunction.ATTACK_DAMAGE);
        provider.damageSource.setBasicAttack(true);
        return provider;
    }

    protected float getDamage() {
        switch (damageFunction) {
            case X:
                return skill.getX();
            case Y:
                return skill.getY();
            case Z:
                return skill.getZ();
            case W:
                return skill.getW();
            case ATTACK_DAMAGE:
                return skill.getHero().getStat(StatType.ATTACK_DAMAGE);
            default:
                return 0f;
        }
    }

    @Override
    public DamageSource getDamageSource() {
        damageSource.setDamage(getDamage() * damageScalar);
        return damageSource;
    }

    @Override
    public CombatSkill getSkillSource() {
        return skill;
    }

    public SkillDamageProvider setDamageFunction(DamageFunction damageFunction) {
        this.damageFunction = damageFunction;
        return this;
    }

    public SkillDamageProvider scaleDamage(float scale) {
        this.damageScalar *= scale;
        return this;
    }

    public SkillDamageProvider setDamageScalar(float damageScalar) {
        this.damageScalar = damageScalar;
        return this;
    }

    /**
     * The damage is true damage (no armor or resistance).
     */
    public SkillDamageProvider makeTrueDamage() {
        damageSource.setSourceType(DamageSource.DamageSourceType.TRUE);
        return this;
    }

    public SkillDamageProvider setDamageSourceType(DamageSource.DamageSourceType type) {
        damageSource.setSourceType(type);
        return this;
    }

    public SkillDamageProvider setDamageSourceSubType(DamageSource.DamageSubType subType) {
        damageSource.setSubType(subType);
        return this;
    }

    public SkillDamageProvider setCritBehavior(DamageSource.CritBehaviorType critBehavior) {
        damageSource.setCritBehavior(critBehavior);
        return this;
    }

    public SkillDamageProvider setCanBeDodged(boolean canBeDodged) {
        damageSource.setCanBeDodged(canBeDodged);
        return this;
    }

    public SkillDamageProvider setCanCauseHits(boolean canCauseHits) {
        damageSource.setCanCauseHits(canCauseHits);
        return this;
    }

    public SkillDamageProvider addOnHitTrigger(IOnHit onHit) {
        damageSource.addOnHitTrigger(onHit);
        return this;
    }

    public void clearOnHitTriggers() {
        damageSource.clearOnHitTriggers();
    }
}
