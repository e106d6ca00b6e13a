/*
 * Handles treasure chests on both client and server: whether a chest is free, what it costs and in
 * which currency, opening chests for a user, and choosing which gold chest rewards the interface
 * shows. buyChests is the main path. It checks event timing and unlocks, then charges the user in
 * one of three ways: an item, a stored free chest, or a currency price capped by maxCost. It then
 * rolls the loot through ChestStats or the event chest stats, grants each drop and updates the
 * daily, roll and free-roll counters. Static state is limited to the possible-drops data held in
 * an atomic reference.
 */
package com.prirevik.rpg.game.logic;

import com.prirevik.common.util.CommonUtils;
import com.prirevik.common.log.LogHelper;
import com.prirevik.common.random.PickingRandom;
import com.prirevik.rpg.ClientErrorCodeException;
import com.prirevik.rpg.RPG;
import com.prirevik.rpg.game.data.chest.ChestStats;
import com.prirevik.rpg.game.data.content.ContentHelper;
import com.prirevik.rpg.game.data.misc.Unlockables;
import com.prirevik.rpg.game.data.misc.VIPFeature;
import com.prirevik.rpg.game.data.misc.VIPStats;
import com.prirevik.rpg.game.data.unit.UnitStats;
import com.prirevik.rpg.game.objects.IHero;
import com.prirevik.rpg.game.objects.IUser;
import com.prirevik.rpg.game.objects.UnitData;
import com.prirevik.rpg.game.objects.User;
import com.prirevik.rpg.game.objects.UserFlag;
import com.prirevik.rpg.game.specialevent.EventChestData;
import com.prirevik.rpg.game.specialevent.SpecialEventType;
import com.prirevik.rpg.network.messages.ChestType;
import com.prirevik.rpg.network.messages.ItemType;
import com.prirevik.rpg.network.messages.PossibleChestDrops;
import com.prirevik.rpg.network.messages.RandomSeedType;
import com.prirevik.rpg.network.messages.RequestChestAcknowledgement;
import com.prirevik.rpg.network.messages.ResourceType;
import com.prirevik.rpg.network.messages.RewardDrop;
import com.prirevik.rpg.network.messages.TimeType;
import com.prirevik.rpg.network.messages.UnitType;
import com.prirevik.rpg.ui.Comparators;
import com.prirevik.rpg.ui.resources.Strings;
import com.prirevik.rpg.util.TimeUtil;
import com.prirevik.rpg.util.UIHelper;
import com.prirevik.rpg.util.localization.ClientErrorCode;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.atomic.AtomicReference;

import org.apache.commons.logging.Log;

public class ChestHelper {

    /**
     * Discount applied to multi-chest packs. An event chest with buy1Price 100 bought ten at a
     * time costs round(100 * 10 * 0.9) = 900. A purple or orange ten-pack priced at 1000 costs
     * (int) (1000 * 0.9) = 900.
     */
    private static final float DISCOUNTED_PRICE_RATIO = 0.9f;

    /**
     * Stays null until setPossibleChestDrops is called; getEndTime reports 0 in that case. The
     * atomic reference makes a value set on one thread visible to readers on other threads.
     */
    private static final AtomicReference<PossibleChestDrops> CHEST_DROP_DATA = new AtomicReference<PossibleChestDrops>();

    /**
     * Maximum number of heroes shown for the gold chest, and the cap on how many gold chest items
     * are listed.
     */
    private final static int CHEST_DISPLAY_PICK_SIZE = 4;

    private final static int MAX_HERO_ITEMS_CONSIDERED_FOR_DISPLAY = 16;

    /**
     * Outcome of one buyChests call. wasFree is true when an item or a stored free chest paid
     * instead of currency. heroesUnlocked is filled by buyChests directly, which it can do because
     * the enclosing class has access to this private field.
     */
    public static class LootResults {
        public boolean wasFree;
        public List<RewardDrop> lootDrops = new ArrayList<>();
        private Set<RewardDrop> heroesUnlocked = new HashSet<>();

