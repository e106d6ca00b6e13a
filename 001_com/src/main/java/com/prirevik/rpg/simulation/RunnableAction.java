package com.prirevik.rpg.simulation;

import com.prirevik.rpg.game.objects.Entity;

/**
 * Runs a piece of code once, in its turn among the entity's actions.
 */
public class RunnableAction extends SimAction<Entity> {

    private Runnable runnable;

    void init(Entity entity, Runnable runnable) {
        init(entity);
        this.runnable = runnable;
    }

    @Override
    protected boolean act(long delta) {
        runnable.run();
        return true;
    }

    @Override
    public void reset() {
        super.reset();
        runnable = null;
    }
}
