package com.prirevik.rpg.game.specialevent;

import com.prirevik.rpg.network.messages.RewardDrop;

import java.util.ArrayList;
import java.util.List;

/**
 * The rewards an event gives a user at one time, with the mail message and the event.
 */
public class EventReward<T extends SpecialEventInfo> {
    private final List<RewardDrop> drops = new ArrayList<RewardDrop>();
    private final RewardMessage message;
    private final T info;

    public EventReward(RewardMessage message, T info) {
        this.message = message;
        this.info = info;
    }

    public List<RewardDrop> getDrops() {
        return drops;
    }

    public RewardMessage getMessage() {
        return message;
    }

    public T getInfo() {
        return info;
    }

    public void add(RewardDrop drop) {
        drops.add(drop);
    }
}
