package com.prirevik.rpg.game.specialevent;

import com.prirevik.rpg.game.data.chest.EventChestStats;
import com.prirevik.rpg.network.messages.ResourceType;

/**
 * The event chest of an EXTRA_CHEST event: what it costs, what it drops, how it is shown.
 */
public class EventChestData {
    public ResourceType currency = ResourceType.DEFAULT;
    public int buy1Price;
    public int buyXAmount;
    public EventChestStats stats;
    public String image = "";
    public String chestDetailsScreenTitle = "";
    public String chestDetailsScreenInfo = "";
}