        /**
         * Looks the drop up in a HashSet, so a match depends on how RewardDrop defines equals and
         * hashCode.
         */
        public boolean wasHeroUnlock(RewardDrop drop) {
            return heroesUnlocked.contains(drop);
        }

        public void markHeroUnlockedDrop(RewardDrop drop) {
            heroesUnlocked.add(drop);
        }
    }

    private static final Log LOG = LogHelper.getCallerLog();

    public static void setPossibleChestDrops(PossibleChestDrops possibleChestDrops) {
        CHEST_DROP_DATA.set(possibleChestDrops);
    }

    public static PossibleChestDrops getPossibleChestDrops() {
        return CHEST_DROP_DATA.get();
    }

    /**
     * Each chest type except EVENT maps to the resource that regenerates its free chest, and the
     * remaining generation time is read from that resource. EVENT and any unlisted type return -1,
     * meaning there is no timer.
     */
    public static long getTimeUntilNextFreeChest(IUser<?> user, ChestType type) {
        switch (type) {
        case SILVER:
            return UserHelper.getResourceGenerationRemaining(ResourceType.SILVER_CHEST, user);
        case GOLD:
            return UserHelper.getResourceGenerationRemaining(ResourceType.GOLD_CHEST, user);
        case EVENT:
            return -1L;
        case PURPLE:
            return UserHelper.getResourceGenerationRemaining(ResourceType.PURPLE_CHEST, user);
        case ORANGE:
            return UserHelper.getResourceGenerationRemaining(ResourceType.ORANGE_CHEST, user);
        case SOUL:
            return UserHelper.getResourceGenerationRemaining(ResourceType.SOUL_CHEST, user);
        default:
            return -1L;
        }
    }

    /**
     * Asks about every chest type and returns true if any one has a free chest waiting. The loop
     * does not stop early, so every type is always checked.
     */
    public static boolean hasFreeChest(IUser<?> user) {
        boolean result = false;
        for (ChestType type : ChestType.valuesCached()) {
            if (hasFreeChest(user, type)) {
                result = true;
            }
        }
        return result;
    }

    /**
     * Silver reads the user's daily chances under the "chest_silver_chance" key. Gold, purple and
     * orange always give 1. Soul gives 1 only from VIP level 11 upward, through isGoldUnlocked.
     * EVENT and any other type give 0.
     */
    public static int getChestChances(IUser<?> user, ChestType type) {
        switch (type) {
            case SILVER: return user.getDailyChances("chest_silver_chance");
            case GOLD: return 1;
            case PURPLE: return 1;
            case ORANGE: return 1;
            case SOUL: return isGoldUnlocked(user) ? 1 : 0;
        }
        return 0;
    }

    /**
     * A chest is free when the user holds at least one of its stored chest resource. EVENT chests
     * are never free by this test, so buyChests always charges for them or takes an item.
     */
    public static boolean hasFreeChest(IUser<?> user, ChestType type) {
        boolean result = false;
        switch (type) {
        case SILVER:
            result = (user.getResource(ResourceType.SILVER_CHEST) > 0);
            break;
        case GOLD:
            result = (user.getResource(ResourceType.GOLD_CHEST) > 0);
            break;
        case EVENT:
            result = false;
            break;
        case PURPLE:
            result = (user.getResource(ResourceType.PURPLE_CHEST) > 0);
            break;
        case ORANGE:
            result = (user.getResource(ResourceType.ORANGE_CHEST) > 0);
            break;
        case SOUL:
            result = (user.getResource(ResourceType.SOUL_CHEST) > 0);
            break;
        default:
            result = false;
        }
        return result;
    }

