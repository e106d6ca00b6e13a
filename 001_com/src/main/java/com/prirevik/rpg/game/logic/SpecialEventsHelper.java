/*
 * Holds the game's special events and contests in static state, builds time-limited
 * SpecialEventsHelperState snapshots from them, and answers queries against the latest snapshot:
 * loot multipliers, price discounts, open game modes, event chest art, contest lookups and user
 * eligibility. Data arrives through setSpecialEvents, setContestEvents, updateSpecialEvents and
 * the add, update and delete methods, and each of these forces a snapshot rebuild. Queries call
 * snapshot(), which rebuilds lazily once server time passes the current snapshot's next refresh
 * time. Mail, purchase counts and birthday points go through an ISpecialEventsHelperExtension: the
 * client installs ClientSpecialEventsHelperExt automatically, and elsewhere setExtension supplies
 * it. Eligibility is a single chain of filters in the private ten-argument isUserEligibleForEvent,
 * and every public check is a preset of its flags.
 */
package com.prirevik.rpg.game.logic;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.utils.Timer;
import com.prirevik.common.util.CommonUtils;
import com.prirevik.rpg.ClientErrorCodeException;
import com.prirevik.rpg.g2d.ParticleType;
import com.prirevik.rpg.game.ClientActionHelper;
import com.prirevik.rpg.game.event.EventHelper;
import com.prirevik.rpg.game.event.EventPool;
import com.prirevik.rpg.game.objects.IUser;
import com.prirevik.rpg.game.specialevent.BossBattleInfo;
import com.prirevik.rpg.game.specialevent.ContestInfo;
import com.prirevik.rpg.game.specialevent.EventChestData;
import com.prirevik.rpg.game.specialevent.EventReward;
import com.prirevik.rpg.game.specialevent.PurchaseEvent;
import com.prirevik.rpg.game.specialevent.RewardMessage;
import com.prirevik.rpg.game.specialevent.SpecialEventBuilder;
import com.prirevik.rpg.game.specialevent.SpecialEventInfo;
import com.prirevik.rpg.game.specialevent.SpecialEventType;
import com.prirevik.rpg.game.specialevent.SpecialEvents;
import com.prirevik.rpg.game.specialevent.SpecialEventsHelperState;
import com.prirevik.rpg.game.specialevent.TeamLevelEvent;
import com.prirevik.rpg.network.messages.ChestType;
import com.prirevik.rpg.network.messages.ContestRaw;
import com.prirevik.rpg.network.messages.ContestTaskInfo;
import com.prirevik.rpg.network.messages.ContestTaskType;
import com.prirevik.rpg.network.messages.GameMode;
import com.prirevik.rpg.network.messages.ItemType;
import com.prirevik.rpg.network.messages.MerchantType;
import com.prirevik.rpg.network.messages.ResourceType;
import com.prirevik.rpg.network.messages.RewardDrop;
import com.prirevik.rpg.network.messages.RuneShrineType;
import com.prirevik.rpg.network.messages.SpecialEventRaw;
import com.prirevik.rpg.network.messages.SpecialEventsRaw;
import com.prirevik.rpg.network.messages.TimeType;
import com.prirevik.rpg.purchasing.IPurchasing;
import com.prirevik.rpg.ui.RPGSkin;
import com.prirevik.rpg.util.TimeUtil;
import com.prirevik.rpg.util.UIHelper;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.EnumMap;
import java.util.EnumSet;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;

/**
 * Manages the state of special events
 */
public abstract class SpecialEventsHelper {
    /**
     * Extension provides methods to be implemented differently by server/client
     */
    public interface ISpecialEventsHelperExtension {

        /**
         * Called only from the full, non-fast eligibility path, and only when an event has
         * minUserPurchases above zero or maxUserPurchases of zero or more. The result is fetched
         * at most once per check.
         */
        int getUserPurchaseCount(IUser<?> user);
        
        /**
         * Sends mail to the user for rewards that come from completing TeamLevelChallenges
         */
        void sendTeamLevelChallengeRewardsMail(IUser<?> user, RewardMessage message, Collection<RewardDrop> rewards,
                TeamLevelEvent info) throws ClientErrorCodeException;
        
        /**
         * Sends mail to the user for rewards that come from completing PurchaseEvents
         */
        void sendRewardsMail(IUser<?> user, RewardMessage message, Collection<RewardDrop> rewards, PurchaseEvent info)
                throws ClientErrorCodeException;
        
        /**
         * onStorePurchase calls this once for each guild-gift reward whose drop list is not empty,
         * after it has sent all the regular purchase reward mail.
         */
        void sendGuildGiftMail(IUser<?> user, RewardMessage message, Collection<RewardDrop> rewards, PurchaseEvent event)
                throws ClientErrorCodeException;

        /**
         * Is used in the birthday event to record user points.
         */
        void recordBirthdayPoints(IUser<?> user, RewardDrop rewardDrop, int multiplier);
    }


    /**
     * Kinds of miscellaneous values that special events can multiply.
     */
    public static enum MultiplierType {

        /**
         * These values are keys of the snapshot's misc multiplier map. Each one is read by a
         * single wrapper through getMiscMultipliedValue; for example, getStaminaPrice reads
         * STAMINA_PURCHASE_COST and getStaminaAmount reads BONUS_STAMINA.
         */
        STAMINA_PURCHASE_COST, ALCHEMY_COST, RUNICITE_ALCHEMY_COST, RUNE_OFFERING_PACKAGE_COST, RUNE_REMOVAL_COST,
        BONUS_STAMINA, BONUS_ALCHEMY, BONUS_RUNICITE_ALCHEMY

    }
    
    /**
     * Loot multipliers for a game mode.
     */
    public static class GameModeMultipliers {
        /**
         * The event that supplied these multipliers. getModeEventInfo returns it.
         */
        public SpecialEventInfo event;
        /**
         * A resource missing from this map has a multiplier of 1.
         */
        public Map<ResourceType, Integer> resourceMultipliers = new EnumMap<>(ResourceType.class);
        /**
         * The ItemType.DEFAULT entry acts as a wildcard that is multiplied on top of every
         * specific type's own entry.
         */
        public Map<ItemType, Integer> itemQtyMultipliers = new HashMap<>();
        
        /**
         * Multiplies the type's own entry by the DEFAULT entry, treating a missing entry as 1.
         * With {X:2, DEFAULT:3}, X gives 6, a type with no entry gives 3, and DEFAULT itself gives
         * 3 rather than 9, because the type check stops DEFAULT from being applied twice.
         */
        public int getLootMultiplier(ItemType type) {
            int result = 1;
            Integer itemMult = itemQtyMultipliers.get(type);
            if (itemMult != null) {
                result *= itemMult;
            }
            
            if (type != ItemType.DEFAULT) {
                itemMult = itemQtyMultipliers.get(ItemType.DEFAULT);
                if (itemMult != null) {
                    result *= itemMult;
                }
            }
            
            return result;
        }

