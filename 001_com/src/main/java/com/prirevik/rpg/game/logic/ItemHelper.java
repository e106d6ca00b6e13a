package com.prirevik.rpg.game.logic;

import com.prirevik.rpg.ClientErrorCodeException;
import com.prirevik.rpg.game.data.item.GearTicketStats;
import com.prirevik.rpg.game.data.item.ItemStats;
import com.prirevik.rpg.game.data.misc.Unlockable;
import com.prirevik.rpg.game.data.misc.Unlockables;
import com.prirevik.rpg.game.data.misc.UserValue;
import com.prirevik.rpg.game.data.misc.UserValues;
import com.prirevik.rpg.game.objects.IUser;
import com.prirevik.rpg.game.objects.UserFlag;
import com.prirevik.rpg.game.specialevent.SpecialEventInfo;
import com.prirevik.rpg.network.messages.CampaignType;
import com.prirevik.rpg.network.messages.GameMode;
import com.prirevik.rpg.network.messages.ItemType;
import com.prirevik.rpg.network.messages.ResourceType;
import com.prirevik.rpg.network.messages.TimeType;
import com.prirevik.rpg.network.messages.UseItemEventType;
import com.prirevik.rpg.util.DisplayStringUtil;
import com.prirevik.rpg.util.TimeUtil;
import com.prirevik.rpg.util.localization.ClientErrorCode;

import java.util.Map.Entry;
import java.util.concurrent.TimeUnit;

/**
 * Static helpers for using, timing and exchanging items. Item bonus end times live in the user's
 * item event multipliers, keyed by UseItemEventType.
 */
public abstract class ItemHelper {

    private static final int STAMINA_CONSUMABLE_AMOUNT = 60;
    private static final long TEMP_VIP_DURATION = TimeUnit.HOURS.toMillis(24);
    
    /**
     * Every handler validates before it changes anything and throws on rejection. Because of that,
     * a rejected use never costs the item.
     */
    public static void useItem(IUser<?> user, ItemType item) throws ClientErrorCodeException {
        // Make sure user actually has the item
        if (user.getItemAmount(item) <= 0) {
            throw new ClientErrorCodeException(ClientErrorCode.DONT_HAVE_ITEM);
        }
        
        switch (item) {
            case ALCHEMY_COST_RESET:
                useAlchemyCostResetItem(user);
                break;
                
            case STAMINA_COST_RESET:
                useStaminaCostResetItem(user);
                break;
                
            case ELITE_CHANCES_COST_RESET:
                useEliteChancesCostResetItem(user);
                break;
                
            case STAMINA_CONSUMABLE:
                useStaminaConsumableItem(user);
                break;
                
            case DOUBLE_NORMAL_CAMPAIGN_DROPS:
                // Each use adds 24 hours. Time still left on the same bonus is kept and extended,
                // not replaced.
                useDoubleCampaignDropItem(user, item, CampaignType.NORMAL, 24);
                break;
                
            case DOUBLE_ELITE_CAMPAIGN_DROPS:
                useDoubleCampaignDropItem(user, item, CampaignType.ELITE, 24);
                break;
                
            case DOUBLE_EXPERT_CAMPAIGN_DROPS:
                useDoubleCampaignDropItem(user, item, CampaignType.EXPERT, 24);
                break;
                
            case VIP5_CONSUMABLE:
                useTempVIPItem(user, 5);
                break;

            case TEAM_XP_BONUS_ITEM_12_HOUR:
                useTeamXPBonusItem(user, item, 12);
                break;

            case TEAM_XP_BONUS_ITEM_24_HOUR:
                useTeamXPBonusItem(user, item, 24);
                break;

            case TEAM_XP_BONUS_ITEM_72_HOUR:
                useTeamXPBonusItem(user, item, 72);
                break;

            // Items without a handler are rejected here, before any removal.
            default:
                throw new ClientErrorCodeException(ClientErrorCode.ITEM_CANT_BE_USED);
        }
        
        // Removal runs only after the handler returned without throwing, and always removes
        // exactly one.
        UserHelper.removeItem(user, item, 1, "use item");
    }
    
