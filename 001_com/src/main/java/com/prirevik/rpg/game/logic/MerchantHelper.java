/*
 * Static rules for the game's merchants: which ones a user can reach, when and how their stock may
 * be refreshed, what an item costs and yields, and how a purchase is charged and delivered. The
 * state involved lives on the IUser passed in: daily use counters keyed by the strings built here,
 * stored auto-refresh times, and per-merchant expiration, cooldown and stamina memory. refresh and
 * purchaseItem run their availability, lookup and limit checks first and throw
 * ClientErrorCodeException before charging anything when one fails. BLACK_MARKET and PEDDLER are
 * time-limited. They become available through a diamond-paid permanent unlock, or by a random find
 * as stamina is spent, which the public checkForFoundMerchant drives.
 */
package com.prirevik.rpg.game.logic;

import com.prirevik.common.util.KeyValuePair;
import com.prirevik.common.util.CommonUtils;
import com.prirevik.rpg.ClientErrorCodeException;
import com.prirevik.rpg.SharedOptions;
import com.prirevik.rpg.game.data.item.ItemStats;
import com.prirevik.rpg.game.data.misc.MerchantStats;
import com.prirevik.rpg.game.data.misc.Unlockable;
import com.prirevik.rpg.game.data.misc.Unlockables;
import com.prirevik.rpg.game.data.misc.VIPFeature;
import com.prirevik.rpg.game.data.misc.VIPStats;
import com.prirevik.rpg.game.data.rune.RuneStats;
import com.prirevik.rpg.game.event.EventHelper;
import com.prirevik.rpg.game.event.MerchantFoundEvent;
import com.prirevik.rpg.game.objects.IMerchantItem;
import com.prirevik.rpg.game.objects.IUser;
import com.prirevik.rpg.network.messages.ItemType;
import com.prirevik.rpg.network.messages.MerchantType;
import com.prirevik.rpg.network.messages.RandomSeedType;
import com.prirevik.rpg.network.messages.ResourceType;
import com.prirevik.rpg.network.messages.RewardDrop;
import com.prirevik.rpg.network.messages.TimeType;
import com.prirevik.rpg.util.TimeUtil;
import com.prirevik.rpg.util.localization.ClientErrorCode;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;

/**
 * No fields are declared, so every method works only on the IUser and the stats tables it is
 * given.
 */
public class MerchantHelper {

    /**
     * Selects which payment path refresh takes while the stored auto-refresh time has not yet
     * passed; once it has, every type is treated as a free auto refresh.
     */
    public enum MerchantRefreshType {
        /** The regular automatic refresh */
        AUTO,
        /** Paid refresh from the merchant */
        PAID,
        /** Refresh via item */
        ITEM,
        /** Free VIP refresh */
        VIP;
    }
    
    /**
     * Only SOULMART is capped: paid refreshes used today are compared against the VIP allowance,
     * e.g. an allowance of 3 with 3 uses gives false and with 2 uses gives true. Every other
     * merchant always passes here; the price is worked out in refresh.
     */
    public static boolean isPaidRefreshEnabled(MerchantType merchant, IUser<?> user) {
        if (merchant == MerchantType.SOULMART) {
            int timesPurchased = user.getDailyUses(getRefreshDailyUseType(merchant));
            int allowed = VIPStats.getValue(user.getVIPLevel(), VIPFeature.SOULMART_RESETS);
            return allowed > timesPurchased;
        }
        
        return true;
    }
    
    /**
     * Builds the daily-use counter key for paid refreshes. refresh reads it to price the next
     * refresh and increments it after charging, and isPaidRefreshEnabled reads it for the SOULMART
     * cap. NORMAL and any unlisted merchant share the default key.
     */
    public static String getRefreshDailyUseType(MerchantType merchant) {
        switch (merchant) {
            case EXPEDITIONS:
                return "refresh_expeditionsTrader";
            case FIGHT_PIT:
                return "refresh_fightpitTrader";
            case GUILD:
                return "refresh_guildTrader";
            case BLACK_MARKET:
                return "refresh_blackMarketTrader";
            case PEDDLER:
                return "refresh_peddlerTrader";
            case COLISEUM:
                return "refresh_coliseumTrader";
            case SOULMART:
                return "refresh_soulmart";
            case GUILD_WAR:
                return "refresh_guildWarTrader";
            case BAZAAR:
                return "refresh_bazaarTrader";
            default:
                return "refresh_trader";
        }
    }
    
