package com.prirevik.rpg.ui.prompts;

import com.badlogic.gdx.utils.Align;
import com.prirevik.rpg.ui.Style;
import com.prirevik.rpg.ui.Styles;
import com.prirevik.rpg.ui.resources.Strings;
import com.prirevik.rpg.ui.widgets.BorderedWindow;
import com.prirevik.rpg.util.UIHelper;

/**
 * The help of the tutorial battle (its help button): how the battle is played.
 */
public class TutorialHelpWindow extends BorderedWindow {

    public TutorialHelpWindow() {
        super(Strings.TUTORIAL_HELP_TITLE.toString());
        content.add(Styles.createWrappedLabel(Strings.TUTORIAL_HELP_INFO, Style.Fonts.Swanse_Shadow, 16, "white", Align.center)).width(UIHelper.dp(260));
    }
}
