/*
 * Works out the monthly and event daily sign-in rewards, which day a player may claim, and whether
 * each day gives a normal reward, a VIP reward or both. Server data set through setData sits in
 * one shared reference, and each call picks last, this or next month from it by the user's time.
 * getClaimableStatus compares the requested index with the user's sign-in count, daily chance
 * counters and stored per-day statuses. claim resets stale counts first, checks the status, then
 * updates the counters and hands out items. Event sign-ins run on the same logic, keyed by event
 * ID, with their own counters and chance keys.
 */
package com.prirevik.rpg.game.logic;

import com.prirevik.common.util.CommonUtils;
import com.prirevik.rpg.ClientErrorCodeException;
import com.prirevik.rpg.game.data.misc.VIPFeature;
import com.prirevik.rpg.game.data.misc.VIPStats;
import com.prirevik.rpg.game.objects.IUser;
import com.prirevik.rpg.game.objects.UserFlag;
import com.prirevik.rpg.game.specialevent.EventSigninBonus;
import com.prirevik.rpg.network.messages.DailySignInClaimableStatus;
import com.prirevik.rpg.network.messages.ItemType;
import com.prirevik.rpg.network.messages.RewardDrop;
import com.prirevik.rpg.network.messages.SigninReward;
import com.prirevik.rpg.network.messages.SigninRewards;
import com.prirevik.rpg.network.messages.TimeType;
import com.prirevik.rpg.network.messages.UnitType;
import com.prirevik.rpg.util.TimeUtil;
import com.prirevik.rpg.util.localization.ClientErrorCode;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;

public abstract class SigninHelper {

    /**
     * 60,000 ms; off the server, claims stop this long before the period ends.
     */
    protected static final long        END_TIME_FUDGE = TimeUnit.MILLISECONDS.convert(60, TimeUnit.SECONDS);
    /**
     * Sign-in configuration shared by all users; each read takes one snapshot, and a null value
     * (before setData) makes lookups fall back to empty defaults.
     */
    private static final AtomicReference<SigninRewards> DATA      = new AtomicReference<SigninRewards>();
    
    public static void setData(SigninRewards data) {
        DATA.set(data);
    }
    
    /**
     * Returns 0 when no data has been set.
     */
    public static long getCurrentServerEndTime() {
        SigninRewards data = DATA.get();
        return data == null ? 0L : data.thisMonth.endTime;
    }
    
    public static UnitType getCurrentServerSigninHero() {
        SigninRewards data = DATA.get();
        return data == null ? UnitType.DEFAULT : data.thisMonth.signinHero;
    }

    /**
     * Each map key is compared with the current server time as a time; true only if some entry
     * whose key is still in the future maps to the given type.
     */
    public static boolean isCurrentOrFutureSigninHero(UnitType type) {

        SigninRewards data = DATA.get();

        if (data != null) {

            long currentServerTime = TimeUtil.serverTimeNow();

            for (Map.Entry<Long, UnitType> entry : data.siginHeroes.entrySet()) {
                if (currentServerTime < entry.getKey()) {
                    if (entry.getValue() == type) {
                        return true;
                    }
                }
            }
        }

        return false;
    }

    /**
     * A user created after the period start gets a shorter list, so the days before creation do
     * not count. With 28 rewards and creation on the 10th, removeFromStart is 28 - 10 = 18, and
     * the loop keeps indices 0 to 18, which is 19 rewards. Other users get the period's full list.
     */
    public static List<RewardDrop> getRewards(IUser<?> user) {
        List<RewardDrop> list;
        if(user.getCreationTime() > getCurrentSigninReward(user).startTime) {
            Calendar userCreationDate = Calendar.getInstance();
            userCreationDate.setTimeInMillis(user.getCreationTime());

            list = new ArrayList<RewardDrop>();
            final int removeFromStart = getCurrentSigninReward(user).rewards.size() - userCreationDate.get(Calendar.DAY_OF_MONTH);
            for (int i = 0; i < getCurrentSigninReward(user).rewards.size(); i++) {
                if (i > removeFromStart) {
                    break;
                }

                list.add(getCurrentSigninReward(user).rewards.get(i));
            }
        } else {
            list = getCurrentSigninReward(user).rewards;
        }
        return list;
    }

