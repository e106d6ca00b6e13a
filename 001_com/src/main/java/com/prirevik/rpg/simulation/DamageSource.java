package com.prirevik.rpg.simulation;

import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.Pool;
import com.badlogic.gdx.utils.Pools;
import com.prirevik.rpg.network.messages.HeroTag;

/**
 * One amount of damage (or healing) with its type and the rules it is dealt by. Sources are pooled:
 * take one with obtain() and give it back with free(). Several sources can be chained through
 * setNextSource; CombatHelper deals the whole chain as one hit.
 */
public class DamageSource implements Pool.Poolable {

    public enum DamageSourceType {
        PHYSICAL,
        MAGIC,
        TRUE
    }

    /**
     * The kind of a hit; each but NONE has the hero tag of the same kind (getTag).
     */
    public enum DamageSubType {
        NONE(null),
        BASHING(HeroTag.BASHING),
        ELECTRICAL(HeroTag.ELECTRIC),
        ENERGY(HeroTag.ENERGY),
        FIRE(HeroTag.FIRE),
        NECROTIC(HeroTag.NECROTIC),
        PIERCING(HeroTag.PIERCING),
        SLASHING(HeroTag.SLASHING),
        TOXIC(HeroTag.TOXIC),
        WATER(HeroTag.WATER),
        HOLY(HeroTag.HOLY);

        private final HeroTag tag;

        DamageSubType(HeroTag tag) {
            this.tag = tag;
        }

        public HeroTag getTag() {
            return tag;
        }
    }

    public enum CritBehaviorType {
        NORMAL,
        ALWAYS,
        NEVER
    }

    private float damage;
    private DamageSourceType sourceType = DamageSourceType.PHYSICAL;
    private DamageSubType subType = DamageSubType.NONE;
    private CritBehaviorType critBehavior = CritBehaviorType.NORMAL;
    private boolean canBeDodged = true;
    private boolean canCauseHits = true;
    private boolean canGiveTargetEnergy = true;
    private boolean canGiveAttackerEnergy = true;
    private boolean instantKill = false;
    private boolean allowLifeSteal = true;
    private boolean showCombatText = true;
    private boolean basicAttack = false;
    private boolean dot = false;
    private boolean partialDamage = false;
    private Array<IOnHit> onHitTriggers;
    private DamageSource nextSource;

    private boolean hasDamageResults = false;
    private float damageDone;
    private boolean mitigated;
    private float healingDone;

    public static DamageSource obtain() {
        return Pools.obtain(DamageSource.class);
    }

    /**
     * Returns the source and every source chained after it to the pool.
     */
    public static void free(DamageSource source) {
        while (source != null) {
            DamageSource next = source.nextSource;
            Pools.free(source);
            source = next;
        }
    }

    /**
     * Copies the settings of the other source (and a copy of its chain) into this one. The damage
     * results are not copied.
     */
    public DamageSource copy(DamageSource other) {
        damage = other.damage;
        sourceType = other.sourceType;
        subType = other.subType;
        critBehavior = other.critBehavior;
        canBeDodged = other.canBeDodged;
        canCauseHits = other.canCauseHits;
        canGiveTargetEnergy = other.canGiveTargetEnergy;
        canGiveAttackerEnergy = other.canGiveAttackerEnergy;
        instantKill = other.instantKill;
        allowLifeSteal = other.allowLifeSteal;
        showCombatText = other.showCombatText;
        basicAttack = other.basicAttack;
        dot = other.dot;
        partialDamage = other.partialDamage;
        if (other.onHitTriggers != null) {
            if (onHitTriggers == null) {
                onHitTriggers = new Array<IOnHit>();
            }
            onHitTriggers.clear();
            onHitTriggers.addAll(other.onHitTriggers);
        } else if (onHitTriggers != null) {
            onHitTriggers.clear();
        }
        if (other.nextSource != null) {
            nextSource = obtain().copy(other.nextSource);
        } else {
            nextSource = null;
        }
        return this;
    }

