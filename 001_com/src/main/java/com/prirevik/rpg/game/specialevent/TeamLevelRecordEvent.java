package com.prirevik.rpg.game.specialevent;

import com.badlogic.gdx.utils.JsonValue;
import com.prirevik.rpg.game.objects.IUser;
import com.prirevik.rpg.network.messages.RewardDrop;

import java.util.List;

/**
 * Awards the rewards once for every {@code numLevels} team levels gained,
 * counted from the team level at the start of the event.
 */
public class TeamLevelRecordEvent extends TeamLevelEvent {

    /**
     * Number of team levels per award.
     */
    protected int numLevels;

    @Override
    public int getMailLevel(IUser<?> user) {
        // The mail shows the user's current level, not a target level.
        return user.getTeamLevel();
    }

    @Override
    public void getTeamLevelChallengeRewards(int teamLevel, List<RewardDrop> results) {
        // Rewards are granted through onTeamLevelChange
    }

    @Override
    boolean load(SpecialEventType def, JsonValue json, int eventID) {
        if (!super.load(def, json, eventID)) {
            return false;
        }

        // The "teamLevel" key holds the step size here, not a target level. A value of 0 would
        // cause division by zero.
        numLevels = json.getInt("teamLevel");
        return true;
    }

    @Override
    public void onTeamLevelChange(IUser<?> user,
            int oldLevel,
            int newLevel,
            List<EventReward<TeamLevelEvent>> results) {
        // Unknown start level counts as level 1
        int fromLevel = user.getTeamLevelAtEventStart(eventID);
        // A start level of 0 is treated as unknown and counted from level 1.
        if (fromLevel == 0) { fromLevel = 1; }
        // Integer division counts how many full steps were completed. With a start of 1, a step of
        // 5, and a change from 4 to 12, the old count is 0 and the new count is 2, so 2 awards are
        // made.
        int levelListIndexOld = (oldLevel - fromLevel) / numLevels;
        int diff = (newLevel - fromLevel) / numLevels - levelListIndexOld;
        // No reward is given when no new step boundary was crossed, including when the level goes
        // down.
        if (diff <= 0) {
            return;
        }

        EventReward<TeamLevelEvent> accumulated = getRewards(this, diff);
        results.add(accumulated);
    }

}