    /**
     * An out-of-range index or a null entry yields an empty RewardDrop rather than an exception.
     */
    public static RewardDrop getReward(IUser<?> user, int index) {
        final List<RewardDrop> rewards = getRewards(user);
        return (index >= rewards.size() || index < 0) ? new RewardDrop() : rewards.get(index) == null ? new RewardDrop() : rewards.get(index);
    }
    
    /**
     * Event item lists are looked up at index + 1, not index; with no open event data the result
     * is an empty list.
     */
    public static List<RewardDrop> getRewardEvent(IUser<?> user, int index, long eventDailySignID){
        List<RewardDrop> list = new ArrayList<>();
        EventSigninBonus eventSigninData = getEventSigninData(user, eventDailySignID);
        if(eventSigninData != null){
            list = eventSigninData.getSigninItemList().get(index+1).getItemList();
        }
        return list;
    }

    /**
     * For events, the VIP level comes from the event item at index + 1, or -1 if there is none.
     * For the monthly reward, days come in blocks of five, and only positions 0, 2 and 4 in a
     * block carry a VIP level of week*3 + 1, 2 or 3, capped at 15. Index 7 gives week 1, day 2, so
     * 3 + 2 = 5; index 25 would give 16, capped to 15; index 6 (day 1) gives -1, meaning no VIP
     * reward.
     */
    public static int getDoubleRewardVIPLevel(IUser<?> user, int index, long eventDailySignID) {
        if(eventDailySignID != 0L) {
            EventSigninBonus eventSigninData = getEventSigninData(user, eventDailySignID);
            EventSigninBonus.SigninItem singInItem = eventSigninData.getSigninItemList().get(index+1);
            return singInItem != null ? singInItem.getNeedVipLevel() : -1;
        } else {
            int week = index / 5;
            int day = index % 5;

            int rewardPoint = week * 3;
            switch(day) {
                case 0:
                    rewardPoint += 1;
                    break;
                case 2:
                    rewardPoint += 2;
                    break;
                case 4:
                    rewardPoint += 3;
                    break;
                default:
                    return -1;
            }
            return Math.min(rewardPoint, 15);
        }
    }
    
    /** Resets the user's sign in count if their last sign in was before the current reward period or the count exceeds the rewards */
    public static void tryResetUserSignInCount(IUser<?> user) {
        // A zero count needs no reset, so the period lookup is skipped.
        if (user.getMonthlySignins() != 0) {
            SigninReward currentReward = getCurrentSigninReward(user);
            if (user.getLastMonthlySigninTime() < currentReward.startTime
                    || user.getMonthlySignins() > currentReward.rewards.size()) {
                user.setMonthlySignins(0);
                user.resetPreviousDailySignins();
            }
        }
    }

    public static int getActiveRewardIndex(IUser<?> user) {
        return getActiveRewardIndex(user, 0);
    }

    /**
     * Starts from the user's sign-in count, which is the next day to claim. If today's chance for
     * this key is used up, it steps back one to the day just claimed: a count of 3 with no chance
     * left gives index 2, with a chance left it gives 3. The result is then clamped to the last
     * valid reward or event item index.
     */
    public static int getActiveRewardIndex(IUser<?> user, long eventDailySignID) {
        int activeRewardIndex = user.getMonthlySignins();
        // Base chance key; event keys add the event ID to "daily_event_signin".
        String eventIDString = "daily_signin";

        if(eventDailySignID != 0) {
            activeRewardIndex = user.getEventSigninBonusMonthlySignin(eventDailySignID);
            eventIDString = "daily_event_signin" + eventDailySignID;
        }

        if (user.getDailyChances(eventIDString) == 0) {

            activeRewardIndex--;
        }

        if(eventDailySignID == 0 && activeRewardIndex >= getRewards(user).size()) {
            activeRewardIndex = getRewards(user).size() - 1;
        }

        if(eventDailySignID != 0) {
            EventSigninBonus eventSigninData = getEventSigninData(user, eventDailySignID);
            if(eventSigninData != null && activeRewardIndex >= eventSigninData.getSigninItemList().size()) {
                activeRewardIndex = eventSigninData.getSigninItemList().size() - 1;
            }
        }

        return activeRewardIndex;
    }

