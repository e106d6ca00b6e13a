package com.prirevik.rpg.ui.widgets.custom;

import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.prirevik.rpg.ui.RPGSkin;

/**
 * A progress bar that, asked to animate to a lower value (an experience bar after a level up), first fills up,
 * tells its listener it overflowed, and fills again from empty.
 */
public class WrapAroundProgressBar extends UniversalProgressBar {

    private ProgressBarView.ProgressBarViewListener barListener;

    public WrapAroundProgressBar(RPGSkin skin, String color) {
        super(skin, color);
    }

    public void setProgressBarViewListener(ProgressBarView.ProgressBarViewListener barListener) {
        this.barListener = barListener;
    }

    @Override
    public void animatePercent(final float percent) {
        float current = getPercent();
        if (percent >= current) {
            super.animatePercent(percent);
            return;
        }
        // Each part takes its share of the animation time: the rest of this bar, then the new value.
        float fillTime = maxAnimationTime * (1f - current);
        final float refillTime = maxAnimationTime * Math.max(0f, percent);
        setPercent(1f, true, fillTime);
        addAction(Actions.delay(fillTime, Actions.run(new Runnable() {
            @Override
            public void run() {
                if (barListener != null) {
                    barListener.onOverflowReset();
                }
                setPercent(0f);
                setPercent(percent, true, refillTime);
            }
        })));
    }
}