    /**
     * Silver is paid in gold. Purple and orange use the currency set in ChestStats. Event chests
     * use the currency of the current event chest. Gold, soul and any other type fall to the
     * default and are paid in diamonds.
     */
    public static ResourceType getPurchaseCurrency(ChestType type) {
        ResourceType result;
        switch (type) {
        case SILVER:
            result = ResourceType.GOLD;
            break;
        case PURPLE:
            // fall through
        case ORANGE:
            // these chests are charged in their configured price currency
            result = ChestStats.getChestPriceCurrency(type);
            break;
        case EVENT:
            EventChestData eventChestData = SpecialEventsHelper.getEventChest();
            if (eventChestData == null) {
                // This only fires when JVM assertions are enabled; otherwise the method carries on
                // and returns diamonds.
                assert false;
                result = ResourceType.DIAMONDS;
            } else {
                result = eventChestData.currency;
            }
            break;
        default:
            result = ResourceType.DIAMONDS;
        }
        return result;
    }

    /**
     * Computes the base price, then returns whatever SpecialEventsHelper.getChestPrice makes of it
     * for this chest type.
     */
    public static int getPurchaseCost(ChestType type, int count) {
        return SpecialEventsHelper.getChestPrice(type, getBasePurchaseCost(type, count));
    }

    /**
     * Returns 999999999 for types with no price rule. Silver and gold treat any count other than 1
     * as the ten-pack price, so silver bought with count 5 still costs 90000. Purple and orange
     * discount only a count of exactly 10, so count 3 costs three single prices. Soul costs 400
     * whatever the count.
     */
    private static int getBasePurchaseCost(ChestType type, int count) {
        int result = 999999999;
        switch (type) {
        case SILVER:
            result = (count == 1) ? 10000 : 90000;
            break;
        case GOLD:
            result = (count == 1) ? 288 : 2590;
            break;
        case EVENT:
            if (count == 1) {
                EventChestData eventChestData = SpecialEventsHelper.getEventChest();
                result = (eventChestData == null) ? 999999999 : eventChestData.buy1Price;
            } else {
                // Prices a pack by recursing for the single price, then scaling it by count and
                // the discount ratio.
                result = Math.round(getBasePurchaseCost(type, 1) * count * DISCOUNTED_PRICE_RATIO);
            }
            break;
        case PURPLE:
            // fall through
        case ORANGE:
            if (count == 10) {
                result = (int) (ChestStats.getTenChestPrice(type) * DISCOUNTED_PRICE_RATIO);
            } else {
                result = ChestStats.getOneChestPrice(type) * count;
            }
            break;
        case SOUL:
            result = 400;
            break;
        default:
        }
        return result;
    }

    /**
     * Only silver chests have a daily maximum. Every other type returns -1.
     */
    public static int getMaxChestChances(IUser<?> user, ChestType type) {
        int result = -1;
        switch (type) {
        case SILVER:
            result = DailyActivityHelper.getMaxDailyChances(user, "chest_silver_chance");
            break;
        default:
        }
        return result;
    }