    /**
     * Only BLACK_MARKET, PEDDLER and NORMAL have a free-refresh key. The null returned for the
     * rest makes getFreeRefreshes report -1, so a VIP refresh on those merchants is rejected.
     */
    public static String getFreeRefreshDailyUseType(MerchantType merchant) {
        switch (merchant) {
            case BLACK_MARKET:
                return "free_refresh_blackMarketTrader";
            case PEDDLER:
                return "free_refresh_peddlerTrader";
            case NORMAL:
                return "free_refresh_trader";
            case EXPEDITIONS:
            case FIGHT_PIT:
            case GUILD:
            case COLISEUM:
            case SOULMART:
            case GUILD_WAR:
            case BAZAAR:
            default:
                return null;
        }
    }
    
    /**
     * True only for EXPEDITIONS, FIGHT_PIT, GUILD, COLISEUM and GUILD_WAR; every other type,
     * including any not named in the switch, gives false.
     */
    public static boolean isConsistentStoneType(MerchantType merchant) {
        switch (merchant) {
            case EXPEDITIONS:
            case FIGHT_PIT:
            case GUILD:
            case COLISEUM:
            case GUILD_WAR:
                return true;
            case BLACK_MARKET:
            case PEDDLER:
            case NORMAL:
            case SOULMART:
            case BAZAAR:
            default:
                return false;
        }
    }
    
    /**
     * Limited-time merchants are the ones isAvailable checks for a permanent unlock or an
     * unexpired found window, and the only ones with a configured stamina requirement in
     * getStaminaRequired.
     */
    public static boolean isLimitedTime(MerchantType merchant) {
        switch (merchant) {
            case BLACK_MARKET:
            case PEDDLER:
                return true;
            case EXPEDITIONS:
            case FIGHT_PIT:
            case GUILD:
            case NORMAL:
            case COLISEUM:
            case SOULMART:
            case GUILD_WAR:
            case BAZAAR:
            default:
                return false;
        }
    }
    
    /**
     * Only a strictly negative difference counts, meaning the stored time is in the past; a
     * difference of exactly 0 does not trigger yet.
     */
    public static boolean shouldAutoRefresh(MerchantType merchant, IUser<?> user) {
        return getTimeUntilNextAutoRefresh(merchant, user) < 0;
    }
    
    /**
     * Reads the time stored on the user, not the schedule, e.g. stored 1000 and now 1200 gives
     * -200, which shouldAutoRefresh treats as due.
     */
    public static long getTimeUntilNextAutoRefresh(MerchantType merchant, IUser<?> user) {
        return user.getMerchantAutoRefreshTime(merchant) - TimeUtil.serverTimeNow();
    }
    
    /**
     * Computes the next time from the merchant's configured refresh times through TimeUtil,
     * independent of the time currently stored on the user.
     */
    public static long getNextAutoRefreshTime(MerchantType merchant, IUser<?> user) {
        return TimeUtil.calculateNextClientTime(MerchantStats.getAutoRefreshTimes(merchant), user);
    }
    
    /**
     * Lists each auto-sellable item the user holds, one drop per item type carrying the full held
     * quantity; runicite items are skipped even when listed as auto-sellable. The list is
     * allocated only once a held item is found, so when nothing qualifies the immutable empty list
     * is returned and callers must not add to it.
     */
    public static Collection<RewardDrop> getAutoSellItems(IUser<?> user) {
        Collection<RewardDrop> autoSellItems = null;
        for (ItemType sellable : ItemStats.getAutoSellableItems()) {
            if (RuneStats.isRuniciteItem(sellable)) {
                continue;
            }
            
            int itemAmount = user.getItemAmount(sellable);
            if (itemAmount > 0) {
                if (autoSellItems == null) {
                    autoSellItems = new ArrayList<>();
                }
                
                RewardDrop drop = new RewardDrop();
                drop.itemType = sellable;
                drop.quantity = itemAmount;
                autoSellItems.add(drop);
            }
        }
        
        return autoSellItems == null ? Collections.<RewardDrop>emptyList() : autoSellItems;
    }
    
