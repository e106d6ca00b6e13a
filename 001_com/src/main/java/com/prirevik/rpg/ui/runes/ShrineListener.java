package com.prirevik.rpg.ui.runes;

import com.badlogic.gdx.math.Vector2;
import com.prirevik.rpg.network.messages.ItemType;
import com.prirevik.rpg.ui.widgets.ItemIcon;

/**
 * Told by a {@link Shrine} and its sockets when an offering goes into or out of a socket. A position
 * is the stage point the item flies back from; null means no animation.
 */
public interface ShrineListener {
    void onItemSocketed(ItemType type, Vector2 position);

    void onItemRemovedFromSocket(ItemType previousItem, Vector2 position);

    void onItemDraggedFromSocket(ItemIcon sourceIcon, ItemType itemType, Vector2 position);

    void updateTray();
}
