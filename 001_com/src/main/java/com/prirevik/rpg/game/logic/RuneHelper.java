/*
 * Static rule helpers for a user's runes: equipping and unequipping them on heroes, selling,
 * fusing, shrine activation, buying offering packages, and applying rune results that arrive in
 * network messages. Rune lookups go through getExistingRune, which throws ClientErrorCodeException
 * when a rune or hero is missing. Most operations check their inputs before changing the user's
 * runes, resources, items or daily-use counters through UserHelper. Class initialization builds
 * the offering sets first and the sorted offering lists after them, so the textual order of the
 * static fields matters. Some methods dispatch UI rune events only when CommonUtils.isOnClient()
 * is true, while the persist methods dispatch them unconditionally.
 */
package com.prirevik.rpg.game.logic;

import com.prirevik.common.util.KeyValuePair;
import com.prirevik.common.util.CommonUtils;
import com.prirevik.rpg.ClientErrorCodeException;
import com.prirevik.rpg.game.ClientNetworkStateConverter;
import com.prirevik.rpg.game.data.content.ContentUpdate;
import com.prirevik.rpg.game.data.item.ItemStats;
import com.prirevik.rpg.game.data.misc.Unlockable;
import com.prirevik.rpg.game.data.misc.Unlockables;
import com.prirevik.rpg.game.data.rune.RuneStats;
import com.prirevik.rpg.game.event.EventHelper;
import com.prirevik.rpg.game.event.EventPool;
import com.prirevik.rpg.game.objects.ClientRune;
import com.prirevik.rpg.game.objects.IHero;
import com.prirevik.rpg.game.objects.IRune;
import com.prirevik.rpg.game.objects.IUser;
import com.prirevik.rpg.game.objects.RuneEventType;
import com.prirevik.rpg.game.objects.User;
import com.prirevik.rpg.game.objects.UserFlag;
import com.prirevik.rpg.game.tutorial.RuneShrineActV1;
import com.prirevik.rpg.network.messages.GameMode;
import com.prirevik.rpg.network.messages.ItemType;
import com.prirevik.rpg.network.messages.OfferingPackageType;
import com.prirevik.rpg.network.messages.ResourceType;
import com.prirevik.rpg.network.messages.RewardDrop;
import com.prirevik.rpg.network.messages.RuneData;
import com.prirevik.rpg.network.messages.RuneEmpowerResults;
import com.prirevik.rpg.network.messages.RuneEquipSlot;
import com.prirevik.rpg.network.messages.RuneImbueResults;
import com.prirevik.rpg.network.messages.RuneSetType;
import com.prirevik.rpg.network.messages.RuneShrineActivationResults;
import com.prirevik.rpg.network.messages.RuneShrineType;
import com.prirevik.rpg.network.messages.UnitType;
import com.prirevik.rpg.util.localization.ClientErrorCode;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public abstract class RuneHelper {

    /**
     * Cap on the user's unequipped rune inventory; in this class it is only checked by removeRune,
     * which refuses once the count reaches 500.
     */
    public static final int RUNE_LIMIT = 500;

    public static final Set<ItemType> RUNE_SET_OFFERINGS = RuneStats.getRuneSetOfferingTypes();
    public static final Set<ItemType> RUNE_SLOT_OFFERINGS = RuneStats.getRuneEquipSlotOfferingTypes();
    /**
     * Mutable backing set filled by the static block below; hasOffering iterates it directly, and
     * callers outside the class only get the read-only view.
     */
    private static final Set<ItemType> ALL_RUNE_OFFERINGS_INNER = new HashSet<ItemType>();

    /**
     * Union of set and slot offering item types; an item type in both source sets appears once.
     */
    public static final Set<ItemType> ALL_RUNE_OFFERINGS;

    static {
        // This block must run after RUNE_SET_OFFERINGS and RUNE_SLOT_OFFERINGS are assigned, which
        // holds because static initializers run in textual order.
        ALL_RUNE_OFFERINGS_INNER.addAll(RUNE_SET_OFFERINGS);
        ALL_RUNE_OFFERINGS_INNER.addAll(RUNE_SLOT_OFFERINGS);
        ALL_RUNE_OFFERINGS = Collections.unmodifiableSet(ALL_RUNE_OFFERINGS_INNER);
    }

    /**
     * These must stay declared below the offering sets, since their builder methods copy those
     * sets during class initialization and would see null if moved above them.
     */
    public static final List<ItemType> SORTED_RUNE_SET_OFFERINGS = getSortedRuneSetOfferings();
    public static final List<ItemType> SORTED_RUNE_SLOT_OFFERINGS = getSortedRuneSlotOfferings();

    /**
     * Orders set offerings by the minimum team level of their rune set, with the set enum's
     * ordinal as the tie-break. Example: a set needing level 5 sorts before one needing level 10,
     * and two level-5 sets follow enum order. The result cannot be modified.
     */
    private static final List<ItemType> getSortedRuneSetOfferings() {
        List<ItemType> list = new ArrayList<ItemType>(RUNE_SET_OFFERINGS);
        Collections.sort(list, new Comparator<ItemType>() {
            @Override
            public int compare(ItemType o1, ItemType o2) {
                RuneSetType setType1 = RuneStats.getOfferingSetType(o1);
                RuneSetType setType2 = RuneStats.getOfferingSetType(o2);
                int reqTeamLevel1 = RuneStats.getMinTeamLevelForSet(setType1, -1);
                int reqTeamLevel2 = RuneStats.getMinTeamLevelForSet(setType2, -1);
                // Subtraction is used as the comparison result, which works while the levels and
                // ordinals are small non-negative values.
                return (reqTeamLevel1 != reqTeamLevel2) ? (reqTeamLevel1 - reqTeamLevel2) : (setType1.ordinal() - setType2.ordinal());
            }
        });
        return Collections.unmodifiableList(list);
    }

    /**
     * Orders slot offerings in groups (minor and any other slot, then major, then keystone), with
     * the slot enum's ordinal as the tie-break inside each group; the result cannot be modified.
     */
    private static final List<ItemType> getSortedRuneSlotOfferings() {
        List<ItemType> list = new ArrayList<ItemType>(RUNE_SLOT_OFFERINGS);
        Collections.sort(list, new Comparator<ItemType>() {
            @Override
            public int compare(ItemType o1, ItemType o2) {
                RuneEquipSlot equipSlot1 = RuneStats.getOfferingEquipSlot(o1);
                RuneEquipSlot equipSlot2 = RuneStats.getOfferingEquipSlot(o2);
                // Any slot that is neither major nor keystone, including MINOR_1 to MINOR_3, gets
                // sort value 0.
                int sortValue1 = isMajorRune(equipSlot1) ? 1 : (isKeystoneRune(equipSlot1) ? 2 : 0);
                int sortValue2 = isMajorRune(equipSlot2) ? 1 : (isKeystoneRune(equipSlot2) ? 2 : 0);
                return (sortValue1 != sortValue2) ? (sortValue1 - sortValue2) : (equipSlot1.ordinal() - equipSlot2.ordinal());
            }
        });
        return Collections.unmodifiableList(list);
    }

    public static boolean isMajorRune(IRune rune) {
        return isMajorRune(rune.getSlot());
    }

    public static boolean isMinorRune(IRune rune) {
        return isMinorRune(rune.getSlot());
    }

    public static boolean isKeystoneRune(IRune rune) {
        return isKeystoneRune(rune.getSlot());
    }

    /**
     * A rune counts as major, minor or keystone only through its equip slot; RuneEquipSlot.DEFAULT
     * matches none of the three checks.
     */
    public static boolean isMajorRune(RuneEquipSlot slot) {
        return (slot == RuneEquipSlot.MAJOR_1) || (slot == RuneEquipSlot.MAJOR_2);
    }

    public static boolean isMinorRune(RuneEquipSlot slot) {
        return (slot == RuneEquipSlot.MINOR_1) || (slot == RuneEquipSlot.MINOR_2) || (slot == RuneEquipSlot.MINOR_3);
    }

    public static boolean isKeystoneRune(RuneEquipSlot slot) {
        return (slot == RuneEquipSlot.KEYSTONE);
    }

    /**
     * Throws ERROR in both failure cases, a missing hero or a missing rune, so callers never
     * receive null. With a real hero type only that hero's equipped runes are searched, so an
     * inventory rune with that id is not found.
     */
    public static IRune getExistingRune(IUser<?> user, long runeId, UnitType heroToCheck) throws ClientErrorCodeException {
        IRune rune = null;
        // If hero type provided, look only on hero
        if ((heroToCheck != null) && (heroToCheck != UnitType.DEFAULT)) {
            IHero<?> hero = user.getHero(heroToCheck);
            if (hero != null) {
                rune = hero.getRuneByID(runeId);
            } else {
                throw new ClientErrorCodeException(ClientErrorCode.ERROR);
            }
        // No hero type specified, find on anybody or in collection
        } else {
            rune = user.getRuneByID(runeId);
        }

        if (rune == null) {
            throw new ClientErrorCodeException(ClientErrorCode.ERROR);
        }

        return rune;
    }

    /**
     * Returns false instead of throwing when the user has no hero of that type.
     */
    public static boolean canAttachRunes(IUser<?> user, UnitType unitType) {
        IHero<?> hero = user.getHero(unitType);
        return (hero != null) && canAttachRunes(user, hero);
    }

    public static boolean canAttachRunes(IUser<?> user, IHero<?> hero) {
        // The level requirement comes from RuneStats and depends on the user's shard, so it can
        // differ between shards.
        return hero.getLevel() >= RuneStats.getHeroLevelReq(user.getShardID());
    }

    /**
     * Equips an inventory rune on a hero and returns a pair of the newly equipped rune and the
     * rune it replaced, or null as the value when the slot was empty. A missing hero is reported
     * with the same HERO_LEVEL_TOO_LOW code as a hero below the level requirement.
     */
    public static KeyValuePair<IRune, IRune> attachRune(IUser<?> user, UnitType heroType, long slotId, boolean silentUnequip) throws ClientErrorCodeException {

        IHero<?> hero = user.getHero(heroType);
        if (hero == null || !canAttachRunes(user, hero)) {
            throw new ClientErrorCodeException(ClientErrorCode.HERO_LEVEL_TOO_LOW);
        }

        IRune inventorySlot = user.getRuneByID(slotId);
        if (inventorySlot == null) {
            throw new ClientErrorCodeException(ClientErrorCode.ERROR);
        }

        // Keystone rune specific checks
        if (isKeystoneRune(inventorySlot)) {
            if (inventorySlot.getHeroRestriction() == UnitType.DEFAULT) {
                throw new ClientErrorCodeException(ClientErrorCode.CANT_ATTACH_RUNE_NO_HERO);
            } else if (inventorySlot.getHeroRestriction() != heroType) {
                throw new ClientErrorCodeException(ClientErrorCode.CANT_ATTACH_RUNE_WRONG_HERO);
            }
        }

        if (inventorySlot.getHeroEquippedTo() != null) {
            throw new ClientErrorCodeException(ClientErrorCode.RUNE_ALREADY_ATTACHED);
        }

        // The slot is chosen by the new rune's own slot, so only a rune of the same slot can be
        // replaced.
        IRune previousRune = hero.getRune(inventorySlot.getSlot());
        if (previousRune != null) {
            // With silentUnequip the old rune goes back to inventory through removeRune, which
            // charges the removal cost or uses a free weekly removal, and throws when the
            // inventory is at RUNE_LIMIT; nothing has changed yet at that point.
            if (silentUnequip) {
                removeRune(user, heroType, inventorySlot.getSlot());
            } else {
                // Without silentUnequip the old rune is not returned to inventory: the user
                // receives its sale value in runicite, and setRune below overwrites it on the
                // hero.
                UserHelper.giveUser(user, ResourceType.RUNICITE, RuneStats.getSaleValue(previousRune), false, "replace rune");
            }
        }

        // The rune is marked as equipped and placed on the hero before it leaves the inventory
        // list.
        inventorySlot.setHeroEquippedTo(heroType);
        hero.setRune(inventorySlot.getSlot(), inventorySlot);
        user.removeRune(inventorySlot);

        return new KeyValuePair<IRune, IRune>(inventorySlot, previousRune);

    }

    /**
     * Derives the runicite cost of unequipping a rune from its star count. With applyFreeAndEvent
     * a remaining weekly free removal makes the cost 0; otherwise any event adjustment applies.
     * Example: base cost 100 and one free use left gives 0; with no free use left the
     * event-adjusted price is returned.
     */
    public static int getRuneRemovalCost(IUser<?> user, int runeStars, boolean applyFreeAndEvent) {
        int cost = RuneStats.getUnequipCost(runeStars);
        if (applyFreeAndEvent) {
            if (DailyActivityHelper.getRemainingDailyUses(user, "week_freeRuneRemove") > 0) {
                cost = 0;
            } else {
                cost = SpecialEventsHelper.getRuneRemovalCost(cost);
            }
        }
        return cost;
    }

    /**
     * Moves an equipped rune from a hero's slot back into the user's inventory after taking
     * payment, and returns that rune.
     */
    public static IRune removeRune(IUser<?> user, UnitType heroType, RuneEquipSlot equipSlot) throws ClientErrorCodeException {

        // Rune inventory full?
        if (user.getRuneCount() >= RUNE_LIMIT) {
            throw new ClientErrorCodeException(ClientErrorCode.REMOVE_RUNE_RUNE_LIMIT, user.getRuneCount());
        }

        // Get rune from hero
        IHero<?> hero = user.getHero(heroType);
        if (hero == null) {
            throw new ClientErrorCodeException(ClientErrorCode.ERROR);
        }
        IRune rune = hero.getRune(equipSlot);
        if (rune == null) {
            throw new ClientErrorCodeException(ClientErrorCode.RUNE_ALREADY_REMOVED);
        }

        // Price check
        int cost = SpecialEventsHelper.getRuneRemovalCost(RuneStats.getUnequipCost(rune.getStars()));
        int actualCost = getRuneRemovalCost(user, rune.getStars(), true);
        // Example: one free use left and an event price of 50 gives cost 50 and actualCost 0, so a
        // free use is consumed and nothing is charged. With no free use left actualCost is 50 and
        // is charged. With an event price of 0 neither happens.
        if (cost != 0 && DailyActivityHelper.getRemainingDailyUses(user, "week_freeRuneRemove") > 0) {
            user.incDailyUses("week_freeRuneRemove");
        } else if (actualCost > 0) {
            UserHelper.chargeUser(user, ResourceType.RUNICITE, actualCost, "remove rune");
        }

        // Move rune from hero equip slot to inventory
        rune.setHeroEquippedTo(null);
        hero.setRune(rune.getSlot(), null);
        user.addRune(rune);

        return rune;
    }

    /**
     * Destroys an unequipped inventory rune in exchange for its sale value in runicite; an
     * equipped rune is refused.
     */
    public static IRune sellRune(IUser<?> user, long runeId) throws ClientErrorCodeException {

        // Get rune
        IRune runeToSell = user.getRuneByID(runeId);
        if (runeToSell == null) {
            throw new ClientErrorCodeException(ClientErrorCode.ERROR);
        }

        if (runeToSell.getHeroEquippedTo() != null) {
            throw new ClientErrorCodeException(ClientErrorCode.CANT_SELL_ATTACHED_RUNE);
        }

        // Give the runicite
        user.removeRune(runeToSell);
        UserHelper.giveUser(user, ResourceType.RUNICITE, RuneStats.getSaleValue(runeToSell), false, "sell rune");

        // Update UI
        if (CommonUtils.isOnClient()) {
            EventHelper.dispatchEvent(EventPool.createRuneEvent(runeToSell, RuneEventType.SOLD));
        }

        return runeToSell;
    }

    /**
     * A free stone roll is available from either a held shrine-roll item or the regenerating roll
     * resource.
     */
    public static boolean hasFreeStoneShrine(IUser<?> user) {
        return user.getItemAmount(ItemType.SHRINE_ROLL_STONE) > 0 || user.getResource(ResourceType.STONE_SHRINE_ROLLS) > 0;
    }

    public static boolean hasFreeCrystalShrine(IUser<?> user) {
        return user.getItemAmount(ItemType.SHRINE_ROLL_CRYSTAL) > 0 || user.getResource(ResourceType.CRYSTAL_SHRINE_ROLLS) > 0;
    }

    /**
     * True as soon as any set or slot offering item has a positive amount.
     */
    public static boolean hasOffering(IUser<?> user) {
        for (ItemType offeringType : ALL_RUNE_OFFERINGS_INNER) {
            if (user.getItemAmount(offeringType) > 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * True only when the user holds at least one set offering and at least one slot offering; the
     * slot scan runs only after a set offering is found, and stops at the first hit.
     */
    public static boolean hasBothTypeOfferings(IUser<?> user) {
        boolean hasSetOffering = false;
        boolean hasSlotOffering = false;
        for (ItemType offeringType : RUNE_SET_OFFERINGS) {
            if (user.getItemAmount(offeringType) > 0) {
                hasSetOffering = true;
            }
        }
        if (hasSetOffering) {
            for (ItemType offeringType : RUNE_SLOT_OFFERINGS) {
                if (user.getItemAmount(offeringType) > 0) {
                    hasSlotOffering = true;
                    break;
                }
            }
        }

        return hasSetOffering && hasSlotOffering;
    }

    /**
     * Auto-sell is offered only after the runes feature is unlocked for the user and some sellable
     * runicite item is held.
     */
    public static boolean hasAutoSellItems(IUser<?> user) {
        return Unlockables.isUnlocked(Unlockable.RUNES, user) && !getAutoSellItems(user).isEmpty();
    }

    /**
     * Builds one RewardDrop per auto-sellable runicite item the user holds, with the full held
     * amount as its quantity. The list is created only on the first hit; with no hits the shared
     * empty list is returned, which callers must not modify.
     */
    public static Collection<RewardDrop> getAutoSellItems(IUser<?> user) {
        Collection<RewardDrop> list = null;

        for (ItemType itemType : ItemStats.getAutoSellableItems()) {
            if (RuneStats.isRuniciteItem(itemType)) {
                int amount = user.getItemAmount(itemType);
                if (amount > 0) {
                    if (list == null) {
                        list = new ArrayList<RewardDrop>();
                    }
                    RewardDrop rewardDrop = new RewardDrop();
                    rewardDrop.itemType = itemType;
                    rewardDrop.quantity = amount;
                    list.add(rewardDrop);
                }
            }
        }

        return (list != null) ? list : Collections.<RewardDrop>emptyList();
    }

    /**
     * Applies an imbue result from the network to the rune with that id found anywhere on the
     * user. The rune must be a ClientRune or the cast throws. The UI event is dispatched without
     * an isOnClient check.
     */
    public static IRune persistRuneImbuement(User user, RuneImbueResults results) throws ClientErrorCodeException {
        ClientRune rune = (ClientRune) getExistingRune(user, results.newData.iD, UnitType.DEFAULT);
        ClientNetworkStateConverter.updateRune(rune, results.newData);
        EventHelper.dispatchEvent(EventPool.createRuneEvent(rune, RuneEventType.ADDED_SOULSTONE));
        return rune;
    }

    /**
     * Result of fuseRunes; the gained fields are differences from the main rune's values before
     * fusion, and fusionPointsGained can be negative when points were spent on stars.
     */
    public static class RuneFusionResult {
        public IRune rune;
        public int runiciteGained;
        public int fusionPointsGained;
        public int starsGained;

        public RuneFusionResult(IRune rune, int runiciteGained, int fusionPoints, int stars) {
            this.rune = rune;
            this.runiciteGained = runiciteGained;
            this.fusionPointsGained = fusionPoints;
            this.starsGained = stars;
        }
    }

    /**
     * Fusing merges the fodder runes into the main rune. Every fodder rune is checked before
     * anything changes, so a failing id, an equipped fodder or a fodder in a different slot leaves
     * the user untouched. Fodder must be unequipped and share the main rune's slot. Duplicate ids
     * in fodderRuneIds, or the main rune's own id, are rejected.
     */
    public static RuneFusionResult fuseRunes(IUser<?> user, long mainRuneId, UnitType heroType, Collection<Long> fodderRuneIds) throws ClientErrorCodeException {
        IRune mainRune = getExistingRune(user, mainRuneId, heroType);

        // A rune already at the shard's maximum stars cannot be fused, even with no fodder.
        if (mainRune.getStars() >= RuneStats.getMaxRuneStars(user.getShardID())) {
            throw new ClientErrorCodeException(ClientErrorCode.RUNE_AT_MAX_STARS);
        }

        int stars = mainRune.getStars();
        // All fusion points gained
        int points = mainRune.getFusionPoints();

        // Sanity checks
        Set<Long> seenFodderIds = new HashSet<Long>();
        for (Long fodderRuneId : fodderRuneIds) {
            // Set.add returns false for an id already seen, so a repeated id fails here; the main
            // rune's id is refused because it would fuse into itself.
            if (fodderRuneId.longValue() == mainRuneId || !seenFodderIds.add(fodderRuneId)) {
                throw new ClientErrorCodeException(ClientErrorCode.ERROR);
            }
            // A null hero type searches the whole user; an equipped fodder rune is then refused by
            // the check below.
            IRune fodderRune = getExistingRune(user, fodderRuneId, null);
            if (fodderRune.getHeroEquippedTo() != null) {
                // An equipped fodder rune reports the same error code that selling an equipped
                // rune uses.
                throw new ClientErrorCodeException(ClientErrorCode.CANT_SELL_ATTACHED_RUNE);
            }
            if (fodderRune.getSlot() != mainRune.getSlot()) {
                throw new ClientErrorCodeException(ClientErrorCode.CANT_FUSE_DIFFERENT_RUNE_TYPES);
            }
            // Each fodder adds a point value that depends only on its star count.
            points += getFusionPointValue(fodderRune);
        }

        // Figure out number of stars and leftover points
        while (stars < RuneStats.getMaxRuneStars(user.getShardID())) {
            int cost = RuneStats.getFusionCost(stars + 1);
            if (cost < 0 || points < cost) {
                break;
            }
            points -= cost;
            stars++;
        }

        // Kill fodder and gather total runicite return
        int runiciteGained = 0;
        // Fodder is looked up again rather than reused from the check loop. Duplicate ids were
        // already rejected there, so every lookup here finds its rune.
        for (Long fodderRuneId : fodderRuneIds) {
            IRune fodderRune = getExistingRune(user, fodderRuneId, null);
            user.removeRune(fodderRune);
            // Each fodder refunds its sale value minus RuneStats.getSaleValue for its star count
            // with 0 as the second argument; see getFusionRuniciteRefund.
            runiciteGained += getFusionRuniciteRefund(fodderRune);

            if (CommonUtils.isOnClient()) {
                EventHelper.dispatchEvent(EventPool.createRuneEvent(fodderRune, RuneEventType.FUSION_DESTROYED));
            }
        }
        UserHelper.giveUser(user, ResourceType.RUNICITE, runiciteGained, false, "fuse rune refund");

        // Update main rune
        int oldStars = mainRune.getStars();
        mainRune.setStars(stars);
        int oldPoints = mainRune.getFusionPoints();
        mainRune.setFusionPoints(points);

        if (CommonUtils.isOnClient()) {
            EventHelper.dispatchEvent(EventPool.createRuneEvent(mainRune, RuneEventType.FUSION_IMPROVED));
        }

        // Example: old points 15 and 10 left over after buying a star gives fusionPointsGained -5
        // and starsGained 1.
        return new RuneFusionResult(mainRune, runiciteGained, points - oldPoints, stars - oldStars);
    }

    public static int getFusionPointCost(IUser<?> user, long mainRuneId, UnitType heroType) throws ClientErrorCodeException {
        return getFusionPointCost(getExistingRune(user, mainRuneId, heroType), user.getShardID());
    }

    /**
     * Returns -1 when the rune is at the shard's maximum stars; otherwise the point cost of its
     * next star.
     */
    public static int getFusionPointCost(IRune mainRune, int shardID) {
        if (mainRune.getStars() >= RuneStats.getMaxRuneStars(shardID)) {
            return -1;
        }
        return RuneStats.getFusionCost(mainRune.getStars() + 1);
    }

    public static int getFusionPointValue(IUser<?> user, long mainRuneId, UnitType heroType) throws ClientErrorCodeException {
        return getFusionPointValue(getExistingRune(user, mainRuneId, heroType));
    }

    public static int getFusionPointValue(IRune rune) {
        return RuneStats.getFusionPointValue(rune.getStars());
    }

    /**
     * The refund is the rune's sale value above what RuneStats gives for the same star count with
     * 0 as the second argument.
     */
    public static int getFusionRuniciteRefund(IRune rune) {
        return RuneStats.getSaleValue(rune) - RuneStats.getSaleValue(rune.getStars(), 0);
    }

    /**
     * Applies a multi-empower result from the network: charges the total runicite cost once,
     * counts one daily empower attempt per try, then copies the new rune data. The rune is looked
     * up on results.heroType when one is set.
     */
    public static IRune persistRuneEmpowerment(User user, RuneEmpowerResults results) throws ClientErrorCodeException {
        ClientRune rune = (ClientRune) getExistingRune(user, results.newData.iD, results.heroType);

        UserHelper.chargeUser(user, ResourceType.RUNICITE, results.totalCost, "Rune multi-empower", Integer.toString(results.times));
        // Counters advance once per attempt, so a result with times 3 adds three daily uses under
        // a single charge.
        for (int i=0; i<results.times; i++) {
            user.incDailyUses("runeEmpowerAttempt");
        }

        ClientNetworkStateConverter.updateRune(rune, results.newData);
        // The level test runs after updateRune, so it reads the level from the new network data.
        if (rune.getLevel() == 15) {
            user.setCount(UserFlag.L15_RUNES_CREATED, user.getCount(UserFlag.L15_RUNES_CREATED) + 1);
        }

        EventHelper.dispatchEvent(EventPool.createRuneEvent(rune, RuneEventType.EMPOWER_SUCCESS));
        return rune;
    }

    @Deprecated
    public static String getRuneMemoryKey(int runeTemplateID, int starLevel) {
        // Example: template 12 at 3 stars gives the key "12:3".
        return runeTemplateID + ":" + starLevel;
    }

    /**
     * True only for a non-keystone rune whose next level is an empower tier and which holds fewer
     * tertiary bonuses than the rarity expected at that level. Example: 2 expected and 1 held
     * gives true.
     */
    public static boolean runeGainsTertiaryBonusAfterEmpower(IRune rune) {
        if (rune.getSlot() == RuneEquipSlot.KEYSTONE) {
            return false;
        }
        if (!RuneStats.isEmpowerTier(rune.getLevel() + 1)) {
            return false;
        }
        int expectedTertiaryBonuses = RuneStats.getExpectedTertiaryBonuses(RuneStats.getExpectedRarity(rune.getLevel() + 1));
        int existingTertiaryBonuses = 0;
        // The bonuses are counted by iterating, since only iteration over them is used here.
        for (@SuppressWarnings("unused") Object bonus : rune.getTertiaryBonuses()) {
            existingTertiaryBonuses++;
        }
        return (existingTertiaryBonuses < expectedTertiaryBonuses);
    }

    /**
     * Uses the same gating as runeGainsTertiaryBonusAfterEmpower, so for a non-keystone rune at an
     * empower tier exactly one of the two returns true; both return false otherwise.
     */
    public static boolean runeUpgradesTertiaryBonusAfterEmpower(IRune rune) {
        if (rune.getSlot() == RuneEquipSlot.KEYSTONE) {
            return false;
        }
        if (!RuneStats.isEmpowerTier(rune.getLevel() + 1)) {
            return false;
        }
        int expectedTertiaryBonuses = RuneStats.getExpectedTertiaryBonuses(RuneStats.getExpectedRarity(rune.getLevel() + 1));
        int existingTertiaryBonuses = 0;
        for (@SuppressWarnings("unused") Object bonus : rune.getTertiaryBonuses()) {
            existingTertiaryBonuses++;
        }
        return (existingTertiaryBonuses >= expectedTertiaryBonuses);
    }

    /**
     * Grants the tutorial offering at most once per user, and only while the runes game mode is
     * open.
     */
    public static void giveTutorialRune(IUser<?> user) throws ClientErrorCodeException {
        if (!user.hasFlag(UserFlag.GOT_TUTORIAL_RUNE_OFFERING) && SpecialEventsHelper.isModeOpen(GameMode.RUNES)) {
            RewardDrop reward = new RewardDrop();
            reward.itemType = RuneShrineActV1.TUTORIAL_OFFERING_ITEM;
            reward.quantity = 1;
            RewardHelper.giveReward(user, reward, false, "tutorial offering");
            // The flag is set after the reward, so if giveReward throws the flag stays unset and a
            // later call can grant the offering again.
            user.setFlag(UserFlag.GOT_TUTORIAL_RUNE_OFFERING, true);
        }
    }

    /**
     * A set counts as unlocked only when the given content update is at or past the one the set
     * requires and the user's team level meets the set's minimum; both limits are read for the
     * user's shard.
     */
    public static boolean isRuneSetUnlocked(IUser<?> user, ContentUpdate contentUpdate, RuneSetType runeSet) {
        int syncID = user.getShardID();
        return RuneStats.getRequiredContentUpdateForSet(runeSet, syncID).ordinal() <= contentUpdate.ordinal() &&
               RuneStats.getMinTeamLevelForSet(runeSet, syncID) <= user.getTeamLevel();
    }

    /**
     * Applies the same test as isRuneSetUnlocked to each offering, keeping the team-level order of
     * SORTED_RUNE_SET_OFFERINGS in the returned list.
     */
    public static List<ItemType> getUnlockedRuneSetOfferings(IUser<?> user, ContentUpdate contentUpdate) {
        List<ItemType> list = new ArrayList<ItemType>(SORTED_RUNE_SET_OFFERINGS.size());
        int syncID = user.getShardID();
        for (ItemType type : SORTED_RUNE_SET_OFFERINGS) {
            RuneSetType runeSetType = RuneStats.getOfferingSetType(type);
            if (RuneStats.getRequiredContentUpdateForSet(runeSetType, syncID).ordinal() <= contentUpdate.ordinal() &&
                RuneStats.getMinTeamLevelForSet(runeSetType, syncID) <= user.getTeamLevel()) {
                list.add(type);
            }
        }
        return list;
    }

    /**
     * Returns the base activation cost, or the event-adjusted cost when applyEvent is set.
     */
    public static int getShrineActivationCost(RuneShrineType shrineType, boolean applyEvent) {
        int cost = RuneStats.getShrineActivationCost(shrineType);
        return (applyEvent) ? SpecialEventsHelper.getRuneShrineActivationCost(cost, shrineType) : cost;
    }

    /**
     * Applies a shrine activation result from the network: takes payment for the activation type,
     * removes the offerings used, and adds the new runes to the user.
     */
    public static List<IRune> persistShrineActivation(IUser<?> user, RuneShrineActivationResults results) throws ClientErrorCodeException {
        switch (results.activationType) {
            case DIAMONDS:
                UserHelper.chargeUser(user, ResourceType.DIAMONDS, results.diamondsUsed, "rune shrine activation", results.shrineType.name());
                break;
            case ITEM:
                UserHelper.removeItem(user, results.freeItem, 1, "rune shrine activation", results.shrineType.name());
                break;
            case RESOURCE:
                UserHelper.chargeUser(user, RuneStats.getShrineRollResource(results.shrineType), 1, "rune shrine activation", results.shrineType.name());
                break;
            // Any other activation type is applied without a charge.
            default:
                break;
        }

        // Take offerings
        for (ItemType offeringItemType : results.offerings) {
            UserHelper.removeItem(user, offeringItemType, 1, "rune shrine activation", results.shrineType.name());
        }

        // Finish tutorial
        user.setFlag(UserFlag.TUTORIAL_RIGGED_RUNE_SHRINE, true);
        user.incDailyUses("runeShrineUse");

        List<IRune> list = new ArrayList<IRune>(5);
        for (RuneData runeData : results.runes) {
            // Runes are added in the order they appear in the results, with the shrine type's name
            // used in the reason text.
            list.add(user.giveRune(runeData, results.shrineType.name() + " activation"));
        }

        return list;
    }

    public static int getOfferingPackageCost(OfferingPackageType packageType, boolean applyEvent) {
        int cost = RuneStats.getOfferingPackageCost(packageType);
        return (applyEvent) ? SpecialEventsHelper.getRuneOfferingPackagePrice(cost) : cost;
    }

    /**
     * Sells a pack of offering items for diamonds and returns the drops granted. The diamond
     * balance is checked first but only charged after the items are granted.
     */
    public static Collection<RewardDrop> buyOfferingPackage(IUser<?> user, OfferingPackageType packageType, ItemType setType) throws ClientErrorCodeException {
        Set<RewardDrop> rewards = new HashSet<RewardDrop>();

        // Check the price
        int cost = getOfferingPackageCost(packageType, true);
        if (user.getResource(ResourceType.DIAMONDS) < cost) {
            throw new ClientErrorCodeException(ClientErrorCode.NOT_ENOUGH_DIAMONDS);
        }

        // Make sure we got sensible data
        RuneEquipSlot equipSlot = null;
        // A slot package needs an item that maps to a slot offering; every other package type
        // needs one that maps to a rune set, so an unknown package type still gets this check.
        if (packageType == OfferingPackageType.SLOT_SIX_PACK) {
            equipSlot = RuneStats.getOfferingEquipSlot(setType);
            if (equipSlot == RuneEquipSlot.DEFAULT) {
                throw new ClientErrorCodeException(ClientErrorCode.ERROR);
            }
        } else {
            RuneSetType runeSet = RuneStats.getOfferingSetType(setType);
            if (runeSet == RuneSetType.DEFAULT) {
                throw new ClientErrorCodeException(ClientErrorCode.ERROR);
            }
        }

        // Do the work
        switch (packageType) {
            case SET_FOUR_PACK: {
                UserHelper.giveUser(user, setType, 4, true, "buy rune offerings", packageType.name());
                RewardDrop reward = new RewardDrop();
                reward.itemType = setType;
                reward.quantity = 4;
                rewards.add(reward);
                break;
            }

            case SET_TWO_PACK: {
                UserHelper.giveUser(user, setType, 2, true, "buy rune offerings", packageType.name());
                RewardDrop reward = new RewardDrop();
                reward.itemType = setType;
                reward.quantity = 2;
                rewards.add(reward);
                break;
            }

            // Grants one offering for every non-DEFAULT equip slot; setType was only validated
            // above and does not choose which items are given.
            case SLOT_SIX_PACK: {
                for (RuneEquipSlot slot : RuneEquipSlot.valuesCached()) {
                    if (slot == RuneEquipSlot.DEFAULT) {
                        continue;
                    }
                    ItemType offeringItemType = RuneStats.getOfferingType(slot);
                    UserHelper.giveUser(user, offeringItemType, 1, true, "buy rune offerings", packageType.name());
                    RewardDrop reward = new RewardDrop();
                    reward.itemType = offeringItemType;
                    reward.quantity = 1;
                    rewards.add(reward);
                }
                break;
            }

            default:
                throw new ClientErrorCodeException(ClientErrorCode.ERROR);
        }

        UserHelper.chargeUser(user, ResourceType.DIAMONDS, cost, "buy rune offerings", packageType.name(), setType.name());

        return rewards;
    }

    /**
     * True when any of the three offering packages currently costs less with the event applied
     * than without it.
     */
    public static boolean hasSale() {
        return getOfferingPackageCost(OfferingPackageType.SET_FOUR_PACK, false) > getOfferingPackageCost(OfferingPackageType.SET_FOUR_PACK, true) ||
               getOfferingPackageCost(OfferingPackageType.SET_TWO_PACK, false)  > getOfferingPackageCost(OfferingPackageType.SET_TWO_PACK, true)  ||
               getOfferingPackageCost(OfferingPackageType.SLOT_SIX_PACK, false) > getOfferingPackageCost(OfferingPackageType.SLOT_SIX_PACK, true);
    }

    /**
     * Returns the rune level at which the player is able to fuse runes
     */
    public static int getFusionUnlockLevel() {
        return RuneStats.getIntConstant(RuneStats.RuneConstant.FUSION_UNLOCK_RUNE_LEVEL, 0);
    }

    /**
     * Returns true if the player is able to fuse runes
     */
    public static boolean isFusionUnlocked(int playerRuneLevel) {
        // Inclusive: a rune level equal to the unlock level counts as unlocked.
        return playerRuneLevel >= getFusionUnlockLevel();
    }

    /**
     * Returns the rune level at which multiple empowering is unlocked
     */
    public static int getEmpowerMultipleUnlockRuneLevel() {
        return RuneStats.getIntConstant(RuneStats.RuneConstant.EMPOWER_MULTIPLE_UNLOCK_RUNE_LEVEL, 0);
    }

    /**
     * Time left before the shrine's roll resource generates its next free roll, as reported by
     * UserHelper for that resource.
     */
    public static long getTimeUntilNextFreeShrine(IUser<?> USER, RuneShrineType shrineType) {
        ResourceType shrineResource = RuneStats.getShrineRollResource(shrineType);
        return UserHelper.getResourceGenerationRemaining(shrineResource, USER);
    }
}