    @Override
    public void reset() {
        damage = 0;
        sourceType = DamageSourceType.PHYSICAL;
        subType = DamageSubType.NONE;
        critBehavior = CritBehaviorType.NORMAL;
        canBeDodged = true;
        canCauseHits = true;
        canGiveTargetEnergy = true;
        canGiveAttackerEnergy = true;
        instantKill = false;
        allowLifeSteal = true;
        showCombatText = true;
        basicAttack = false;
        dot = false;
        partialDamage = false;
        if (onHitTriggers != null) {
            onHitTriggers.clear();
        }
        nextSource = null;
        hasDamageResults = false;
        damageDone = 0;
        mitigated = false;
        healingDone = 0;
    }

    public float getDamage() {
        return damage;
    }

    public DamageSource setDamage(float damage) {
        this.damage = damage;
        return this;
    }

    public DamageSourceType getSourceType() {
        return sourceType;
    }

    public DamageSource setSourceType(DamageSourceType sourceType) {
        this.sourceType = sourceType;
        return this;
    }

    public DamageSubType getSubType() {
        return subType;
    }

    public DamageSource setSubType(DamageSubType subType) {
        this.subType = subType;
        return this;
    }

    public boolean isTrueDamage() {
        return sourceType == DamageSourceType.TRUE;
    }

    public DamageSource setCritBehavior(CritBehaviorType critBehavior) {
        this.critBehavior = critBehavior;
        return this;
    }

    public boolean canCrit() {
        return critBehavior != CritBehaviorType.NEVER;
    }

    public boolean mustCrit() {
        return critBehavior == CritBehaviorType.ALWAYS;
    }

    public boolean canBeDodged() {
        return canBeDodged;
    }

    public DamageSource setCanBeDodged(boolean canBeDodged) {
        this.canBeDodged = canBeDodged;
        return this;
    }

    public boolean canCauseHits() {
        return canCauseHits;
    }

    public DamageSource setCanCauseHits(boolean canCauseHits) {
        this.canCauseHits = canCauseHits;
        return this;
    }

    public boolean canGiveTargetEnergy() {
        return canGiveTargetEnergy;
    }

    public DamageSource setCanGiveTargetEnergy(boolean canGiveTargetEnergy) {
        this.canGiveTargetEnergy = canGiveTargetEnergy;
        return this;
    }

    public boolean canGiveAttackerEnergy() {
        return canGiveAttackerEnergy;
    }

    public DamageSource setCanGiveAttackerEnergy(boolean canGiveAttackerEnergy) {
        this.canGiveAttackerEnergy = canGiveAttackerEnergy;
        return this;
    }

    public boolean isInstantKill() {
        return instantKill;
    }

    public DamageSource setIsInstantKill(boolean instantKill) {
        this.instantKill = instantKill;
        return this;
    }

    public boolean allowsLifeSteal() {
        return allowLifeSteal;
    }

    public boolean showCombatText() {
        return showCombatText;
    }

    public boolean isBasicAttack() {
        return basicAttack;
    }

    public DamageSource setBasicAttack(boolean basicAttack) {
        this.basicAttack = basicAttack;
        return this;
    }

    public boolean isDOT() {
        return dot;
    }

    public DamageSource setDOT(boolean dot) {
        this.dot = dot;
        return this;
    }

    /**
     * Marks the source as a part of another hit (damage passed on to someone else).
     */
    public DamageSource setParitialDamage(boolean partialDamage) {
        this.partialDamage = partialDamage;
        return this;
    }

    public Array<IOnHit> getOnHitTriggers() {
        return onHitTriggers;
    }

    public DamageSource addOnHitTrigger(IOnHit onHit) {
        if (onHitTriggers == null) {
            onHitTriggers = new Array<IOnHit>();
        }
        onHitTriggers.add(onHit);
        return this;
    }

    public void clearOnHitTriggers() {
        if (onHitTriggers != null) {
            onHitTriggers.clear();
        }
    }

    public DamageSource getNextSource() {
        return nextSource;
    }

    /**
     * Stores what the hit did: the damage dealt (negative for healing) and whether all of it was
     * mitigated.
     */
    public void setDamageResults(float damageDone, boolean mitigated) {
        this.hasDamageResults = true;
        this.damageDone = damageDone;
        this.mitigated = mitigated;
    }

    public boolean hasDamageResults() {
        return hasDamageResults;
    }

    public float getDamageDone() {
        return damageDone;
    }

    public boolean wasMitigated() {
        return mitigated;
    }

    public float getHealingDone() {
        return healingDone;
    }

    public void setHealingDone(float healingDone) {
        this.healingDone = healingDone;
    }
}
