package com.prirevik.rpg.g2d.layers;

/**
 * The render layers of a scene, in draw order. Sheared layers lie on the ground plane and are
 * drawn with the environment's skew.
 */
public enum RenderGroupType {
    BACKGROUND(true),
    SHADOWS(true),
    PARTICLES_GROUND(false),
    ENTITY(false),
    PARTICLES_FOREGROUND(false),
    FOREGROUND(true),
    FADE_LAYER(false);

    public final boolean sheared;

    RenderGroupType(boolean sheared) {
        this.sheared = sheared;
    }
}
