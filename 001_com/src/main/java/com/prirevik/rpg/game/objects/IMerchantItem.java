package com.prirevik.rpg.game.objects;

import com.prirevik.rpg.network.messages.ResourceType;
import com.prirevik.rpg.network.messages.RewardDrop;

/**
 * One offer of a merchant: what is sold, for how much of which currency, and whether it was bought.
 */
public interface IMerchantItem {

    RewardDrop getItem();

    ResourceType getCurrency();

    int getCost();

    boolean isPurchased();

    void setPurchased(boolean purchased);
}
