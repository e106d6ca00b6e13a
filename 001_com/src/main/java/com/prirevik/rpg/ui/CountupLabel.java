/*
 * Shows a time that grows with elapsed server time.
 */
package com.prirevik.rpg.ui;

import com.prirevik.common.ui.widgets.Label;
import com.prirevik.rpg.util.TimeUtil;

public class CountupLabel extends CountingLabel {

    private double scalar;
    private long initialTimeRemaining;
    private long initialTime;

    public CountupLabel(Label.LabelStyle style, long initialTimeRemaining, long initialTime) {
        super(style);
        this.scalar = 1.0;
        this.initialTimeRemaining = initialTimeRemaining;
        this.initialTime = initialTime;
    }

    /**
     * Sets a multiplier for how fast the time gets counted up.
     */
    public void setScalar(double scalar) {
        this.scalar = scalar;
    }

    @Override
    public long getRemainingTime() {
        // Example: initialTimeRemaining 5000, initialTime 1000, a server time of 3000 and a scalar
        // of 2 give 5000 + 2000 * 2 = 9000. The cast truncates toward zero.
        return (long)(initialTimeRemaining + (TimeUtil.serverTimeNow() - initialTime) * scalar);
    }
}
