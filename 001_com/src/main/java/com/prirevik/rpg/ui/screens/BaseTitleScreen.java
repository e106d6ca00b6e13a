/*
 * Provides the base for screens whose header shows a title instead of resource counters. createUI
 * builds the background, a header whose content area holds a title table, and a content table
 * below it, sized and padded the same way as menu screens. The title table holds a label and, when
 * a subclass offers a how-to-play deck or a generic listener, an info button. setScreenTitle can
 * change the text later and shrinks the font if the label would reach the info button.
 */
package com.prirevik.rpg.ui.screens;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.math.Vector3;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Container;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.utils.Scaling;
import com.prirevik.rpg.RPG;
import com.prirevik.rpg.network.messages.HowToPlayDeckType;
import com.prirevik.rpg.ui.ButtonClickListener;
import com.prirevik.rpg.ui.Style;
import com.prirevik.rpg.ui.Styles;
import com.prirevik.rpg.ui.howtoplay.HowToPlayWindow;
import com.prirevik.rpg.ui.widgets.BackgroundImage;
import com.prirevik.rpg.ui.widgets.BaseScreenHeader;
import com.prirevik.rpg.ui.widgets.RPGButton;
import com.prirevik.rpg.util.UIHelper;

public class BaseTitleScreen extends BaseScreen
{
    protected Table content;
    protected BaseScreenHeader header;
    protected Label titleLabel;
    /**
     * Stored by the constructor and setScreenTitle. createUI reads it, so it must be non-null by
     * then.
     */
    private CharSequence title;

    protected Button infoButton;
    /**
     * Fixed size of the info button, scaled by the dp helper.
     */
    public static final float INFO_BUTTON_SIZE = UIHelper.dp(30.0f);

    public BaseTitleScreen(String asset, CharSequence title)
    {
        super(asset);
        this.title = title;
    }

    protected void createBackground()
    {
        Image background = new Image(skin.getDrawable("base/textures/blue_slate_texture"), Scaling.fill);
        background.setFillParent(true);
        rootStack.add(background);
    }

    protected HowToPlayDeckType getHowToPlayDeckType()
    {
        return null;
    }

    @Override
    public void createUI()
    {
        createBackground();

        content = new Table();

        // The second argument is fixed to false here. BaseMenuScreen passes
        // enableResourcePurchasing(DIAMONDS) in that position.
        header = new BaseScreenHeader(skin, false, UIHelper.HEADER_HEIGHT);

        Table titleTable = new Table();
        titleTable.setBackground(skin.getDrawable("base/textures/hud_texture"));

        createTitleArea(title, titleTable);

        header.getContentArea().setActor(titleTable);

        // The same header allowance as in menu screens: the larger of the header's preferred
        // height minus 5 dp, or HEADER_HEIGHT, is taken from the full screen height.
        float screenHeight = UIHelper.ph(100.0f) - Math.max(header.getPrefHeight() - UIHelper.dp(5.0f), UIHelper.HEADER_HEIGHT);
        float padLeft = 0, padRight = 0;
        Vector3 iosSafeAreaInsets = RPG.app.getIOSSafeAreaInsets();
        if (iosSafeAreaInsets != null)
        {
            padLeft = iosSafeAreaInsets.x;
            padRight = iosSafeAreaInsets.y;
        }
        rootStack.add(new Container<Table>(content).fill().padRight(padRight).padLeft(padLeft).height(screenHeight).bottom());
        rootStack.add(new Container<BaseScreenHeader>(header).top().fillX().maxHeight(UIHelper.ph(90.0f)));

        header.toFront();
    }

    @Override
    public void show()
    {
        // The base screen is shown before the header, the reverse of BaseMenuScreen.
        super.show();
        if (header != null)
        {
            header.show();
        }
    }

    protected void createTitleArea(CharSequence text, Table titleTable)
    {
        // Titles longer than 17 characters use size 24, others size 30. For example, an
        // 18-character title gets 24 and a 17-character title gets 30.
        int fontSize = (text.length() > 17) ? 24 : 30;
        titleLabel = Styles.createLabel(text, Style.Fonts.Klepto_Shadow, fontSize, "white");

        titleTable.add(titleLabel);
        final HowToPlayDeckType deckType = getHowToPlayDeckType();
        final ButtonClickListener genericListener = getGenericInfoListener();
        // A deck type takes priority. The generic listener is used only when there is no deck, and
        // only the deck button gets the glow.
        if (deckType != null)
        {
            infoButton = new RPGButton(skin.getDrawable("base/buttons/info"));
            infoButton.addListener(new ButtonClickListener()
            {
                @Override
                public void onClicked(com.badlogic.gdx.scenes.scene2d.InputEvent event)
                {
                    new HowToPlayWindow(deckType).show();
                }
            });

            titleTable.add(infoButton).size(INFO_BUTTON_SIZE);

            UIHelper.addInfoButtonGlow(infoButton, INFO_BUTTON_SIZE, deckType);
        }
        else if (genericListener != null)
        {
            infoButton = new RPGButton(skin.getDrawable("base/buttons/info"));

            infoButton.addListener(genericListener);

            titleTable.add(infoButton).size(INFO_BUTTON_SIZE);
        }
    }

    protected ButtonClickListener getGenericInfoListener()
    {
        return null;
    }

    protected void setScreenTitle(CharSequence newTitle)
    {
        // The field is always updated, so a call before createUI still sets the title that
        // createUI will use.
        this.title = newTitle;
        if (titleLabel != null)
        {
            titleLabel.setText(newTitle);

            // The button's x position is compared with the label's full preferred width. Once
            // applied, the 0.9 scale stays in place for later titles.
            if (infoButton != null && titleLabel.getPrefWidth() > infoButton.getX())
            {
                titleLabel.setFontScale(0.9f);
            }
        }
    }

    protected Image getGenericWindowBackground(float opacity)
    {
        Image windowBacking = new BackgroundImage(skin.getDrawable("common/common/generic_bg"));
        Color blackColor = com.badlogic.gdx.graphics.Colors.get("black");
        // Only the black colour's RGB is used, so opacity alone sets the alpha.
        windowBacking.setColor(blackColor.r, blackColor.g, blackColor.b, opacity);
        return windowBacking;
    }

}
