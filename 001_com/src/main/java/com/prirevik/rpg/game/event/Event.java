package com.prirevik.rpg.game.event;

import com.badlogic.gdx.utils.Pool;

/**
 * Base of every game event. Events made by EventPool go back to their pool once they have been
 * dispatched, so reset() must clear everything a listener could read.
 */
public abstract class Event implements Pool.Poolable {

    /**
     * The object that source listeners (EventHelper.addSourceEventListener) are registered on, or
     * null for an event that only reaches the global listeners.
     */
    public Object getEventSource() {
        return null;
    }

    @Override
    public void reset() {
    }
}
