/*
 * Lets the tween engine move a Vector2 by writing straight into its public x and y fields, so
 * every holder of the same instance sees each step.
 */
package com.prirevik.rpg.tween;

import aurelienribon.tweenengine.TweenAccessor;

import com.badlogic.gdx.math.Vector2;

public class Vector2Accessor implements TweenAccessor<Vector2> {

    public static final int POS_X = 1;
    public static final int POS_Y = 2;
    /**
     * Ids match Vector3Accessor's POS_X, POS_Y and POS_XY; 3 is left unused here.
     */
    public static final int POS_XY = 4;

    @Override
    public int getValues(Vector2 target, int tweenType, float[] returnValues) {
        switch (tweenType) {
            case POS_X:
                returnValues[0] = target.x;
                return 1;
            case POS_Y:
                returnValues[0] = target.y;
                return 1;
            case POS_XY:
                returnValues[0] = target.x;
                returnValues[1] = target.y;
                // Two values, x then y, in the order setValues reads them.
                return 2;
            default:
                assert (false);
                // Reached only with assertions disabled; nothing is written.
                return -1;
        }
    }

    @Override
    public void setValues(Vector2 target, int tweenType, float[] newValues) {
        switch (tweenType) {
            case POS_X:
                target.x = newValues[0];
                break;
            case POS_Y:
                target.y = newValues[0];
                break;
            case POS_XY:
                target.x = newValues[0];
                target.y = newValues[1];
                break;
            default:
                assert (false);
        }
    }

}
