package com.prirevik.rpg.game.logic;

import com.prirevik.rpg.network.messages.ItemType;

/**
 * An item a mode may drop, with the least and the most of it one win gives.
 */
public class ItemLootRange {
    private final ItemType type;
    private int min;
    private int max;

    public ItemLootRange(ItemType type) {
        this.type = type;
    }

    public ItemType getType() {
        return type;
    }

    public int getMin() {
        return min;
    }

    public void setMin(int min) {
        this.min = min;
    }

    public int getMax() {
        return max;
    }

    public void setMax(int max) {
        this.max = max;
    }
}
