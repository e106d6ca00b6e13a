package com.prirevik.rpg.game.data.display;

import com.badlogic.gdx.utils.Array;

/**
 * The art of one unit, skin, projectile, environment or UI element: its layers in draw order and
 * the name of its UI icon.
 */
public class DisplayData {
    public final Array<BaseDisplayData> sortedDisplays = new Array<>();
    public String uiIcon;

    public DisplayData() {
    }

    public DisplayData(String uiIcon) {
        this.uiIcon = uiIcon;
    }

    public DisplayData addLayer(BaseDisplayData layer) {
        sortedDisplays.add(layer);
        return this;
    }
}
