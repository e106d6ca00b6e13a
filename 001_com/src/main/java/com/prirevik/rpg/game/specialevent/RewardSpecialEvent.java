package com.prirevik.rpg.game.specialevent;

import com.prirevik.rpg.game.logic.RewardHelper;
import com.prirevik.rpg.network.messages.RewardDrop;

/**
 * An event that gives its rewards (the event's "rewards") to the users who qualify, by mail.
 */
public abstract class RewardSpecialEvent extends SpecialEventInfo {

    /**
     * The event's rewards, each quantity times multiple, with a mail message made of the event's
     * title and summary.
     */
    protected <T extends RewardSpecialEvent> EventReward<T> getRewards(T info, int multiple) {
        EventReward<T> result = new EventReward<T>(new RewardMessage(title, summary), info);
        for (RewardDrop drop : getRewards()) {
            result.add(RewardHelper.getWithQuantity(drop, drop.quantity * multiple));
        }
        return result;
    }
}
