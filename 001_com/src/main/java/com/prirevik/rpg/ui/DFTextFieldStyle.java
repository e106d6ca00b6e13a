package com.prirevik.rpg.ui;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Colors;
import com.badlogic.gdx.scenes.scene2d.utils.Drawable;
import com.badlogic.gdx.scenes.scene2d.ui.TextField;
import com.prirevik.common.ui.widgets.Label;
import com.prirevik.rpg.RPG;

public class DFTextFieldStyle extends TextField.TextFieldStyle {
    
    public int fontStyle = Label.FontStyle.PLAIN;

    /**
     * The color callers want for the cursor. The text field draws the cursor drawable as it is (the chat cursor is
     * white), so this is only recorded.
     */
    public Color cursorColor;
    
    public DFTextFieldStyle(String font, int scale, String color, int outline, Drawable cursor, Drawable selection) {
        // The color is looked up by name. The outline argument is kept only as fontStyle and does
        // not affect the font.
        super(RPG.app.getAssetManager().getScaledFont(font, scale, false), Colors.get(color), cursor, null, selection);
        fontStyle = outline;
    }
}
