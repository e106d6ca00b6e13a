/*
 * Identifies one campaign level by its game mode, chapter and level number, all fixed at
 * construction.
 */
package com.prirevik.rpg.game.data.campaign;

import com.prirevik.rpg.network.messages.CampaignType;
import com.prirevik.rpg.network.messages.GameMode;

public class CampaignLevel {
    private GameMode mode;
    private int chapter;
    private int level;

    public CampaignLevel(GameMode mode, int chapter, int level) {
        this.mode = mode;
        this.chapter = chapter;
        this.level = level;
    }

    /**
     * Only EXPERT_CAMPAIGN and ELITE_CAMPAIGN get their own campaign type; any other mode, null
     * included, maps to NORMAL.
     */
    public CampaignType getCampaignType() {
        return mode == GameMode.EXPERT_CAMPAIGN ? CampaignType.EXPERT : (mode == GameMode.ELITE_CAMPAIGN ? CampaignType.ELITE : CampaignType.NORMAL);
    }

    public GameMode getMode() {
        return mode;
    }

    public int getChapter() {
        return chapter;
    }

    public int getLevel() {
        return level;
    }
}
