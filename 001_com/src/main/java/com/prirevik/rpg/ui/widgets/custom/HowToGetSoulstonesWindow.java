package com.prirevik.rpg.ui.widgets.custom;

import com.prirevik.rpg.game.data.item.HowToGetHelper;
import com.prirevik.rpg.network.messages.ItemType;
import com.prirevik.rpg.ui.widgets.BorderedWindow;
import com.prirevik.rpg.ui.widgets.ItemIcon;
import com.prirevik.rpg.util.DisplayStringUtil;
import com.prirevik.rpg.util.UIHelper;

/**
 * Where to get a hero's soul stones: the stone and one card per way to get it.
 */
public class HowToGetSoulstonesWindow extends BorderedWindow {

    public HowToGetSoulstonesWindow(ItemType stone) {
        super(DisplayStringUtil.getItemString(stone));

        scrollContent.add(new ItemIcon(skin, stone)).size(UIHelper.dp(50)).padBottom(UIHelper.dp(5));
        scrollContent.row();
        scrollContent.add(new HowToGetItemCardList(skin, stone, HowToGetHelper.INFINITE_CAMPAIGN_LEVELS, null)).expandX().fillX();
    }
}
