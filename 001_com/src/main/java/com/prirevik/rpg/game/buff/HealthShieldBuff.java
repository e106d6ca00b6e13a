package com.prirevik.rpg.game.buff;

import java.util.Comparator;

import com.prirevik.rpg.game.objects.Entity;
import com.prirevik.rpg.simulation.DamageSource;

/**
 * A shield that takes damage before the unit's health does, up to its size. When it is used up
 * it goes away. Shields with a higher priority take damage first.
 */
public class HealthShieldBuff extends ShieldBuff {

    public static final Comparator<HealthShieldBuff> PRIORITY_SORTER = new Comparator<HealthShieldBuff>() {
        @Override
        public int compare(HealthShieldBuff a, HealthShieldBuff b) {
            return Float.compare(b.getShieldPriority(), a.getShieldPriority());
        }
    };

    protected float shieldSize;
    protected float shieldLeft;

    @SuppressWarnings("unchecked")
    public <T extends HealthShieldBuff> T initShieldSize(float shieldSize, Entity owner) {
        this.shieldSize = shieldSize;
        this.shieldLeft = shieldSize;
        return (T) this;
    }

    /**
     * The shield lasts the duration (-1: until it is used up); the owner does not change it.
     */
    @SuppressWarnings("unchecked")
    public <T extends HealthShieldBuff> T initShieldDuration(long duration, Entity owner) {
        return (T) initDuration(duration);
    }

    public float getTotalSize() {
        return shieldSize;
    }

    /**
     * The share of the shield left, 0 to 1.
     */
    public float getDisplayPercentage() {
        return shieldSize > 0 ? shieldLeft / shieldSize : 0f;
    }

    public float getShieldLeft() {
        return shieldLeft;
    }

    public float getShieldPriority() {
        return 0f;
    }

    /**
     * Takes the damage into the shield. Returns the damage left for the unit's health, or -1 when
     * the shield took all of it.
     */
    public float damageShield(float damage, DamageSource source, Entity owner) {
        if (shieldLeft > damage) {
            shieldLeft -= damage;
            return -1f;
        }
        float remaining = damage - shieldLeft;
        shieldLeft = 0;
        destroyShield(false);
        return remaining;
    }

    @Override
    public void destroyShield(boolean showEffect) {
        shieldLeft = 0;
        super.destroyShield(showEffect);
    }
}
