package com.prirevik.common.behavior;

/** A boolean variable that represents whether the Quantity is as large as possible */
public final class MaxQuantityFlag extends Variable {

    /**
     * Creates the flag
     */
    public MaxQuantityFlag() {
        // Declared BOOLEAN because QuantityRange compares its value against the text "true".
        super(ValueType.BOOLEAN);
    }

    @Override
    public final String evaluate(BehaviorContext context) {
        // Always off for this default implementation.
        return Boolean.FALSE.toString();
    }
}