    /**
     * The item level must be strictly above the permanent VIP level. A VIP 5 item works at VIP 4
     * but is rejected at VIP 5.
     */
    private static void useTempVIPItem(IUser<?> user, int level) throws ClientErrorCodeException{
        // player must have less vip level than item
        if (level <= user.getVIPLevel()) {
            throw new ClientErrorCodeException(ClientErrorCode.ITEM_CANT_BE_USED);
        }

        // This overwrites any earlier temporary end, so it lasts 24 hours from now rather than
        // adding to time already left.
        user.setTime(TimeType.TEMPORARY_VIP_END, TimeUtil.serverTimeNow() + TEMP_VIP_DURATION);
        user.setCount(UserFlag.TEMPROARY_VIP_LEVEL, level);
    }
    
    private static void useAlchemyCostResetItem(IUser<?> user) throws ClientErrorCodeException {
        // Rejects when the counter is already 0, so the item is not spent on a reset that changes
        // nothing.
        if (user.getDailyUses("buy_gold") == 0) {
            throw new ClientErrorCodeException(ClientErrorCode.CANT_USE_ALREADY_MINIMUM_COST);
        }
        
        user.setDailyUses("buy_gold", 0);
    }
    
    private static void useStaminaCostResetItem(IUser<?> user) throws ClientErrorCodeException {
        if (user.getDailyUses("buy_stamina") == 0) {
            throw new ClientErrorCodeException(ClientErrorCode.CANT_USE_ALREADY_MINIMUM_COST);
        }
        
        user.setDailyUses("buy_stamina", 0);
    }
    
    /**
     * Makes two read-only passes first, then resets. The item is rejected when there are no
     * "RESET_ELITE_" uses above 0 and no "ELITE_" chances below their max.
     */
    private static void useEliteChancesCostResetItem(IUser<?> user) throws ClientErrorCodeException {
        boolean hasUpgradeCost = false;

        // First, check if user has upgrade costs to reset
        for (String useType : user.getDailyUseTypes()) {
            if (useType.startsWith("RESET_ELITE_") && user.getDailyUses(useType) > 0) {
                hasUpgradeCost = true;
                break;
            }
        }
        
        // Next, check if user has refreshes to reset
        boolean hasRefreshCost = false;
        for (String chanceType : user.getDailyChanceTypes()) {
            if (chanceType.startsWith("ELITE_") && user.getDailyChances(chanceType) < DailyActivityHelper.getMaxDailyChances(user, chanceType)) {
                hasRefreshCost = true;
                break;
            }
        }
        
        if (!hasUpgradeCost && !hasRefreshCost) {
            // User can't reset anything, so throw an error
            throw new ClientErrorCodeException(ClientErrorCode.CANT_USE_ALREADY_MINIMUM_COST);
        }
        
        // User has upgrades or refreshes to reset, so let's reset them.
        for (String useType : user.getDailyUseTypes()) {
            if (useType.startsWith("RESET_ELITE_")) {
                user.setDailyUses(useType, 0);
            }
        }
        
        for (String chanceType : user.getDailyChanceTypes()) {
            if (chanceType.startsWith("ELITE_")) {
                user.setDailyChances(chanceType, DailyActivityHelper.getMaxDailyChances(user, chanceType));
            }
        }
    }
    
    private static void useStaminaConsumableItem(IUser<?> user) throws ClientErrorCodeException {
        // using an ST pack should not give more stamina than the hard cap
        if (user.getResource(ResourceType.STAMINA) + STAMINA_CONSUMABLE_AMOUNT > UserValues.getIntValue(UserValue.STAMINA_HARD_CAP)) {
            throw new ClientErrorCodeException(ClientErrorCode.STAMINA_FULL_ITEM);
        }
        UserHelper.giveUser(user, ResourceType.STAMINA, STAMINA_CONSUMABLE_AMOUNT, false, new String [] {"use item"} );
    }

