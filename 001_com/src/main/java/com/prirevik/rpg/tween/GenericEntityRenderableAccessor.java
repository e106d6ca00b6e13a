/*
 * Tweens a renderable's rotation about z, its alpha, and its scale, either uniform or per axis.
 * getValues and setValues use the same ids and value order.
 */
package com.prirevik.rpg.tween;

import aurelienribon.tweenengine.TweenAccessor;

import com.prirevik.rpg.g2d.GenericEntityRenderable;

public class GenericEntityRenderableAccessor implements TweenAccessor<GenericEntityRenderable> {
    /**
     * Ids 1 to 4.
     */
    public static final int ALPHA = 3;
    public static final int SCALE = 2;
    public static final int SCALE_XY = 4;
    public static final int ZROT = 1;

    @Override
    public int getValues(GenericEntityRenderable target, int tweenType, float[] returnValues) {
        switch (tweenType) {
            case ZROT:
                returnValues[0] = target.getZRot();
                return 1;
            case SCALE:
                // SCALE reads only the x component; a non-uniform scale becomes uniform once SCALE
                // is written back.
                returnValues[0] = target.getScale().x;
                return 1;
            case ALPHA:
                returnValues[0] = target.getAlpha();
                return 1;
            case SCALE_XY:
                // SCALE_XY moves x and y separately, in that order.
                returnValues[0] = target.getScale().x;
                returnValues[1] = target.getScale().y;
                return 2;
            default:
                assert false;
                return -1;
        }
    }

    @Override
    public void setValues(GenericEntityRenderable target, int tweenType, float[] newValues) {
        switch (tweenType) {
            case ZROT:
                target.setZRot(newValues[0]);
                return;
            case SCALE:
                target.setScale(newValues[0]);
                return;
            case ALPHA:
                target.setAlpha(newValues[0]);
                return;
            case SCALE_XY:
                target.setScale(newValues[0], newValues[1]);
                return;
            default:
                assert false;
        }
    }
}
