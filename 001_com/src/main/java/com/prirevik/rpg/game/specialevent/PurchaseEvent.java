package com.prirevik.rpg.game.specialevent;

import com.prirevik.rpg.game.objects.IUser;

import java.util.List;

/**
 * An event that rewards store purchases (FREE_STUFF_AFTER_*PURCHASE), or gives the buyer's guild a
 * gift (GUILD_GIFT_AFTER_PURCHASE). Which purchases qualify is decided by the event's targeting.
 */
public class PurchaseEvent extends RewardSpecialEvent {

    public void onStorePurchase(IUser<?> user, int diamondsPurchased, List<EventReward<PurchaseEvent>> rewards,
            List<EventReward<PurchaseEvent>> guildGiftRewards) {
        if (type == SpecialEventType.GUILD_GIFT_AFTER_PURCHASE) {
            guildGiftRewards.add(getRewards(this, 1));
        } else {
            rewards.add(getRewards(this, 1));
        }
    }
}
