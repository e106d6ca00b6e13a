package com.prirevik.rpg.ui.prompts;

import com.badlogic.gdx.utils.Align;
import com.prirevik.rpg.network.messages.HeroTag;
import com.prirevik.rpg.network.messages.UnitType;
import com.prirevik.rpg.ui.Style;
import com.prirevik.rpg.ui.Styles;
import com.prirevik.rpg.ui.widgets.BorderedWindow;
import com.prirevik.rpg.util.DisplayStringUtil;
import com.prirevik.rpg.util.UIHelper;

/**
 * What a hero tag means; opened from a boss pit stage it also gives the boss's tip about the tag.
 */
public class HeroTagInfoWindow extends BorderedWindow {

    public HeroTagInfoWindow(HeroTag tag) {
        this(tag, null, 0);
    }

    public HeroTagInfoWindow(HeroTag tag, UnitType bossType, int stageId) {
        super(DisplayStringUtil.getHeroTagName(tag));

        content.add(UIHelper.getHeroTagGeneric(skin, tag, false)).size(UIHelper.dp(40)).padBottom(UIHelper.dp(10));
        content.row();
        content.add(Styles.createWrappedLabel(DisplayStringUtil.getHeroTagDescription(tag), Style.Fonts.Swanse_Shadow, 16, "white", Align.center))
                .width(UIHelper.dp(260));
        if (bossType != null) {
            content.row();
            content.add(Styles.createWrappedLabel(DisplayStringUtil.getBossPitTip(bossType, stageId, tag), Style.Fonts.Swanse_Shadow, 14, "soft_orange",
                    Align.center)).width(UIHelper.dp(260)).padTop(UIHelper.dp(10));
        }
    }
}
