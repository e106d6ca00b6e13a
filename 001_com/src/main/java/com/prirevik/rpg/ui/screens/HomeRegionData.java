/*
 * Mutable holder for a named region's target size, start position, extra width and layer index.
 */
package com.prirevik.rpg.ui.screens;

public class HomeRegionData {

    public String regionName;
    public float targetWidth = 0;
    public float targetHeight = 0;
    public float startX = 0, startY = 0;
    public float additionalWidthX = 0;
    public int layerIndex = 0;

}
