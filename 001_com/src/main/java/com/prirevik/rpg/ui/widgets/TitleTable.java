package com.prirevik.rpg.ui.widgets;

import com.prirevik.common.ui.widgets.Label;
import com.prirevik.rpg.ui.RPGSkin;
import com.prirevik.rpg.ui.Style;
import com.prirevik.rpg.ui.Styles;
import com.prirevik.rpg.util.UIHelper;

/**
 * A bordered table with a title on its top edge. What callers add goes below the title.
 */
public class TitleTable extends com.badlogic.gdx.scenes.scene2d.ui.Table {

    private final Label titleLabel;

    public TitleTable(RPGSkin skin, CharSequence title) {
        this(skin, title, false);
    }

    /**
     * @param smallTitle the title is in a 14pt font instead of 18pt
     */
    public TitleTable(RPGSkin skin, CharSequence title, boolean smallTitle) {
        this(skin, title, Style.Fonts.Klepto_Shadow, smallTitle ? 14 : 18, "soft_orange");
    }

    public TitleTable(RPGSkin skin, CharSequence title, Style.Fonts font, int fontSize, String color) {
        setBackground(skin.getDrawable("base/borders/border_submenu"));
        titleLabel = Styles.createLabel(title, font, fontSize, color);
        // The title is not a cell, so the table's own rows start below it.
        addActor(titleLabel);
        padTop(titleLabel.getPrefHeight() + UIHelper.dp(4f));
    }

    @Override
    public void layout() {
        super.layout();
        titleLabel.setSize(titleLabel.getPrefWidth(), titleLabel.getPrefHeight());
        titleLabel.setPosition((getWidth() - titleLabel.getWidth()) / 2, getHeight() - titleLabel.getHeight() - UIHelper.dp(2f));
    }
}
