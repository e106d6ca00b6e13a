package com.prirevik.rpg.game.specialevent;

import java.util.Map;

/**
 * A fractional multiplier (e.g. a discount) a special event applies to some kinds of stuff.
 */
public class MultiplierDouble {
    private final double multiplier;

    public MultiplierDouble(double multiplier) {
        this.multiplier = multiplier;
    }

    /**
     * Multiplies the multiplier of each key by this one (a key without one counts as 1).
     */
    public <K> void applyAll(Map<K, Double> multipliers, K[] keys) {
        if (keys == null) {
            return;
        }
        for (K key : keys) {
            Double current = multipliers.get(key);
            multipliers.put(key, (current == null ? 1.0 : current) * multiplier);
        }
    }
}
