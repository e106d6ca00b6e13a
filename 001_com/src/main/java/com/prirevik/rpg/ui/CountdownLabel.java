/*
 * Shows the milliseconds left until endTime, measured against TimeUtil.serverTimeNow(). Each
 * updateTime call that finds the time used up runs the optional callback.
 */
package com.prirevik.rpg.ui;

import com.prirevik.common.ui.widgets.Label;
import com.prirevik.rpg.util.TimeUtil;

public class CountdownLabel extends CountingLabel {

    private long endTime;
    private Runnable timeExpiredRunnable;

    public CountdownLabel(Label.LabelStyle style, long endTime) {
        super(style);
        this.endTime = endTime;
    }

    @Override
    public long getRemainingTime() {
        // Becomes negative once the end time has passed.
        return endTime - TimeUtil.serverTimeNow();
    }

    /**
     * Makes this the new time for this label to count down to.
     */
    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    @Override
    public void updateTime() {
        // The text is refreshed first, so the label already shows the final value when the
        // callback runs.
        super.updateTime();
        if (getRemainingTime() <= 0 && timeExpiredRunnable != null) {
            timeExpiredRunnable.run();
        }
    }

    public void setTimeExpiredRunnable(Runnable timeExpiredRunnable) {
        this.timeExpiredRunnable = timeExpiredRunnable;
    }
}
