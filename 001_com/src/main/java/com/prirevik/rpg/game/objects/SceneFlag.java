package com.prirevik.rpg.game.objects;

/**
 * Switches of a combat scene that change how it behaves or is drawn.
 */
public enum SceneFlag {
    ATTACKERS_ACTIVES_FREEZE,
    DEFENDERS_ACTIVES_FREEZE,
    DEFENDERS_GREEN_EYES,
    DONT_FADE_ON_REMOVE,
    DONT_SKEW_WORLD,
    ONLY_IDLE_AI,
    TEMPLE_SHADOW;
}
