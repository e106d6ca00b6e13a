/*
 * Drives a CoreAttackScreen through its loading and combat replay frame by frame, with sound muted
 * and tweens sped up by a play speed. runCombat prepares and creates the screen and must come
 * before update. update then steps loading until CREATED and afterwards advances the replay until
 * the attack completes. Calling stop, or a load error, makes the next update restore sound and
 * retreat the screen.
 */
package com.prirevik.rpg.game.logic;

import com.prirevik.rpg.RPG;
import com.prirevik.rpg.ui.screens.BaseScreen;
import com.prirevik.rpg.ui.screens.CoreAttackScreen;

public class QuickAttackAutomator {

    
    protected CoreAttackScreen screen;
    
    
    private int playSpeed;
    private boolean stopQuickAttack;

    
    public void runCombat(int playSpeed, CoreAttackScreen screen) {
        this.screen = screen;
        setSoundEnabled(false);

        this.playSpeed = playSpeed;
        stopQuickAttack = false;

        this.screen.clearTransitionDelays();
        this.screen.setShouldShowVictoryAnimations(false);
        this.screen.setAutoAttack(true);
        this.screen.setStagePlaySpeed(playSpeed);
        this.screen.create();
    }

    public void update(float delta) {
        if (screen != null) {
            
            // Tweens advance by scaled time: speed 4 with delta 0.016 gives 0.064 seconds.
            screen.getTweenManager().update(playSpeed * delta);
            if (screen.getLoadState()  != BaseScreen.LoadState.CREATED) {
                // createStep gets the frame time in milliseconds, e.g. 16 for a delta of 0.016.
                screen.createStep((int)(delta * 1000));
                switch (screen.getLoadState()) {
                    case CREATING: case UNINITIALIZED:
                        if (stopQuickAttack) {
                            retreat();
                        }
                        break;
                    case ERROR:
                        retreat();
                        break;
                }
            }
            else if (!screen.isAttackComplete()) {
                if (stopQuickAttack) {
                    retreat();
                } else {
                    // The replay gets unscaled delta; its speed comes from setStagePlaySpeed in
                    // runCombat.
                    screen.updateStageReplay(delta);
                }
            }
        }
    }
    
    private void retreat() {
        setSoundEnabled(true);
        screen.retreat();
    }
    
    private void setSoundEnabled(boolean enabled) {
        RPG.app.getSoundManager().setSoundEnabled(enabled);
    }
    
    /**
     * Sound is restored at once; the retreat waits for the next update and happens only while the
     * screen is loading or its attack is unfinished.
     */
    public void stop() {
        stopQuickAttack = true;
        
        setSoundEnabled(true);
    }
    
    /**
     * Requires a screen set by runCombat.
     */
    public void dispose() {
        screen.dispose();
    }
}
