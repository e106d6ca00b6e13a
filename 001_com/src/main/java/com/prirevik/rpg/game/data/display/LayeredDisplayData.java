package com.prirevik.rpg.game.data.display;

import com.prirevik.rpg.g2d.RotationType;
import com.prirevik.rpg.g2d.layers.RenderGroupType;

/**
 * An environment layer: the tiles "regionName-x,y" of an atlas, drawn in the given render group.
 * Its atlas is loaded and unloaded like a static layer's.
 */
public class LayeredDisplayData extends StaticDisplayData {
    public final RenderGroupType groupType;

    public LayeredDisplayData(String atlasPath, String regionName, RenderGroupType groupType) {
        super(atlasPath, regionName, RotationType.NONE);
        this.groupType = groupType;
    }
}