    /**
     * Looks only at the NORMAL merchant, and only once TRADER is unlocked; a locked user always
     * gets false. It is true when the last view came before the stored auto-refresh time, or when
     * anything is waiting to be auto-sold.
     */
    public static boolean hasNewOrAutoSellItems(IUser<?> user) {
        boolean result = false;
        if (Unlockables.isUnlocked(Unlockable.TRADER, user)) {
            if (user.getTime(TimeType.LAST_MERCHANT_VIEW_TIME) < user.getMerchantAutoRefreshTime(MerchantType.NORMAL)) {
                result = true;
            } else if (!MerchantHelper.getAutoSellItems(user).isEmpty()) {
                result = true;
            } else {
                result = false;
            }
        }
        return result;
    }
    
    /**
     * The merchant's unlockable is required first. Limited-time merchants then also need a
     * permanent unlock or an expiration strictly after now, so an expiration equal to now counts
     * as gone. Every other unlocked merchant is available.
     */
    public static boolean isAvailable(IUser<?> user, MerchantType merchant) {
        boolean avail = false;
        if (Unlockables.isUnlocked(Unlockables.getMerchantUnlockable(merchant), user)) {
            if (isLimitedTime(merchant)) {
                if (user.isMerchantPermUnlocked(merchant)) {
                    avail = true;
                } else if (user.getMerchantExpiration(merchant) > TimeUtil.serverTimeNow()) {
                    avail = true;
                }
            } else {
                avail = true;
            }
        }
        
        return avail;
    }
    
    /**
     * Matches are counted in merchant-list order, purchased ones included, and index picks which
     * match to take. If that match is unpurchased it is returned at once; otherwise the last
     * unpurchased match seen is returned instead. Example: matches [bought, free, bought] with
     * index 2 returns the middle one, because the match at count 2 is bought.
     * TRADER_ITEM_NOT_FOUND is thrown only when no matching unpurchased item exists.
     */
    public static IMerchantItem findUnpurchasedItem(MerchantType merchant, RewardDrop drop, IUser<?> user, int index) throws ClientErrorCodeException  {
        // We count the number of matching items we find
        int itemsCounted = 0;
        IMerchantItem returnedItem = null;
        IMerchantItem item = null;
        // Loop through merchant's items
        for (IMerchantItem traderItem : user.getMerchantItems(merchant)) {
            // We found a matching item
            if (RewardHelper.compareDrops(traderItem.getItem(), drop, true)) {
                if (!traderItem.isPurchased()) {
                    // If we've seen the correct number of matching items, return this item
                    if (itemsCounted == index) {
                        returnedItem = item = traderItem;
                        break;
                    }
                    // Otherwise remember the last unpurchased match as a fallback
                    returnedItem = item = traderItem;
                }
                // Increase counter
                itemsCounted++;
            }
        }
        
        // No match found, or all matching items are purchased
        if (item == null) {
            throw new ClientErrorCodeException(ClientErrorCode.TRADER_ITEM_NOT_FOUND);
        }
        
        return returnedItem;
    }
    
