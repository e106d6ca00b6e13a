/*
 * Tweens a label's whole-number value, with or without a sign, its font color and its alpha.
 * Numbers are animated as floats and cut to int on each write, so a count-up shows whole steps.
 */
package com.prirevik.rpg.tween;

import aurelienribon.tweenengine.TweenAccessor;

import com.badlogic.gdx.graphics.Color;
import com.prirevik.common.ui.widgets.Label;

public class DFLabelAccessor implements TweenAccessor<Label> {
    /**
     * INT_VALUE and PLUS_INT_VALUE read the same value and differ only in which setter receives
     * it.
     */
    public static final int INT_VALUE = 1;
    public static final int PLUS_INT_VALUE = 2;
    public static final int SET_COLOR = 3;
    public static final int ALPHA = 4;

    @Override
    public int getValues(Label target, int tweenType, float[] returnValues) {
        Color color;
        switch (tweenType) {
            case INT_VALUE:
            case PLUS_INT_VALUE:
                // The int becomes the float start point for interpolation.
                returnValues[0] = (float) target.getIntValue();
                return 1;
            case ALPHA:
                returnValues[0] = target.getColor().a;
                return 1;
            case SET_COLOR:
                // Reads the style's fontColor, not the actor color that ALPHA uses, so the two
                // alpha values are separate.
                color = target.getStyle().fontColor;
                returnValues[0] = color.r;
                returnValues[1] = color.g;
                returnValues[2] = color.b;
                returnValues[3] = color.a;
                return 4;
            default:
                assert false;
                return -1;
        }
    }

    @Override
    public void setValues(Label target, int tweenType, float[] newValues) {
        switch (tweenType) {
            case INT_VALUE:
                // The cast truncates toward zero: 12.9 gives 12 and -0.5 gives 0.
                target.setIntValue((int) newValues[0], false, 0.0f);
                return;
            case PLUS_INT_VALUE:
                // Same truncation as INT_VALUE, but passed to setSignedIntValue.
                target.setSignedIntValue((int) newValues[0], false, 0.0f);
                return;
            case ALPHA:
                target.getColor().a = newValues[0];
                return;
            case SET_COLOR:
                // Changes the style's fontColor in place and then passes the same style object
                // back through setStyle.
                target.getStyle().fontColor.set(newValues[0], newValues[1], newValues[2], newValues[3]);
                target.setStyle(target.getStyle());
                return;
            default:
                assert false;
        }
    }
}
