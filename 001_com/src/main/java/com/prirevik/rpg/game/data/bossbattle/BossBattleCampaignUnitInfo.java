package com.prirevik.rpg.game.data.bossbattle;

import com.prirevik.rpg.game.data.campaign.CampaignUnitInfo;
import com.prirevik.rpg.network.messages.Rarity;
import com.prirevik.rpg.network.messages.UnitType;

/**
 * A boss battle stage unit: a campaign unit with its own rarity, stars and level.
 */
public class BossBattleCampaignUnitInfo extends CampaignUnitInfo {
    private Rarity rarity;
    private int stars;
    private int level;

    public BossBattleCampaignUnitInfo(UnitType unitType, Rarity rarity, int stars, int level, boolean isBoss) {
        super(unitType, isBoss);
        this.rarity = rarity;
        this.stars = stars;
        this.level = level;
    }

    public Rarity getRarity() {
        return rarity;
    }

    public int getStars() {
        return stars;
    }

    public int getLevel() {
        return level;
    }
}