    public static <H extends IHero<?>> LootResults buyChests(IUser<H> user, ChestType chestType, int count, int maxCost, ItemType useItem) throws ClientErrorCodeException {
        // Any item other than null or DEFAULT pays for the chest. It also skips the VIP and unlock
        // checks below, but it does not skip the event end check.
        final boolean useLockedItem = ((useItem != null) && (useItem != ItemType.DEFAULT));
        if (chestType == ChestType.EVENT) {
            final long endTime = SpecialEventsHelper.getEventEndTime(user, SpecialEventType.EXTRA_CHEST);
            // The error depends on how the user tried to open the chest: a chest-opening item gets
            // its own error code when no event chest is running.
            if (endTime < TimeUtil.serverTimeNow()) {
                if (useLockedItem) {
                    throw new ClientErrorCodeException(ClientErrorCode.CANT_USE_NO_EVENT_CHEST);
                } else {
                    throw new ClientErrorCodeException(ClientErrorCode.CHEST_EVENT_ENDED);
                }
            }
        }

        // Soul chests need the VIP level configured for the SOUL_CHEST feature, unless an item is
        // used.
        if ((chestType == ChestType.SOUL) && (VIPStats.getUnlockLevel(VIPFeature.SOUL_CHEST) > user.getVIPLevel()) && !useLockedItem) {
            throw new ClientErrorCodeException(ClientErrorCode.FEATURE_NOT_UNLOCKED);
        }

        if (chestType == ChestType.PURPLE && !Unlockables.isChestUnlocked(user, ChestType.PURPLE) && !useLockedItem) {
            throw new ClientErrorCodeException(ClientErrorCode.GAME_MODE_LOCKED);
        }

        if (chestType == ChestType.ORANGE && !Unlockables.isChestUnlocked(user, ChestType.ORANGE) && !useLockedItem) {
            throw new ClientErrorCodeException(ClientErrorCode.GAME_MODE_LOCKED);
        }

        LootResults result = new LootResults();

        // The payment sources are tried in order: item, then stored free chest, then currency. An
        // item always consumes exactly one unit, whatever the count.
        if (useLockedItem) {
            result.wasFree = true;
            int numLockedItems = user.getItemAmount(useItem);
            // Fails before anything is removed, so a user without the item keeps the rest of their
            // state unchanged.
            if (numLockedItems <= 0) {
                throw new ClientErrorCodeException(ClientErrorCode.DONT_HAVE_ITEM);
            }

            UserHelper.removeItem(user, useItem, 1, "use item");
        } else if (hasFreeChest(user, chestType) && ((count == 1) || (chestType == ChestType.SOUL))) {
            result.wasFree = true;
            switch (chestType) {
            case SILVER:
                UserHelper.chargeUser(user, ResourceType.SILVER_CHEST, 1, new String[]{"open free chest"});
                break;
            case GOLD:
                UserHelper.chargeUser(user, ResourceType.GOLD_CHEST, 1, new String[]{"open free chest"});
                break;
            case EVENT:
                break;
            case PURPLE:
                UserHelper.chargeUser(user, ResourceType.PURPLE_CHEST, 1, new String[]{"open free chest"});
                break;
            case ORANGE:
                UserHelper.chargeUser(user, ResourceType.ORANGE_CHEST, 1, new String[]{"open free chest"});
                break;
            case SOUL:
                UserHelper.chargeUser(user, ResourceType.SOUL_CHEST, 1, new String[]{"open free chest"});
                break;
            default:
                break;
            }
        } else {
            ResourceType paymentType = getPurchaseCurrency(chestType);
            int cost = getPurchaseCost(chestType, count);
            // maxCost is the highest price the caller accepts. If the computed price is higher,
            // for example because an event changed it, the request fails before any currency is
            // charged.
            if (cost > maxCost) {
                throw new ClientErrorCodeException(ClientErrorCode.ERROR);
            }

            UserHelper.chargeUser(user, paymentType, cost, new String[]{"purchasing chest(s)", chestType.name(), Integer.toString(count)});
        }

        // Both flags are read before rolling because the rollers receive them. The free flag is
        // null unless the type is gold, purple or orange and count is 1.
        UserFlag countFlag = getChestFlag(chestType, count);
        UserFlag freeFlag = getFreeChestFlag(chestType, count);
        switch (chestType) {
            case SOUL:
                long resetTime = ContentHelper.getStats().getFeaturedSoulChestHeroStartTime();
                // When the featured soul chest hero has started since the last reset, the paid
                // roll count is cleared first, so this roll sees the new cycle.
                if (user.getTime(TimeType.LAST_SOUL_CHEST_RESET) < resetTime) {
                    user.setCount(UserFlag.PAID_SOUL_CHEST_ROLLS, 0);
                    user.setTime(TimeType.LAST_SOUL_CHEST_RESET, resetTime);
                }
                // The second argument is true for paid rolls. Rolls paid with an item or a free
                // chest pass false.
                result.lootDrops = ChestStats.rollSoulChest(user, !result.wasFree);
                break;
            case EVENT:
                EventChestData eventChestData = SpecialEventsHelper.getEventChest();
                if (eventChestData == null) {
                    throw new ClientErrorCodeException(ClientErrorCode.ERROR);
                }
                long activityStartTime = SpecialEventsHelper.getEventStartTime(user, SpecialEventType.EXTRA_CHEST);
                // Reset the event chest roll counts when a new event has started
                if (user.getTime(TimeType.LAST_EVENT_CHEST_RESET) < activityStartTime) {
                    user.setCount(UserFlag.EVENT_CHEST_ROLLS, 0);
                    user.setCount(UserFlag.EVENT_10_CHEST_ROLLS, 0);
                    user.setTime(TimeType.LAST_EVENT_CHEST_RESET, activityStartTime);
                }
                // The event roller is given the pack counter from getChestFlag and the number of
                // chests to roll.
                result.lootDrops = eventChestData.stats.rollChest(user, countFlag, count);
                break;
            default:
                result.lootDrops = ChestStats.rollNormalChest(user, chestType, count, countFlag, freeFlag, !result.wasFree);
                break;
        }

        String[] tags;
        if (chestType == ChestType.EVENT) {
            String eventID = Long.toString(SpecialEventsHelper.getEventID(user, SpecialEventType.EXTRA_CHEST));
            // Event purchases also carry the event id, so grants can be told apart per event.
            tags = new String[]{chestType + " chest", "event", eventID};
        } else {
            tags = new String[]{chestType + " chest"};
        }

        // Give all the loot
        boolean usingDiamonds = !result.wasFree && (getPurchaseCurrency(chestType) == ResourceType.DIAMONDS);
        for (RewardDrop drop : result.lootDrops) {
            // giveReward returns true when the drop unlocked a hero; those drops are recorded so
            // callers can ask wasHeroUnlock.
            if (RewardHelper.giveReward(user, drop, usingDiamonds, tags)) {
                result.heroesUnlocked.add(drop);
            }
        }

        // Key for the per-type daily usage counter. A type with no case here leaves it null and
        // skips that counter.
        String daily = null;
        switch (chestType) {
            case SILVER : daily = "chest_silver"; break;
            case GOLD   : daily = "chest_gold"  ; break;
            case PURPLE   : daily = "chest_purple"  ; break;
            case ORANGE   : daily = "chest_orange"  ; break;
            case SOUL   :
                daily = "chest_soul";
                if (!result.wasFree) {
                    // Paid soul rolls are counted after rolling, so the roll above saw the count
                    // from before this purchase.
                    user.setCount(UserFlag.PAID_SOUL_CHEST_ROLLS, (user.getCount(UserFlag.PAID_SOUL_CHEST_ROLLS) + count));
                }
                break;
            case EVENT  :
                daily = "chest_event";
                break;
        }

        if (daily != null) {
            user.setDailyUses(daily, user.getDailyUses(daily) + count);
        }
        // Counted for every opening, including ones paid with items or free chests.
        user.setDailyUses("chest_any", user.getDailyUses("chest_any") + count);

        // Increment the counts as necessary
        if (countFlag != null) {
            // Incremented after the roll, so rollNormalChest and the event roller read the count
            // from before this purchase.
            user.setCount(countFlag, user.getCount(countFlag) + count);
        }

        // The item path also sets wasFree, so !useLockedItem limits this counter to stored free
        // chests. The same rule applies to purple and orange below.
        if (chestType == ChestType.GOLD && count == 1 && result.wasFree && !useLockedItem) {
            user.setCount(UserFlag.FREE_GOLD_CHEST_ROLLS, user.getCount(UserFlag.FREE_GOLD_CHEST_ROLLS) + 1);
        }
        if (chestType == ChestType.PURPLE && count == 1 && result.wasFree && !useLockedItem) {
            user.setCount(UserFlag.FREE_PURPLE_CHEST_ROLLS, user.getCount(UserFlag.FREE_PURPLE_CHEST_ROLLS) + 1);
        }
        if (chestType == ChestType.ORANGE && count == 1 && result.wasFree && !useLockedItem) {
            user.setCount(UserFlag.FREE_ORANGE_CHEST_ROLLS, user.getCount(UserFlag.FREE_ORANGE_CHEST_ROLLS) + 1);
        }

        // Notified last, after every counter has been updated.
        LegendaryQuestHelper.onChestOpen(user, chestType, count);

        return result;
    }