    /**
     * Checks that the user's time is inside the current period, or for events that the event is
     * open, then classifies the index. The index equal to the count is today's claim; count - 1 is
     * the day just claimed, where only the VIP part may remain; lower indices report their stored
     * status; higher ones are not yet reachable.
     */
    public static DailySignInClaimableStatus getClaimableStatus(IUser<?> user, int index, long eventDailySignID) {
        int signins = user.getMonthlySignins();
        SigninReward currentReward = getCurrentSigninReward(user);
        long currentTime = TimeUtil.serverTimeNow();
        long userNow = TimeUtil.getUserServerTime(user, currentTime);

        if(eventDailySignID != 0) {
            signins = user.getEventSigninBonusMonthlySignin(eventDailySignID);
            EventSigninBonus eventSigninData = getEventSigninData(user, eventDailySignID);
            //no event, can't claim
            if(eventSigninData == null) {
                return DailySignInClaimableStatus.UNCLAIMABLE_TODAY;
            }
        } else if (!CommonUtils.isOnServer()){
            // Off the server the period ends END_TIME_FUDGE early, so a claim near the end is
            // refused before the server would reject it.
            if (userNow < currentReward.startTime || userNow >= (currentReward.endTime - END_TIME_FUDGE)) {
                return DailySignInClaimableStatus.UNCLAIMABLE_TODAY;
            }
        } else {
            if (userNow < currentReward.startTime || userNow >= currentReward.endTime) {
                return DailySignInClaimableStatus.UNCLAIMABLE_TODAY;
            }
        }

        // A required level of 0 or less means the day has no VIP reward, so only a normal claim is
        // possible.
        int requiredVipLevel = getDoubleRewardVIPLevel(user, index, eventDailySignID);
        DailySignInClaimableStatus claimableStatus;
        if (index == signins) {
            if(eventDailySignID == 0 && user.getDailyChances("daily_signin") == 0) {
                claimableStatus = DailySignInClaimableStatus.UNCLAIMABLE_TODAY;
            } else if(eventDailySignID != 0 && user.getDailyChances("daily_event_signin"+eventDailySignID) == 0){
                claimableStatus = DailySignInClaimableStatus.UNCLAIMABLE_TODAY;
            } else if(user.getVIPLevel() >= requiredVipLevel && requiredVipLevel > 0) {
                claimableStatus = DailySignInClaimableStatus.BOTH_CLAIMABLE;
            } else {
                claimableStatus = DailySignInClaimableStatus.NORMAL_CLAIMABLE;
            }
        } //Handle VIP reward.
        else if (index == signins - 1) {
            // compare last signin to today
            long lastSignInTime = user.getLastMonthlySigninTime();

            if (eventDailySignID != 0) {
                lastSignInTime = user.getEventSigninBonusLastSigninTime(eventDailySignID);
            }
            // A chance left means today's normal claim has not been made, so the day at count - 1
            // belongs to an earlier day and shows its stored status.
            if (eventDailySignID == 0 && user.getDailyChances("daily_signin") > 0
                    || eventDailySignID != 0 && user.getDailyChances("daily_event_signin"+eventDailySignID) > 0) {
                //user did not sign in today
                claimableStatus = getDetailedAlreadyClaimed(user, index, eventDailySignID);
            } else if (areDifferentDays(user, lastSignInTime, userNow, currentTime)) {
                //the last sign in was on a different day
                claimableStatus = getDetailedAlreadyClaimed(user, index, eventDailySignID);
            } else if ((eventDailySignID == 0 && user.getDailyChances("daily_signin_vip") == 0)
                    || (eventDailySignID != 0 && user.getDailyChances("daily_event_signin_vip"+eventDailySignID) == 0)
                    || requiredVipLevel <= 0) {
                // no vip chance left today, or this day has no vip reward
                claimableStatus = getDetailedAlreadyClaimed(user, index, eventDailySignID);
            } else {
                //only vip claimable
                if (user.getVIPLevel() < requiredVipLevel) {
                    claimableStatus = DailySignInClaimableStatus.UNCLAIMABLE_REQUIRES_VIP;
                } else {
                    claimableStatus = DailySignInClaimableStatus.VIP_CLAIMABLE;
                }
            }
        } else if (index < signins) {
            claimableStatus = getDetailedAlreadyClaimed(user, index, eventDailySignID);
        } else {
            claimableStatus = DailySignInClaimableStatus.UNCLAIMABLE_TODAY;
        }

        return claimableStatus;
    }