        /**
         * Unlike the item version, this has no DEFAULT wildcard. It is a single lookup that falls
         * back to 1.
         */
        public int getLootMultiplier(ResourceType type) {
            Integer multiplier = resourceMultipliers.get(type);
            if (multiplier == null) {
                return 1;
            }
            return multiplier;
        }
    }
    
    /**
     * Item quantity multiplier and price discounts for a merchant.
     */
    public static class MerchantMultipliers {
        /**
         * getMerchantItemMultiplier returns this value. It stays 1 unless an event sets it.
         */
        public int itemQtyMultiplier = 1;
        /**
         * Key is an index of {@link #getIndex(ItemType, ResourceType)} to get discounts for different item/resource combinations
         */
        public Map<Integer, Double> resourceItemDiscounts = new HashMap<>();
        
        /**
         * Packs an item and resource pair into one int key: resource ordinal times the number of
         * item types, plus the item ordinal. Each pair therefore gets a distinct key. With 10 item
         * types, resource ordinal 2 and item ordinal 3, the key is 23.
         */
        public static int getIndex(ItemType itemType, ResourceType resourceType) {
            return resourceType.ordinal() * ItemType.valuesCached().length + itemType.ordinal();
        }
    }
    
    /**
     * Latest snapshot, atomically swapped
     */
    private final static AtomicReference<SpecialEventsHelperState> STATE = new AtomicReference<>();

    // guards snapshot refreshes
    private static Object lock = new Object();
    
    /**
     * Time of the last snapshot taken on the client.
     */
    private static long lastSnapshotTime;

    /**
     * Current list of special events for the game
     */
    private final static AtomicReference<SpecialEvents> SPECIAL_EVENTS = new AtomicReference<>();
    
    /**
     * Last time the events were updated.  On server, this is checked against a user's last-checked-time.
     */
    private static long lastUpdated = 0;
    
    /**
     * On the client this is built during class initialization, and its constructor starts a daily
     * refresh task. Elsewhere it is null until setExtension runs, and the reward, birthday and
     * purchase-count paths call it.
     */
    private static ISpecialEventsHelperExtension extension = 
            CommonUtils.isOnClient() ? new ClientSpecialEventsHelperExt() : null;

    // used for development testing
    private static boolean debugOpenAllModes = false;

    /**
     * On the server, the user needs data unless their last check time is strictly later than
     * lastUpdated, so equal times still count as stale. On the client the server state is ignored:
     * a full day, 86,400,000 ms, since the last check is enough.
     */
    public static boolean userNeedsNewData(IUser<?> user) {
        boolean needsNewData = true;
        long lastChecked = user.getSpecialEventsLastCheckedTime();
        if (CommonUtils.isOnServer()) {
            if (lastChecked > lastUpdated) {
                needsNewData = false;
            }
        } else {
            // the client asks for new data once a day has passed
            needsNewData = TimeUtil.serverTimeNow() - lastChecked >= TimeUnit.MILLISECONDS.convert(1, TimeUnit.DAYS);
        }
        return needsNewData;
    }
    
    /**
     * When nothing has been set, this returns a new empty SpecialEvents that is not stored.
     * Changes made to that object are therefore not kept.
     */
    public static SpecialEvents getSpecialEvents() {
        SpecialEvents events = SPECIAL_EVENTS.get();
        if (events == null) {
            events = new SpecialEvents();
        }
        return events;
    }

    /**
     * Walks contests in list order. The loop stops at the first contest that has not begun, and
     * also stops after the first contest that is still running. The result is the last contest
     * seen whose end plus CONTESTS_LOOKBACK is still ahead. For example, if contest A ended inside
     * the lookback window and B has not begun, the result is A.
     */
    public static ContestInfo getContestForUser(IUser<?> user) {
        ContestInfo result = null;
        for (ContestInfo contest : getSpecialEvents().getContests()) {            
            if (TimeUtil.serverTimeNow() < contest.eventInfo.begin) {
                break;
            }

            if (TimeUtil.serverTimeNow() < contest.eventInfo.end + ContestHelper.CONTESTS_LOOKBACK) {
                result = contest;
            }
           
            if (TimeUtil.serverTimeNow() < contest.eventInfo.end) {
                break;
            }
        }
        return result;
    }

    /**
     * Returns 0 when there is no snapshot, so snapshot() sees the state as expired and builds one.
     */
    public static long getNextRefreshTime() {
        SpecialEventsHelperState state = STATE.get();
        if (state == null) {
            return 0;
        }
        
        return state.getNextRefresh();
    }

    /**
     * The order matters. The built events are stored first, lastUpdated is stamped so server users
     * with older check times fetch again, sign-in data is passed on, and then the forced refresh
     * rebuilds the snapshot now instead of waiting for the old one to expire.
     */
    public static void setSpecialEvents(SpecialEventsRaw specialEventsRaw, int gameVersion) {
        SpecialEvents specialEvents = SpecialEventBuilder.buildEvents(specialEventsRaw, gameVersion);
        SPECIAL_EVENTS.set(specialEvents);
        lastUpdated = TimeUtil.serverTimeNow();
        SigninHelper.setData(specialEventsRaw.signinRewards);
        refresh(true);  // force
    }

    /**
     * If no events have been set yet, the built contests are dropped. Even then, lastUpdated is
     * stamped and the snapshot is rebuilt.
     */
    public static void setContestEvents(List<ContestRaw> contestRaws, int gameVersion) {
        SpecialEvents specialEvents = SPECIAL_EVENTS.get();
        if (specialEvents != null) {
            List<ContestInfo> contests = SpecialEventBuilder.buildContests(contestRaws, gameVersion);
            specialEvents.setContests(contests);
        }
        lastUpdated = TimeUtil.serverTimeNow();
        refresh(true);  // force
    }

    /**
     * Builds a new container from both raw collections and swaps it in whole. Unlike
     * setSpecialEvents, it does not touch sign-in data.
     */
    public static void updateSpecialEvents(Collection<SpecialEventRaw> specialEventsRaw, Collection<ContestRaw> contestsRaw,
            int gameVersion) {
        SpecialEvents specialEvents = new SpecialEvents();
        SpecialEventBuilder.updateSpecialEvents(specialEvents, specialEventsRaw, contestsRaw, gameVersion);
        SPECIAL_EVENTS.set(specialEvents);
        lastUpdated = TimeUtil.serverTimeNow();
        refresh(true);  // force
    }

    /**
     * Contests must go through addOrUpdateContest; the assert enforces this only when assertions
     * are enabled. This call leaves lastUpdated unchanged, so userNeedsNewData on the server does
     * not see it.
     */
    public static void addOrUpdateEvent(SpecialEventRaw eventRaw, int gameVersion) {
        SpecialEventInfo event = SpecialEventBuilder.buildEvent(eventRaw.jsonString, gameVersion);
        assert (event.type != SpecialEventType.CONTEST);
        SpecialEvents specialEvents = SPECIAL_EVENTS.get();
        specialEvents.addOrUpdateEvent(event);
        refresh(true);  // force
    }

