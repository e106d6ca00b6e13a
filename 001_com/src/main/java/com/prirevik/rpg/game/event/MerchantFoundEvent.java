package com.prirevik.rpg.game.event;

import com.prirevik.rpg.game.objects.IUser;
import com.prirevik.rpg.network.messages.MerchantType;

/**
 * Sent when a visiting merchant (black market, peddler) shows up for the user.
 */
public class MerchantFoundEvent extends GlobalEvent {
    private final MerchantType type;
    private final IUser<?> user;

    public MerchantFoundEvent(MerchantType type, IUser<?> user) {
        this.type = type;
        this.user = user;
    }
}
