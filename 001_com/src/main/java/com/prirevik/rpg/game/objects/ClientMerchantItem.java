package com.prirevik.rpg.game.objects;

import com.prirevik.rpg.network.messages.ResourceType;
import com.prirevik.rpg.network.messages.RewardDrop;

/**
 * The client's merchant offer (a MerchantItemData).
 */
public class ClientMerchantItem implements IMerchantItem {
    private RewardDrop item;
    private ResourceType currency;
    private int cost;
    private boolean purchased;

    @Override
    public RewardDrop getItem() {
        return item;
    }

    public void setItem(RewardDrop item) {
        this.item = item;
    }

    @Override
    public ResourceType getCurrency() {
        return currency;
    }

    public void setCurrency(ResourceType currency) {
        this.currency = currency;
    }

    @Override
    public int getCost() {
        return cost;
    }

    public void setCost(int cost) {
        this.cost = cost;
    }

    @Override
    public boolean isPurchased() {
        return purchased;
    }

    @Override
    public void setPurchased(boolean purchased) {
        this.purchased = purchased;
    }
}