    public static void addOrUpdateContest(ContestRaw contest, int gameVersion) {
        ContestInfo info = SpecialEventBuilder.buildContest(contest, gameVersion);
        SpecialEvents specialEvents = SPECIAL_EVENTS.get();
        specialEvents.addOrUpdateContest(info);
        refresh(true);  // force
    }

    /**
     * Rebuilds only when the delete reports that something was removed. An unknown ID leaves the
     * snapshot as it is.
     */
    public static void deleteContestOrEvent(Long id) {
        if (SPECIAL_EVENTS.get().deleteContestOrEvent(id)) {
            refresh(true);  // force
        }
    }

    /**
     * Replaces any extension, including the client default installed at class initialization.
     */
    public static void setExtension(ISpecialEventsHelperExtension ext) {
        extension = ext;
    }

    /**
     * Returns 1 when the snapshot has no multipliers for the mode.
     */
    public static int getLootMultiplier(GameMode gameMode, ResourceType resourceType) {
        GameModeMultipliers gameModeMultipliers = snapshot().getModeMultipliers(gameMode);
        return gameModeMultipliers == null ? 1 : gameModeMultipliers.getLootMultiplier(resourceType);
    }

    public static int getLootMultiplier(GameMode gameMode, ItemType itemType) {
        GameModeMultipliers gameModeMultipliers = snapshot().getModeMultipliers(gameMode);
        return gameModeMultipliers == null ? 1 : gameModeMultipliers.getLootMultiplier(itemType);
    }

    /**
     * Returns null when no event supplies multipliers for the mode.
     */
    public static SpecialEventInfo getModeEventInfo(GameMode gameMode) {
        SpecialEventInfo result = null;
        SpecialEventsHelperState state = snapshot();
        GameModeMultipliers gameModeMultipliers = state.getModeMultipliers(gameMode);
        if (gameModeMultipliers != null) {
            result = gameModeMultipliers.event;
        }
        return result;        
    }
    
    public static GameModeMultipliers getGameModeMultipliers(GameMode gameMode) {
        SpecialEventsHelperState state = snapshot();
        return state.getModeMultipliers(gameMode);
    }

    /**
     * Used to gate access to a game mode via a special event.
     */
    public static boolean isModeOpen(GameMode gameMode) {
        // snapshot() runs before the debug check, so even in debug mode the shared snapshot still
        // refreshes when it is due.
        SpecialEventsHelperState state = snapshot();
        boolean isOpen = true;
        if (debugOpenAllModes) {
            return true;
        }
        
        Set<GameMode> openModes = state.getOpenModes();
        if (openModes != null) {
            isOpen = openModes.contains(gameMode);
        } else {
            // A missing list means every mode is closed, not open, unless the debug flag is set.
            isOpen = false;     // no open mode list, so all are closed
        }
        return isOpen;
    }
    
    /**
     * Used to force all modes open, for debugging
     */
    public static void openAllModesDebug() {
        debugOpenAllModes = true;
    }

    /**
     * Up to four discount factors compound. They are the exact (item, resource) pair, (DEFAULT
     * item, resource), (item, DEFAULT resource), and (DEFAULT, DEFAULT); the last is applied only
     * when both are specific. The guards stop any key from being applied twice. For example, with
     * exact 0.8 and any-item 0.9, a price of 100 becomes ceil(100 × 0.72) = 72.
     */
    public static int getMerchantItemPrice(MerchantType type, ItemType item, ResourceType resource, int original) {
        double multiplier = 1;
        Map<MerchantType, MerchantMultipliers> merchantsMults = snapshot().getMerchantMultipliers();
        if (merchantsMults != null) {
            MerchantMultipliers mults = merchantsMults.get(type);
            if (mults != null) {
                Double mult;
                Map<Integer, Double> resourceItemDiscounts = mults.resourceItemDiscounts;
                
                // Exact match first
                mult = resourceItemDiscounts.get(MerchantMultipliers.getIndex(item, resource));
                if (mult != null) {
                    multiplier *= mult;
                }
                
                // Overall item match
                if (item != ItemType.DEFAULT) {
                    mult = resourceItemDiscounts.get(MerchantMultipliers.getIndex(ItemType.DEFAULT, resource));
                    if (mult != null) {
                        multiplier *= mult;
                    }
                }
                
                // Overall resource match
                if (resource != ResourceType.DEFAULT) {
                    mult = resourceItemDiscounts.get(MerchantMultipliers.getIndex(item, ResourceType.DEFAULT));
                    if (mult != null) {
                        multiplier *= mult;
                    }
                }
                
                // Overall all match
                if (resource != ResourceType.DEFAULT && item != ItemType.DEFAULT) {
                    mult = resourceItemDiscounts.get(MerchantMultipliers.getIndex(ItemType.DEFAULT, ResourceType.DEFAULT));
                    if (mult != null) {
                        multiplier *= mult;
                    }
                }
                
                // Round up
                original = (int)Math.ceil(original * multiplier);
            }
        }
        // Returns the original price when the merchant has no entry. Rounding up keeps fractional
        // prices from dropping: 99 × 0.72 = 71.28 becomes 72.
        return original;
    }

    /**
     * Returns 1 when the merchant has no MerchantMultipliers entry.
     */
    public static int getMerchantItemMultiplier(MerchantType type) {
        Map<MerchantType, MerchantMultipliers> merchantsMults = snapshot().getMerchantMultipliers();
        MerchantMultipliers multipliers = merchantsMults.get(type);
        return multipliers == null ? 1 : multipliers.itemQtyMultiplier;
    }
    
    /**
     * A single lookup with no DEFAULT wildcard. For example, 0.75 × 250 = 187.5 is rounded up to
     * 188.
     */
    public static int getSkinPrice(ItemType skin, int original) {
        Double multiplier = snapshot().getSkinMultipliers().get(skin);
        return multiplier == null ? original : (int)Math.ceil(multiplier * original);
    }
    
    /**
     * The chest type's own factor and the DEFAULT chest factor compound, and DEFAULT is applied
     * once when it is the requested type. For example, with 0.5 and 0.8, a price of 100 becomes
     * 40.
     */
    public static int getChestPrice(ChestType type, int original) {
        double multiplier = 1;
        SpecialEventsHelperState snapshot = snapshot();
        
        // Exact match
        Double mult = snapshot.getChestMultipliers().get(type);
        if (mult != null) {
            multiplier *= mult;
        }
        
        // Overall item match
        if (type != ChestType.DEFAULT) {
            mult = snapshot.getChestMultipliers().get(ChestType.DEFAULT);
            if (mult != null) {
                multiplier *= mult;
            }
        }
        
        // Round up
        original = (int)Math.ceil(original * multiplier);
        
        return original;
    }
    
