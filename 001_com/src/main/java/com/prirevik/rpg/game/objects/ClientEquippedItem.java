package com.prirevik.rpg.game.objects;

import com.prirevik.rpg.network.messages.ItemType;
import com.prirevik.rpg.network.messages.UnitType;

/**
 * The client's equipped item (an EquippedItemData of a hero).
 */
public class ClientEquippedItem implements IEquippedItem {
    private ItemType type;
    private int stars;
    private int totalPoints;
    private int enchantMaterialPoints;
    private UnitType heroEquippedTo;
    private boolean initialized;

    @Override
    public ItemType getType() {
        return type;
    }

    public void setType(ItemType type) {
        this.type = type;
    }

    @Override
    public int getStars() {
        return stars;
    }

    @Override
    public void setStars(int stars) {
        this.stars = stars;
    }

    @Override
    public int getTotalPoints() {
        return totalPoints;
    }

    @Override
    public void setTotalPoints(int totalPoints) {
        this.totalPoints = totalPoints;
    }

    @Override
    public int getEnchantMaterialPoints() {
        return enchantMaterialPoints;
    }

    @Override
    public void setEnchantMaterialPoints(int enchantMaterialPoints) {
        this.enchantMaterialPoints = enchantMaterialPoints;
    }

    public UnitType getHeroEquippedTo() {
        return heroEquippedTo;
    }

    public void setHeroEquippedTo(UnitType heroEquippedTo) {
        this.heroEquippedTo = heroEquippedTo;
    }

    public void setInitialized(boolean initialized) {
        this.initialized = initialized;
    }
}
