package com.prirevik.rpg.ui.widgets;

import com.badlogic.gdx.utils.Align;
import com.prirevik.common.ui.widgets.Label;
import com.prirevik.rpg.ui.Style;
import com.prirevik.rpg.ui.Styles;
import com.prirevik.rpg.util.UIHelper;

/**
 * A window with a long text that scrolls (terms, privacy).
 */
public class ScrollPrompt extends BorderedWindow {

    private final Label infoLabel;

    /**
     * @param wrap the text wraps at the window's width
     * @param shadow the text is in the shadowed font
     */
    public ScrollPrompt(String title, boolean wrap, int fontSize, boolean shadow) {
        super(WindowStyle.DEFAULT, title);
        infoLabel = Styles.createLabel("", shadow ? Style.Fonts.Swanse_Shadow : Style.Fonts.Swanse, fontSize);
        infoLabel.setWrap(wrap);
        infoLabel.setAlignment(Align.left);
        scrollContent.add(infoLabel).width(UIHelper.pw(60));
    }

    public ScrollPrompt setInfo(CharSequence info) {
        infoLabel.setText(info);
        return this;
    }
}