    /**
     * Returns true when the stock should be rerolled, and false only for an early AUTO request on
     * the server. The merchant must be available first. If the stored auto-refresh time has
     * passed, any type succeeds at no cost. Otherwise PAID charges by today's count, ITEM consumes
     * one SHOP_REFRESH, and VIP spends one free refresh, each throwing before changing the user
     * when its check fails.
     */
    public static boolean refresh(MerchantType merchant, MerchantRefreshType type, IUser<?> user) throws ClientErrorCodeException {
        boolean result = false;
        if (!MerchantHelper.isAvailable(user, merchant)) {
            throw new ClientErrorCodeException(ClientErrorCode.TRADER_NOT_AVAILABLE);
        }
        
        if (MerchantHelper.shouldAutoRefresh(merchant, user)) {
            // The auto refresh time has passed, so treat it like an auto refresh.
            result = true;
        } else {
            switch (type) {
                // An early AUTO request on the server falls through with result false, so no
                // reroll happens; on the client it is a sync error instead.
                case AUTO:
                    // An early auto refresh is out of sync on the client; the server reports no refresh
                    if (!CommonUtils.isOnServer()) {
                        throw new ClientErrorCodeException(ClientErrorCode.CLIENT_OUT_OF_SYNC);
                    }
                    break;
                case PAID:
                    if (!isPaidRefreshEnabled(merchant, user)) {
                        throw new ClientErrorCodeException(ClientErrorCode.CANT_REFRESH_THAT_MERCHANT);
                    }
                    
                    // The refresh cost depends on how many times it was used today
                    String dailyUse = getRefreshDailyUseType(merchant);
                    // Read before charging, so the first paid refresh of the day is priced with
                    // index 0, and the log tag records timesUsed + 1 as this refresh's ordinal.
                    int timesUsed = user.getDailyUses(dailyUse);
                    int cost = SpecialEventsHelper.getMerchantRefreshPrice(MerchantStats.getRefreshCost(merchant, timesUsed),
                            merchant);
                    ResourceType currency = MerchantStats.getRefreshCurrency(merchant);
                    // The charge comes before the counter increment, so if chargeUser throws,
                    // today's count is unchanged and the next attempt is priced the same.
                    UserHelper.chargeUser(user, currency, cost,
                            new String[]{merchant.name() + " merchant refresh", Integer.toString(timesUsed + 1)});
                    // Up their counter now that we've been successful
                    user.incDailyUses(dailyUse);
                    result = true;
                    break;
                case ITEM:
                    // At least one SHOP_REFRESH must be held, and exactly one is removed per
                    // refresh.
                    if (user.getItemAmount(ItemType.SHOP_REFRESH) <= 0) {
                        throw new ClientErrorCodeException(ClientErrorCode.DONT_HAVE_ITEM);
                    }
                    UserHelper.removeItem(user, ItemType.SHOP_REFRESH, 1, "use item", merchant.name());
                    result = true;
                    break;
                case VIP:
                    // getFreeRefreshes gives -1 for merchants without a free-refresh key, which
                    // this check also rejects, so incDailyUses below is never reached with a null
                    // key.
                    int freeRefreshes = getFreeRefreshes(merchant, user);
                    // Do they have free refreshes left for this merchant?
                    if (freeRefreshes <= 0) {
                        throw new ClientErrorCodeException(ClientErrorCode.NO_MORE_VIP_MERCHANT_REFRESHES);
                    }
                    // Mark the free refresh as used:
                    user.incDailyUses(getFreeRefreshDailyUseType(merchant));
                    result = true;
                    break;
                default:
                    // Reached only for a refresh type not handled by the cases above.
                    throw new ClientErrorCodeException(ClientErrorCode.CLIENT_OUT_OF_SYNC);
            }
        }
        
        return result;
    }
    
    /**
     * Only item rewards go through the special-event price lookup, which receives the item's
     * currency and the base cost; any other reward keeps the stored base cost.
     */
    public static int getItemCost(MerchantType merchant, IMerchantItem merchantItem) {
        int cost = merchantItem.getCost();
        if (RewardHelper.isItem(merchantItem.getItem())) {
            cost = SpecialEventsHelper.getMerchantItemPrice(merchant, merchantItem.getItem().itemType, merchantItem.getCurrency(), cost);
        }
        return cost;
    }
    
