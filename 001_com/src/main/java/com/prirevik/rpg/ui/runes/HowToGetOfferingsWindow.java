package com.prirevik.rpg.ui.runes;

import com.prirevik.rpg.game.data.item.HowToGetHelper;
import com.prirevik.rpg.network.messages.ItemType;
import com.prirevik.rpg.ui.widgets.BorderedWindow;
import com.prirevik.rpg.ui.widgets.ItemIcon;
import com.prirevik.rpg.ui.widgets.custom.HowToGetItemCardList;
import com.prirevik.rpg.util.DisplayStringUtil;
import com.prirevik.rpg.util.UIHelper;

/**
 * Where to get a rune offering: the offering and one card per way to get it.
 */
public class HowToGetOfferingsWindow extends BorderedWindow {

    public HowToGetOfferingsWindow(ItemType offering) {
        super(DisplayStringUtil.getItemString(offering));

        scrollContent.add(new ItemIcon(skin, offering)).size(UIHelper.dp(50)).padBottom(UIHelper.dp(5));
        scrollContent.row();
        scrollContent.add(new HowToGetItemCardList(skin, offering, HowToGetHelper.INFINITE_CAMPAIGN_LEVELS, null)).expandX().fillX();
    }
}
