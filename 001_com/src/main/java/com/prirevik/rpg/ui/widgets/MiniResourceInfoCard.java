package com.prirevik.rpg.ui.widgets;

import com.prirevik.rpg.network.messages.ResourceType;
import com.prirevik.rpg.ui.InfoWidget;
import com.prirevik.rpg.ui.RPGSkin;
import com.prirevik.rpg.ui.Style;
import com.prirevik.rpg.ui.Styles;
import com.prirevik.rpg.util.DisplayStringUtil;

/**
 * A small info card naming a resource.
 */
public class MiniResourceInfoCard extends InfoWidget {

    private MiniResourceInfoCard(RPGSkin skin, ResourceType resource, boolean sticky) {
        super(skin, sticky);
        contentTable.add(Styles.createLabel(DisplayStringUtil.getResourceString(resource), Style.Fonts.Klepto_Shadow, 14));
    }

    public static MiniResourceInfoCard createCard(RPGSkin skin, ResourceType resource, boolean sticky) {
        return new MiniResourceInfoCard(skin, resource, sticky);
    }
}
