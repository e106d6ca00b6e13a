package com.prirevik.rpg.game.event;

import com.prirevik.rpg.game.objects.Entity;

/**
 * An event about one entity, its source. Listeners added with EventHelper.addSourceEventListener
 * for that entity receive it as well as the global listeners.
 */
public class EntityEvent<T extends Entity> extends Event {

    protected T source;

    public T getSource() {
        return source;
    }

    public void setSource(T source) {
        this.source = source;
    }

    @Override
    public Object getEventSource() {
        return source;
    }

    @Override
    public void reset() {
        source = null;
    }
}
