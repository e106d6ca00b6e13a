/*
 * Runs a daemon thread that polls once a second while rendering is continuous. After 15 s with no
 * touch it switches continuous rendering off through setMaxFPS, then calls requestRendering every
 * 70 ms or 1000 ms, depending on the current screen. touched and onScreenShow reset the timer and
 * restore continuous rendering. A lifecycle listener registered in the constructor pauses the loop
 * on app pause, wakes it on resume and ends it on dispose, all through LOCK_OBJECT.
 */
package com.prirevik.rpg.g2d;

import com.badlogic.gdx.LifecycleListener;
import com.badlogic.gdx.Gdx;
import com.prirevik.rpg.RPG;
import com.prirevik.rpg.RPGMain;
import com.prirevik.rpg.ScreenManager;
import com.prirevik.rpg.ui.screens.BaseScreen;
import com.prirevik.rpg.ui.widgets.BaseModalWindow;

import java.util.concurrent.TimeUnit;

/**
 * Background thread that switches off continuous rendering after a period without touches and then
 * requests frames at a reduced rate, until the next touch or screen change.
 */
public class FrameRateManager extends Thread {
    
    /**
     * The polling interval while rendering is continuous, so the 15 s idle check can fire up to
     * about a second late.
     */
    private static final int MAX_FPS_DELAY = 1000;
    
    /**
     * 70 ms requests roughly 14 frames per second, used when the screen reports needs30FPSMinimum.
     */
    private static final int UI_ANIMATED_MIN_FPS_DELAY = 70;
    
    private static final int UI_MIN_FPS_DELAY = 1000;
    
    private static final Object LOCK_OBJECT = new Object();
    
    private static final long TOUCH_MAX_TIME = TimeUnit.SECONDS.toMillis(15);
    
    private long lastTouchTime = 0;
    
    /**
     * Mirrors the continuous-rendering flag last passed to Gdx.graphics; setMaxFPS calls Gdx only
     * when it changes.
     */
    private boolean maxFPS = true;
    
    private volatile ApplicationState applicationState = ApplicationState.RUNNING;
    
    public FrameRateManager() {
        this.lastTouchTime = System.currentTimeMillis();
        Gdx.app.addLifecycleListener(new FrameRateLifeCycleListener());
        this.setDaemon(true);
    }

    @Override
    public void run() {
        while (true) {
            synchronized (LOCK_OBJECT) {
                // Waits in a loop so that an interruption or spurious wakeup while still PAUSED
                // waits again.
                while (applicationState == ApplicationState.PAUSED) {
                    try {
                        LOCK_OBJECT.wait();
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    } catch (IllegalMonitorStateException e) {
                        e.printStackTrace();
                    }
                }
                
                if (applicationState == ApplicationState.STOPPING) {
                    break;
                }
                
                // For example, with the last touch at time t, a poll at t + 15.5 s exceeds 15000
                // ms and drops the frame rate, if the screen allows it.
                if (maxFPS && System.currentTimeMillis() - this.lastTouchTime > TOUCH_MAX_TIME) {
                    setMaxFPS(false);
                }
                
                if (!maxFPS && Gdx.graphics != null) {
                    Gdx.graphics.requestRendering();
                }
            }
            
            try {
                sleep(maxFPS ? MAX_FPS_DELAY : getMinFPSDelay());
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
    }
    
    public void touched() {
        lastTouchTime = System.currentTimeMillis();
        setMaxFPS(true);
    }
    
    public void onScreenShow() {
        lastTouchTime = System.currentTimeMillis();
        setMaxFPS(true);
    }
    
    public void setMaxFPS(boolean maxFPS) {
        // Raising always applies; lowering applies only when every popup and the current screen
        // allow it, so a refused drop is tried again on the next poll.
        if (maxFPS != this.maxFPS && (maxFPS || shouldDropFPSOnCurrentScreen())) {
            this.maxFPS = maxFPS;
            Gdx.graphics.setContinuousRendering(maxFPS);
        }    
    }
    
    private int getMinFPSDelay() {
        int delay = UI_MIN_FPS_DELAY;
        RPGMain app = RPG.app;
        if (app != null) {
            ScreenManager manager = app.getScreenManager();
            if (manager != null) {
                BaseScreen screen = manager.getScreen();
                if (screen != null && screen.needs30FPSMinimum()) {
                    delay = UI_ANIMATED_MIN_FPS_DELAY;
                }
            }
        }
        return delay;
    }
    
    private boolean shouldDropFPSOnCurrentScreen() {
        RPGMain app = RPG.app;
        if (app != null) {
            ScreenManager manager = app.getScreenManager();
            if (manager != null) {
                // Any popup window that doesn't allow dropping the frame rate keeps it up
                for (BaseModalWindow window : manager.getPopupWindows()) {
                    if (!window.shouldDropFPS()) {
                        return false;
                    }
                }
                
                BaseScreen screen = manager.getScreen();
                return screen == null ? false : screen.shouldDropFPS();
            }
        }
        
        return false;
    }
    
    enum ApplicationState {
        RUNNING,
        PAUSED,
        STOPPING;
    }
    
    final class FrameRateLifeCycleListener implements LifecycleListener {
        
        private FrameRateLifeCycleListener(){
        }

        @Override
        public final void pause() {
            synchronized (LOCK_OBJECT) {
                FrameRateManager.this.applicationState = ApplicationState.PAUSED;
            }
        }

        @Override
        public final void resume() {
            synchronized (LOCK_OBJECT) {
                FrameRateManager.this.applicationState = ApplicationState.RUNNING;
                LOCK_OBJECT.notifyAll();
            }
        }

        /**
         * STOPPING makes run break out right after the wait loop, ending the thread.
         */
        @Override
        public final void dispose() {
            synchronized (LOCK_OBJECT) {
                FrameRateManager.this.applicationState = ApplicationState.STOPPING;
                LOCK_OBJECT.notifyAll();
            }
        }
    }
}
