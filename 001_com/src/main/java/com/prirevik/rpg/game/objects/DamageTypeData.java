package com.prirevik.rpg.game.objects;

import com.prirevik.rpg.simulation.DamageSource;

import java.util.EnumSet;

/**
 * Which damage hurts a unit. Damage of the base immunity's source type or of an immune sub type
 * does not; when a base damaged-by source type or damaged-by sub types are set, only damage that
 * matches them does.
 */
public class DamageTypeData {
    private DamageSource.DamageSourceType baseImmunity;
    private final EnumSet<DamageSource.DamageSubType> immunities = EnumSet.noneOf(DamageSource.DamageSubType.class);
    private final EnumSet<DamageSource.DamageSubType> damagedBy = EnumSet.noneOf(DamageSource.DamageSubType.class);
    private DamageSource.DamageSourceType baseDamagedBy;

    public DamageTypeData() {
    }

    /**
     * Null leaves a part unset.
     */
    public DamageTypeData(DamageSource.DamageSourceType baseImmunity, EnumSet<DamageSource.DamageSubType> immunities,
            EnumSet<DamageSource.DamageSubType> damagedBy, DamageSource.DamageSourceType baseDamagedBy) {
        this.baseImmunity = baseImmunity;
        if (immunities != null) {
            this.immunities.addAll(immunities);
        }
        if (damagedBy != null) {
            this.damagedBy.addAll(damagedBy);
        }
        this.baseDamagedBy = baseDamagedBy;
    }

    public void setBaseImmunity(DamageSource.DamageSourceType baseImmunity) {
        this.baseImmunity = baseImmunity;
    }

    public void addImmunity(DamageSource.DamageSubType subType) {
        immunities.add(subType);
    }

    public void addDamagedBy(DamageSource.DamageSubType subType) {
        damagedBy.add(subType);
    }

    public boolean willCauseDamage(DamageSource source) {
        DamageSource.DamageSourceType sourceType = source.getSourceType();
        DamageSource.DamageSubType subType = source.getSubType();
        if (baseImmunity != null && sourceType == baseImmunity) {
            return false;
        }
        if (baseDamagedBy != null && sourceType != baseDamagedBy) {
            return false;
        }
        if (subType != null && immunities.contains(subType)) {
            return false;
        }
        return damagedBy.isEmpty() || damagedBy.contains(subType);
    }

    public DamageTypeData copy() {
        return new DamageTypeData(baseImmunity, immunities, damagedBy, baseDamagedBy);
    }

    @Override
    public String toString() {
        return "DamageTypeData[baseImmunity: " + baseImmunity + ", immunities: " + immunities + ", damagedBy: " + damagedBy
                + ", baseDamagedBy: " + baseDamagedBy + "]";
    }
}
