package com.prirevik.rpg.game.logic;

import static org.junit.Assert.assertEquals;

import com.prirevik.rpg.network.messages.GameMode;
import com.prirevik.rpg.network.messages.SpecialEventRaw;
import com.prirevik.rpg.network.messages.SpecialEventsRaw;
import com.prirevik.rpg.util.TimeUtil;

import java.util.EnumSet;

import org.junit.After;
import org.junit.Test;

/**
 * Game modes open while a special event that names them runs.
 */
public class SpecialEventsHelperTest {

    private static SpecialEventRaw openModes(long id, long start, GameMode mode) {
        SpecialEventRaw event = new SpecialEventRaw();
        event.eventID = id;
        event.jsonString = "{\"type\":\"OPEN_MODES\",\"id\":" + id + ",\"timeRange\":[{\"serverFilter\":\"\",\"start\":" + start
                + ",\"end\":" + (start + 86400000L) + ",\"visibleAfter\":0}],\"displayInfo\":{\"sortIndex\":0,\"hidden\":true,"
                + "\"title\":\"\",\"image\":\"\",\"summary\":\"\"},\"modes\":[{\"mode\":\"" + mode + "\"}]}";
        return event;
    }

    @After
    public void clearEvents() {
        SpecialEventsHelper.setSpecialEvents(new SpecialEventsRaw(), 1);
    }

    @Test
    public void aRunningEventOpensItsModesAndOneNotBegunYetDoesNot() {
        long now = TimeUtil.serverTimeNow();
        SpecialEventsRaw events = new SpecialEventsRaw();
        events.events.add(openModes(1, now - 1000, GameMode.RUNES));
        events.events.add(openModes(2, now + 3600000, GameMode.GUILD_WAR));

        SpecialEventsHelper.setSpecialEvents(events, 1);

        assertEquals(EnumSet.of(GameMode.RUNES), SpecialEventsHelper.snapshot().getOpenModes());
    }
}
