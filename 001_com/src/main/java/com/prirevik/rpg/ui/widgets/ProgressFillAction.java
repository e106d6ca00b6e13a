package com.prirevik.rpg.ui.widgets;

import com.badlogic.gdx.scenes.scene2d.actions.TemporalAction;
import com.prirevik.rpg.ui.widgets.custom.ProgressBar;

/**
 * Fills a ProgressBar from its percent at begin to the end percent. It goes through adjustPercent,
 * which leaves the running action in place.
 */
public class ProgressFillAction extends TemporalAction {

    private float startPercent;
    private float endPercent;

    public void setEndPercent(float endPercent) {
        this.endPercent = endPercent;
    }

    @Override
    protected void begin() {
        super.begin();
        startPercent = ((ProgressBar) getActor()).getPercent();
    }

    @Override
    protected void update(float percent) {
        ((ProgressBar) getActor()).adjustPercent(startPercent + (endPercent - startPercent) * percent);
    }

    @Override
    public void reset() {
        super.reset();
        startPercent = 0;
        endPercent = 0;
    }
}
