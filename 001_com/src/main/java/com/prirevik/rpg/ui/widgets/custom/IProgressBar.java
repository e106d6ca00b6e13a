package com.prirevik.rpg.ui.widgets.custom;

/**
 * A bar that ProgressBarFillAction can fill.
 */
public interface IProgressBar {
    float getPercent();

    void setPercent(float percent);
}
