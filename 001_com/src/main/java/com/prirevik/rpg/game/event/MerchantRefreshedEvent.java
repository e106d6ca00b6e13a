package com.prirevik.rpg.game.event;

import com.prirevik.rpg.network.messages.MerchantType;

/**
 * Pooled event: a merchant's items were refreshed.
 */
public class MerchantRefreshedEvent extends GlobalEvent {
    MerchantType type;

    @Override
    public void reset() {
        type = null;
    }
}
