/*
 * Texture-region drawable that reports zero minimum width and height, so layouts can shrink a
 * background that uses it below the texture's size.
 */
package com.prirevik.rpg.ui.widgets;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;

public class BackgroundDrawable extends TextureRegionDrawable {
    public BackgroundDrawable(TextureRegion source) {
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