    /**
     * Both branches pass a five-hour offset to the same-day check. Users with BETA_0_2 have the
     * stored time reverted with reverseUserServerTime and compared against raw server time instead
     * of user time.
     */
    private static boolean areDifferentDays(IUser<?> user, long lastSignInTime, long userNow, long currentTime) {
        boolean result = true;

        if (!user.hasFlag(UserFlag.BETA_0_2)) {
            //if the user is the same day as the daily reward
            if (TimeUtil.isSameUserDay(user, lastSignInTime, userNow, TimeUnit.MILLISECONDS.convert(5, TimeUnit.HOURS))){
                result = false;
            }
        } else {
            long reverted = TimeUtil.reverseUserServerTime(user, lastSignInTime);
            //if the user is the same day as the daily reward
            if (TimeUtil.isSameUserDay(user, reverted, currentTime, TimeUnit.MILLISECONDS.convert(5, TimeUnit.HOURS))){
                result = false;
            }
        }
        return result;
    }

    /**
     * Days with no stored status report UNCLAIMABLE_ALREADY_CLAIMED; the stored value keeps the
     * VIP outcome for that day.
     */
    private static DailySignInClaimableStatus getDetailedAlreadyClaimed(IUser<?> user, int index, long eventDailySignID) {
        DailySignInClaimableStatus previousClaimStatus = user.getPreviousDailySignin(index);
        if(eventDailySignID != 0) {
            previousClaimStatus = user.getPreviousEventDailySignin(eventDailySignID, index);
        }

        if(previousClaimStatus == null) {
            return DailySignInClaimableStatus.UNCLAIMABLE_ALREADY_CLAIMED;
        } else {
            return previousClaimStatus;
        }

    }
    
    public static boolean isClaimable(IUser<?> user, int index) {
        return isClaimable(user, index, 0);
    }
    
    public static boolean isClaimable(IUser<?> user, int index, long eventDailySignID) {
        return isClaimable(getClaimableStatus(user, index, eventDailySignID));
    }

    /**
     * Statuses not listed here also count as not claimable.
     */
    public static boolean isClaimable(DailySignInClaimableStatus claimableStatus) {
        switch (claimableStatus) {
            case UNCLAIMABLE_EXTRA_VIP_CLAIMED:
            case UNCLAIMABLE_ALREADY_VIP_CLAIMED:
            case UNCLAIMABLE_ALREADY_CLAIMED:
            case UNCLAIMABLE_REQUIRES_VIP:
            case UNCLAIMABLE_TODAY:
                return false;
            case BOTH_CLAIMABLE:
            case NORMAL_CLAIMABLE:
            case VIP_CLAIMABLE:
                return true;
            default:
                return false;
        }
    }

