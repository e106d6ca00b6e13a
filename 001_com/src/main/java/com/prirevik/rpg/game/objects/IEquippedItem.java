package com.prirevik.rpg.game.objects;

import com.prirevik.rpg.network.messages.ItemType;

/**
 * An item equipped on a hero, with its enchantment (stars and points).
 */
public interface IEquippedItem {

    ItemType getType();

    int getStars();

    void setStars(int stars);

    int getTotalPoints();

    void setTotalPoints(int totalPoints);

    int getEnchantMaterialPoints();

    void setEnchantMaterialPoints(int enchantMaterialPoints);
}
