package com.prirevik.rpg.simulation;

/**
 * Waits for a time.
 */
public class PauseAction extends SimAction<com.prirevik.rpg.game.objects.Entity> {

    private long duration;

    void init(com.prirevik.rpg.game.objects.Entity entity, long duration) {
        init(entity);
        this.duration = duration;
    }

    @Override
    protected boolean act(long delta) {
        return elapsed >= duration;
    }
}
