package com.prirevik.rpg.ui.widgets;

import com.badlogic.gdx.graphics.g2d.o;
import com.badlogic.gdx.scenes.scene2d.b.p;

public class BackgroundDrawable extends p {
    public BackgroundDrawable(o source) {
        super(source);
    }

    @Override
    public float getMinHeight() {
        return 0.0F;
    }

    @Override
    public float getMinWidth() {
        return 0.0F;
    }
}
