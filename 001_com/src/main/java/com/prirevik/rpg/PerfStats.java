/*
 * Keeps a map of stats that reset clears, while start, beginSections, endSection, end and
 * printStats all return at once, so timing calls produce no measurements or output.
 */
package com.prirevik.rpg;

/**
 * Performance stat tracking. The section methods are currently no-ops.
 */
public class PerfStats {

    private static String logTag = PerfStats.class.toString();

    /**
     * Public and settable, but nothing in this class reads it.
     */
    public static boolean enabled = false;

    private static class Stat {
    }

    private static com.badlogic.gdx.utils.ObjectMap<String, Stat> stats =
            new com.badlogic.gdx.utils.ObjectMap<String, Stat>();

    private static com.badlogic.gdx.utils.Array<String> sectionNames = new com.badlogic.gdx.utils.Array<String>();

    public static void reset() {
        stats.clear();
    }

    public static void start(String name) {
        return;
    }

    public static void beginSections(String... names) {
        return;
    }

    public static void endSection() {
        return;
    }

    public static void end(String name) {
        return;
    }

    public static void printStats() {
        return;
    }

}
