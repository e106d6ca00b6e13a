package com.prirevik.rpg.ui.widgets.campaign;

import com.prirevik.rpg.network.messages.CampaignType;

/**
 * Told which campaign level the map shows.
 */
public interface MapNodeListener {
    void nodeSelected(CampaignType type, int chapter, int level);
}
