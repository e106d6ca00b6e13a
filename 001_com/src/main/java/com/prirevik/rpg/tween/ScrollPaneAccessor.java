/*
 * Lets the tween engine animate a ScrollPane's horizontal scroll percent through getScrollPercentX
 * and setScrollPercentX, for example to slide the pane to a position over a tween's duration.
 */
package com.prirevik.rpg.tween;

import aurelienribon.tweenengine.TweenAccessor;

import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;

/**
 * Tween Accessor to set/get values in scroll panes
 */
public class ScrollPaneAccessor implements TweenAccessor<ScrollPane> {

    public static final int SCROLL_PERCENT_X = 1;

    @Override
    public int getValues(ScrollPane target, int tweenType, float[] returnValues) {
        switch (tweenType) {
            case SCROLL_PERCENT_X:
                returnValues[0] = target.getScrollPercentX();
                return 1;
            default:
                assert (false);
                // Reached only when assertions are disabled; nothing is written to returnValues.
                return -1;
        }
    }

    @Override
    public void setValues(ScrollPane target, int tweenType, float[] newValues) {
        switch (tweenType) {
            case SCROLL_PERCENT_X:
                target.setScrollPercentX(newValues[0]);
                break;
            default:
                assert (false);
        }
    }
}
