package com.prirevik.rpg.game.objects;

import com.prirevik.rpg.network.messages.CampaignType;

/**
 * The client's record of one campaign level (a CampaignLevelStatus of the user extra).
 */
public class ClientCampaignLevelStatus implements ICampaignLevelStatus {
    private final CampaignType campaignType;
    private final int chapter;
    private final int level;
    private int stars;
    private int totalWins;
    private int winsAtCurrentStars;
    private long lastWinTime;

    public ClientCampaignLevelStatus(CampaignType campaignType, int chapter, int level) {
        this.campaignType = campaignType;
        this.chapter = chapter;
        this.level = level;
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
    public int getTotalWins() {
        return totalWins;
    }

    @Override
    public void setTotalWins(int totalWins) {
        this.totalWins = totalWins;
    }

    @Override
    public int getWinsAtCurrentStars() {
        return winsAtCurrentStars;
    }

    @Override
    public void setWinsAtCurrentStars(int winsAtCurrentStars) {
        this.winsAtCurrentStars = winsAtCurrentStars;
    }

    @Override
    public long getLastWinTime() {
        return lastWinTime;
    }

    @Override
    public void setLastWinTime(long lastWinTime) {
        this.lastWinTime = lastWinTime;
    }
}
