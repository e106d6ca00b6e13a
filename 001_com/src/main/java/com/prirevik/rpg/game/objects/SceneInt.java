package com.prirevik.rpg.game.objects;

/**
 * Integer values a combat scene keeps, each with the value it has until it is set.
 */
public enum SceneInt {
    BOSS_STAGE(0);

    private final int defaultValue;

    SceneInt(int defaultValue) {
        this.defaultValue = defaultValue;
    }

    public int getDefaultValue() {
        return defaultValue;
    }
}
