package com.prirevik.rpg.game.buff;

import com.prirevik.rpg.game.objects.DamageTypeData;
import com.prirevik.rpg.game.objects.Entity;
import com.prirevik.rpg.simulation.DamageSource;

/**
 * The shield the gold colossus eats: only damage that passes its damage filter hits the shield;
 * other damage goes past it to the unit, or is blocked when blockNonMatchingDamage is set.
 */
public class GoldenColossusShield extends HealthShieldBuff {

    private DamageTypeData damageFilter;
    private boolean blockNonMatchingDamage;

    @Override
    public GoldenColossusShield initShieldSize(float shieldSize, Entity owner) {
        super.initShieldSize(shieldSize, owner);
        return this;
    }

    public GoldenColossusShield setDamageFilter(DamageTypeData damageFilter) {
        this.damageFilter = damageFilter;
        return this;
    }

    public GoldenColossusShield setBlockNonMatchingDamage(boolean blockNonMatchingDamage) {
        this.blockNonMatchingDamage = blockNonMatchingDamage;
        return this;
    }

    @Override
    public float damageShield(float damage, DamageSource source, Entity owner) {
        if (damageFilter == null || damageFilter.willCauseDamage(source)) {
            return super.damageShield(damage, source, owner);
        }
        return blockNonMatchingDamage ? -1f : damage;
    }
}
