/*
 * Lets the tween engine move a Vector3 by writing straight into its public fields, one, two or all
 * three axes per tween type, so every holder of the same instance sees each step. getValues
 * returns how many values it wrote, and setValues reads newValues in the same axis order.
 */
package com.prirevik.rpg.tween;

import aurelienribon.tweenengine.TweenAccessor;

import com.badlogic.gdx.math.Vector3;

public class Vector3Accessor implements TweenAccessor<Vector3> {

    /**
     * Ids 1 to 7 are the same as the position types in ProjectileTweenAccessor, and 1, 2 and 4
     * match Vector2Accessor.
     */
    public static final int POS_X = 1;
    public static final int POS_Y = 2;
    public static final int POS_Z = 3;
    public static final int POS_XY = 4;
    public static final int POS_XZ = 5;
    public static final int POS_YZ = 6;
    public static final int POS_XYZ = 7;

    @Override
    public int getValues(Vector3 target, int tweenType, float[] returnValues) {
        switch (tweenType) {
            case POS_X:
                returnValues[0] = target.x;
                return 1;
            case POS_Y:
                returnValues[0] = target.y;
                return 1;
            case POS_Z:
                returnValues[0] = target.z;
                return 1;
            case POS_XY:
                returnValues[0] = target.x;
                returnValues[1] = target.y;
                return 2;
            // The order follows the name, x first and then z; a POS_XZ tween to {5, 9} ends with x
            // = 5 and z = 9, with y untouched.
            case POS_XZ:
                returnValues[0] = target.x;
                returnValues[1] = target.z;
                return 2;
            case POS_YZ:
                returnValues[0] = target.y;
                returnValues[1] = target.z;
                return 2;
            case POS_XYZ:
                returnValues[0] = target.x;
                returnValues[1] = target.y;
                returnValues[2] = target.z;
                return 3;
            default:
                assert (false);
                // Reached only with assertions disabled; it returns -1 with nothing written.
                return -1;
        }
    }

    @Override
    public void setValues(Vector3 target, int tweenType, float[] newValues) {
        switch (tweenType) {
            case POS_X:
                target.x = newValues[0];
                break;
            case POS_Y:
                target.y = newValues[0];
                break;
            case POS_Z:
                target.z = newValues[0];
                break;
            case POS_XY:
                target.x = newValues[0];
                target.y = newValues[1];
                break;
            case POS_XZ:
                target.x = newValues[0];
                target.z = newValues[1];
                break;
            case POS_YZ:
                target.y = newValues[0];
                target.z = newValues[1];
                break;
            case POS_XYZ:
                target.x = newValues[0];
                target.y = newValues[1];
                target.z = newValues[2];
                break;
            // An unknown type changes no field, with or without assertions.
            default:
                assert (false);
        }
    }

}
