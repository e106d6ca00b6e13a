package com.prirevik.rpg.simulation;

import com.badlogic.gdx.utils.Pool;
import com.badlogic.gdx.utils.Pools;
import com.prirevik.rpg.game.objects.Entity;

/**
 * One step of what an entity does in the simulation (play an animation, move, wait, run code).
 * The entity updates its current action each tick until isComplete() is true, then frees it.
 * Actions are pooled: ActionPool hands them out. T is the kind of entity the action moves.
 */
public abstract class SimAction<T extends Entity> implements Pool.Poolable {

    protected T entity;
    private boolean complete;
    protected long elapsed;
    private boolean started;
    private boolean stopsOnStun = true;
    private boolean clearable = true;
    private boolean stopsOnHit = true;

    protected void init(T entity) {
        this.entity = entity;
    }

    /**
     * Advances the action by delta milliseconds.
     */
    public void update(long delta) {
        if (complete) {
            return;
        }
        if (!started) {
            started = true;
            onStart();
        }
        elapsed += delta;
        if (act(delta)) {
            completeAction(true);
        }
    }

    /**
     * Ends the action now; finished tells whether it ran its course.
     */
    public void completeAction(boolean finished) {
        if (!complete) {
            complete = true;
            onEnd();
        }
    }

    public boolean isComplete() {
        return complete;
    }

    protected void onStart() {
    }

    protected abstract boolean act(long delta);

    protected void onEnd() {
    }

    /**
     * Called when the action is dropped before it finished.
     */
    public void cancel() {
    }

    public boolean stopsOnStun() {
        return stopsOnStun;
    }

    public SimAction<T> setStopsOnStun(boolean stopsOnStun) {
        this.stopsOnStun = stopsOnStun;
        return this;
    }

    public SimAction<T> setStopsOnHit(boolean stopsOnHit) {
        this.stopsOnHit = stopsOnHit;
        return this;
    }

    public boolean canBeCleared() {
        return clearable;
    }

    public SimAction<T> setCanBeCleared(boolean clearable) {
        this.clearable = clearable;
        return this;
    }

    public void free() {
        Pools.free(this);
    }

    @Override
    public void reset() {
        entity = null;
        complete = false;
        elapsed = 0;
        started = false;
        stopsOnStun = true;
        clearable = true;
        stopsOnHit = true;
    }
}
