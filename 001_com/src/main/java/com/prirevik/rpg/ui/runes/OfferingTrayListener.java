package com.prirevik.rpg.ui.runes;

import com.prirevik.rpg.network.messages.ItemType;
import com.prirevik.rpg.ui.widgets.ItemIcon;

/**
 * Told by the {@link OfferingTray} which offering is selected (null when the selection is cleared)
 * and when the shrine buttons must be refreshed.
 */
public interface OfferingTrayListener {
    void onItemSelected(ItemType type, ItemIcon iconSelected);

    void refreshShrineScreen();
}
