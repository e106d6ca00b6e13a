package com.prirevik.rpg.game.specialevent;

import com.prirevik.rpg.network.messages.ContestProgressRewards;
import com.prirevik.rpg.network.messages.ContestRankRewards;
import com.prirevik.rpg.network.messages.ContestTasks;

/**
 * A contest: its event (times, texts), the tasks that earn points, and the rewards for points
 * reached and for the final rank.
 */
public class ContestInfo {

    /**
     * The event part of a contest.
     */
    public static class ContestEventInfo extends SpecialEventInfo {

        public String getContestTitle() {
            return title;
        }

        public String getContestSummary() {
            return summary;
        }
    }

    public ContestEventInfo eventInfo = new ContestEventInfo();
    public ContestTasks tasks = new ContestTasks();
    public ContestProgressRewards progressRewards = new ContestProgressRewards();
    public ContestRankRewards rankRewards = new ContestRankRewards();
}
