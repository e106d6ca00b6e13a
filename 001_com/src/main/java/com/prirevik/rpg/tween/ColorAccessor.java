/*
 * Tweens the channels of a libGDX Color in place, either one channel at a time or red, green and
 * blue together. Values are read from and written to the public r, g, b and a fields, so every
 * holder of this Color object sees the change.
 */
package com.prirevik.rpg.tween;

import aurelienribon.tweenengine.TweenAccessor;

import com.badlogic.gdx.graphics.Color;

public class ColorAccessor implements TweenAccessor<Color> {
    /**
     * Ids 1 to 5.
     */
    public static final int A = 1;
    public static final int B = 4;
    public static final int G = 3;
    public static final int R = 2;
    public static final int RGB = 5;

    @Override
    public int getValues(Color target, int tweenType, float[] returnValues) {
        switch (tweenType) {
            case A:
                returnValues[0] = target.a;
                return 1;
            case R:
                returnValues[0] = target.r;
                return 1;
            case G:
                returnValues[0] = target.g;
                return 1;
            case B:
                returnValues[0] = target.b;
                return 1;
            case RGB:
                // RGB leaves alpha out, so a tween on RGB never changes transparency.
                returnValues[0] = target.r;
                returnValues[1] = target.g;
                returnValues[2] = target.b;
                return 3;
            default:
                assert false;
                return -1;
        }
    }

    @Override
    public void setValues(Color target, int tweenType, float[] newValues) {
        switch (tweenType) {
            case A:
                // The value is stored as given, with no clamping to the 0 to 1 range.
                target.a = newValues[0];
                return;
            case R:
                target.r = newValues[0];
                return;
            case G:
                target.g = newValues[0];
                return;
            case B:
                target.b = newValues[0];
                return;
            case RGB:
                target.r = newValues[0];
                target.g = newValues[1];
                target.b = newValues[2];
                return;
            default:
                assert false;
                return;
        }
    }
}