    /**
     * Fixed VIP threshold of 11. getChestChances uses it to decide whether soul chests give a
     * chance.
     */
    public static boolean isGoldUnlocked(IUser<?> user) {
        return user.getVIPLevel() >= 11;
    }

    /**
     * Returns 0 until possible-drops data has been set.
     */
    public static long getEndTime() {
        PossibleChestDrops possibleChestDrops = CHEST_DROP_DATA.get();
        return (possibleChestDrops == null) ? 0L : possibleChestDrops.endTime;
    }

    /**
     * A count of 1 picks the single-roll counter and any other count picks the ten-pack counter.
     * Soul has a single counter for all counts. Types not listed return null, and buyChests then
     * skips the increment.
     */
    public static UserFlag getChestFlag(ChestType type, int count) {
        UserFlag ret = null;
        switch (type) {
            case SILVER : {
                ret = (count == 1) ? UserFlag.SILVER_CHEST_ROLLS : UserFlag.SILVER_10_CHEST_ROLLS;
                break;
            }
            case GOLD : {
                ret = (count == 1) ? UserFlag.GOLD_CHEST_ROLLS : UserFlag.GOLD_10_CHEST_ROLLS;
                break;
            }
            case PURPLE : {
                ret = (count == 1) ? UserFlag.PURPLE_CHEST_ROLLS : UserFlag.PURPLE_10_CHEST_ROLLS;
                break;
            }
            case ORANGE : {
                ret = (count == 1) ? UserFlag.ORANGE_CHEST_ROLLS : UserFlag.ORANGE_10_CHEST_ROLLS;
                break;
            }
            case SOUL :
                ret = UserFlag.SOUL_CHEST_ROLLS;
                break;
            case EVENT :
                ret = (count == 1) ? UserFlag.EVENT_CHEST_ROLLS : UserFlag.EVENT_10_CHEST_ROLLS;
                break;
        }
        return ret;
    }

