package com.prirevik.rpg.ui.prompts;

import com.prirevik.rpg.ui.RPGSkin;
import com.prirevik.rpg.ui.Style;
import com.prirevik.rpg.ui.Styles;
import com.prirevik.rpg.ui.resources.Strings;
import com.prirevik.rpg.ui.widgets.BorderedWindow;
import com.prirevik.rpg.ui.widgets.WindowStyle;
import com.prirevik.rpg.util.UIHelper;

/**
 * Shown when a titan temple is over: whether every titan in it was defeated.
 */
public class TempleFinishedWindow extends BorderedWindow {

    public TempleFinishedWindow(RPGSkin skin, boolean didWin) {
        super(didWin ? WindowStyle.DEFAULT : WindowStyle.DEFEAT, Strings.TEMPLE_HAS_ENDED.toString());

        content.add(Styles.createLabel(didWin ? Strings.TEMPLE_COMPLETE : Strings.PADDED_DEFEAT, Style.Fonts.Klepto_Shadow, 28,
                didWin ? "bright_green" : "soft_red")).pad(UIHelper.dp(10));
    }
}
