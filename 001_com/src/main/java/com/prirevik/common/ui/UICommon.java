package com.prirevik.common.ui;

import aurelienribon.tweenengine.TweenManager;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.prirevik.common.gdx.text.DistFieldShader;
import com.prirevik.common.ui.widgets.Label;
import com.prirevik.rpg.assets.RPGAssetManager;

/**
 * What the labels share: the tween manager their counts run on, the fonts and the shaders.
 */
public class UICommon {

    private final TweenManager tweenManager;
    private final RPGAssetManager assetManager;
    private final DistFieldShader distFieldShader;
    private final DistFieldShader distFieldShadowShader;

    public UICommon(TweenManager tweenManager, RPGAssetManager assetManager, DistFieldShader distFieldShader,
            DistFieldShader distFieldShadowShader) {
        this.tweenManager = tweenManager;
        this.assetManager = assetManager;
        this.distFieldShader = distFieldShader;
        this.distFieldShadowShader = distFieldShadowShader;
    }

    public TweenManager getTweenManager() {
        return tweenManager;
    }

    public BitmapFont getFont(String name, int size) {
        return assetManager.getScaledFont(name, size);
    }

    public DistFieldShader getShader(int fontStyle) {
        return fontStyle == Label.FontStyle.SHADOW ? distFieldShadowShader : distFieldShader;
    }
}