    /**
     * Prices a base of 100, so the result is a whole-number percentage off. A total factor of 0.75
     * gives a price of 75 and a discount of 25. A factor above 1 gives a negative value.
     */
    public static int getChestDiscount(ChestType type) {
        int origPrice = 100;
        int currPrice = getChestPrice(type, origPrice);
        return origPrice - currPrice;
    }
    
    /**
     * Every wrapper down to getRuneRemovalCost rounds up through getMiscMultipliedValue. For
     * example, a BONUS_STAMINA factor of 1.5 on 25 gives 38.
     */
    public static int getStaminaPrice(int originalPrice) {
        return getMiscMultipliedValue(originalPrice, MultiplierType.STAMINA_PURCHASE_COST);
    }
    
    public static int getStaminaAmount(int originalAmount) {
        return getMiscMultipliedValue(originalAmount, MultiplierType.BONUS_STAMINA);
    }
    
    public static int getAlchemyPrice(int originalCost) {
        return getMiscMultipliedValue(originalCost, MultiplierType.ALCHEMY_COST);
    }
    
    public static int getAlchemyAmount(int originalAmount) {
        return getMiscMultipliedValue(originalAmount, MultiplierType.BONUS_ALCHEMY);
    }

    public static int getRuniciteAlchemyPrice(int originalCost) {
        return getMiscMultipliedValue(originalCost, MultiplierType.RUNICITE_ALCHEMY_COST);
    }

    public static int getRuniciteAlchemyAmount(int originalAmount) {
        return getMiscMultipliedValue(originalAmount, MultiplierType.BONUS_RUNICITE_ALCHEMY);
    }

    public static int getRuneOfferingPackagePrice(int originalCost) {
        return getMiscMultipliedValue(originalCost, MultiplierType.RUNE_OFFERING_PACKAGE_COST);
    }

    public static int getRuneRemovalCost(int originalCost) {
        return getMiscMultipliedValue(originalCost, MultiplierType.RUNE_REMOVAL_COST);
    }
    
    /**
     * Returns the cost unchanged when the map or the shrine's entry is missing. Otherwise it
     * rounds up: 0.5 × 75 = 37.5 becomes 38.
     */
    public static int getRuneShrineActivationCost(int cost, RuneShrineType runeShrine) {
        Map<RuneShrineType, Double> multipliers = snapshot().getRuneShrineMulipliers();
        if (multipliers != null) {
            Double mult = multipliers.get(runeShrine);
            if (mult != null) {
                cost = (int)Math.ceil(mult * cost);
            }
        }
        
        return cost;
    }

    /**
     * Works the same way as the shrine cost: the price is unchanged without an entry, and rounded
     * up with one.
     */
    public static int getMerchantRefreshPrice(int price, MerchantType merchantType) {
        Map<MerchantType, Double> multipliers = snapshot().getMerchantRefreshMultipliers();
        if (multipliers != null) {
            Double mult = multipliers.get(merchantType);
            if (mult != null) {
                price = (int)Math.ceil(mult * price);
            }
        }
        
        return price;
    }

    /**
     * Gives the discount as a percentage, rounding the factor down: 0.75 gives 100 - 75 = 25. It
     * returns 0 when there is no map or no entry for the merchant.
     */
    public static int getMerchantRefreshDiscount(MerchantType merchantType) {
        Map<MerchantType, Double> multipliers = snapshot().getMerchantRefreshMultipliers();
        if (multipliers == null) {
            return 0;
        }
        
        Double mult = multipliers.get(merchantType);
        if (mult == null) {
            return 0;
        }
        
        return 100 - (int)Math.floor(mult * 100.0);
    }

    /**
     * This may be null when no event chest is active. The image and particle helpers below then
     * fall back to their defaults.
     */
    public static EventChestData getEventChest() {
        return snapshot().getEventChestData();
    }
    
    /**
     * Falls back to the built-in closed chest when no event-specific region can be derived or
     * loaded.
     */
    public static String getEventChestClosedImage(RPGSkin skin) {
        String result = getEventChestImage(skin, "_closed");
        if (result == null) {
            result = "base/chests/event_chest_large_closed";
        }
        return result;
    }
    
    /**
     * Uses the same fallback scheme for the chest lid region.
     */
    public static String getEventChestTopImage(RPGSkin skin) {
        String result = getEventChestImage(skin, "_top");
        if (result == null) {
            result = "base/chests/chest_event_top";
        }
        return result;
    }
    
    /**
     * Uses the same fallback scheme for the chest base region.
     */
    public static String getEventChestBottomImage(RPGSkin skin) {
        String result = getEventChestImage(skin, "_bottom");
        if (result == null) {
            result = "base/chests/chest_event_bottom";
        }
        return result;
    }
    
    /**
     * Falls back to the default background particle when no event-specific particle name resolves.
     */
    public static ParticleType getEventChestParticleBg() {
        ParticleType result = getEventChestParticleType("_FX_BG");
        if (result == null) {
            result = ParticleType.chests_open_DEFAULT_FX_BG;
        }
        return result;
    }

    public static ParticleType getEventChestParticleMid() {
        ParticleType result = getEventChestParticleType("_FX_MID");
        if (result == null) {
            result = ParticleType.chests_open_DEFAULT_FX_MID;
        }
        return result;
    }

    public static ParticleType getEventChestParticleTop() {
        ParticleType result = getEventChestParticleType("_FX_TOP");
        if (result == null) {
            result = ParticleType.chests_open_DEFAULT_FX_TOP;
        }
        return result;
    }
    
    /**
     * Derives a sibling region name by swapping "_closed" for the suffix, so "x/chest_closed" with
     * "_top" becomes "x/chest_top". This happens only when the name ends with "_closed". It
     * returns null, so the caller's fallback applies, when the optional atlas fails to load or the
     * skin lacks the region.
     */
    private static String getEventChestImage(RPGSkin skin, String suffix) {
        String result = null;
        EventChestData chestData = getEventChest();
        if (chestData != null) {
            String closed = chestData.image;
            if (closed != null && closed.endsWith("_closed")) {
                result = closed.replace("_closed", suffix);
                if (!UIHelper.loadOptionalDynamicUI("ui/external_events.atlas")
                        || !skin.hasDynamic(result, TextureRegion.class)) {
                    result = null;
                }
            }
        }
        
        return result;
    }

    /**
     * Takes the part of the image name after its last "/" and swaps "_closed" for the suffix. For
     * example, "x/chest_closed" with "_FX_BG" becomes "chest_FX_BG", which is then looked up with
     * a null default. A RuntimeException from the lookup also leaves the result null.
     */
    private static ParticleType getEventChestParticleType(String suffix) {
        ParticleType result = null;
        EventChestData chestData = getEventChest();
        if (chestData != null) {
            String closed = chestData.image;
            if (closed != null && closed.endsWith("_closed")) {
                try {
                    String particleName = closed.substring(closed.lastIndexOf("/") + 1).replace("_closed", suffix);
                    result = ParticleType.getStringToParticle(particleName, null);
                } catch (RuntimeException re) {
                    // leave null as default
                }
            }
        }
        
        return result;
    }
    
