package com.prirevik.rpg.ui;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.Drawable;

/**
 * An image that can be drawn mirrored left to right.
 */
public class SuperImage extends Image {

    private boolean mirrorY;

    public SuperImage(Drawable drawable) {
        super(drawable);
    }

    /**
     * Mirrors the image about its vertical axis.
     */
    public SuperImage setMirrorY(boolean mirrorY) {
        this.mirrorY = mirrorY;
        return this;
    }

    @Override
    public void draw(Batch batch, float parentAlpha) {
        if (!mirrorY || getDrawable() == null) {
            super.draw(batch, parentAlpha);
            return;
        }
        validate();
        Color color = getColor();
        batch.setColor(color.r, color.g, color.b, color.a * parentAlpha);
        getDrawable().draw(batch, getX() + getImageX() + getImageWidth(), getY() + getImageY(), -getImageWidth(), getImageHeight());
    }
}
