package com.prirevik.rpg.game.data.display;

import com.prirevik.rpg.g2d.layers.RenderGroupType;

/**
 * An environment layer: the tiles "regionName-x,y" of an atlas, drawn in the given render group.
 */
public class LayeredDisplayData extends BaseDisplayData {
    public final String atlasPath;
    public final String regionName;
    public final RenderGroupType groupType;

    public LayeredDisplayData(String atlasPath, String regionName, RenderGroupType groupType) {
        this.atlasPath = atlasPath;
        this.regionName = regionName;
        this.groupType = groupType;
    }
}
