package com.prirevik.rpg;

/**
 * Debug switches that the game rules read on the client and on the server; all off in a normal game.
 */
public class SharedOptions {

    private static final SharedOptions INSTANCE = new SharedOptions();

    public boolean DEBUG_SIMULATION_COMBAT = false;

    public boolean TEST_ARENA_TIMERS = false;

    public boolean TEST_MERCHANT_FINDING = false;

    public static SharedOptions getInstance() {
        return INSTANCE;
    }
}