    /**
     * Only single gold, purple or orange openings have a free-roll counter. Everything else
     * returns null.
     */
    public static UserFlag getFreeChestFlag(ChestType type, int count) {
        UserFlag ret = null;
        switch (type) {
            case GOLD : {
                if (count == 1) { ret = UserFlag.FREE_GOLD_CHEST_ROLLS; }
                break;
            }
            case PURPLE : {
                if (count == 1) { ret = UserFlag.FREE_PURPLE_CHEST_ROLLS; }
                break;
            }
            case ORANGE : {
                if (count == 1) { ret = UserFlag.FREE_ORANGE_CHEST_ROLLS; }
                break;
            }
        }
        return ret;
    }

    /**
     * Users without NEW_CHEST_SEEDS share the single CHEST seed. Users with it get a seed per type
     * and per pack size, using the same 1-versus-other split as getChestFlag.
     */
    public static RandomSeedType getChestRandomSeed(IUser<?> user, ChestType type, int count) {
        RandomSeedType ret = RandomSeedType.CHEST;
        if (user.hasFlag(UserFlag.NEW_CHEST_SEEDS)) {
            switch (type) {
            case SILVER:
                ret = (count == 1) ? RandomSeedType.CHEST_SILVER_1 : RandomSeedType.CHEST_SILVER_10;
                break;
            case GOLD:
                ret = (count == 1) ? RandomSeedType.CHEST_GOLD_1 : RandomSeedType.CHEST_GOLD_10;
                break;
            case PURPLE:
                ret = (count == 1) ? RandomSeedType.CHEST_PURPLE_1 : RandomSeedType.CHEST_PURPLE_10;
                break;
            case ORANGE:
                ret = (count == 1) ? RandomSeedType.CHEST_ORANGE_1 : RandomSeedType.CHEST_ORANGE_10;
                break;
            case SOUL:
                ret = RandomSeedType.CHEST_SOUL;
                break;
            case EVENT:
                ret = (count == 1) ? RandomSeedType.CHEST_EVENT_1 : RandomSeedType.CHEST_EVENT_10;
                break;
            }
        }
        return ret;
    }