    /**
     * Attempts to add time to the double event campaign drop multiplier for the player.
     * @throws ClientErrorCodeException if a special event related to the item is currently active,
     * if the campaign for the item is still locked, or if a bonus of the same kind with a different rate is active
     */
    private static void useDoubleCampaignDropItem(IUser<?> user, ItemType item, CampaignType type, int hours) throws ClientErrorCodeException {
        SpecialEventInfo normalInfo = SpecialEventsHelper.getModeEventInfo(GameMode.CAMPAIGN);
        SpecialEventInfo eliteInfo = SpecialEventsHelper.getModeEventInfo(GameMode.ELITE_CAMPAIGN);
        SpecialEventInfo expertInfo = SpecialEventsHelper.getModeEventInfo(GameMode.EXPERT_CAMPAIGN);
        
        // Check if there's an active event
       if (normalInfo != null || eliteInfo != null || expertInfo != null) {
            throw new ClientErrorCodeException(ClientErrorCode.CANT_USE_WHILE_DOUBLE_DROP_EVENT_ACTIVE);
        }
        
        // Check if the campaign type for the item is unlocked
        if (type == CampaignType.ELITE && !Unlockables.isUnlocked(Unlockable.ELITE_CAMPAIGN, user)) {
            throw new ClientErrorCodeException(ClientErrorCode.CANT_USE_ELITE_LOCKED);
        }

        if (type == CampaignType.EXPERT && !Unlockables.isUnlocked(Unlockable.EXPERT_CAMPAIGN, user)) {
            throw new ClientErrorCodeException(ClientErrorCode.CANT_USE_EXPERT_LOCKED);
        }

        UseItemEventType eventType = getItemEventType(item);
        long now = TimeUtil.serverTimeNow();

        // A running bonus of the same family but a different type blocks this item. A running
        // bonus of the same type is allowed and gets extended.
        for (Entry<UseItemEventType, Long> entry : user.getItemEventMultipliers().entrySet()) {
            
            // Check for bonus items that are the same type of item as this one but with different multiples
            // Only check against bonuses of the same type
            if (CampaignHelper.isItemDoubleDropSameItemType(type, entry.getKey()) && entry.getKey() != eventType) {
                // If same item but neither event is active, we're OK, otherwise, bail
                if (entry.getValue() > now) {
                    throw new ClientErrorCodeException(ClientErrorCode.CANT_USE_WHILE_BONUS_EVENT_DIFF_RATE);
                }
            }
        }

        updateBonusItem(user, eventType, now, hours);
    }

    /**
     * Same checks as the campaign drop items. All team XP durations share one event type, so only
     * a different-rate XP bonus can block.
     */
    private static void useTeamXPBonusItem(IUser<?> user, ItemType item, int hours) throws ClientErrorCodeException {
        SpecialEventInfo eventInfo = SpecialEventsHelper.getModeEventInfo(GameMode.XP_BONUS_TEAM);
        
        // Check if there's an active event
        if (eventInfo != null) {
            throw new ClientErrorCodeException(ClientErrorCode.CANT_USE_WHILE_XP_BONUS_EVENT_ACTIVE);
        }
        
        UseItemEventType eventType = getItemEventType(item);
        long now = TimeUtil.serverTimeNow();

        for (Entry<UseItemEventType, Long> entry : user.getItemEventMultipliers().entrySet()) {
            
            // Check for bonus items that are the same type of item as this one but with different multiples
            // Only check against bonuses of the same type
            if (CampaignHelper.isXPBonusSameItemType(entry.getKey()) && entry.getKey() != eventType) {
                // If same item but neither event is active, we're OK, otherwise, bail
                if (entry.getValue() > now) {
                    throw new ClientErrorCodeException(ClientErrorCode.CANT_USE_WHILE_BONUS_EVENT_DIFF_RATE);
                }
            }
        }

        updateBonusItem(user, eventType, now, hours);
    }

    /**
     * Adds time to the item event multiplier for this type.<br>
     * If the multiplier hasn't expired, takes the end date and adds time to it to extend the duration.<br>
     * If it has expired, adds time onto the current time.
     */
    private static void updateBonusItem(IUser<?> user, UseItemEventType eventType, long now, int hours) throws ClientErrorCodeException {
        updateBonusItem(user, eventType, now, TimeUnit.HOURS.toMillis(hours));
    }

    /**
     * Adds time to the item event multiplier for this type.<br>
     * If the multiplier hasn't expired, takes the end date and adds time to it to extend the duration.<br>
     * If it has expired, adds time onto the current time.
     */
    private static void updateBonusItem(IUser<?> user, UseItemEventType eventType, long now, long millisToAdd) throws ClientErrorCodeException {
        long end = user.getItemEventMultiplier(eventType);
        
        // If it's expired, start adding time from now, otherwise, add on the time already left
        end = end > now ? end + millisToAdd : now + millisToAdd;
        user.addItemEventMultiplier(eventType, end);
    }
    
