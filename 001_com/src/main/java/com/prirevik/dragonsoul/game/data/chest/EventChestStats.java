/*
 * Singleton drop table loaded from eventChestDrops.tab, with an extra EVENT_TYPE column so rows
 * can vary by the key's event type. rollDisplay rolls the DISPLAY section with a fresh Random and
 * builds loot with createLoot's flag false. rollEventChest reserves an EVENT ticket, rolls and
 * releases like the chest rolls in ChestStats. Both rolls hold the instance's monitor.
 */
package com.prirevik.dragonsoul.game.data.chest;

import com.prirevik.common.droptable.DropEntry;
import com.prirevik.dragonsoul.network.messages.ChestType;
import com.prirevik.dragonsoul.network.messages.LootDrop;
import com.prirevik.dragonsoul.network.messages.PlayerData;
import com.prirevik.dragonsoul.game.logic.ChestTicketFactory;
import com.prirevik.dragonsoul.game.logic.LootFactory;
import com.prirevik.dragonsoul.game.data.RPGDropTableStats;
import com.prirevik.dragonsoul.game.objects.HeroCollection;
import com.prirevik.dragonsoul.game.objects.Unit;

import java.util.List;
import java.util.Random;

public class EventChestStats extends RPGDropTableStats<EventChestKey> {
    private EventChestStats() {
        // buildEventTable is static and does not touch instance, so calling it from the
        // constructor during class initialisation works before instance is assigned.
        super("eventChestDrops.tab", buildEventTable());
    }
    private static final EventChestStats instance = new EventChestStats();

    public static List<LootDrop> rollDisplay(HeroCollection<?> heroCollection, PlayerData data, String eventType) {
        EventChestKey key = new EventChestKey(heroCollection, data);
        key.eventType = eventType;

        List<DropEntry> options;

        synchronized (instance) {
            // No ticket is reserved here; each call rolls with a new unseeded Random.
            options = instance.getTable().roll("DISPLAY", key, new Random());
        }

        return LootFactory.createLoot(heroCollection, options, false);
    }

    /**
     * Rolls for loot from a chest and returns it.
     */
    public static List<LootDrop> rollEventChest(HeroCollection<?> heroCollection, Unit rewardingHero, int level, PlayerData data, String eventType) {
        EventChestKey key = new EventChestKey(heroCollection, data);
        key.setUnit(rewardingHero);
        key.setLevel(level);
        // The flag is always true for event chests, whereas ChestStats passes the boss-pit value.
        key.setFlag(true);
        key.eventType = eventType;

        List<DropEntry> drops;

        synchronized (instance) {
            drops = instance.getTable().roll(key, heroCollection.reserve(ChestTicketFactory.createTicket(heroCollection, ChestType.EVENT, level)));
        }

        // Release gets a new ticket with the same collection, type and level as the one reserved
        // inside the lock.
        heroCollection.release(ChestTicketFactory.createTicket(heroCollection, ChestType.EVENT, level));
        return LootFactory.createLoot(heroCollection, drops, true);
    }

    public static EventChestStats getInstance() {
        return instance;
    }

    private static EventChestTable buildEventTable() {
        EventChestTable result = new EventChestTable();
        // The table gets the EVENT_TYPE column handler before it is passed to the superclass
        // constructor.
        result.register("EVENT_TYPE", new EventTypeColumn());
        return result;
    }
}
