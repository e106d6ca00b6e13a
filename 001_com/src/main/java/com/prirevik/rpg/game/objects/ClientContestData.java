package com.prirevik.rpg.game.objects;

import com.prirevik.rpg.network.messages.ContestData;

import java.util.HashMap;
import java.util.Map;

/**
 * The client's progress in one contest, kept from the server's ContestData and raised locally as
 * tasks are recorded. The UI keeps here the points its progress bar last showed and whether the
 * progress banner is due.
 */
public class ClientContestData implements IContestData {
    private final long contestID;
    private long points;
    private int rank;
    private int totalPlayers;
    private final Map<Integer, Integer> completedCounts = new HashMap<Integer, Integer>();
    private final Map<Integer, Integer> partialCounts = new HashMap<Integer, Integer>();
    private float pointsToAnimateFrom;
    private boolean animateProgressBar;
    private boolean shouldShowProgressBanner;

    public ClientContestData(long contestID) {
        this.contestID = contestID;
    }

    public ClientContestData(long contestID, ContestData data) {
        this(contestID);
        setData(contestID, data);
        pointsToAnimateFrom = points;
    }

    /**
     * Takes points, rank, player count and task counts from the server's data.
     */
    public void setData(long contestID, ContestData data) {
        points = data.points;
        rank = data.rank;
        totalPlayers = data.totalPlayers;
        completedCounts.clear();
        completedCounts.putAll(data.extraData.taskCompletionCount);
        partialCounts.clear();
        partialCounts.putAll(data.extraData.taskPartialCount);
    }

    @Override
    public long getPoints() {
        return points;
    }

    @Override
    public void setPoints(long points) {
        this.points = points;
    }

    public int getRank() {
        return rank;
    }

    public void setRank(int rank) {
        this.rank = rank;
    }

    /**
     * How many players take part in the contest, as the server last counted them.
     */
    public int getTotalPlayers() {
        return totalPlayers;
    }

    @Override
    public int getCompletedCount(int taskIndex) {
        Integer count = completedCounts.get(taskIndex);
        return count == null ? 0 : count;
    }

    @Override
    public void setCompletedCount(int taskIndex, int count) {
        completedCounts.put(taskIndex, count);
    }

    @Override
    public int getPartialCount(int taskIndex) {
        Integer count = partialCounts.get(taskIndex);
        return count == null ? 0 : count;
    }

    @Override
    public void setPartialCount(int taskIndex, int count) {
        partialCounts.put(taskIndex, count);
    }

    public float getPointsToAnimateFrom() {
        return pointsToAnimateFrom;
    }

    public void setPointsToAnimateFrom(float pointsToAnimateFrom) {
        this.pointsToAnimateFrom = pointsToAnimateFrom;
    }

    public void setAnimateProgressBarFlag(boolean animateProgressBar) {
        this.animateProgressBar = animateProgressBar;
    }

    public boolean getShouldShowProgressBanner() {
        return shouldShowProgressBanner;
    }

    public void setShouldShowProgressBanner(boolean shouldShowProgressBanner) {
        this.shouldShowProgressBanner = shouldShowProgressBanner;
    }
}