    /**
     * The reset has to run first, or a count left over from an earlier period would misplace the
     * index compared in getClaimableStatus. A refused claim on a closed event reports the event as
     * expired instead of the general error. BOTH_CLAIMABLE passes through both blocks below, so
     * the user gets the normal and VIP parts in one call.
     */
    public static DailySignInClaimableStatus claim(IUser<?> user, int index, long eventDailySignID) throws ClientErrorCodeException {
        tryResetUserSignInCount(user);
        long userNow = TimeUtil.getUserServerTime(user);
        DailySignInClaimableStatus claimableStatus = getClaimableStatus(user, index, eventDailySignID);
        if (!isClaimable(claimableStatus)) {
            if(eventDailySignID > 0) {
                EventSigninBonus eventData = getEventSigninData(user, eventDailySignID);
                if(eventData == null) {
                    throw new ClientErrorCodeException(ClientErrorCode.CLAIM_REWARD_EVENT_EXPIRED);
                }
            }
            throw new ClientErrorCodeException(ClientErrorCode.CANT_CLAIM_REWARD);
        }

        RewardDrop reward = getReward(user, index);
        List<RewardDrop> rewardEvent = getRewardEvent(user, index, eventDailySignID);
        // For monthly rewards the VIP multiplier scales the item quantity; the event normal path
        // resets it to 1.
        int vipMultiplier = VIPStats.getValue(user.getVIPLevel(), VIPFeature.SIGN_IN_MULTIPLIER);
        if (claimableStatus == DailySignInClaimableStatus.NORMAL_CLAIMABLE || claimableStatus == DailySignInClaimableStatus.BOTH_CLAIMABLE) {
            if(eventDailySignID != 0) {
                vipMultiplier = 1;
                user.decDailyChances("daily_event_signin"+eventDailySignID);
                user.setEventSigninBonusMonthlySignins(eventDailySignID, user.getEventSigninBonusMonthlySignin(eventDailySignID) + 1);
                user.setEventSigninBonusLastSigninTime(eventDailySignID, userNow);
                for (RewardDrop item : rewardEvent) {
                    giveItem(user, item, 1, "event signin reward");
                }
                user.setPreviousEventDailySignin(eventDailySignID, index, DailySignInClaimableStatus.UNCLAIMABLE_ALREADY_CLAIMED);
            } else {
                user.decDailyChances("daily_signin");
                user.incMonthlySignins();
                // With a multiplier above 1 the normal claim already paid the boosted amount, so
                // the day is marked as extra-VIP claimed.
                if (vipMultiplier > 1) {
                    user.setPreviousDailySignin(index, DailySignInClaimableStatus.UNCLAIMABLE_EXTRA_VIP_CLAIMED);
                }
                giveItem(user, reward, vipMultiplier, "signin reward");
            }
        }
        
        if ( claimableStatus == DailySignInClaimableStatus.VIP_CLAIMABLE || claimableStatus == DailySignInClaimableStatus.BOTH_CLAIMABLE ) {

            if(eventDailySignID != 0) {
                for (RewardDrop item : rewardEvent) {
                    giveItem(user, item, 1, "event signin vip reward");
                }
                user.decDailyChances("daily_event_signin_vip"+eventDailySignID);
                user.setPreviousEventDailySignin(eventDailySignID, index, DailySignInClaimableStatus.UNCLAIMABLE_ALREADY_VIP_CLAIMED);
            } else {
                user.decDailyChances("daily_signin_vip");
                // This overwrites any status written by the normal block, so a BOTH claim ends
                // with the VIP outcome stored.
                user.setPreviousDailySignin(index, vipMultiplier > 1 ? DailySignInClaimableStatus.UNCLAIMABLE_EXTRA_VIP_CLAIMED : DailySignInClaimableStatus.UNCLAIMABLE_ALREADY_VIP_CLAIMED);
                giveItem(user, reward, vipMultiplier, "signin vip reward");
            }
        }

        // Stored in user time, which is what areDifferentDays compares against later; the raw
        // server time is kept separately.
        user.setLastMonthlySigninTime(userNow);
        user.setTime(TimeType.LAST_MONTHLY_SERVER_SIGNIN, TimeUtil.serverTimeNow());
        return claimableStatus;
    }

    private static void giveItem(IUser<?> user, RewardDrop reward, int multiplier, String logTag) throws ClientErrorCodeException {
        // DEFAULT item type marks a resource reward, given through the resource overload; the
        // quantity is multiplied either way.
        if (reward.itemType == ItemType.DEFAULT) {
            UserHelper.giveUser(user, reward.resourceType, reward.quantity * multiplier, false, new String[]{ logTag });
        } else {
            UserHelper.giveUser(user, reward.itemType, reward.quantity * multiplier, false, logTag);
        }
    }

    /**
     * With no data an empty SigninReward is returned. A user time before this month's start uses
     * lastMonth, after its end uses nextMonth, and otherwise thisMonth.
     */
    private static SigninReward getCurrentSigninReward(IUser<?> user) {
        final SigninRewards data = DATA.get();

        if (data == null) {
            return new SigninReward();
        }

        long userNow = TimeUtil.getUserServerTime(user);

        SigninReward currentReward;
        if (userNow < data.thisMonth.startTime) {
            currentReward = data.lastMonth;
        } else if (userNow > data.thisMonth.endTime) {
            currentReward = data.nextMonth;
        } else {
            currentReward = data.thisMonth;
        }

        return currentReward;
    }

    /**
     * True when the active index cannot be claimed, meaning today's claim is done or not possible.
     */
    public static boolean isSignedIn(IUser<?> user) {
        int index = getActiveRewardIndex(user);
        return !isClaimable(user, index);
    }

    /**
     * Returns the ID of an open event whose active day can still be claimed, or 0 if none. HashMap
     * order decides which one is returned when several qualify.
     */
    public static long isEventSignedIn(IUser<?> user) {
        for (Map.Entry<Long, EventSigninBonus> entry : getEventSigninList(user).entrySet()) {
            if (isClaimable(user, getActiveRewardIndex(user, entry.getKey()), entry.getKey())) {//claimable
                return entry.getKey();
            }
        }
        return 0;
    }
    
