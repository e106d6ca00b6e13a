/*
 * Lets the tween engine animate a Spine Skeleton's color, either all four RGBA channels at once or
 * only alpha. Each setValues call builds a new Color and hands it to setColor.
 */
package com.prirevik.rpg.tween;

import aurelienribon.tweenengine.TweenAccessor;

import com.badlogic.gdx.graphics.Color;
import com.esotericsoftware.spine.Skeleton;

/**
 * Tween accessor for the color of a {@link Skeleton}
 */
public class SkeletonAccessor implements TweenAccessor<Skeleton> {

    public static final int TINT = 1;
    public static final int ALPHA = 2;

    @Override
    public int getValues(Skeleton target, int tweenType, float[] returnValues) {
        int returnVal = -1;
        switch (tweenType) {
            case TINT:
                returnValues[0] = target.getColor().r;
                returnValues[1] = target.getColor().g;
                returnValues[2] = target.getColor().b;
                returnValues[3] = target.getColor().a;
                // Four values in r, g, b, a order; setValues reads them back in the same order.
                returnVal = 4;
                break;
            case ALPHA:
                returnValues[0] = target.getColor().a;
                returnVal = 1;
                break;
            default:
                assert (false);
        }
        return returnVal;
    }

    @Override
    public void setValues(Skeleton target, int tweenType, float[] newValues) {
        switch (tweenType) {
            case TINT:
                target.setColor(new Color(newValues[0], newValues[1], newValues[2], newValues[3]));
                break;
            case ALPHA:
                // Keeps the current r, g and b and replaces only alpha, so a fade leaves any tint
                // in place.
                target.setColor(new Color(target.getColor().r, target.getColor().g, target.getColor().b, newValues[0]));
                break;
            default:
                assert (false);
        }
    }

}
