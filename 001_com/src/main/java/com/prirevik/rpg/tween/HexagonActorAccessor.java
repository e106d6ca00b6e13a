/*
 * Tweens the rates a hexagon actor uses, its degrees per second and scale per second, not its
 * current angle or size. Easing these values speeds up or slows down the actor's own motion
 * smoothly.
 */
package com.prirevik.rpg.tween;

import aurelienribon.tweenengine.TweenAccessor;

import com.prirevik.rpg.ui.widgets.HexagonActor;

public class HexagonActorAccessor implements TweenAccessor<HexagonActor> {
    /**
     * Ids 1 and 2.
     */
    public static final int DEGREES_PER_SECOND = 1;
    public static final int SCALE_PER_SECOND = 2;

    @Override
    public int getValues(HexagonActor target, int tweenType, float[] returnValues) {
        switch (tweenType) {
            case DEGREES_PER_SECOND:
                returnValues[0] = target.getDegreesPerSecond();
                return 1;
            case SCALE_PER_SECOND:
                returnValues[0] = target.getScalePerSecond();
                return 1;
            default:
                assert false;
                return -1;
        }
    }

    @Override
    public void setValues(HexagonActor target, int tweenType, float[] newValues) {
        switch (tweenType) {
            case DEGREES_PER_SECOND:
                // Replaces the rate only; how it is used is up to HexagonActor.
                target.setDegreesPerSecond(newValues[0]);
                return;
            case SCALE_PER_SECOND:
                target.setScalePerSecond(newValues[0]);
                return;
            default:
                assert false;
                return;
        }
    }
}