    /**
     * Gives day 1 of the input's month at 00:00 or 05:00, in the default time zone.
     */
    public static long getStartOfMonth(long millis, boolean fromMidnight) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(millis);
        calendar.set(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), 1, fromMidnight ? 0 : 5, 0, 0);
        return calendar.getTimeInMillis();
    }

    /**
     * Gives the 1st of the following month at 00:00 or 05:00; an input on the 15th of a month
     * yields the 1st of the next month.
     */
    public static long getEndOfMonth(long millis, boolean fromMidnight) {
        Calendar mDate = Calendar.getInstance();
        mDate.setTimeInMillis(millis);
        mDate.set(mDate.get(Calendar.YEAR), mDate.get(Calendar.MONTH), 1, fromMidnight ? 0 : 5, 0, 0);
        mDate.add(Calendar.MONTH, 1);
        return mDate.getTimeInMillis();
    }

    public static int getDaysInMonth(long millis) {
        Calendar mDate = Calendar.getInstance();
        mDate.setTimeInMillis(millis);
        return mDate.getActualMaximum(Calendar.DAY_OF_MONTH);
    }
    
    /**
     * Calendar.add clamps the day to the target month's length, so the 31st becomes that month's
     * last day.
     */
    public static long getNextMonth(long millis) {
        Calendar mDate = Calendar.getInstance();
        mDate.setTimeInMillis(millis);
        mDate.add(Calendar.MONTH, 1);
        return mDate.getTimeInMillis();
    }

    public static long getLastMonth(long millis) {
        Calendar mDate = Calendar.getInstance();
        mDate.setTimeInMillis(millis);
        mDate.add(Calendar.MONTH, -1);
        return mDate.getTimeInMillis();
    }
    
    /**
     * Only events open for the user now and already entered in the user's sign-in map (see
     * addUserData) are included.
     */
    public static Map<Long, EventSigninBonus> getEventSigninList(IUser<?> user) {
        Map<Long, EventSigninBonus> userEventSignins = new HashMap<Long, EventSigninBonus>();
        Map<Long, EventSigninBonus> serverEventSignins = SpecialEventsHelper.snapshot().getEventSignins();
        long userNow = TimeUtil.serverTimeNow();
        for (Map.Entry<Long, EventSigninBonus> entry : serverEventSignins.entrySet()) {
            if (entry.getValue().isOpen(user, userNow) && user.getEventSigninBonusMonthlySignins().containsKey(entry.getKey())) {
               userEventSignins.put(entry.getKey(), entry.getValue());
            }
        }
        return userEventSignins;
    }
    
    public static EventSigninBonus getEventSigninData(IUser<?> user, long signID) {
        Map<Long, EventSigninBonus> data = getEventSigninList(user);
        if(data.containsKey(signID)) {
            return data.get(signID);
        }
        return null;
    }
    
    public static String convertJSTTime(Date lastTime, boolean setTime) {
        return convertTime(lastTime, setTime, "Japan");
    }
    
    /**
     * Without setTime the formatter uses the JVM default zone; an unknown zone ID makes TimeZone
     * fall back to GMT.
     */
    public static String convertTime(Date lastTime, boolean setTime, String location) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");
        if(setTime) {
            sdf.setTimeZone(TimeZone.getTimeZone(location));
        }
        return sdf.format(lastTime);
    }
    
    /**
     * Gives each event the user has no progress in a zero count, no last sign-in time and one
     * daily chance, so it becomes visible through getEventSigninList. Events with some progress
     * keep their state.
     */
    public static void addUserData(IUser<?> user, long userCreatedDate) {
        for (EventSigninBonus eventDailySigin : SpecialEventsHelper.snapshot().getEventSignins().values()) {
            // A comeback event is skipped when the account is younger than the comeback day
            // count measured in milliseconds.
            if(eventDailySigin.getComeBackDay() > 0 && (TimeUtil.serverTimeNow() - userCreatedDate) < (eventDailySigin.getComeBackDay() * TimeUtil.MILLIS_PER_DAY)) {
                continue;
            }
            if(user.getEventSigninBonusMonthlySignin(eventDailySigin.eventID) > 0) {
                continue;
            }
            user.setEventSigninBonusLastSigninTime(eventDailySigin.eventID, 0);
            user.setEventSigninBonusMonthlySignins(eventDailySigin.eventID, 0);
            user.setDailyChances("daily_event_signin"+eventDailySigin.eventID, 1);
        }
    }
}
