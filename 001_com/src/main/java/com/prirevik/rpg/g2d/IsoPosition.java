package com.prirevik.rpg.g2d;

/**
 * A position in the drawing plane (x, y) with its depth, pooled by TempVars.
 */
public class IsoPosition {
    public float x;
    public float y;
    public float depth;

    public IsoPosition set(float x, float y, float depth) {
        this.x = x;
        this.y = y;
        this.depth = depth;
        return this;
    }
}
