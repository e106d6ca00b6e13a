package com.prirevik.rpg.game.objects;

/**
 * The user's record of one campaign level: stars, wins and the time of the last win.
 */
public interface ICampaignLevelStatus {

    int getStars();

    void setStars(int stars);

    int getTotalWins();

    void setTotalWins(int totalWins);

    int getWinsAtCurrentStars();

    void setWinsAtCurrentStars(int winsAtCurrentStars);

    long getLastWinTime();

    void setLastWinTime(long lastWinTime);
}
