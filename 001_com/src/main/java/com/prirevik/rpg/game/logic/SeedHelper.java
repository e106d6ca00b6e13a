package com.prirevik.rpg.game.logic;

import com.prirevik.rpg.network.messages.RandomSeedType;

/**
 * Seeds of the user's random generators.
 */
public class SeedHelper {

    /**
     * The seed a user starts with for a seed type before the server stores one: different for each
     * user and each type.
     */
    public static long getDefaultSeed(long userID, RandomSeedType type) {
        return userID * RandomSeedType.values().length + type.ordinal();
    }
}
