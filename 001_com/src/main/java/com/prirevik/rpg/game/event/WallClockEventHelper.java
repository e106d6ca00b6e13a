package com.prirevik.rpg.game.event;

import com.prirevik.rpg.util.UIHelper;

public class WallClockEventHelper {
    
    private static int timerTaskLensLevel;
    private static boolean active = false;
    private static int generation;
    
    /**
     * Adds a "lens" to keep track of how many reasons for the wall clock timer task to be running.
     */
    public static void addLens() {
        timerTaskLensLevel++;
        start();
    }
    
    /**
     * Removes a "lens".
     */
    public static void removeLens() {
        timerTaskLensLevel--;
        // Extra removals clamp the count at zero rather than going negative, so one addLens()
        // after surplus removals still starts the timer.
        if (timerTaskLensLevel <= 0) {
            timerTaskLensLevel = 0;
            stop();
        }
    }

    /**
     * Cancels the lens (current lens count and timer task)
     */
    public static void cancel() {
        timerTaskLensLevel = 0;
        stop();
    }

    /**
     * Ticks; should happen once a second
     */
    private static void tick() {
        // Stopping only clears the flag, so the tick already scheduled still runs once and then
        // dispatches nothing and stops rescheduling. If start() runs again before that pending
        // tick fires, the generation has moved on and the pending tick is dropped.
        if (active) {
            EventHelper.dispatchEvent(EventPool.createWallClockTickEvent());
            final int gen = generation;
            UIHelper.schedule(new Runnable() {
                
                @Override
                public void run() {
                    if (gen == generation) {
                        tick();
                    }
                }
            }, 1f);
        }
    }
    
    /**
     * Only the first lens starts the chain; while active is already true a second call schedules
     * nothing, so there is one tick chain however many lenses are added.
     */
    private static void start() {
        if (!active) {
            active = true;
            final int gen = ++generation;
            UIHelper.schedule(new Runnable() {
                
                @Override
                public void run() {
                    if (gen == generation) {
                        tick();
                    }
                }
            }, 1f);
        }
    }
    
    private static void stop() {
        active = false;
    }
}
