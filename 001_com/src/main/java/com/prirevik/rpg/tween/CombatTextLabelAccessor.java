/*
 * Tweens the vertical and horizontal offsets, alpha and scale of a floating combat text label.
 * getValues and setValues share the ids and value order, and an unknown id trips an assertion.
 */
package com.prirevik.rpg.tween;

import aurelienribon.tweenengine.TweenAccessor;

import com.prirevik.rpg.g2d.CombatTextLabel;

public class CombatTextLabelAccessor implements TweenAccessor<CombatTextLabel> {
    /**
     * Ids 1 to 4.
     */
    public static final int ALPHA = 2;
    public static final int SCALE = 3;
    public static final int X_OFFSET = 4;
    public static final int Y_OFFSET = 1;

    @Override
    public int getValues(CombatTextLabel target, int tweenType, float[] returnValues) {
        switch (tweenType) {
            case Y_OFFSET:
                returnValues[0] = target.getyOffset();
                return 1;
            case ALPHA:
                returnValues[0] = target.getColor().a;
                return 1;
            case SCALE:
                // Only scaleX is read; setScale writes back a single value.
                returnValues[0] = target.getScaleX();
                return 1;
            case X_OFFSET:
                returnValues[0] = target.getxOffset();
                return 1;
            default:
                assert false;
                return -1;
        }
    }

    @Override
    public void setValues(CombatTextLabel target, int tweenType, float[] newValues) {
        switch (tweenType) {
            case Y_OFFSET:
                target.setyOffset(newValues[0]);
                return;
            case ALPHA:
                // Alpha is set directly in the label's own color object.
                target.getColor().a = newValues[0];
                return;
            case SCALE:
                target.setScale(newValues[0]);
                return;
            case X_OFFSET:
                target.setxOffset(newValues[0]);
                return;
            default:
                assert false;
        }
    }
}
