package com.prirevik.rpg.game.specialevent;

import java.util.Map;

/**
 * A whole-number multiplier a special event applies to some kinds of stuff.
 */
public class MultiplierInt {
    private final int multiplier;

    public MultiplierInt(int multiplier) {
        this.multiplier = multiplier;
    }

    /**
     * Multiplies the multiplier of each key by this one (a key without one counts as 1).
     */
    public <K> void applyAll(Map<K, Integer> multipliers, K[] keys) {
        if (keys == null) {
            return;
        }
        for (K key : keys) {
            Integer current = multipliers.get(key);
            multipliers.put(key, (current == null ? 1 : current) * multiplier);
        }
    }
}
