package com.prirevik.rpg.ui.widgets.custom;

import com.prirevik.rpg.network.messages.ItemType;

/**
 * Told which item of an ItemListStack was chosen.
 */
public interface ItemSelectionListener {
    void itemSelected(ItemType item);
}
