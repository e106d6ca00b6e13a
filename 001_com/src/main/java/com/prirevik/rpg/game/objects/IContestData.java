package com.prirevik.rpg.game.objects;

/**
 * The user's progress in one contest: points, and per task the completed and partial counts.
 */
public interface IContestData {

    long getPoints();

    void setPoints(long points);

    int getCompletedCount(int taskIndex);

    void setCompletedCount(int taskIndex, int count);

    int getPartialCount(int taskIndex);

    void setPartialCount(int taskIndex, int count);
}
