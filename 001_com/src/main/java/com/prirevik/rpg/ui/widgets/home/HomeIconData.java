/*
 * Plain holder for one home icon's settings, read by HomeIcon: asset keys, an optional Spine
 * asset, particle effects, and size, label and click-area fractions. The constructor sets neutral
 * defaults for the optional fields.
 */
package com.prirevik.rpg.ui.widgets.home;

import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector2;
import com.prirevik.rpg.g2d.ParticleType;
import com.prirevik.rpg.game.tutorial.UIComponentName;
import com.prirevik.rpg.ui.SpineUIType;

public class HomeIconData {

    public CharSequence displayName;
    public String assetKeyLit;
    public String assetKeyDim;
    public float width;
    public float height;
    public float x;
    public float y;
    public float textX;
    public float textY;
    public boolean foregroundIcon;
    /**
     * Fractional left, bottom, right and top edges, not width and height. The default covers the
     * whole icon.
     */
    public Rectangle clickBounds;
    public SpineUIType spineAsset;
    public Vector2 pressedImageOffset;
    public Vector2 pressedImageScale;
    public String pressedImage;
    public UIComponentName tutorialName;
    public ParticleType enabledEffect;
    public ParticleType activeEffect;
    
    public HomeIconData() {
        textX = 0;
        textY = 0;
        // An offset of zero with a scale of one makes a pressed image cover the icon exactly.
        pressedImageOffset = new Vector2(0, 0);
        pressedImageScale = new Vector2(1, 1);
        pressedImage = null;
        tutorialName = null;
        enabledEffect = null;
        activeEffect = null;
        clickBounds = new Rectangle(0, 0, 1, 1);
    }
}
