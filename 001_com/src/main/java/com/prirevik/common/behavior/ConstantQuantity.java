package com.prirevik.common.behavior;

/** Represents a quantity that can be described by a constant. */
final class ConstantQuantity extends Quantity {
    /** Represents the quantity as a constant. */
    private float value;

    /**
     * Create a quantity that is simply a value.
     */
    ConstantQuantity(float inValue) {
        // Returned unchanged on every pick, so it needs no Execution state.
        this.value = inValue;
    }

    /**
     * Get the # or items produced.
     */
    @Override
    final float pickValue(Execution<?> exec) {
        return this.value;
    }

    /* DEBUG METHDOS */

    @Override
    public final String toString() {
        return String.valueOf(this.value);
    }
}
