/*
 * Maps tween type ids to the separate animatable values of a coffin renderable: coffin offsets,
 * cover rotation, offset and alpha, and two glow layers. Each type moves exactly one float, so
 * getValues always returns 1 for known types. Unknown ids trip an assertion; with assertions off,
 * getValues returns -1 and setValues ignores the call.
 */
package com.prirevik.rpg.tween;

import aurelienribon.tweenengine.TweenAccessor;

import com.prirevik.rpg.g2d.CoffinRenderable;

public class CoffinRenderableAccessor implements TweenAccessor<CoffinRenderable> {
    /**
     * Ids 1 to 8, each used as a case in both methods; the list is not in numeric order.
     */
    public static final int GLOW_2_ALPHA = 8;
    public static final int GLOW_2_SCALE = 7;
    public static final int COVER_ALPHA = 6;
    public static final int GLOW_ALPHA = 3;
    public static final int COFFIN_Y_OFFSET = 1;
    public static final int COVER_X_OFFSET = 5;
    public static final int COFFIN_X_OFFSET = 4;
    public static final int COVER_ROTATION = 2;

    @Override
    public int getValues(CoffinRenderable target, int tweenType, float[] returnValues) {
        switch (tweenType) {
            case COFFIN_Y_OFFSET:
                returnValues[0] = target.getCoffinYOffset();
                return 1;
            case COVER_ROTATION:
                returnValues[0] = target.getCoverRotation();
                return 1;
            case GLOW_ALPHA:
                returnValues[0] = target.getGlowAlpha();
                return 1;
            case COFFIN_X_OFFSET:
                returnValues[0] = target.getCoffinXOffset();
                return 1;
            case COVER_X_OFFSET:
                returnValues[0] = target.getCoverXOffset();
                return 1;
            case COVER_ALPHA:
                returnValues[0] = target.getCoverAlpha();
                return 1;
            case GLOW_2_SCALE:
                returnValues[0] = target.getGlow2Scale();
                return 1;
            case GLOW_2_ALPHA:
                returnValues[0] = target.getGlow2Alpha();
                return 1;
            default:
                assert false;
                return -1;
        }
    }

    @Override
    public void setValues(CoffinRenderable target, int tweenType, float[] newValues) {
        switch (tweenType) {
            case COFFIN_Y_OFFSET:
                target.setCoffinYOffset(newValues[0]);
                return;
            case COVER_ROTATION:
                target.setCoverRotation(newValues[0]);
                return;
            case GLOW_ALPHA:
                target.setGlowAlpha(newValues[0]);
                return;
            case COFFIN_X_OFFSET:
                target.setCoffinXOffset(newValues[0]);
                return;
            case COVER_X_OFFSET:
                target.setCoverXOffset(newValues[0]);
                return;
            case COVER_ALPHA:
                target.setCoverAlpha(newValues[0]);
                return;
            case GLOW_2_SCALE:
                target.setGlow2Scale(newValues[0]);
                return;
            case GLOW_2_ALPHA:
                target.setGlow2Alpha(newValues[0]);
                return;
            default:
                // No return is needed after the assertion: the method simply ends and leaves the
                // target unchanged.
                assert false;
        }
    }
}
