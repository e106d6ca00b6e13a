/*
 * Awards the event's rewards once, when a team's level change crosses a single required level read
 * from JSON. onTeamLevelChange grants them on that crossing. Eligibility requires the team to
 * still be below that level unless the team level check is bypassed.
 */
package com.prirevik.rpg.game.specialevent;

import com.badlogic.gdx.utils.JsonValue;
import com.prirevik.rpg.game.objects.IUser;
import com.prirevik.rpg.network.messages.RewardDrop;

import java.util.List;

/**
 * Specialization of {@link TeamLevelEvent} that awards the contents of this
 * event once when the team reaches a single level.
 */
public class TeamAtLevelEvent extends TeamLevelEvent {

    protected int requiredLevel;

    @Override
    public int getMailLevel(IUser<?> user) {
        return requiredLevel;
    }

    @Override
    public void getTeamLevelChallengeRewards(int teamLevel, List<RewardDrop> results) {
        // Exact match only, so rewards are listed just for the required level itself.
        if (teamLevel == requiredLevel) {
            results.addAll(getRewards());
        }
    }

    @Override
    boolean load(SpecialEventType def, JsonValue json, int eventID) {
        if (!super.load(def, json, eventID)) {
            return false;
        }

        requiredLevel = json.getInt("teamLevel");
        return true;
    }

    @Override
    public boolean isUserEligibleInternal(IUser<?> user,
            long timeNow,
            boolean teamLevelBypass,
            boolean isKingsTower,
            boolean bypassDuration) {
        return super.isUserEligibleInternal(user, timeNow, teamLevelBypass, isKingsTower, bypassDuration)
                && (teamLevelBypass || user.getTeamLevel() < requiredLevel);
    }

    @Override
    public void onTeamLevelChange(IUser<?> user,
            int oldLevel,
            int newLevel,
            List<EventReward<TeamLevelEvent>> results) {
        // Fires only when the change crosses the level: with a required level of 5, a jump from 4
        // to 7 adds one reward set, while 5 to 6 or 2 to 4 adds none.
        if (newLevel < requiredLevel || oldLevel >= requiredLevel) {
            return;
        }

        results.add(getRewards(this, 1));
    }

}
