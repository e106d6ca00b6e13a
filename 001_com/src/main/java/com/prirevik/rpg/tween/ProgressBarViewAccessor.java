/*
 * Lets the tween engine animate a ProgressBarView's percent, reading it through getPercent and
 * writing each interpolated value through setPercent.
 */
package com.prirevik.rpg.tween;

import aurelienribon.tweenengine.TweenAccessor;

import com.prirevik.rpg.ui.widgets.custom.ProgressBarView;

/**
 * Tween Accessor to set/get properties of {@link ProgressBarView}
 */
public class ProgressBarViewAccessor implements TweenAccessor<ProgressBarView> {

    public static final int PERCENT = 1;

    @Override
    public int getValues(ProgressBarView target, int tweenType, float[] returnValues) {
    	int returnVal = -1;
        switch (tweenType) {
            case PERCENT:
                returnValues[0] = target.getPercent();
                // One value is written, so the engine interpolates a single float.
                returnVal = 1;
                break;
            default:
                assert (false);
        }
        return returnVal;
    }

    @Override
    public void setValues(ProgressBarView target, int tweenType, float[] newValues) {
        switch (tweenType) {
            case PERCENT:
                target.setPercent(newValues[0]);
                break;
            default:
                // Unlike getValues, which asserts on an unknown type, this branch ignores it
                // silently.
                break;
        }
    }

}
