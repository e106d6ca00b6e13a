package com.prirevik.rpg.ui.widgets.custom;

import com.prirevik.rpg.network.messages.ItemType;

/**
 * Told which item was tapped.
 */
public interface ItemPressedListener {
    void onItemPressed(ItemType type);
}
