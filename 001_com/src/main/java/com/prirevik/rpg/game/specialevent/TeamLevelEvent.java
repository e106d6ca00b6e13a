package com.prirevik.rpg.game.specialevent;

import com.prirevik.rpg.game.objects.IUser;
import com.prirevik.rpg.network.messages.MailExtra;
import com.prirevik.rpg.network.messages.MailExtraDataType;
import com.prirevik.rpg.network.messages.RewardDrop;

import java.util.List;

/**
 * Base type for events that award rewards for hitting certain team levels.
 *
 * @see TeamAtLevelEvent
 * @see TeamLevelRecordEvent
 */
public abstract class TeamLevelEvent extends RewardSpecialEvent {

    /**
     * Adds the rewards for reaching {@code teamLevel} to {@code results}.
     *
     * @param teamLevel Team level that was reached
     * @param results Filled with {@link RewardDrop} describing the rewards
     */
    public abstract void getTeamLevelChallengeRewards(int teamLevel, List<RewardDrop> results);

    /**
     * Gets the team level value to put into the mail extra for {@code user}.
     */
    protected abstract int getMailLevel(IUser<?> user);

    /**
     * Called when {@code user} gains one or more team levels.
     *
     * @param oldLevel User's team level before the change
     * @param newlevel User's team level after the change
     * @param results Output parameter, to which you should {@code add()}
     * the proper rewards for the level gain
     */
    public abstract void onTeamLevelChange(IUser<?> user,
            int oldLevel,
            int newlevel,
            List<EventReward<TeamLevelEvent>> results);

    @Override
    protected void refreshInternal(long timeNow, SpecialEventsHelperState state) {
        // Registers this event as a team level challenge each time the events are refreshed.
        state.getTeamLevelChallenges().add(this);
    }

    public void modifyExtra(MailExtra extra, IUser<?> user) {
        // The shared extra data is written first, and then TEAM_LEVEL is added or overwritten.
        modifyExtraInternal(extra);
        // The level is stored as a decimal string.
        extra.data.put(MailExtraDataType.TEAM_LEVEL, Integer.toString(getMailLevel(user)));
    }

}
