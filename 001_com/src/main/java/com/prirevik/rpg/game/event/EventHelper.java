package com.prirevik.rpg.game.event;

import com.badlogic.gdx.utils.ObjectMap;
import com.badlogic.gdx.utils.Queue;
import com.badlogic.gdx.utils.SnapshotArray;

/**
 * The game's event bus. Global listeners get every event of the class they were added for; source
 * listeners get only the events whose getEventSource() is the object they were added on.
 *
 * dispatchEvent delivers at once, except while another event is being delivered: then the new
 * event waits until that delivery is over, so listeners see events in the order they were sent.
 * dispatchImmediateEvent always delivers at once. Events made by EventPool go back to their pool
 * after delivery.
 */
public class EventHelper {

    private static final ObjectMap<Class<? extends Event>, SnapshotArray<EventListener>> LISTENERS = new ObjectMap<Class<? extends Event>, SnapshotArray<EventListener>>();
    private static final ObjectMap<String, EventListener> LISTENERS_BY_ID = new ObjectMap<String, EventListener>();
    private static final ObjectMap<Object, SnapshotArray<SourceListener>> SOURCE_LISTENERS = new ObjectMap<Object, SnapshotArray<SourceListener>>();
    private static final Queue<Event> QUEUE = new Queue<Event>();
    private static boolean dispatching = false;

    private static class SourceListener {
        final Class<? extends Event> eventClass;
        final EventListener listener;

        SourceListener(Class<? extends Event> eventClass, EventListener listener) {
            this.eventClass = eventClass;
            this.listener = listener;
        }
    }

    public static <E extends Event> void addEventListener(Class<E> eventClass, EventListener<E> listener) {
        SnapshotArray<EventListener> listeners = LISTENERS.get(eventClass);
        if (listeners == null) {
            listeners = new SnapshotArray<EventListener>(EventListener.class);
            LISTENERS.put(eventClass, listeners);
        }
        if (!listeners.contains(listener, true)) {
            listeners.add(listener);
        }
    }

    /**
     * Adds a listener under an ID, so that it can be removed by that ID. A listener already added
     * under the same ID is removed first.
     */
    public static <E extends Event> void addEventListener(String id, Class<E> eventClass, EventListener<E> listener) {
        removeEventListener(id, eventClass);
        LISTENERS_BY_ID.put(id, listener);
        addEventListener(eventClass, listener);
    }

    public static <E extends Event> void removeEventListener(Class<E> eventClass, EventListener<E> listener) {
        SnapshotArray<EventListener> listeners = LISTENERS.get(eventClass);
        if (listeners != null) {
            listeners.removeValue(listener, true);
        }
    }

    public static void removeEventListener(String id, Class<? extends Event> eventClass) {
        EventListener listener = LISTENERS_BY_ID.remove(id);
        if (listener != null) {
            SnapshotArray<EventListener> listeners = LISTENERS.get(eventClass);
            if (listeners != null) {
                listeners.removeValue(listener, true);
            }
        }
    }

    public static <E extends Event> void addSourceEventListener(Class<E> eventClass, Object source, EventListener<E> listener) {
        SnapshotArray<SourceListener> listeners = SOURCE_LISTENERS.get(source);
        if (listeners == null) {
            listeners = new SnapshotArray<SourceListener>(SourceListener.class);
            SOURCE_LISTENERS.put(source, listeners);
        }
        listeners.add(new SourceListener(eventClass, listener));
    }

    public static void removeSourceEventListener(Object source, EventListener<?> listener) {
        SnapshotArray<SourceListener> listeners = SOURCE_LISTENERS.get(source);
        if (listeners == null) {
            return;
        }
        for (int i = listeners.size - 1; i >= 0; i--) {
            if (listeners.get(i).listener == listener) {
                listeners.removeIndex(i);
            }
        }
        if (listeners.size == 0) {
            SOURCE_LISTENERS.remove(source);
        }
    }

    public static void removeAllSourceEventListeners(Object source) {
        SOURCE_LISTENERS.remove(source);
    }

    public static void dispatchEvent(Event event) {
        if (dispatching) {
            QUEUE.addLast(event);
            return;
        }
        dispatching = true;
        try {
            deliver(event);
            while (QUEUE.size > 0) {
                deliver(QUEUE.removeFirst());
            }
        } finally {
            dispatching = false;
        }
    }

    public static void dispatchImmediateEvent(Event event) {
        if (dispatching) {
            deliver(event);
        } else {
            dispatchEvent(event);
        }
    }

    @SuppressWarnings("unchecked")
    private static void deliver(Event event) {
        Object source = event.getEventSource();
        if (source != null) {
            SnapshotArray<SourceListener> sourceListeners = SOURCE_LISTENERS.get(source);
            if (sourceListeners != null) {
                SourceListener[] items = sourceListeners.begin();
                for (int i = 0, n = sourceListeners.size; i < n; i++) {
                    if (items[i].eventClass == event.getClass()) {
                        items[i].listener.onEvent(event);
                    }
                }
                sourceListeners.end();
            }
        }

        SnapshotArray<EventListener> listeners = LISTENERS.get(event.getClass());
        if (listeners != null) {
            EventListener[] items = listeners.begin();
            for (int i = 0, n = listeners.size; i < n; i++) {
                items[i].onEvent(event);
            }
            listeners.end();
        }

        EventPool.free(event);
    }
}
