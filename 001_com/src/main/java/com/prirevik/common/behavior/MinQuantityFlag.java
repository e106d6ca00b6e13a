package com.prirevik.common.behavior;

/** A boolean variable that represents whether the Quantity is the minimum possible */
public final class MinQuantityFlag extends Variable {

    /**
     * Creates the flag
     */
    public MinQuantityFlag() {
        // Declared BOOLEAN because QuantityRange compares its value against the text "true".
        super(ValueType.BOOLEAN);
    }

    @Override
    public final String evaluate(BehaviorContext context) {
        // Always off for this default implementation.
        return Boolean.FALSE.toString();
    }
}