    /**
     * Any time an event endtime is changed, should update items involved with that event type
     * by adding the event time back onto the item's endtime and recording the pause time
     */
    public static boolean checkForItemEventAdjustments(IUser<?> user, SpecialEventInfo info) {
        boolean checkedAnEvent = checkDoubleCampaignDropItemEventAdjustment(user, info);
        
        return checkedAnEvent;
    }
    
    /**
     * If an event is changed that corresponds to a DoubleCampaignDropItem type, update the endTime stored on the item, 
     * adjusted for any paused time accumulated for the event stopping.
     * 
     * @param changedEvent the SpecialEventInfo that has changed
     * @return true if an item was updated 
     */
    private static boolean checkDoubleCampaignDropItemEventAdjustment(IUser<?> user, SpecialEventInfo changedEvent) {
        SpecialEventInfo normalEvent = SpecialEventsHelper.getModeEventInfo(GameMode.CAMPAIGN);
        SpecialEventInfo eliteEvent = SpecialEventsHelper.getModeEventInfo(GameMode.ELITE_CAMPAIGN);
        SpecialEventInfo expertEvent = SpecialEventsHelper.getModeEventInfo(GameMode.EXPERT_CAMPAIGN);
        
        // No active events of interest - no point in checking items
        if (normalEvent == null && eliteEvent == null && expertEvent == null) {
            return false;
        }
        
        // These zero defaults are never used for adjustment, because each branch below requires
        // its event to be non-null.
        long normalEnd = normalEvent != null ? normalEvent.end : 0;
        long eliteEnd = eliteEvent != null ? eliteEvent.end : 0;
        long expertEnd = expertEvent != null ? expertEvent.end : 0;
        long now = TimeUtil.serverTimeNow();
        // This is the full event length, not the time remaining. An event from 12:00 to 18:00 adds
        // 6 hours to the item end.
        long normalTotalTime = normalEvent != null ? normalEvent.end - normalEvent.begin : 0;
        long eliteTotalTime = eliteEvent != null ? eliteEvent.end - eliteEvent.begin : 0;
        long expertTotalTime = expertEvent != null ? expertEvent.end - expertEvent.begin : 0;
        
        TimeType pauseTimeType = TimeType.LAST_DOUBLE_NORMAL_PAUSE;
        TimeType eliteTimeType = TimeType.LAST_DOUBLE_ELITE_PAUSE;
        TimeType expertTimeType = TimeType.LAST_DOUBLE_EXPERT_PAUSE;
        
        boolean normalChanged = false;
        boolean eliteChanged = false;
        boolean expertChanged = false;
                
        // After an adjustment the pause time equals the event end. A repeat call for the same end
        // then fails pauseTime < end and adds nothing.
        if (normalEvent != null && normalEvent.eventID.longValue() == changedEvent.eventID.longValue()) {
            long pauseTime = user.getTime(pauseTimeType);
            // Index 0, meaning the first bonus of that campaign type.
            int unusedField = 0; // only care about the first one of a type
            long bonusEndTime = CampaignHelper.getDropBonusEndTimeItem(user, CampaignType.NORMAL, unusedField);

            // item bonus endtime exists and is in future
            if (bonusEndTime > now) {
                // if paused time is before event end, then we know the type was paused during this event
                if (pauseTime < normalEnd) {
                    // A rate of 2 resolves through getItemEventType(CAMPAIGN, 2) to
                    // "DROP_BONUS_NORMAL_2X".
                    normalChanged = updateEventAdjustmentTimeAndPauseTime(user, GameMode.CAMPAIGN, pauseTimeType, getItemEventRate(UseItemEventType.DROP_BONUS_NORMAL_2X), normalEnd, now, normalTotalTime);
                }
            }
        }
        if (eliteEvent != null && eliteEvent.eventID.longValue() == changedEvent.eventID.longValue()) {
            long pauseTime = user.getTime(eliteTimeType);
            int unusedField = 0; // only care about the first one of a type
            long bonusEndTime = CampaignHelper.getDropBonusEndTimeItem(user, CampaignType.ELITE, unusedField);

            // item bonus endtime exists and is in future
            if (bonusEndTime > now) {
                // if paused time is before event end, then we know the type was paused during this event
                if (pauseTime < eliteEnd) {
                    eliteChanged = updateEventAdjustmentTimeAndPauseTime(user, GameMode.ELITE_CAMPAIGN, eliteTimeType, getItemEventRate(UseItemEventType.DROP_BONUS_ELITE_2X), eliteEnd, now, eliteTotalTime);
                }
            }
        }
        if (expertEvent != null && expertEvent.eventID.longValue() == changedEvent.eventID.longValue()) {
            long pauseTime = user.getTime(expertTimeType);
            int unusedField = 0; // only care about the first one of a type
            long bonusEndTime = CampaignHelper.getDropBonusEndTimeItem(user, CampaignType.EXPERT, unusedField);
            
            // item bonus endtime exists and is in future
            if (bonusEndTime > now) {
                // if paused time is before event end, then we know the type was paused during this event
                if (pauseTime < expertEnd) {
                    expertChanged = updateEventAdjustmentTimeAndPauseTime(user, GameMode.EXPERT_CAMPAIGN, expertTimeType, getItemEventRate(UseItemEventType.DROP_BONUS_EXPERT_2X), expertEnd, now, expertTotalTime);
                }
            }
        }

        // At least one of the normal, elite, expert campaigns was paused by this event expiring
        return normalChanged || eliteChanged || expertChanged;
    }

