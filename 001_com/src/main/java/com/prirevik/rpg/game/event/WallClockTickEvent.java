package com.prirevik.rpg.game.event;

/**
 * Ticks once per second, the number of ticks are controlled by WallClockEventHelper
 * This is a wallclock event so it has a different timestamp from the Time with the current time of the game
 * Use this when you want to act on the date/time as it is in the real world, not within the application
 */
public class WallClockTickEvent extends GlobalEvent {

    protected long timestamp;

    /**
     * Zero means no time has been set since the event came back from the pool.
     */
    @Override
    public void reset() {
        timestamp = 0;
    }
    
    /**
     * Stamps real-world milliseconds since the epoch, not server or game time.
     */
    public void setTime() {
        timestamp = System.currentTimeMillis();
    }
    
    public void setTime(long timestamp) {
        this.timestamp = timestamp;
    }

    public long getTime() {
        return timestamp;
    }
}
