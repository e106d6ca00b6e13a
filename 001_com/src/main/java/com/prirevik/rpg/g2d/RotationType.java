package com.prirevik.rpg.g2d;

/**
 * How a sprite follows the direction of its entity: not at all, by mirroring only, or by full
 * rotation to the travel angle.
 */
public enum RotationType {
    NONE,
    MIRROR_ONLY,
    FULL
}