    public static List<ItemType> getSecondGoldChestHeroes() {
        return ChestStats.getSecondGoldChestHeroes();
    }

    /**
     * Builds display drops of quantity 1: the hero picks first, turned into their hero item types,
     * then the gear items. The initial capacity of 8 matches up to four heroes plus four items.
     */
    public static List<RewardDrop> getPossibleGoldChestDrops() {
        List<RewardDrop> result = new ArrayList<RewardDrop>(8);
        for (UnitType type : getPossibleGoldChestHeroes()) {
            RewardDrop drop = new RewardDrop();
            drop.itemType = UnitStats.getHeroItemType(type);
            drop.quantity = 1;
            result.add(drop);
        }
        for (ItemType type : getPossibleGoldChestItems()) {
            RewardDrop drop = new RewardDrop();
            drop.itemType = type;
            drop.quantity = 1;
            result.add(drop);
        }
        return result;
    }

    /**
     * Reads the local user from RPG.app, so this runs on the client. Candidates are gathered in
     * order: up to five owned heroes, up to five unowned ones, then random fill. Four of them are
     * then drawn at random for display.
     */
    private static List<UnitType> getPossibleGoldChestHeroes() {
        User user = RPG.app.getYourUser();
        Set<UnitType> possibleHeroes = ChestStats.getPossibleHeroes(user, ChestType.GOLD);
        List<UnitData> sortedHeroes = getSortedHeroes(user);

        // If additional world, then use all of this in the UI
        if (!RPG.app.getAssetManager().getHasWorldAdditional()) {
            // Filter out non-internal heroes
            Set<UnitType> toRemove = new HashSet<>();
            for (UnitType hero : possibleHeroes) {
                if (!UIHelper.isInternalUnit(hero)) {
                    toRemove.add(hero);
                }
            }
            possibleHeroes.removeAll(toRemove);
        }

        List<UnitType> possibleList = new ArrayList<UnitType>();

        // Owned heroes below 5 stars that can drop come first, up to 5 of them
        for (UnitData data : sortedHeroes) {
            // Five-star owned heroes are passed over.
            if (data.getStars() == 5) {
                continue;
            }
            if (possibleHeroes.contains(data.getType())) {
                possibleList.add(data.getType());
            }
            // Checked after every hero, so at most five owned heroes are taken, in the
            // HERO_FALLBACK_SORT order.
            if (possibleList.size() == 5) {
                break;
            }
        }

        // Reuse the list for the possible heroes the user doesn't own yet
        sortedHeroes.clear();
        for (UnitType type : UnitStats.getHeroes()) {
            if (!possibleHeroes.contains(type)) {
                continue;
            }

            // Only pick heroes the user doesn't have
            if (user.getHero(type) != null) {
                continue;
            }

            UnitData data = new UnitData();
            data.setLevel(0);
            data.setType(type);
            sortedHeroes.add(data);
        }
        Collections.sort(sortedHeroes, Comparators.LOCKED_HEROES);

        // Add the top 5 locked heroes
        for (int i = 0; i < 5 && i < sortedHeroes.size(); i++) {
            possibleList.add(sortedHeroes.get(i).getType());
        }

        // Fill up with random possible heroes
        while (possibleList.size() < CHEST_DISPLAY_PICK_SIZE && possibleList.size() < possibleHeroes.size()) {
            UnitType hero = PickingRandom.getInstance().pickFromCollection(possibleHeroes);
            if (!possibleList.contains(hero)) {
                possibleList.add(hero);
            }
        }

        // Pick the displayed heroes at random from the collected ones
        List<UnitType> result = new ArrayList<>(CHEST_DISPLAY_PICK_SIZE);
        // Draws distinct indexes into possibleList, so no hero appears twice in the result.
        for (Integer index : PickingRandom.getInstance().pickDistinct(possibleList.size(), CHEST_DISPLAY_PICK_SIZE)) {
            result.add(possibleList.get(index));
        }
        return result;
    }

