package com.prirevik.rpg.game.objects;

import com.badlogic.gdx.math.Rectangle;

/**
 * The combat field: attackers stand at negative x, defenders at positive x.
 */
public class Environment {
    public static final Rectangle PLAYABLE_BOUNDS = new Rectangle(-4000.0f, -1250.0f, 8000.0f, 1000.0f);

    /**
     * The x (across the field) of the middle of the playable bounds.
     */
    public static float getPlayableBoundsCenterX() {
        return PLAYABLE_BOUNDS.x + PLAYABLE_BOUNDS.width / 2f;
    }

    /**
     * The y (depth) of the middle of the playable bounds.
     */
    public static float getPlayableBoundsCenterY() {
        return PLAYABLE_BOUNDS.y + PLAYABLE_BOUNDS.height / 2f;
    }
}
