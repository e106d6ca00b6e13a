package com.prirevik.rpg.ui.widgets.custom;

import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.prirevik.rpg.ui.Style;
import com.prirevik.rpg.ui.Styles;
import com.prirevik.rpg.ui.resources.Strings;
import com.prirevik.rpg.ui.widgets.CheckButton;
import com.prirevik.rpg.ui.widgets.DecisionPrompt;
import com.prirevik.rpg.util.UIHelper;

/**
 * A yes/cancel confirmation with a "don't show again" box under the buttons (the confirmations of spending
 * diamonds and raid tickets share it).
 */
abstract class DontShowAgainPrompt extends DecisionPrompt {

    private final CheckButton dontShowAgain;

    DontShowAgainPrompt(CharSequence info) {
        super("", false);
        setInfo(info);
        setButton1Text(Strings.CANCEL);
        setButton2Text(Strings.YES);

        dontShowAgain = new CheckButton(skin, false, UIHelper.dp(20));
        Table row = new Table();
        row.add(dontShowAgain).padRight(UIHelper.dp(5));
        row.add(Styles.createLabel(Strings.DONT_SHOW_AGAIN, Style.Fonts.Swanse_Shadow, 14, "white"));
        content.row();
        content.add(row).colspan(2).padBottom(UIHelper.dp(5));
    }

    /** Whether the player ticked "don't show again". */
    protected boolean isDontShowAgainChecked() {
        return dontShowAgain.getOn();
    }
}
