/*
 * Image that spins forever around its center at a fixed rate.
 */
package com.prirevik.rpg.ui.widgets.custom;

import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.Drawable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;

/**
 * A simple rotating {@link Image}
 */
public class RotatingImage extends Image {

    /**
     * Defaults to clockwise rotation.
     */
    public RotatingImage(Drawable drawable, float speed) {
        this(drawable, speed, true);
    }

    /**
     * speed is the duration in seconds of one full turn. Negative degrees turn clockwise in
     * scene2d, and a null interpolation means linear.
     */
    public RotatingImage(Drawable drawable, float speed, boolean clockwise) {
        super(drawable);
        addAction(Actions.forever(Actions.rotateBy(clockwise ? -360.0f : 360.0f, speed, null)));
    }

    @Override
    public void layout() {
        super.layout();
        // The origin is re-centered on every layout so the spin stays centered after a resize.
        setOrigin(getWidth() / 2.0f, getHeight() / 2.0f);
    }
}
