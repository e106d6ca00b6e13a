/*
 * Holds a static per-sound probability table, filled once at class load with one entry at 1.0.
 */
package com.prirevik.rpg.assets;

import java.util.EnumMap;

public class SoundProbabilities
{
    public static final EnumMap<Sounds, Float> SOUND_PROBABILITIES;

    static
    {
        SOUND_PROBABILITIES = new EnumMap<Sounds, Float>( Sounds.class );

        SOUND_PROBABILITIES.put( Sounds.hero_vulture_dragon_death, 1.0f );
    }
}
