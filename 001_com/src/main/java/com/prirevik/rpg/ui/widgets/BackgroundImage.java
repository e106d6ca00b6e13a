package com.prirevik.rpg.ui.widgets;

import com.badlogic.gdx.scenes.scene2d.utils.Drawable;
import com.badlogic.gdx.utils.Scaling;

/**
 * An image that asks for no room of its own: it fills whatever room its cell or stack gets.
 */
public class BackgroundImage extends RPGImage {

    public BackgroundImage(Drawable drawable) {
        super(drawable);
    }

    public BackgroundImage(Drawable drawable, Scaling scaling) {
        super(drawable, scaling);
    }

    @Override
    public float getPrefWidth() {
        return 0;
    }

    @Override
    public float getPrefHeight() {
        return 0;
    }
}
