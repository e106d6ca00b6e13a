package com.prirevik.rpg.ui;

import com.badlogic.gdx.graphics.c_2;
import com.badlogic.gdx.scenes.scene2d.b.i;
import com.badlogic.gdx.scenes.scene2d.ui.k;
import com.prirevik.common.gdx.text.Label;
import com.prirevik.rpg.RPG;

public class DFTextFieldStyle extends k.b_2 {
    
    public int fontStyle = Label.FontStyle.NORMAL;
    
    public DFTextFieldStyle(String font, int scale, String color, int outline, i cursor, i selection) {
        // The color is looked up by name. The outline argument is kept only as fontStyle and does
        // not affect the font.
        super(RPG.app.getAssetManager().getScaledFont(font, scale, false), c_2.a(color), cursor, null, selection);
        fontStyle = outline;
    }
}
