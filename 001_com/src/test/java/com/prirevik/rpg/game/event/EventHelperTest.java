package com.prirevik.rpg.game.event;

import static org.junit.Assert.assertEquals;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;

public class EventHelperTest {

    @Test
    public void listenersGetTheEventsOfTheirClassUntilRemoved() {
        final List<Event> received = new ArrayList<Event>();
        EventListener<ContestsUpdateEvent> listener = new EventListener<ContestsUpdateEvent>() {
            @Override
            public void onEvent(ContestsUpdateEvent event) {
                received.add(event);
            }
        };
        EventHelper.addEventListener(ContestsUpdateEvent.class, listener);
        ContestsUpdateEvent event = new ContestsUpdateEvent();
        EventHelper.dispatchEvent(event);
        EventHelper.dispatchEvent(new SpecialEventsChangeEvent());
        EventHelper.removeEventListener(ContestsUpdateEvent.class, listener);
        EventHelper.dispatchEvent(new ContestsUpdateEvent());

        assertEquals(Arrays.<Event>asList(event), received);
    }

    @Test
    public void anEventSentDuringDeliveryWaitsForTheDeliveryToEnd() {
        final List<String> order = new ArrayList<String>();
        EventHelper.addEventListener("outer", ContestsUpdateEvent.class, new EventListener<ContestsUpdateEvent>() {
            @Override
            public void onEvent(ContestsUpdateEvent event) {
                order.add("contests begin");
                EventHelper.dispatchEvent(new SpecialEventsChangeEvent());
                order.add("contests end");
            }
        });
        EventHelper.addEventListener("inner", SpecialEventsChangeEvent.class, new EventListener<SpecialEventsChangeEvent>() {
            @Override
            public void onEvent(SpecialEventsChangeEvent event) {
                order.add("special events");
            }
        });
        EventHelper.dispatchEvent(new ContestsUpdateEvent());
        EventHelper.removeEventListener("outer", ContestsUpdateEvent.class);
        EventHelper.removeEventListener("inner", SpecialEventsChangeEvent.class);

        assertEquals(Arrays.asList("contests begin", "contests end", "special events"), order);
    }
}
