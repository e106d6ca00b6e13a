package com.prirevik.common.ui.widgets;

import aurelienribon.tweenengine.Tween;
import aurelienribon.tweenengine.TweenManager;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Colors;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.glutils.ShaderProgram;
import com.prirevik.common.gdx.text.DistFieldShader;
import com.prirevik.common.ui.UICommon;
import com.prirevik.rpg.tween.DFLabelAccessor;

/**
 * A label drawn with the distance-field shader of its font style. It can also show a whole number
 * that counts to a new value over time.
 */
public class Label extends com.badlogic.gdx.scenes.scene2d.ui.Label {

    /**
     * Values of {@link LabelStyle#fontStyle}.
     */
    public static final class FontStyle {
        public static final int PLAIN = 0;
        public static final int SHADOW = 1;
    }

    public static class LabelStyle extends com.badlogic.gdx.scenes.scene2d.ui.Label.LabelStyle {
        public int fontStyle = FontStyle.PLAIN;

        public LabelStyle(BitmapFont font, Color fontColor, int fontStyle) {
            super(font, fontColor);
            this.fontStyle = fontStyle;
        }

        /**
         * The color is looked up by name in libGDX's Colors.
         */
        public LabelStyle(String fontName, int fontSize, String color, int fontStyle, UICommon uiCommon) {
            this(uiCommon.getFont(fontName, fontSize), Colors.get(color), fontStyle);
        }
    }

    private final UICommon uiCommon;
    private int intValue;
    private int intTargetValue;

    public Label(CharSequence text, LabelStyle style, UICommon uiCommon) {
        super(text, style);
        this.uiCommon = uiCommon;
    }

    @Override
    public LabelStyle getStyle() {
        return (LabelStyle) super.getStyle();
    }

    @Override
    public void draw(Batch batch, float parentAlpha) {
        ShaderProgram previous = batch.getShader();
        DistFieldShader shader = uiCommon.getShader(getStyle().fontStyle);
        batch.setShader(shader);
        shader.setCustomizedUniforms(getFontScaleX(), getStyle().font);
        super.draw(batch, parentAlpha);
        batch.setShader(previous);
    }

    public void setIntValue(int value) {
        setIntValue(value, false, 0f);
    }

    /**
     * Shows the number. When animate is set the shown number counts from the current one to value
     * over the given seconds.
     */
    public void setIntValue(int value, boolean animate, float seconds) {
        count(value, animate, seconds, DFLabelAccessor.INT_VALUE, Integer.toString(value));
    }

    /**
     * As setIntValue, but a number above zero is shown with a plus sign.
     */
    public void setSignedIntValue(int value, boolean animate, float seconds) {
        count(value, animate, seconds, DFLabelAccessor.PLUS_INT_VALUE, value > 0 ? "+" + value : Integer.toString(value));
    }

    private void count(int value, boolean animate, float seconds, int tweenType, String text) {
        TweenManager tweenManager = uiCommon.getTweenManager();
        if (animate) {
            // A count already running is replaced; the new one starts from the number shown now.
            tweenManager.killTarget(this);
            intTargetValue = value;
            Tween.to(this, tweenType, seconds).target(value).start(tweenManager);
        } else {
            // The steps of a running count come through here, and they leave its target alone.
            if (!tweenManager.containsTarget(this)) {
                intTargetValue = value;
            }
            intValue = value;
            setText(text);
        }
    }

    /**
     * The number shown now.
     */
    public int getIntValue() {
        return intValue;
    }

    /**
     * The number the label shows once its count is done.
     */
    public int getIntTargetValue() {
        return intTargetValue;
    }
}