    /**
     * Acts only when the level actually rose. Each team-level challenge is checked with strict
     * eligibility, no grace period, dates enforced, hidden events included and the full purchase
     * checks. Matching events append their rewards, and mail goes out only after every event has
     * been processed, one mail per reward that has drops.
     */
    public static void onTeamLevelChange(IUser<?> user, int oldLevel, int newLevel) throws ClientErrorCodeException {
        if (oldLevel >= newLevel) {
            return;
        }
        
        SpecialEventsHelperState snapshot = snapshot();
        List<EventReward<TeamLevelEvent>> rewardList = new ArrayList<>();
        List<TeamLevelEvent> levelChallenges = snapshot.getTeamLevelChallenges();
        if (levelChallenges != null) {
            for (TeamLevelEvent event : levelChallenges) {
                if (isUserEligibleForEvent(
                        user,
                        event,
                        TimeUtil.serverTimeNow(),
                        0L,         // no grace period
                        true,       // strict
                        false,
                        false,
                        true,       // include hidden events
                        false
                )) {
                    event.onTeamLevelChange(user, oldLevel, newLevel, rewardList);
                }
            }
        }
        if (!rewardList.isEmpty()) {
            for (EventReward<TeamLevelEvent> reward : rewardList) {
                if (!reward.getDrops().isEmpty()) {
                    extension.sendTeamLevelChallengeRewardsMail(user, reward.getMessage(), reward.getDrops(), reward.getInfo());
                }
            }
        }
    }
    
    /**
     * Collects rewards from every team-level challenge in the snapshot without any user
     * eligibility filter. Each event appends to the same list.
     */
    public static List<RewardDrop> getTeamLevelChallengeRewards(int currentTeamLevel) {
        SpecialEventsHelperState snapshot = snapshot();
        LinkedList<RewardDrop> result = new LinkedList<>();
        List<TeamLevelEvent> levelChallenges = snapshot.getTeamLevelChallenges();
        if (levelChallenges != null) {
            for (TeamLevelEvent event : levelChallenges) {
                event.getTeamLevelChallengeRewards(currentTeamLevel, result);
            }
        }
        return result;
    }

    /**
     * Multiplies quantities in place, so calling this twice applies the multiplier twice. Item
     * drops use the item multiplier, including its DEFAULT wildcard. Drops of ItemType.DEFAULT use
     * the resource multiplier instead. For example, quantity 5 with a factor of 2 becomes 10.
     */
    public static void modifyArenaRewards(Collection<RewardDrop> rewards, GameMode mode) {
        for (RewardDrop drops : rewards) {
            if (drops.itemType != ItemType.DEFAULT) {
                drops.quantity = Integer.valueOf(drops.quantity.intValue() * SpecialEventsHelper.getLootMultiplier(mode, drops.itemType));
            } else {            
                drops.quantity = Integer.valueOf(drops.quantity.intValue() * SpecialEventsHelper.getLootMultiplier(mode, drops.resourceType));
            }
        }
    }
    
    /**
     * Eligibility is judged at transactionTime rather than now. Hidden events are included, and
     * the checks are non-strict. The user's completion counts are read once into a local map and
     * passed to each check. Regular reward mail is all sent before any guild-gift mail.
     */
    public static void onStorePurchase(IUser<?> user, int diamondsPurchased, long transactionTime)
            throws ClientErrorCodeException {
        List<EventReward<PurchaseEvent>> rewardList = new ArrayList<>();
        List<EventReward<PurchaseEvent>> guildGiftRewardList = new ArrayList<>();

        Map<Long, Integer> completionCounts = new HashMap<>(user.getEventCompletionCountList());
        for (SpecialEventInfo ev : getEvents()) {
            if (ev instanceof PurchaseEvent) {
                if (isUserEligibleForEvent(user, ev, transactionTime, true, completionCounts)) {
                    PurchaseEvent event = (PurchaseEvent)ev;
                    event.onStorePurchase(user, diamondsPurchased, rewardList, guildGiftRewardList);
                }
            }
        }
        
        if (!rewardList.isEmpty()) {
            for (EventReward<PurchaseEvent> reward : rewardList) {
                if (!reward.getDrops().isEmpty()) {
                    extension.sendRewardsMail(user, reward.getMessage(), reward.getDrops(), reward.getInfo());
                }
            }
        }
        if (!guildGiftRewardList.isEmpty()) {
            for (EventReward<PurchaseEvent> reward : guildGiftRewardList) {
                if (!reward.getDrops().isEmpty()) {
                    extension.sendGuildGiftMail(user, reward.getMessage(), reward.getDrops(), reward.getInfo());
                }
            }
        }
    }
    
    /**
     * Returns true only for the four purchase-triggered types listed in the switch. Every other
     * type, including contests, returns false.
     */
    public static boolean isPurchasEevent(SpecialEventInfo ev) {
        switch (ev.type) {
        case FREE_STUFF_AFTER_PURCHASE:
        case FREE_STUFF_AFTER_FIRST_DAILY_PURCHASE:
        case FREE_STUFF_AFTER_FIRST_PURCHASE:
        case GUILD_GIFT_AFTER_PURCHASE:
            return true;
        default:
            return false;
        }
    }

    /**
     * Each event writes its own contribution into the new state through refresh. Contests are then
     * indexed by event ID and by task type. The seen set adds a contest to each task type's list
     * once, even when it has several tasks of that type: tasks of types A, A and B put it once
     * under A and once under B.
     */
    private static SpecialEventsHelperState createSnapshot(long serverTime) {
        SpecialEventsHelperState state = new SpecialEventsHelperState(serverTime);
        for (SpecialEventInfo ev : getEvents()) {
            ev.refresh(serverTime, state);
        }
        
        for (ContestInfo contestInfo : getContests()) {
            state.getContestInfoMap().put(contestInfo.eventInfo.eventID, contestInfo);

            Set<ContestTaskType> seen = EnumSet.noneOf(ContestTaskType.class);
            for (ContestTaskInfo task : contestInfo.tasks.tasks) {
                if (!seen.contains(task.type)) {
                    List<ContestInfo> contests = state.getContestTaskTypeMap().get(task.type);
                    if (contests == null) {
                        state.getContestTaskTypeMap().put(task.type, contests = new ArrayList<>());
                    }
                    contests.add(contestInfo);
                    seen.add(task.type);
                }
            }
        }
        
        return state;
    }
    
    /**
     * Only ever non-zero on the client, where snapshot() records it.
     */
    public static long getLastSnapshotTime() {
        return lastSnapshotTime;
    }

    /**
     * Obtains a snapshot of the current special events state based on the current server time.  This is a "fast-path"
     * operation to see if a current snapshot is in use and return that; however, if the snapshot has exceeded its
     * valid time, a new one will be created.
     */
    public static SpecialEventsHelperState snapshot() {
        // The fast path compares without the lock. refresh(false) checks again under the lock, so
        // when several callers race, only the first one rebuilds.
        long time = TimeUtil.serverTimeNow();
        if (time > getNextRefreshTime()) {
            time = refresh(false);
        }
        
        // Records the refresh time after a rebuild and the caller's time otherwise.
        if (CommonUtils.isOnClient()) {
            lastSnapshotTime = time;
        }
        
        return STATE.get();
    }
    
