package com.prirevik.rpg.game.data.display;

import com.prirevik.rpg.network.messages.EnvironmentType;

/**
 * Properties of the combat backgrounds that belong to their art: the x-shear of the ground
 * (RepresentationManager skews the world by it) and whether it snows there. The backgrounds shipped
 * with this build are flat placeholders, so every environment is unskewed and dry.
 */
public class EnvironmentData {

    public static float getAngle(EnvironmentType type) {
        return 0f;
    }

    public static boolean isSnowing(EnvironmentType type) {
        return false;
    }
}
