package com.prirevik.rpg.ui.prompts;

import com.badlogic.gdx.utils.Align;
import com.prirevik.rpg.network.messages.GameMode;
import com.prirevik.rpg.ui.Style;
import com.prirevik.rpg.ui.Styles;
import com.prirevik.rpg.ui.resources.Strings;
import com.prirevik.rpg.ui.widgets.BorderedWindow;
import com.prirevik.rpg.util.DisplayStringUtil;
import com.prirevik.rpg.util.UIHelper;

/**
 * Window explaining the mountain: the name and long description of its two modes, the summit and
 * the caves, in a scrolling area.
 */
public class MountainInfoWindow extends BorderedWindow {

    public MountainInfoWindow() {
        super(Strings.MENU_MOUNTAIN.toString());

        for (GameMode mode : new GameMode[] { GameMode.THE_MOUNTAIN_SUMMIT, GameMode.THE_MOUNTAIN_CAVES }) {
            scrollContent.add(Styles.createLabel(DisplayStringUtil.getGameModeDisplay(mode), Style.Fonts.Klepto_Shadow, 16, "soft_orange")).left()
                    .padTop(UIHelper.dp(5));
            scrollContent.row();
            scrollContent.add(Styles.createWrappedLabel(DisplayStringUtil.getGameModeDescriptionLong(mode), Style.Fonts.Klepto_Shadow, 12, "white",
                    Align.left)).expandX().fillX();
            scrollContent.row();
        }
    }
}