    /**
     * Non-rune rewards are multiplied by the event multiplier, e.g. quantity 5 with multiplier 2
     * yields 10; runes always yield their stored quantity.
     */
    public static int getItemAmount(MerchantType merchant, IMerchantItem merchantItem) {
        // Special events aren't applied to runes
        if (RewardHelper.isRune(merchantItem.getItem())) {
            return merchantItem.getItem().quantity;
        }
        
        return merchantItem.getItem().quantity * SpecialEventsHelper.getMerchantItemMultiplier(merchant);
    }
    
    /**
     * Finds the indexed unpurchased match and prices it. The sale is refused if the reward is a
     * rune and the user already holds 500 or more, or if the server figures differ from what the
     * client sent: maxPrice caps the cost and minPrice is the lowest acceptable amount. E.g.
     * maxPrice 50 with a cost of 60 throws CLIENT_OUT_OF_SYNC. On success it returns the item with
     * its cost and delivered amount.
     */
    public static KeyValuePair<IMerchantItem, KeyValuePair<Integer, Integer>> purchaseItem(MerchantType merchant, RewardDrop drop, IUser<?> user, int index,
            int maxPrice, int minPrice) throws ClientErrorCodeException {
        IMerchantItem item = findUnpurchasedItem(merchant, drop, user, index);
        int cost = getItemCost(merchant, item);
        ResourceType currency = item.getCurrency();
        // Are we receiving a multiplied amount of an item?
        int lotsOfItems = getItemAmount(merchant, item);
        // If this is a rune, check how many player currently has
        if (RewardHelper.isRune(item.getItem())) {
            int runeCount = user.getRuneCount();
            // Only the current count is compared, not the amount being bought, so a user at 499
            // can still buy a rune reward of any size.
            if (runeCount >= 500) {
                throw new ClientErrorCodeException(ClientErrorCode.MERCHANT_RUNE_LIMIT, runeCount);
            }
        }
        
        // Would the player pay more or receive less than the client showed?
        if (lotsOfItems < minPrice || cost > maxPrice) {
            // Client and server disagree on price or amount
            throw new ClientErrorCodeException(ClientErrorCode.CLIENT_OUT_OF_SYNC);
        }
        
        // The same tags label both the charge and the grant: merchant, main reward type and
        // delivered amount.
        String[] tags = {merchant.name() + " merchant purchase", RewardHelper.getMainType(item.getItem()),
                Integer.toString(lotsOfItems)};
        UserHelper.chargeUser(user, currency, cost, tags);
        // The reward is rebuilt with the multiplied amount rather than the stored quantity, and
        // the last flag passes whether the currency was DIAMONDS.
        RewardHelper.giveReward(user, RewardHelper.getWithQuantity(item.getItem(), lotsOfItems), currency == ResourceType.DIAMONDS, tags);
        // Reached only after the charge and the grant return normally; from then on
        // findUnpurchasedItem skips this item as a purchased match.
        item.setPurchased(true);
        LegendaryQuestHelper.onMerchantPurchase(user);
        
        return new KeyValuePair<IMerchantItem, KeyValuePair<Integer, Integer>>(item, new KeyValuePair<Integer, Integer>(cost, lotsOfItems));
    }
    
    /**
     * Remaining free refreshes for today, or -1 when the merchant has no free-refresh key, which
     * refresh treats the same as none left.
     */
    public static int getFreeRefreshes(MerchantType merchant, IUser<?> user) {
        String freeRefreshDailyUseType = getFreeRefreshDailyUseType(merchant);
        return freeRefreshDailyUseType != null ? DailyActivityHelper.getRemainingDailyUses(user, freeRefreshDailyUseType) : -1;
    }
    
