/*
 * Tracks a returning user's catch-up window and grants stamina packs from it. The user record
 * holds a last-logout time and the ordinal of a CatchUpPeriod. checkUserInPeriod reads both and
 * clears them when the period is missing or the time since logout no longer falls in that period's
 * one-day window. getStaminaRewards only reports the pack count. claimStaminaRewards grants the
 * packs, notifies LegendaryQuestHelper and always clears both values, so a period can be claimed
 * only once.
 */
package com.prirevik.rpg.game.logic;

import com.prirevik.common.util.CommonUtils;
import com.prirevik.rpg.game.objects.IUser;
import com.prirevik.rpg.game.objects.UserFlag;
import com.prirevik.rpg.network.messages.ItemType;
import com.prirevik.rpg.network.messages.TimeType;
import com.prirevik.rpg.util.TimeUtil;

/**
 * Used for including provisions
 * for returning users who lapsed in
 * playing (across 5 days for example)
 *
 */
public class LapsedCatchUpHelper {
    private static final long DAY = TimeUtil.MILLIS_PER_DAY;

    public enum CatchUpPeriod {
        FIVE_DAY(5 * DAY, 20, "5 days lapsed"),
        TEN_DAY(10 * DAY, 50, "10 days lapsed"),
        FIFTEEN_DAY(15 * DAY, 70, "15 days lapsed");
        
        public static final long DURATION = DAY;

        private final long startInterval;
        private final int staminaPacks;
        private final String description;

        private CatchUpPeriod(long startInterval, int staminaPacks, String description) {
            this.startInterval = startInterval;
            this.staminaPacks = staminaPacks;
            this.description = description;
        }

        public final boolean contains(long time) {
            // The window is inclusive at both ends: FIVE_DAY matches elapsed times from 5 to 6
            // days, such as 5.5 days, while 6.5 days matches no period because TEN_DAY starts at
            // 10.
            return time >= startInterval && time <= startInterval + DURATION;
        }

        public final int getStaminaPacks() {
            return staminaPacks;
        }

        public final String getDescription() {
            return description;
        }

        /**
         * Returns the period that time_since_logout lies in
         */
        public static CatchUpPeriod getByTime(long time) {
            // The windows do not overlap, so the first match is the only one; null means no period
            // applies.
            for (CatchUpPeriod period : CatchUpPeriod.values()) {
                if (period.contains(time)) {
                    return period;
                }
            }
            return null;
        }
    }

    /**
     * Returns the user's current catch-up period, switching off the period if it no longer applies
     */
    public static CatchUpPeriod checkUserInPeriod(IUser<?> user) {
        CatchUpPeriod period = null;
        
        long lastLogoutTime = user.getTime(TimeType.LAPSED_CATCH_UP_LAST_LOGOUT);
        // A zero logout time means there is no active period, and the stored flag is not read.
        if (lastLogoutTime > 0) {
            // The stored flag holds the period's ordinal, decoded with null as the fallback.
            period = CommonUtils.fromOrdinal(CatchUpPeriod.class, user.getCount(UserFlag.IN_LAPSED_CATCH_UP_PERIOD), null);
            // Elapsed time is measured from the stored logout, so a period lapses once more than a
            // day has passed beyond its start, for example FIVE_DAY after six days.
            if (period == null || !period.contains(TimeUtil.serverTimeNow() - lastLogoutTime)) {
                user.setTime(TimeType.LAPSED_CATCH_UP_LAST_LOGOUT, (long) 0);
                user.setCount(UserFlag.IN_LAPSED_CATCH_UP_PERIOD, 0);
                period = null;
            }
        }
        
        return period;
    }
    
    /**
     * Returns the stamina reward (packs) based on a user's lapsed period
     */
    public static int getStaminaRewards(IUser<?> user) {
        CatchUpPeriod period = checkUserInPeriod(user);
        return period != null ? period.getStaminaPacks() : 0;
    }

    /**
     * Gives the stamina reward (packs) for a user's lapsed period and clears the period
     */
    public static void claimStaminaRewards(IUser<?> user) {
        CatchUpPeriod period = checkUserInPeriod(user);
        if (period != null) {
            // Packs are given as STAMINA_CONSUMABLE items, and the period's description goes along
            // with the source label.
            user.addItem(ItemType.STAMINA_CONSUMABLE, period.getStaminaPacks(), false, false, "Lapsed User Catch-Up Gift", period.getDescription());
            
            LegendaryQuestHelper.onClaimStaminaRewards(user);
        }
        user.setTime(TimeType.LAPSED_CATCH_UP_LAST_LOGOUT, (long) 0);
        user.setCount(UserFlag.IN_LAPSED_CATCH_UP_PERIOD, 0);
    }
}
