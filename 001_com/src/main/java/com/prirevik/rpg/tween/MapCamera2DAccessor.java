/*
 * Pans and zooms a raid camera by tweening its position x and y, its zoom, or all three together.
 * Values are written directly to the public position and zoom fields.
 */
package com.prirevik.rpg.tween;

import aurelienribon.tweenengine.TweenAccessor;

import com.prirevik.rpg.g2d.RaidCamera2D;

public class MapCamera2DAccessor implements TweenAccessor<RaidCamera2D> {
    /**
     * Ids 1 to 3.
     */
    public static final int XY = 1;
    public static final int XY_ZOOM = 3;
    public static final int ZOOM = 2;

    @Override
    public int getValues(RaidCamera2D target, int tweenType, float[] returnValues) {
        switch (tweenType) {
            case XY:
                // x is in slot 0 and y in slot 1; setValues reads them in the same order.
                returnValues[0] = target.position.x;
                returnValues[1] = target.position.y;
                return 2;
            case ZOOM:
                returnValues[0] = target.zoom;
                return 1;
            case XY_ZOOM:
                returnValues[0] = target.position.x;
                returnValues[1] = target.position.y;
                // For XY_ZOOM, zoom goes in the third slot, after the two position values.
                returnValues[2] = target.zoom;
                return 3;
            default:
                assert false;
                return -1;
        }
    }

    @Override
    public void setValues(RaidCamera2D target, int tweenType, float[] newValues) {
        switch (tweenType) {
            case XY:
                // The position's z is never touched.
                target.position.x = newValues[0];
                target.position.y = newValues[1];
                return;
            case ZOOM:
                target.zoom = newValues[0];
                return;
            case XY_ZOOM:
                target.position.x = newValues[0];
                target.position.y = newValues[1];
                target.zoom = newValues[2];
                return;
            default:
                assert false;
                return;
        }
    }
}