    /**
     * Rolls whether a limited-time merchant is found as stamina is spent, and acts only when the
     * merchant is unlocked but not currently available. Each roll takes the MERCHANT random source
     * with getRandom and hands it back with returnRandom; when alreadyFound is true no roll is
     * made and nothing is returned. A hit sets the found window plus a cooldown that begins when
     * the window ends, and gives true. A miss adds staminaUsed to the stamina memory.
     */
    private static boolean checkForFoundMerchant(IUser<?> user, int staminaUsed, MerchantType merchant, boolean alreadyFound) {
        boolean blackMarketIsNew = false;
        
        if (Unlockables.isUnlocked(Unlockables.getMerchantUnlockable(merchant), user)
            && !MerchantHelper.isAvailable(user, merchant)) {
            long now = TimeUtil.serverTimeNow();
            
            // Basic logic:
            // 1. Get a float representing a % chance
            // 2. Use RNG to choose if we hit
            // 3. If we hit:
            //    - reset stamina to 0
            //    - set expiration
            //    - set cooldown
            // 4. If we don't hit:
            //    - set stamina to current + staminaUsed

            if (SharedOptions.getInstance().TEST_MERCHANT_FINDING) {
                // Special code path for testing: a flat 20% chance
                // to find the merchant before the normal check.
                if (alreadyFound || user.getRandom(RandomSeedType.MERCHANT).nextFloat() >= (0.2f)) {
                    // A missed test roll hands the source back and then continues to the normal
                    // check below, which draws again.
                    if (!alreadyFound) {
                        user.returnRandom(RandomSeedType.MERCHANT);
                    }
                } else {
                    // The test hit sets the same window and cooldown as a normal find, but leaves
                    // stamina memory as it was.
                    user.setMerchantExpiration(merchant, now + MerchantStats.getConstant(MerchantStats.MerchantConstant.FOUND_DURATION));
                    user.setMerchantCooldownEnd(merchant, user.getMerchantExpiration(merchant) + MerchantStats.getConstant(MerchantStats.MerchantConstant.COOLDOWN_DURATION));
                    user.returnRandom(RandomSeedType.MERCHANT);
                    // We found this merchant, return out
                    return true;
                }
            }
                        
            // If not, it's time for a random check:
            if (now > user.getMerchantCooldownEnd(merchant)) {
                // No roll is made during the cooldown, and stamina is not accumulated while it
                // lasts.
                int staminaRequired = getStaminaRequired(merchant);
                
                // The chance grows as memory nears the requirement, e.g. requirement 100, memory
                // 60 and staminaUsed 10 give remaining 40 and chance 0.25. The floor of 1 keeps
                // the division valid once memory reaches the requirement, where any staminaUsed of
                // at least 1 is a certain hit.
                int remaining = Math.max(1, staminaRequired - user.getMerchantStaminaMemory(merchant));
                float chance = staminaUsed / (float)remaining;
                
                // If we found the merchant
                if (!alreadyFound && user.getRandom(RandomSeedType.MERCHANT).nextFloat() < chance) {
                    // Reset stamina for this merchant
                    user.setMerchantStaminaMemory(merchant, 0);

                    // Set expiration timer
                    user.setMerchantExpiration(merchant, now + MerchantStats.getConstant(MerchantStats.MerchantConstant.FOUND_DURATION));
                    // Set cooldown timer
                    user.setMerchantCooldownEnd(merchant, user.getMerchantExpiration(merchant) + MerchantStats.getConstant(MerchantStats.MerchantConstant.COOLDOWN_DURATION));
                    user.returnRandom(RandomSeedType.MERCHANT);
                    blackMarketIsNew = true;
                } else {
                    // We didn't find the merchant, add to stamina
                    user.setMerchantStaminaMemory(merchant, user.getMerchantStaminaMemory(merchant) + staminaUsed);

                    // Stamina is still added when alreadyFound skipped the roll; the source is
                    // handed back only when it was taken.
                    if (!alreadyFound) {
                        user.returnRandom(RandomSeedType.MERCHANT);
                    }
                }
            }
        }
        return blackMarketIsNew;
    }
    
    /**
     * Merchants other than BLACK_MARKET and PEDDLER get Integer.MAX_VALUE, which makes their find
     * chance effectively zero.
     */
    private static int getStaminaRequired(MerchantType merchant) {
        switch (merchant) {
            case BLACK_MARKET:
                return MerchantStats.getConstant(MerchantStats.MerchantConstant.BLACK_MARKET_STAMINA_REQ);
            case PEDDLER:
                return MerchantStats.getConstant(MerchantStats.MerchantConstant.PEDDLER_STAMINA_REQ);
            default:
                return Integer.MAX_VALUE;
        }
    }
    
