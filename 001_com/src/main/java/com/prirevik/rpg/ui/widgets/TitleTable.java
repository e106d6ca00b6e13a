package com.prirevik.rpg.ui.widgets;

import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.prirevik.common.ui.widgets.Label;
import com.prirevik.rpg.ui.RPGSkin;
import com.prirevik.rpg.ui.Style;
import com.prirevik.rpg.ui.Styles;
import com.prirevik.rpg.util.UIHelper;

/**
 * A bordered table with a title on its top edge. What callers add goes below the title. The border is an image
 * behind the cells ({@link #getTableBackground()}), as wide as the table unless
 * {@link #setHorizontalBackgroundPadding(float)} narrows it.
 */
public class TitleTable extends com.badlogic.gdx.scenes.scene2d.ui.Table {

    private final Label titleLabel;
    private final Image tableBackground;
    private float backgroundWidthFraction = 1f;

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
        tableBackground = new Image(skin.getDrawable("base/borders/border_submenu"));
        addActor(tableBackground);
        titleLabel = Styles.createLabel(title, font, fontSize, color);
        // The title is not a cell, so the table's own rows start below it.
        addActor(titleLabel);
        padTop(titleLabel.getPrefHeight() + UIHelper.dp(4f));
    }

    /** The border image drawn behind the cells. */
    public Image getTableBackground() {
        return tableBackground;
    }

    /**
     * @param widthFraction the share of the table's width the border takes, centered (1 = all of it)
     */
    public void setHorizontalBackgroundPadding(float widthFraction) {
        this.backgroundWidthFraction = widthFraction;
        invalidate();
    }

    @Override
    public void layout() {
        super.layout();
        float backgroundWidth = getWidth() * backgroundWidthFraction;
        tableBackground.setBounds((getWidth() - backgroundWidth) / 2, 0, backgroundWidth, getHeight());
        tableBackground.toBack();
        titleLabel.setSize(titleLabel.getPrefWidth(), titleLabel.getPrefHeight());
        titleLabel.setPosition((getWidth() - titleLabel.getWidth()) / 2, getHeight() - titleLabel.getHeight() - UIHelper.dp(2f));
    }
}
