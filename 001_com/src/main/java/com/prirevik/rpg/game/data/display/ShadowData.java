package com.prirevik.rpg.game.data.display;

/**
 * Where a shadow sits under an entity: the bone it follows (null = the entity position), its offset
 * and its size.
 */
public class ShadowData {
    public final String followSlot;
    public final float xOffset;
    public final float yOffset;
    public final float scaleX;
    public final float scaleY;

    public ShadowData(String followSlot, float xOffset, float yOffset, float scaleX, float scaleY) {
        this.followSlot = followSlot;
        this.xOffset = xOffset;
        this.yOffset = yOffset;
        this.scaleX = scaleX;
        this.scaleY = scaleY;
    }
}
