package com.prirevik.dragonsoul;

/**
 * Performance stat tracking. The section methods are currently no-ops.
 */
public class PerfStats {

    private static String logTag = PerfStats.class.toString();

    public static boolean enabled = false;

    private static class Stat {
    }

    private static com.badlogic.gdx.utils.ba<String, Stat> stats =
            new com.badlogic.gdx.utils.ba<String, Stat>();

    private static com.badlogic.gdx.utils.a_2<String> sectionNames = new com.badlogic.gdx.utils.a_2<String>();

    /**
     * Clears collected stats; the section methods below record nothing, whatever the value of
     * enabled.
     */
    public static void reset() {
        stats.a();
    }

    /**
     * Does nothing for now, but callers still pair it with endSection or endNamedSection so timing
     * can be added without touching call sites.
     */
    public static void beginSection(String name) {
        return;
    }

    public static void beginSections(String... names) {
        return;
    }

    public static void endSection() {
        return;
    }

    public static void endNamedSection(String name) {
        return;
    }

}
