package com.prirevik.rpg;

/**
 * The screen densities the art is made for; the name is the folder of its art.
 */
public enum AssetDensity {
    MDPI(1f),
    HDPI(1.5f),
    XHDPI(2f);

    private final float logicalDensity;

    AssetDensity(float logicalDensity) {
        this.logicalDensity = logicalDensity;
    }

    public float getLogicalDensity() {
        return logicalDensity;
    }
}
