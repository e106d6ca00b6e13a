package com.prirevik.common.behavior;

/** Represents the # of items that are produced. */
abstract class Quantity {
    /** Simple static instance that can be used for quantity 1 */
    static final Quantity ONE = new ConstantQuantity(1.0f);

    /**
     * Get the # or items produced.
     */
    abstract float pickValue(Execution<?> exec);

}
