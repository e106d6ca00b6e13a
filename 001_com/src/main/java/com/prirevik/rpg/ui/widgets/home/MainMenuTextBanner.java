package com.prirevik.rpg.ui.widgets.home;

import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Stack;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.prirevik.common.ui.widgets.Label;
import com.prirevik.rpg.ui.ButtonClickListener;
import com.prirevik.rpg.ui.RPGSkin;
import com.prirevik.rpg.ui.Style;
import com.prirevik.rpg.ui.Styles;
import com.prirevik.rpg.util.UIHelper;

/**
 * A banner across the top of the home screen with a line of text; a tap on it does what
 * getButtonClickListener says.
 */
public abstract class MainMenuTextBanner extends Table {

    protected Stack bannerStack;
    private final Image background;

    public MainMenuTextBanner(RPGSkin skin, CharSequence text, int fontSize, String color) {
        setFillParent(true);
        top();
        bannerStack = new Stack();
        background = new Image(skin.getDrawable("base/main_screen/dark_label_bg"));
        bannerStack.add(background);
        Label label = Styles.createLabel(text, Style.Fonts.Klepto_Shadow, fontSize, color);
        Table labelTable = new Table();
        labelTable.add(label).pad(UIHelper.dp(6), UIHelper.dp(20), UIHelper.dp(6), UIHelper.dp(20));
        bannerStack.add(labelTable);
        bannerStack.setTouchable(Touchable.enabled);
        bannerStack.addListener(getButtonClickListener());
        add(bannerStack).padTop(UIHelper.ph(14));
        updateVisibility();
    }

    /**
     * What a tap on the banner does.
     */
    protected abstract ButtonClickListener getButtonClickListener();

    /**
     * Shown unless a subclass says otherwise.
     */
    protected void updateVisibility() {
        setVisible(true);
    }

    protected void doNotShowStackBackground() {
        background.setVisible(false);
    }

    /**
     * Fades the banner in after the delay (at once when immediate).
     */
    public void animateIn(float delay, boolean immediate) {
        clearActions();
        if (immediate) {
            getColor().a = 1f;
            return;
        }
        getColor().a = 0f;
        addAction(Actions.sequence(Actions.delay(delay), Actions.fadeIn(0.5f)));
    }
}
