package com.prirevik.rpg.ui;

import com.prirevik.common.ui.widgets.Label;
import com.prirevik.rpg.RPG;
import com.prirevik.rpg.util.DisplayStringUtil;

public abstract class CountingLabel extends Label {

    private long lastUpdateTime;
    private boolean updating;
    private int places;
    private boolean updateConstantly;
    private CharSequence prefix;
    private CharSequence finishedText;
    private boolean hidePrefixOnFinish;
    private boolean showOnlyPrefix;

    public CountingLabel(Label.LabelStyle style) {
        // The label starts as a single space until the first updateTime().
        super(" ", style, RPG.app.getUICommon());
        this.updating = true;
        places = 4;
        updateConstantly = false;
        prefix = null;
        finishedText = null;
        hidePrefixOnFinish = false;
        showOnlyPrefix = false;
    }

    @Override
    public void act(float delta) {
        super.act(delta);
        // Updates at most once per second unless updateConstantly is set. lastUpdateTime starts at
        // 0, so the first act() always updates.
        if (updating && (updateConstantly || System.currentTimeMillis() - lastUpdateTime >= 1000)) {
            updateTime();
        }
    }

    /**
     * Returns the amount of time in ms left on our timer.
     */
    public abstract long getRemainingTime();

    public void updateTime() {
        long remainingTime = getRemainingTime();
        // This rounds to the nearest second: 1499 ms gives 1 and 499 ms gives 0. The prefix is
        // therefore hidden only in the last 500 ms or after the end.
        int remainingSeconds = Math.round(((float)(remainingTime)) / 1000);
        // Set the text on the label
        if (prefix == null || (hidePrefixOnFinish && remainingSeconds <= 0)) {
            setText(DisplayStringUtil.convertTime(remainingTime, places, finishedText));
        } else if (showOnlyPrefix) {
            // showOnlyPrefix only takes effect when a prefix is set and is not being hidden at the
            // finish.
            setText(prefix);
        } else {
            setText(prefix + DisplayStringUtil.convertTime(remainingTime, places, finishedText));
        }

        lastUpdateTime = System.currentTimeMillis();
        
        // Once time is up, act() stops updating until setUpdating(true) is called.
        if (remainingTime <= 0) {
            updating = false;
        }
    }

    /**
     * A prefix to place before every displayed time.
     */
    public void setPrefix(CharSequence prefix) {
        this.prefix = prefix;
    }

    /**
     * Set the text to display once the timer is done.
     */
    public void setFinishedText(CharSequence finishedText) {
        this.finishedText = finishedText;
    }

    public void setPlaces(int places) {
        this.places = places;
    }

    /**
     * Check if the label is updating itself properly.
     */
    public boolean isUpdating() {
        return updating;
    }

    /**
     * Set whether the label is updating itself.
     */
    public void setUpdating(boolean updating) {
        this.updating = updating;
    }

    /**
     * Update the label every frame instead of every second.
     */
    public void setUpdateConstantly(boolean updateConstantly) {
        this.updateConstantly = updateConstantly;
    }
    
    /**
     * Set to true to remove the prefix when the time is zero. Requires prefix to be set.
     */
    public void setHidePrefixOnEnd(boolean hidePrefixOnFinish) {
        this.hidePrefixOnFinish = hidePrefixOnFinish;
    }

    /**
     * Set to true to show only the prefix. For when you want the prefix to be set to the same thing as the finished text.
     */
    public void setShowOnlyPrefix(boolean showOnlyPrefix) {
        this.showOnlyPrefix = showOnlyPrefix;
    }
}