    /**
     * BLACK_MARKET is rolled first and its outcome is passed to PEDDLER, so at most one of the two
     * is found per call. Events are dispatched only after both checks have updated the user.
     */
    public static void checkForFoundMerchant(IUser<?> user, int staminaUsed) {
        boolean blackMarketIsNew = checkForFoundMerchant(user, staminaUsed, MerchantType.BLACK_MARKET, false);
        boolean peddlerIsNew = checkForFoundMerchant(user, staminaUsed, MerchantType.PEDDLER, blackMarketIsNew);
        
        if (blackMarketIsNew) {
            EventHelper.dispatchEvent(new MerchantFoundEvent(MerchantType.BLACK_MARKET, user));
        }
        if (peddlerIsNew) {
            EventHelper.dispatchEvent(new MerchantFoundEvent(MerchantType.PEDDLER, user));
        }
    }

    /**
     * Sells a permanent unlock for diamonds. The team-level check comes first, then the VIP check,
     * whose feature is PEDDLER_PERM for PEDDLER and BLACK_MARKET_PERM for every other merchant. An
     * already unlocked merchant throws TRADER_ALREADY_UNLOCKED, and a merchant with no unlock cost
     * throws ERROR before any charge. The flag is set only after chargeUser returns normally.
     */
    public static void unlockMerchant(IUser<?> user, MerchantType merchant) throws ClientErrorCodeException {
        if (!Unlockables.isUnlocked(Unlockables.getMerchantUnlockable(merchant), user)) {
            throw new ClientErrorCodeException(ClientErrorCode.TEAM_LEVEL_LOCK,
                    Unlockables.getTeamLevelReq(Unlockables.getMerchantUnlockable(merchant)));
        }
        
        VIPFeature vipFeat = merchant == MerchantType.PEDDLER ? VIPFeature.PEDDLER_PERM : VIPFeature.BLACK_MARKET_PERM;
        if (VIPStats.getUnlockLevel(vipFeat) > user.getVIPLevel()) {
            throw new ClientErrorCodeException(ClientErrorCode.FEATURE_NOT_UNLOCKED);
        }
        
        if (!user.isMerchantPermUnlocked(merchant)) {
            // The unlock cost comes from the merchant stats constants
            int cost;
            switch (merchant) {
                case BLACK_MARKET:
                    cost = MerchantStats.getConstant(MerchantStats.MerchantConstant.BLACK_MARKET_UNLOCK_COST);
                    break;
                case PEDDLER:
                    cost = MerchantStats.getConstant(MerchantStats.MerchantConstant.PEDDLER_UNLOCK_COST);
                    break;
                default:
                    throw new ClientErrorCodeException(ClientErrorCode.ERROR);
            }
            
            // Charge them
            UserHelper.chargeUser(user, ResourceType.DIAMONDS, cost, new String[]{"unlock merchant", merchant.name()});
            
            // And unlock the merchant
            user.setMerchantPermUnlocked(merchant, true);
        } else {
            throw new ClientErrorCodeException(ClientErrorCode.TRADER_ALREADY_UNLOCKED);
        }
    }
    
    /**
     * NORMAL, BLACK_MARKET, PEDDLER and any unlisted merchant fall to the default of GOLD.
     */
    public static ResourceType getMerchantPrimaryCurrency(MerchantType merchant) {
        switch (merchant) {
            case EXPEDITIONS:
                return ResourceType.EXPEDITION_TOKENS;
            case FIGHT_PIT:
                return ResourceType.FIGHT_TOKENS;
            case GUILD:
                return ResourceType.GUILD_TOKENS;
            case COLISEUM:
                return ResourceType.COLISEUM_TOKENS;
            case SOULMART:
                return ResourceType.SOULMART_TOKENS;
            case GUILD_WAR:
                return ResourceType.WAR_TOKENS;
            case BAZAAR:
                return ResourceType.BAZAAR_TOKENS;
            default:
                return ResourceType.GOLD;
        }
    }
}
