package com.prirevik.rpg.simulation.targettests;

import com.badlogic.gdx.utils.Pools;
import com.prirevik.rpg.simulation.TargetingHelper;

/**
 * A target reducer taken from a pool; TargetingHelper frees it after one use.
 */
public abstract class PoolableReducer implements TargetingHelper.TargetReducer {

    private boolean autoFree = true;

    public boolean shouldAutoFree() {
        return autoFree;
    }

    public void free() {
        autoFree = true;
        Pools.free(this);
    }
}