    /**
     * Returns the current snapshot if it is valid at the given time, otherwise creates a new one without storing it.
     */
    public static SpecialEventsHelperState snapshot(long time) {
        // Used to evaluate a time other than now. A snapshot built here is not stored, so the
        // shared STATE and its refresh schedule are untouched.
        SpecialEventsHelperState state = STATE.get();
        if (state == null || !state.isValidAt(time)) {
            state = createSnapshot(time);
        }
        return state;
    }
    
    /**
     * When force is true, expiry is ignored and the snapshot is rebuilt anyway. The returned time
     * is the one read under the lock, which the rebuilt snapshot also uses.
     */
    private static long refresh(boolean force) {
        synchronized (lock) {        
            long now = TimeUtil.serverTimeNow();
            
            if (force || now > getNextRefreshTime()) {
                SpecialEventsHelperState newState = createSnapshot(now);
                STATE.set(newState);
            }
        
            return now;
        }
    }
    
    /**
     * Returns an empty list before any events are set, so callers' loops simply do nothing.
     */
    private static List<SpecialEventInfo> getEvents() {
        SpecialEvents events = SPECIAL_EVENTS.get();
        return events == null ? Collections.<SpecialEventInfo>emptyList() : events.getEvents();
    }
    
    private static List<ContestInfo> getContests() {
        SpecialEvents contests = SPECIAL_EVENTS.get();
        return contests == null ? Collections.<ContestInfo>emptyList() : contests.getContests();
    }
    
    /**
     * Rounds up after multiplying. For example, 0.5 × 75 = 37.5 gives 38. The value is unchanged
     * when the map or the entry is missing.
     */
    private static int getMiscMultipliedValue(int originalAmount, MultiplierType type) {
        Map<MultiplierType, Double> multipliers = snapshot().getMiscMultipliers();
        if (multipliers != null) {
            Double mult = multipliers.get(type);
            if (mult != null) {
                originalAmount = (int)Math.ceil(mult * originalAmount);
            }
        }
        return originalAmount;
    }
    
    
    /**
     * Determines if a user has any new events since the last viewing time
     */
    public static boolean hasNewEvents(IUser<?> user) {
        // Uses the fast view check, which excludes hidden events, lets not-yet-begun but already
        // visible events count, and skips the purchase and spend checks. An event counts as new
        // when its visibleAfter is later than the stored last view time.
        long now = TimeUtil.serverTimeNow();
        long lastViewTime = user.getTime(TimeType.LAST_EVENT_VIEW_TIME);

        // look for any viewable event that became visible after the last view (hidden ones do not count)
        for (SpecialEventInfo ev : getEvents()) {
            if (canUserViewEventFast(user, ev, now)) {
                if (ev.visibleAfter > lastViewTime) {
                    return true;
                }
            }
        }
        
        return false;
    }
    
    public static boolean isUserEligibleForEvent(IUser<?> user, SpecialEventInfo event, long now, boolean includeHiddenEvents) {
        // Not strict. Visibility and begin dates are enforced, and the full purchase checks run.
        return isUserEligibleForEvent(user, event, now, 0, false, false, false, includeHiddenEvents, false);
    }
    
    public static boolean isUserEligibleForEvent(IUser<?> user, SpecialEventInfo event, long now, boolean includeHiddenEvents,
            Map<Long, Integer> completionCounts) {
        // Same preset as the four-argument form, but it reads completion counts from the supplied
        // map instead of loading them from the user.
        return isUserEligibleForEvent(user, event, now, 0, completionCounts, false, false, false, includeHiddenEvents, false);
    }
    
    public static boolean canUserViewEvent(IUser<?> user, SpecialEventInfo event, long now) {
        // Lets events that are visible but not yet started pass, because begin is ignored. Hidden
        // events are rejected.
        return isUserEligibleForEvent(user, event, now, 0, false, false, true, false, false);
    }

    private static boolean canUserViewEventFast(IUser<?> user, SpecialEventInfo event, long now) {
        // Same as canUserViewEvent but with fast set, so purchase count and spend are not checked.
        return isUserEligibleForEvent(user, event, now, 0, false, false, true, false, true);
    }
    
    public static boolean shouldSendUserEvent(IUser<?> user, SpecialEventInfo event, long now, long gracePeriod) {
        // Ignores both the visibility and begin dates and includes hidden events, so upcoming and
        // hidden events still pass. gracePeriod keeps an ended event for that many ms: with end
        // 1000, grace 500 and now 1400, 1400 - 500 = 900 is not past the end, so the event passes.
        return isUserEligibleForEvent(user, event, now, gracePeriod, false, true, true, true, false);
    }

    private static boolean isUserEligibleForEvent(IUser<?> user, SpecialEventInfo event, long now, long gracePeriod,
            boolean strict, boolean ignoreVisibleDate, boolean ignoreBegin, boolean evenHidden, boolean fast) {
        // With a null map, completion counts are loaded from the user only if an event actually
        // has a completionCount requirement.
        return isUserEligibleForEvent(user, event, now, gracePeriod, null, strict, ignoreVisibleDate, ignoreBegin, evenHidden, fast);
    }
    