    /**
     * If an event is changed that corresponds to a TeamXPBonusItem type, update the endTime stored on the item,
     * adjusted for any paused time accumulated for the event stopping.
     *
     * @param changedEvent the SpecialEventInfo that has changed
     * @return true if an item was updated
     */
    public static boolean checkForItemXPBonusEventAdjustments(IUser<?> user, SpecialEventInfo changedEvent) {
        boolean checkedAnEvent = checkXPBonusItemEventAdjustment(user, changedEvent);

        return checkedAnEvent;
    }

    /**
     * Reads the event from getGameModeMultipliers, which must not return null because its event
     * field is read directly.
     */
    private static boolean checkXPBonusItemEventAdjustment(IUser<?> user, SpecialEventInfo changedEvent) {
        boolean xpBonusChanged = false;

        SpecialEventsHelper.GameModeMultipliers xpBonusMultipliers = SpecialEventsHelper.getGameModeMultipliers(GameMode.XP_BONUS_TEAM);
        SpecialEventInfo xpBonusEvent = xpBonusMultipliers.event;

        if (xpBonusEvent == null) {
            return false;
        }

        long xpBonusEnd = xpBonusEvent != null ? xpBonusEvent.end : 0;
        long now = TimeUtil.serverTimeNow();
        long xpBonusTotalTime = xpBonusEvent != null ? xpBonusEvent.end - xpBonusEvent.begin : 0;

        TimeType xpBonusTimeType = TimeType.XP_BONUS_TEAM_PAUSE;

        if (xpBonusEvent != null && xpBonusEvent.eventID.longValue() == changedEvent.eventID.longValue()) {
            long pauseTime = user.getTime(xpBonusTimeType);
            // Index 0, meaning the first team XP bonus.
            long bonusEndTime = CampaignHelper.getXPBonusTeamEndTimeItem(user, 0);

            if (bonusEndTime > now) {
                // if paused time is before event end, then we know the type was paused during this event
                if (pauseTime < xpBonusEnd) {
                    int xpBonusRate = getItemEventRate(UseItemEventType.TEAM_XP_BONUS_2X);
                    xpBonusChanged = updateEventAdjustmentTimeAndPauseTime(user, GameMode.XP_BONUS_TEAM, xpBonusTimeType, xpBonusRate, xpBonusEnd, now, xpBonusTotalTime);
                }
            }
        }

        return xpBonusChanged;
    }

    /**
     * Common logic abstracted for adjusting endtimes for a set of event type/items.
     * Updates the userValue end time, by amount of time paused.
     * Returns true if update was made, meaning user will get copoensated for time paused.
     */
    private static boolean updateEventAdjustmentTimeAndPauseTime(IUser<?> user, GameMode gameMode, TimeType pauseTimeType, int rate, long endEventTime, long now,
    		long totalEventTime) {
        UseItemEventType eventType;
        long userValueTime;
        try {
        	// valueOf throws IllegalArgumentException if no constant has the built name. Only
        	// ClientErrorCodeException is caught below.
        	eventType = getItemEventType(gameMode, rate);
        	userValueTime = user.getItemEventMultiplier(eventType);        	
        	
            updateBonusItem(user, eventType, now, totalEventTime);
            
            // If user value end time changed, update pause time
            if (user.getItemEventMultiplier(eventType) > userValueTime) {
                user.setTime(pauseTimeType, endEventTime);

                return true;
            }
        } catch (ClientErrorCodeException e) {
            // A caught ClientErrorCodeException is printed, and the method then returns false.
            e.printStackTrace();
        }
        
        return false;
    }

