package com.prirevik.rpg;

/**
 * Names of timed sections (PerfStats) made of a prefix and a value.
 */
public class PerfStatNames {

    public static String name(String prefix, Object value) {
        return prefix + value;
    }
}