    /**
     * Checks if the user is eligible for this event.
     * 
     * @param ignoreVisibleDate Normally only shows events that are visible, but if this flag is set, will show even invisible ones
     * @param ignoreBegin If true, events that have not begun yet can still match
     * @param evenHidden If true, hidden events can still match
     * @param fast If true, skips the purchase count and spend checks.
     *             Used for things that don't need perfect accuracy, like new event bangs.
     */
    private static boolean isUserEligibleForEvent(IUser<?> user, SpecialEventInfo event, long now, long gracePeriod,
            Map<Long, Integer> completionCounts, boolean strict, boolean ignoreVisibleDate, boolean ignoreBegin,
            boolean evenHidden, boolean fast) {
        // Filters run in order and return at the first failure. The snapshotCriteria shortcut
        // further down returns true early and skips every account, level, date, promo, A/B,
        // completion, purchase and time-since-purchase check that follows it.
        if (event.hidden && !evenHidden) {
            return false;
        }

        // The grace period applies only to the end. An event fails once now - gracePeriod is past
        // its end, and an end exactly equal still passes.
        if (now - gracePeriod > event.end) {
            return false;
        }
        
        if (!event.userIDRange.contains(user.getID())) {
            return false;
        }
        
        // An event becomes visible when now reaches visibleAfter, and ignoreVisibleDate skips this
        // test.
        if (event.visibleAfter > now && !ignoreVisibleDate) {
            return false;
        }

        if (event.begin > now && !ignoreBegin) {
            return false;
        }
                
        // Type-specific rules come from the event itself and receive the strict, ignoreVisibleDate
        // and fast flags.
        if (!event.isUserEligibleInternal(user, now, strict, ignoreVisibleDate, fast)) {
            return false;
        }
        
        // A user already recorded in the event's snapshot passes regardless of how their current
        // stats compare.
        if (event.snapshotCriteria && user.hasSnapshotEvent(event.eventID)) {
            return true;
        }
        
        // user account
        long userAge = now - user.getCreationTime();
        // Ages are in milliseconds from account creation. Age and level bounds are inclusive, and
        // each bound is off when it is zero or below. For example, a one-day minimum rejects a
        // two-hour-old account.
        if (event.minUserAge > 0 && event.minUserAge > userAge) {
            return false;
        }
        if (event.maxUserAge > 0 && event.maxUserAge < userAge) {
            return false;
        }
        
        // user level
        if (event.minUserLevel > 0 && event.minUserLevel > user.getTeamLevel()) {
            return false;
        }
        if (event.maxUserLevel > 0 && event.maxUserLevel < user.getTeamLevel()) {
            return false;
        }

        // user creation dates
        if (!event.RegisterdDateList.contains(user.getCreationTime())) {
            return false;
        }
        
        // user promo code
        if (!event.promoCode.isEmpty() && !user.hasPromoCode(event.promoCode)) {
            return false;
        }
        
        // ab testing
        if (event.abTestCategory != null && user.getABGroup(event.abTestCategory) != event.abTestGroup) {
            return false;
        }
        
        // user completion count
        if (event.completionCount > 0) {
            // The user must have completed event completionPreviousID at least completionCount
            // times, and a missing entry counts as zero. For example, a requirement of 2 with a
            // recorded count of 1 fails.
            if (completionCounts == null) {
                completionCounts = user.getEventCompletionCountList();
            }
            Integer count = completionCounts.get(event.completionPreviousID);
            if (count == null) {
                count = 0;
            }
            if (count < event.completionCount) {
                return false;
            }
        }

        // Minimum bounds apply only when above zero, while maximum bounds apply when zero or more.
        // A max of 0 therefore means the user may have made no purchases, and only a negative max
        // turns the check off. The -1 sentinel makes the purchase count be fetched at most once.
        if (!fast) {
            // purchases
            int currentUserPurchases = -1;
            if (event.minUserPurchases > 0) {
                currentUserPurchases = extension.getUserPurchaseCount(user);
                if (event.minUserPurchases > currentUserPurchases) {
                    return false;
                }
            }
            if (event.maxUserPurchases >= 0) {
                if (currentUserPurchases < 0) {
                    currentUserPurchases = extension.getUserPurchaseCount(user);
                }
                if (event.maxUserPurchases < currentUserPurchases) {
                    return false;
                }
            }
            
            // Spend is in cents: each IAP product's default cost times how many times it was
            // bought. Product IDs that are not recognised add nothing. For example, two purchases
            // of a 499-cent product give 998. This uses the same -1 sentinel, so the spend is
            // computed at most once.
            int currentUserSpend = -1;
            if (event.minUserSpend > 0) {
                currentUserSpend = 0;
                Map<String, Integer> purchases = user.getIAPPurchases();
                for (Map.Entry<String, Integer> entry : purchases.entrySet()) {
                    IPurchasing.Product product = IPurchasing.Product.getFromProductID(entry.getKey());
                    if (product != null) {
                        currentUserSpend += product.getDefaultCostCents() * entry.getValue();
                    }
                }
                
                if (event.minUserSpend > currentUserSpend) {
                    return false;
                }
            }
            if (event.maxUserSpend >= 0) {
                if (currentUserSpend < 0) {
                    currentUserSpend = 0;
                    Map<String, Integer> purchases = user.getIAPPurchases();
                    for (Map.Entry<String, Integer> entry : purchases.entrySet()) {
                        IPurchasing.Product product = IPurchasing.Product.getFromProductID(entry.getKey());
                        if (product != null) {
                            currentUserSpend += product.getDefaultCostCents() * entry.getValue();
                        }
                    }
                }
                if (event.maxUserSpend < currentUserSpend) {
                    return false;
                }
            }
        }
        
        // These time-since-purchase checks run even in fast mode, and each bound is off at zero.
        long timeSinceLastPurchase = now - user.getTime(TimeType.LAST_PURCHASE);
        if (event.minTimeSinceUserSpend > 0 && event.minTimeSinceUserSpend > timeSinceLastPurchase)
            return false;
        if (event.maxTimeSinceUserSpend > 0 && event.maxTimeSinceUserSpend < timeSinceLastPurchase)
            return false;
        
        return true;
    }

    /**
     * Returns the end time of the first non-hidden event of the given type.
     */
    public static long getEventEndTime(IUser<?> user, SpecialEventType type) {
        long now = TimeUtil.serverTimeNow();
        for (SpecialEventInfo event : getEvents()) {
            if (event.type != type) {
                continue;
            }
            
            if (!isUserEligibleForEvent(user, event, now, false)) {
                continue;
            }

            return event.end;
        }
        
        // Returns 0 when no event of the type is one the user is currently eligible for.
        return 0;
    }

    /**
     * Returns the begin time of the first non-hidden event of the given type.
     */
    public static long getEventStartTime(IUser<?> user, SpecialEventType type) {
        long now = TimeUtil.serverTimeNow();
        for (SpecialEventInfo event : getEvents()) {
            if (event.type != type) {
                continue;
            }
            
            if (!isUserEligibleForEvent(user, event, now, false)) {
                continue;
            }

            return event.begin;
        }
        
        // Returns 0 when no event of the type is one the user is currently eligible for.
        return 0;
    }

    /**
     * Returns the event id of the first non-hidden event of the given type.
     */
    public static long getEventID(IUser<?> user, SpecialEventType type) {
        long now = TimeUtil.serverTimeNow();
        for (SpecialEventInfo event : getEvents()) {
            if (event.type != type) {
                continue;
            }
            
            if (!isUserEligibleForEvent(user, event, now, false)) {
                continue;
            }

            return event.eventID;
        }
        
        // Returns 0 when no event of the type is one the user is currently eligible for.
        return 0;
    }

    /**
     * Returns true if this type of event depends on team level records.
     */
    public static boolean isTeamLevelRecordEvent(SpecialEventType type) {
        return type == SpecialEventType.FREE_STUFF_EVERY_X_TEAM_LEVEL;
    }

    public static ContestInfo getContestInfoFromEvent(long id) {
        // The snapshot indexes every contest by event ID regardless of its dates. Returns null
        // when the ID is unknown or the map is missing.
        Map<Long, ContestInfo> contests = snapshot().getContestInfoMap();
        return contests == null ? null : contests.get(id);
    }
    