    /**
     * Copies the user's heroes, skipping any DEFAULT-type entry with a warning, and sorts the copy
     * with HERO_FALLBACK_SORT.
     */
    private static List<UnitData> getSortedHeroes( User user) {
        List<UnitData> result = new ArrayList<>();

        for (UnitData data : user.getHeroes()) {

            if (data.getType() == UnitType.DEFAULT) {
                LOG.warn("ChestHelper is getting a DEFAULT hero from the User's list of heroes");
                continue;
            }

            result.add(data);
        }

        Collections.sort(result, Comparators.HERO_FALLBACK_SORT);

        return result;
    }

    /**
     * Applies the same internal-only filter as the hero list, then takes the first four items in
     * the set's iteration order, with no random choice.
     */
    private static List<ItemType> getPossibleGoldChestItems() {
        Set<ItemType> possibleItems = ChestStats.getPossibleGear(RPG.app.getYourUser(), ChestType.GOLD);

        // If additional world, then use all of this in the UI
        if (!RPG.app.getAssetManager().getHasWorldAdditional()) {
            // Filter out non-internal items
            Set<ItemType> toRemove = new HashSet<>();
            for (ItemType item : possibleItems) {
                if (!UIHelper.isInternalItem(item)) {
                    toRemove.add(item);
                }
            }
            possibleItems.removeAll(toRemove);
        }
        List<ItemType> result = new ArrayList<ItemType>(CHEST_DISPLAY_PICK_SIZE);
        for (ItemType item : possibleItems) {
            result.add(item);
            if (result.size() >= CHEST_DISPLAY_PICK_SIZE) {
                break;
            }
        }
        return result;
    }

    /**
     * Sends a reacknowledge packet and shows an error notif, if necessary.
     * @return True if we can roll chests.
     */
    public static boolean checkIfCanRollChests() {
        boolean result = true;
        // The server always returns true. A client that cannot roll chests shows an error and asks
        // again for acknowledgement.
        if (!CommonUtils.isOnServer() && !RPG.app.canRollChests()) {
            RPG.app.getScreenManager().getScreen().showErrorNotif(Strings.CHESTS_NOT_ACKNOWLEDGED);
            RequestChestAcknowledgement resend = new RequestChestAcknowledgement();
            // Only seeds that are not 0 are resent; types whose seed is 0 are left out of the
            // request.
            for (RandomSeedType seedType : RandomSeedType.valuesCached()) {
                long seed = RPG.app.getYourUser().getSeed(seedType);
                if (seed != 0) {
                    resend.seeds.put(seedType, seed);
                }
            }
            RPG.app.getNetworkProvider().sendMessage(resend);
            result = false;
        }
        return result;
    }

    /**
     * The dot shows when any chest is free, or when a chest sale started after the user last
     * viewed chests. The result is a boxed Boolean.
     */
    public static Boolean shouldShowRedDot(final User user) {
        if (hasFreeChest(user)) {
            return true;
        }

        if (SpecialEventsHelper.getChestSaleStartTime() > user.getTime(TimeType.LAST_CHESTS_VIEW_TIME)) {
            return true;
        }

        return false;
    }
}
