package com.prirevik.rpg.replay;

import com.prirevik.rpg.game.objects.RaidInstance;
import com.prirevik.rpg.network.messages.Replay;

/**
 * Runs a battle's simulation in fixed ticks of TICK_MILLIS, so a battle plays the same at any
 * frame rate: update(delta) adds delta seconds of frame time (times the play speed) while the
 * player is not paused, ticks the raid once for each whole tick in it and tells the listener of
 * each tick (doCombatUpdate). When the battle is over (or the combat is ended from outside,
 * finish) the listener hears doCombatDone once. It starts paused.
 */
public class ReplayPlayer {

    public interface PlayerListener {
        void doCombatUpdate(long deltaMillis);

        void doCombatDone();
    }

    public static final long TICK_MILLIS = 20L;

    private static int tick;

    private final Replay replay;
    private final PlayerListener listener;
    private final RaidInstance raidInstance;
    private boolean paused = true;
    private boolean done;
    private float playSpeed = 1f;
    private float pendingMillis;

    public ReplayPlayer(Replay replay, PlayerListener listener, RaidInstance raidInstance) {
        this.replay = replay;
        this.listener = listener;
        this.raidInstance = raidInstance;
        tick = 0;
    }

    /**
     * The tick being simulated (for logs).
     */
    public static int getTick() {
        return tick;
    }

    /**
     * Plays delta seconds; returns the simulated time in seconds (whole ticks).
     */
    public float update(float delta) {
        if (paused) {
            return 0f;
        }
        pendingMillis += delta * playSpeed * 1000f;
        int ticks = 0;
        while (pendingMillis >= TICK_MILLIS && !paused) {
            pendingMillis -= TICK_MILLIS;
            tick++;
            ticks++;
            raidInstance.update(TICK_MILLIS, false);
            listener.doCombatUpdate(TICK_MILLIS);
            if (raidInstance.isBattleOver()) {
                finish();
            }
        }
        return ticks * TICK_MILLIS / 1000f;
    }

    /**
     * Ends the combat: the listener hears doCombatDone, once.
     */
    void finish() {
        if (!done) {
            done = true;
            listener.doCombatDone();
        }
    }

    public void pause() {
        paused = true;
    }

    public void resume() {
        paused = false;
    }

    public void setPlaySpeed(float playSpeed) {
        this.playSpeed = playSpeed;
    }

    Replay getReplay() {
        return replay;
    }
}