    /**
     * Returns all the contests the user is eligible for right now, hidden ones included.
     */
    public static List<ContestInfo> getActiveContests(IUser<?> user) {
        // Reads the live contest list rather than the snapshot. A contest is kept when the user is
        // eligible with hidden events included, so it must have begun, be visible, and not be past
        // its end.
        long now = TimeUtil.serverTimeNow();
        SpecialEvents events = SPECIAL_EVENTS.get();
        if (events != null) {
            List<ContestInfo> activeContests = events.getContests();
            List<ContestInfo> result = new ArrayList<>();
            for (ContestInfo contest : activeContests) {
                if (isUserEligibleForEvent(user, contest.eventInfo, now, true)) {
                    result.add(contest);
                }
            }
            return result;
        }
        
        return Collections.emptyList();
    }

    /**
     * Returns all the contests that have begun but not yet ended.
     * Unlike the similar methods, this makes no attempt to check if the user can see it
     */
    public static List<ContestInfo> getActiveContests()
    {
        long now = TimeUtil.serverTimeNow();
        SpecialEvents events = SPECIAL_EVENTS.get();
        if (events != null)
        {
            List<ContestInfo> activeContests = events.getContests();
            List<ContestInfo> result = new ArrayList<>();
            for (ContestInfo contest : activeContests)
            {
                // Uses a half-open window: a contest is active from begin up to but not including
                // end.
                if (contest.eventInfo.begin <= now && now < contest.eventInfo.end)
                {
                    result.add(contest);
                }
            }
            return result;
        }

        return Collections.emptyList();
    }

    public static List<ContestInfo> getActiveContestsWithTask(IUser<?> user, ContestTaskType type) {
        // The snapshot's task-type index limits the eligibility checks to contests that have at
        // least one task of this type, and each contest appears at most once.
        SpecialEventsHelperState state = snapshot();
        long now = TimeUtil.serverTimeNow();
        Map<ContestTaskType, List<ContestInfo>> typeMap = state.getContestTaskTypeMap();
        if (typeMap != null) {
            List<ContestInfo> contestsWithType = typeMap.get(type);
            if (contestsWithType != null) {
                List<ContestInfo> result = new ArrayList<>();
                for (ContestInfo contest : contestsWithType) {
                    if (isUserEligibleForEvent(user, contest.eventInfo, now, true)) {
                        result.add(contest);
                    }
                }
                return result;
            }
        }
        return Collections.emptyList();
    }

    public static boolean hasVisibleEventReward(IUser<?> user, ItemType checkType) {
        long now = TimeUtil.serverTimeNow();
        for (SpecialEventInfo event : getEvents()) {
            // Only events whose rewards include the type are checked. They are then judged with
            // hidden events excluded.
            if (RewardHelper.contains(event.getRewards(), checkType)) {
                if (isUserEligibleForEvent(user, event, now, false)) {
                    return true;
                }
            }
        }
        
        return false;
    }
    
    public static boolean isSkinPurchaseDisabled(ItemType skinItemType) {
        // True only when the snapshot lists the skin as disabled.
        return snapshot().getDisabledSkins().contains(skinItemType);
    }
    
    public static long getChestSaleStartTime() {
        return snapshot().getChestSaleStartTime();
    }

    public static void giveBirthdayReward(IUser<?> user, int multiple, String... source) throws ClientErrorCodeException {
        // Does nothing when no birthday reward is active. Otherwise it grants the reward first and
        // then records points through the extension, which on the client dispatches a birthday
        // event.
        RewardDrop reward = getBirthdayReward(multiple);
        if (reward != null) {
            RewardHelper.giveReward(user, reward, false, source);
            extension.recordBirthdayPoints(user, reward, multiple);
        }
    }
    
    public static RewardDrop getBirthdayReward(int multiple) {
        RewardDrop result = null;
        RewardDrop reward = snapshot().getBirthdayReward();
        if (reward != null) {
            // The quantity is multiplied on the value from RewardHelper.copy rather than on the
            // snapshot's reward. For example, quantity 5 with multiple 3 gives 15.
            result = RewardHelper.copy(reward);
            result.quantity *= multiple;
        }
        return result;
    }

    public static boolean isBirthdayEventRunning() {
        // The birthday event counts as running exactly when the snapshot holds a birthday reward.
        return snapshot().getBirthdayReward() != null;
    }
    
    public static BossBattleInfo getBossBattle(long eventId) {
        return snapshot().getBossBattle(eventId);
    }
    
    /**
     * Returns a list of all currently running boss battles.
     */
    public static List<BossBattleInfo> getBossBattles() {
        // Keeps only battles whose half-open window from begin to end contains the current time,
        // even though the snapshot may hold others.
        List<BossBattleInfo> result = new ArrayList<>();
        SpecialEventsHelperState snapshot = snapshot();
        Map<Long, BossBattleInfo> battles = snapshot.getBossBattles();
        long now = TimeUtil.serverTimeNow();
        for (BossBattleInfo battle : battles.values()) {
            if (battle.begin <= now && now < battle.end) {
                result.add(battle);
            }
        }
        return result;
    }

    /**
     * Created during class initialization when running on the client. All three mail methods do
     * nothing here. Purchase counts come from the user's local IAP records.
     */
    static class ClientSpecialEventsHelperExt implements ISpecialEventsHelperExtension {
                    
        ClientSpecialEventsHelperExt() {
            // The libGDX Timer works in seconds, so one day is 86,400. That value is used both as
            // the first delay and as the repeat interval.
            int oneTimeReqInterval = (int) TimeUnit.SECONDS.convert(1, TimeUnit.DAYS);
            UIHelper.schedule(new Timer.Task() {
                @Override
                public void run() {
                    ClientActionHelper.tryRefreshSpecialEvents();
                }
            }, oneTimeReqInterval, oneTimeReqInterval);
        }
        
        @Override
        public void sendTeamLevelChallengeRewardsMail(IUser<?> user,
                RewardMessage rewardMessage, Collection<RewardDrop> rewards,
                TeamLevelEvent event) {
            // no-op on the client
        }

        @Override
        public void sendRewardsMail(IUser<?> user, RewardMessage rewardMessage, Collection<RewardDrop> rewards,
                PurchaseEvent event) {
            // no-op on the client
        }
        
        @Override
        public void sendGuildGiftMail(IUser<?> user, RewardMessage rewardMessage, Collection<RewardDrop> rewards,
                PurchaseEvent event) throws ClientErrorCodeException {
            // no-op on the client
        }

        /**
         * Sums the purchase counts across every product and skips null counts. For example, {a:2,
         * b:1} gives 3.
         */
        @Override
        public int getUserPurchaseCount(IUser<?> user) {
            int result = 0;
            for (Integer purhcases : user.getIAPPurchases().values()) {
                if (purhcases != null) {
                    result += purhcases;
                }
            }
            return result;
        }

        @Override
        public void recordBirthdayPoints(IUser<?> user, RewardDrop rewardDrop, int multiple) {
            // Dispatches a birthday event through EventHelper carrying the drop and the multiple.
            // No points are stored here.
            EventHelper.dispatchEvent(EventPool.createBirthdayEvent(rewardDrop, multiple));
        }
    }
}
