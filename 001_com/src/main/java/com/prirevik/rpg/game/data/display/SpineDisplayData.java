package com.prirevik.rpg.game.data.display;

/**
 * A Spine skeleton layer; the asset manager keys the loaded skeleton as skeletonPath + "_" + atlasPath.
 */
public class SpineDisplayData extends BaseDisplayData {
    public final String atlasPath;
    public final String skeletonPath;
    public final float scale;

    public SpineDisplayData(String atlasPath, String skeletonPath, float scale) {
        this.atlasPath = atlasPath;
        this.skeletonPath = skeletonPath;
        this.scale = scale;
    }
}
