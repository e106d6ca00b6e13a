/*
 * Text button whose style is built from a ButtonColor's up and down drawables and a
 * language-adjusted Klepto font, with a coin icon child drawn behind its content.
 */
package com.prirevik.rpg.ui.widgets;

import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.prirevik.common.ui.widgets.Label;
import com.prirevik.rpg.ui.ButtonColor;
import com.prirevik.rpg.ui.DFTextButton;
import com.prirevik.rpg.ui.RPGSkin;
import com.prirevik.rpg.ui.Style;
import com.prirevik.rpg.ui.resources.GenericString;
import com.prirevik.rpg.util.LanguageHelper;
import com.prirevik.rpg.util.UIHelper;

public class RedeemButton extends DFTextButton {
    
    private Image coinIcon;
    
    public RedeemButton(RPGSkin skin, String resIcon, ButtonColor color, GenericString text, int fontSize) {
        super(
                text, 
                new DFTextButtonStyle(
                        skin.getDrawable(color.up), 
                        skin.getDrawable(color.down),
                        LanguageHelper.modifyFontForLanguage(text, Style.Fonts.Klepto).getFontName(), 
                        fontSize, 
                        Label.FontStyle.PLAIN));
        
        coinIcon = new Image(skin, resIcon);
        this.addActor(coinIcon);
        // toBack moves the icon to the front of the child list, so the button's text draws over
        // it.
        coinIcon.toBack();
    }

    @Override
    public float getPrefHeight() {
        return super.getPrefHeight();
    }
    

    @Override
    public void layout() {
        super.layout();
        // Runs after the base layout, so the 25dp square icon is placed last, at the left edge
        // starting halfway up the button.
        coinIcon.setBounds(0f, getHeight() * 0.5f, UIHelper.dp(25f), UIHelper.dp(25f));
    }
}