    /**
     * Helper method that maps ItemType to UseItemEventType.
     */
    public static UseItemEventType getItemEventType(ItemType item) {
        UseItemEventType eventType = UseItemEventType.DROP_BONUS_NORMAL_2X;

        switch (item) {
            case DOUBLE_NORMAL_CAMPAIGN_DROPS:
                eventType = UseItemEventType.DROP_BONUS_NORMAL_2X;
                break;
            case DOUBLE_ELITE_CAMPAIGN_DROPS:
                eventType = UseItemEventType.DROP_BONUS_ELITE_2X;
                break;
            case DOUBLE_EXPERT_CAMPAIGN_DROPS:
                eventType = UseItemEventType.DROP_BONUS_EXPERT_2X;
                break;
            case TEAM_XP_BONUS_ITEM_12_HOUR:
            case TEAM_XP_BONUS_ITEM_24_HOUR:
            case TEAM_XP_BONUS_ITEM_72_HOUR:
            	eventType = UseItemEventType.TEAM_XP_BONUS_2X;
                break;
        }

        return eventType;
    }

    /**
     * Helper method that maps a GameMode and rate to UseItemEventType.
     */
    public static UseItemEventType getItemEventType(GameMode gameMode, int rate) {
    	UseItemEventType eventType = UseItemEventType.DROP_BONUS_NORMAL_2X;

    	switch (gameMode) {
    		case CAMPAIGN:
    			eventType = UseItemEventType.valueOf("DROP_BONUS_NORMAL_" + rate + "X");
    			break;
    		case ELITE_CAMPAIGN:
    			eventType = UseItemEventType.valueOf("DROP_BONUS_ELITE_" + rate + "X");
    			break;
    		case EXPERT_CAMPAIGN:
    			eventType = UseItemEventType.valueOf("DROP_BONUS_EXPERT_" + rate + "X");
    			break;
    		case XP_BONUS_TEAM:
    			eventType = UseItemEventType.valueOf("TEAM_XP_BONUS_" + rate + "X");
    			break;
    	}

    	return eventType;
    }

    /**
     * Helper method that returns what drop rate is associated with the given type, or defaults to 1.
     */
    public static int getItemEventRate(UseItemEventType type) {
        int rate = 1;
        
        switch (type) {
            case DROP_BONUS_NORMAL_2X:
            case DROP_BONUS_ELITE_2X:
            case DROP_BONUS_EXPERT_2X:
            case TEAM_XP_BONUS_2X:
                rate = 2;
                break;
        }

        return rate;
    }

    /**
     * Checks every item without stopping early. Returns true if any item is flagged for the red
     * dot and not yet viewed, and false for an empty inventory.
     */
    public static boolean hasUnviewedConsumableItem(IUser<?> user) {
        boolean unviewed = false;
        for (Entry<ItemType, Integer> entry : user.getItems()) {
            unviewed |= (ItemStats.showItemManagementRedDot(entry.getKey()) && !user.hasViewedConsumableItem(entry.getKey()));
        }
        return unviewed;
    }

    public static boolean exchangeItem(IUser<?> user, String fromItemType, String toItemType) throws ClientErrorCodeException {
        // valueOf throws IllegalArgumentException for an unknown name and NullPointerException for
        // a null one.
        ItemType fromType = ItemType.valueOf(fromItemType);
        ItemType toType = ItemType.valueOf(toItemType);
        
        // check if player has enough tickets
        int userTickets = user.getItemAmount(fromType);
        int cost = GearTicketStats.getGearTicketCost(fromType);
        // The exchange needs at least the ticket cost. Owning exactly the cost is enough.
        if (cost > userTickets) {
            // user doesn't have enough tickets
            throw new ClientErrorCodeException(ClientErrorCode.DONT_HAVE_GEAR_TICKET, DisplayStringUtil.getItemString(fromType));
        }
        
        // remove tickets from player and add new item
        UserHelper.removeItem(user, fromType, cost, "exchange");
        // One item is added per exchange, whatever the ticket cost.
        user.addItem(toType, 1, false, false, "exchange");
        
        return true;
    }    
}
