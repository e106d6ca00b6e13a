package com.prirevik.common.behavior;

/** Represents the # of items that are produced. */
final class QuantityRange extends Quantity {
    /** Low end of the range. */
    private int low;
    /** Represents the number of values between low and high. */
    private int span;

    /**
     * Creates a range of values between low and high, inclusive.
     */
    QuantityRange(int inLow, int high) {
        if (high < inLow) {
            throw new ConfigException("Quantity ranges need to be low to high. Not high to low.");
        }

        this.low = inLow;
        // Span counts both ends, so low 2 and high 5 give span 4 and picks from 2 to 5; equal
        // bounds give span 1.
        this.span = high + 1 - this.low;
    }

    /**
     * Get the # or items produced.
     */
    @Override
    final float pickValue(Execution<?> exec) {
        Variable maxFlag = exec.registry.getVariable("MaxQuantity");
        if (maxFlag != null) {
            // The flag holds a string, so only the exact text "true" forces the maximum, and max
            // takes priority over min.
            if (Boolean.TRUE.toString().equals(maxFlag.evaluate(exec.context))) {
                return low + span - 1;
            }
        }
        Variable minFlag = exec.registry.getVariable("MinQuantity");
        if (minFlag != null) {
            if (Boolean.TRUE.toString().equals(minFlag.evaluate(exec.context))) {
                return low;
            }
        }

        // nextInt(span) returns 0 to span-1, keeping the result inside the inclusive range.
        return low + exec.random.nextInt(span);
    }

    /* DEBUG METHODS */

    /**
     * Formats this object for debug purposes.
     */
    @Override
    public final String toString() {
        return low + " - " + (low + span - 1);
    }
}
