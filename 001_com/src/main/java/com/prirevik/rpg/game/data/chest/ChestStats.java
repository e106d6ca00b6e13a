/*
 * Rolls chest rewards and answers what a chest can show, using drop tables and one display table
 * held in static fields. Each roll builds a fresh context for the user and borrows the user's
 * random under a seed from ChestHelper. It runs the chest's table while holding that table
 * object's monitor, hands the random back, and converts the raw results to RewardDrop values. The
 * preview methods run only a named subtree with the shared PickingRandom instance and then filter
 * names by content availability. Prices, currency and display loot come from the parsed display
 * table.
 */
package com.prirevik.rpg.game.data.chest;

import com.prirevik.common.behavior.Execution;
import com.prirevik.common.behavior.Result;
import com.prirevik.common.behavior.ValueType;
import com.prirevik.common.behavior.Variable;
import com.prirevik.common.keys.EnumKeys;
import com.prirevik.common.parse.ParseUtil;
import com.prirevik.common.random.PickingRandom;
import com.prirevik.common.stats.GeneralStats;
import com.prirevik.common.util.CommonUtils;
import com.prirevik.rpg.ClientErrorCodeException;
import com.prirevik.rpg.game.data.DTEnumNode;
import com.prirevik.rpg.game.data.DTHeroesNode;
import com.prirevik.rpg.game.data.RPGDropTableStats;
import com.prirevik.rpg.game.data.content.ContentHelper;
import com.prirevik.rpg.game.data.item.ItemStats;
import com.prirevik.rpg.game.data.unit.UnitStats;
import com.prirevik.rpg.game.logic.ChestHelper;
import com.prirevik.rpg.game.logic.RewardHelper;
import com.prirevik.rpg.game.logic.droptable.UserContextDTCode;
import com.prirevik.rpg.game.logic.droptable.UserDTContext;
import com.prirevik.rpg.game.objects.IUser;
import com.prirevik.rpg.game.objects.UserFlag;
import com.prirevik.rpg.network.messages.ChestType;
import com.prirevik.rpg.network.messages.ItemType;
import com.prirevik.rpg.network.messages.PossibleChestDrops;
import com.prirevik.rpg.network.messages.RandomSeedType;
import com.prirevik.rpg.network.messages.ResourceType;
import com.prirevik.rpg.network.messages.RewardDrop;
import com.prirevik.rpg.network.messages.UnitType;

import java.util.ArrayList;
import java.util.Collections;
import java.util.EnumMap;
import java.util.EnumSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public abstract class ChestStats {
    /**
     * These are the names of the preview subtrees. Each chest subclass below passes the roots its
     * table defines, and the preview methods switch only over chest types whose code lists the
     * matching root.
     */
    private static final String POSSIBLE_GEAR_NODE = "POSSIBLE_GEAR";
    private static final String POSSIBLE_HEROES_NODE = "POSSIBLE_HEROES";
    /**
     * Every table is built once when ChestStats is initialized, and each instance also serves as
     * the lock for runs of its own table.
     */
    public static final SoulChestDrops SOUL_CHEST_DROPS = new SoulChestDrops();
    public static final SilverChestDrops SILVER_CHEST_DROPS = new SilverChestDrops();
    public static final GoldChestDrops GOLD_CHEST_DROPS = new GoldChestDrops();
    public static final PurpleChestDrops PURPLE_CHEST_DROPS = new PurpleChestDrops();
    public static final OrangeChestDrops ORANGE_CHEST_DROPS = new OrangeChestDrops();
    public static final ChestDisplayStats CHEST_STATS = new ChestDisplayStats();

    /**
     * Per-chest display values parsed from chestDisplayStats.tab are kept as raw strings, and the
     * static getters below parse them.
     */
    public static class ChestDisplayStats extends GeneralStats<ChestType, ChestDisplayStats.Col> {
        protected Map<ChestType, Map<Col, String>> data;

        enum Col {
            PRICE_1,
            PRICE_10,
            CURRENCY,
            POSSIBLE_HEROES,
            POSSIBLE_LOOT
        }

        public ChestDisplayStats() {
            super(new EnumKeys<>(ChestType.class), new EnumKeys<>(Col.class));
            parseStats("chestDisplayStats.tab");
        }

        @Override
        protected void initStats(int numRows, int unusedNumCols) {
            // Every ChestType gets an empty column map here, so data.get(type) in the getters
            // finds a map even for a chest with no row, and a missing cell reads as null.
            this.data = new EnumMap<>(ChestType.class);
            for (ChestType type : ChestType.values()) {
                this.data.put(type, new EnumMap<>(Col.class));
            }
        }

        @Override
        protected void saveStat(ChestType type, Col property, String value) {
            this.data.get(type).put(property, value);
        }

        @Override
        protected void onMissingRow(String rowName, ChestType enumObj) {
            // Only the orange and purple chests must have a display row
            if (enumObj == ChestType.ORANGE || enumObj == ChestType.PURPLE) {
                super.onMissingRow(rowName, enumObj);
            }
        }
    }

    public static List<RewardDrop> rollSoulChest(IUser<?> user, boolean paidRoll) {
        // c.rnd must be filled before the run because the DAILY_HERO node picks from the context's
        // random.
        SoulChestContext c = new SoulChestContext(user);
        c.rnd = user.getRandom(ChestHelper.getChestRandomSeed(user, ChestType.SOUL, 1));
        c.paidRoll = paidRoll;
        List<Result> receivedRewards;
        // Runs of each table through this class are serialized on the table instance itself.
        synchronized (SOUL_CHEST_DROPS) {
            receivedRewards = SOUL_CHEST_DROPS.getTable().run(c, c.rnd);
        }
        // The seed is recomputed with the same arguments as the borrow above.
        user.returnRandom(ChestHelper.getChestRandomSeed(user, ChestType.SOUL, 1));
        return RewardHelper.convert(user, receivedRewards, true);
    }

    /**
     * count and the two flags feed the table's Count, PreviousRolls and PreviousFreeRolls
     * variables; either flag may be null, which those variables read as 0.
     */
    public static List<RewardDrop> rollNormalChest(IUser<?> user, ChestType chestType, int count, UserFlag previousRollFlag, UserFlag freeRollFlag, boolean isPaidRoll) throws ClientErrorCodeException {
        ChestContext c = new ChestContext(user);
        c.setChestRollFlag(previousRollFlag);
        c.setFreeChestRollFlag(freeRollFlag);
        c.setCount(count);
        c.setIsPaidRoll(isPaidRoll);
        List<Result> rewards;
        // The seed is chosen once from user, chest type and count, and the same value is used to
        // return the random afterwards.
        RandomSeedType chestRandomSeed = ChestHelper.getChestRandomSeed(user, chestType, count);
        switch (chestType) {
            case PURPLE:
                synchronized (PURPLE_CHEST_DROPS) {
                    rewards = PURPLE_CHEST_DROPS.getTable().run(c, user.getRandom(chestRandomSeed));
                }
                break;
            case ORANGE:
                synchronized (ORANGE_CHEST_DROPS) {
                    rewards = ORANGE_CHEST_DROPS.getTable().run(c, user.getRandom(chestRandomSeed));
                }
                break;
            case GOLD:
                synchronized (GOLD_CHEST_DROPS) {
                    rewards = GOLD_CHEST_DROPS.getTable().run(c, user.getRandom(chestRandomSeed));
                }
                break;
            case SILVER:
                synchronized (SILVER_CHEST_DROPS) {
                    rewards = SILVER_CHEST_DROPS.getTable().run(c, user.getRandom(chestRandomSeed));
                }
                break;
            // Any other type, including SOUL and EVENT, yields an empty reward list here; those
            // chests are rolled by rollSoulChest and EventChestStats.rollChest.
            default:
                rewards = Collections.emptyList();
                break;
        }
        user.returnRandom(chestRandomSeed);
        return RewardHelper.convert(user, rewards, true);
    }

    /**
     * Runs only the POSSIBLE_HEROES subtree, for gold and silver chests; other types return an
     * empty set. Each result name is read as an ItemType, with unknown names becoming DEFAULT, and
     * mapped to its hero. A hero is kept only if it is available in the current content and is not
     * the hero of the gold monthly drop. With no chest drops set, nothing is excluded. For
     * example, if the subtree yields two hero items and the monthly drop is the first one's hero,
     * only the second hero is returned.
     */
    public static Set<UnitType> getPossibleHeroes(IUser<?> user, ChestType chestType) {
        List<Result> rewards;
        ChestContext c = new ChestContext(user);
        switch (chestType) {
            case GOLD:
                synchronized (GOLD_CHEST_DROPS) {
                    // The shared PickingRandom instance is used instead of user.getRandom, so
                    // previews never borrow the user's random.
                    rewards = GOLD_CHEST_DROPS.getTable().runTree(POSSIBLE_HEROES_NODE, c, PickingRandom.getInstance());
                }
                break;
            case SILVER:
                synchronized (SILVER_CHEST_DROPS) {
                    rewards = SILVER_CHEST_DROPS.getTable().runTree(POSSIBLE_HEROES_NODE, c, PickingRandom.getInstance());
                }
                break;
            default:
                rewards = Collections.emptyList();
                break;
        }
        // The EnumSet collapses duplicate heroes, and its iteration follows enum declaration
        // order.
        Set<UnitType> possibleHeroes = EnumSet.noneOf(UnitType.class);
        for (Result reward : rewards) {
            ItemType item = CommonUtils.tryValueOf(ItemType.class, reward.getName(), ItemType.DEFAULT);
            UnitType hero = ItemStats.getUnitType(item);
            if (hero != null && ContentHelper.getStats().isHeroAvailable(hero)) {
                PossibleChestDrops chestDrops = ChestHelper.getPossibleChestDrops();
                if (chestDrops == null || ItemStats.getUnitType(chestDrops.goldMonthlyDrop.itemType) != hero) {
                    possibleHeroes.add(hero);
                }
            }
        }
        return possibleHeroes;
    }

    /**
     * Maps the content's second-gold-chest heroes to their hero item types in the same order,
     * skipping any hero whose item type is null or DEFAULT.
     */
    public static List<ItemType> getSecondGoldChestHeroes() {
        List<UnitType> unitTypes = ContentHelper.getStats().getSecondGoldChestHeroes();
        List<ItemType> itemTypes = new ArrayList<>(unitTypes.size());
        for (UnitType type : unitTypes) {
            ItemType itemType = UnitStats.getHeroItemType(type);
            if (itemType != null && itemType != ItemType.DEFAULT) {
                itemTypes.add(itemType);
            }
        }
        return itemTypes;
    }

    /**
     * Runs only the POSSIBLE_GEAR subtree, for gold, purple and orange chests; silver and other
     * types give an empty set. Names that are not ItemType constants are dropped, and so are items
     * not yet released for the current content update.
     */
    public static Set<ItemType> getPossibleGear(IUser<?> user, ChestType chestType) {
        List<Result> rewards;
        ChestContext c = new ChestContext(user);
        switch (chestType) {
            case PURPLE:
                synchronized (PURPLE_CHEST_DROPS) {
                    rewards = PURPLE_CHEST_DROPS.getTable().runTree(POSSIBLE_GEAR_NODE, c, PickingRandom.getInstance());
                }
                break;
            case ORANGE:
                synchronized (ORANGE_CHEST_DROPS) {
                    rewards = ORANGE_CHEST_DROPS.getTable().runTree(POSSIBLE_GEAR_NODE, c, PickingRandom.getInstance());
                }
                break;
            case GOLD:
                synchronized (GOLD_CHEST_DROPS) {
                    rewards = GOLD_CHEST_DROPS.getTable().runTree(POSSIBLE_GEAR_NODE, c, PickingRandom.getInstance());
                }
                break;
            default:
                rewards = Collections.emptyList();
                break;
        }
        Set<ItemType> possibleGear = EnumSet.noneOf(ItemType.class);
        for (Result reward : rewards) {
            ItemType item = CommonUtils.tryValueOf(ItemType.class, reward.getName(), null);
            if (item != null && ItemStats.isItemReleased(item, false, ContentHelper.getStats().getContentUpdate())) {
                possibleGear.add(item);
            }
        }
        return possibleGear;
    }

    public static int getOneChestPrice(ChestType chestType) {
        // The PRICE_1 cell is parsed as an integer, with 100 passed to parseIntOr as the fallback;
        // the ten-chest price uses the same fallback.
        return ParseUtil.parseIntOr(CHEST_STATS.data.get(chestType).get(ChestDisplayStats.Col.PRICE_1), 100);
    }

    public static int getTenChestPrice(ChestType chestType) {
        return ParseUtil.parseIntOr(CHEST_STATS.data.get(chestType).get(ChestDisplayStats.Col.PRICE_10), 100);
    }

    public static ResourceType getChestPriceCurrency(ChestType chestType) {
        // Enum.valueOf throws on a null cell or on a name that is not a ResourceType, so any chest
        // type queried here needs a valid CURRENCY cell.
        return ResourceType.valueOf(CHEST_STATS.data.get(chestType).get(ChestDisplayStats.Col.CURRENCY));
    }

    /**
     * Builds display-only drops from the comma-separated POSSIBLE_LOOT cell. Each name that is an
     * ItemType becomes a drop of quantity 1 not marked as a hero drop, unknown names are skipped,
     * and the order follows the cell.
     */
    public static ArrayList<RewardDrop> getPossibleLoots(ChestType type) {
        List<String> possibleItemStrings = ParseUtil.splitCommaList(CHEST_STATS.data.get(type).get(ChestDisplayStats.Col.POSSIBLE_LOOT));
        ArrayList<RewardDrop> possibleItems = new ArrayList<>();
        for (String itemString : possibleItemStrings) {
            RewardDrop possibleItem = new RewardDrop();
            possibleItem.itemType = CommonUtils.tryValueOf(ItemType.class, itemString, null);
            possibleItem.quantity = 1;
            possibleItem.wasHeroDrop = false;
            if (possibleItem.itemType != null) {
                possibleItems.add(possibleItem);
            }
        }
        return possibleItems;
    }

    public static class SoulChestDrops extends RPGDropTableStats<SoulChestContext> {
        public SoulChestDrops() {
            super("soulChestDrops.tab", createCode());
        }

        /**
         * Two variables read the user's PAID_SOUL_CHEST_ROLLS count and the context's paid flag.
         * Two custom nodes inject the event and daily heroes taken from ChestHelper's chest drops.
         */
        private static SoulChestCode createCode() {
            SoulChestCode retVal = new SoulChestCode();
            retVal.addVariable("PreviousPaidRolls", new Variable<SoulChestContext>(ValueType.INTEGER) {
                @Override
                public final String evaluate(SoulChestContext context) {
                    return Integer.toString(context.getUser().getCount(UserFlag.PAID_SOUL_CHEST_ROLLS));
                }
            });
            retVal.addVariable("IsPaidRoll", new Variable<SoulChestContext>(ValueType.BOOLEAN) {
                @Override
                public final String evaluate(SoulChestContext context) {
                    return Boolean.toString(context.paidRoll);
                }
            });
            retVal.addCustomNode("EVENT_HERO", new DTHeroesNode<SoulChestContext>() {
                @Override
                public final List<Result> execute(Execution<? extends SoulChestContext> execution) {
                    PossibleChestDrops chestDrops = ChestHelper.getPossibleChestDrops();
                    // With no chest drops set, the node yields nothing; otherwise it yields the
                    // hero behind the gold monthly drop item.
                    return chestDrops == null ? Collections.emptyList() : DTEnumNode.toDropItems(ItemStats.getUnitType(chestDrops.goldMonthlyDrop.itemType));
                }
            });
            retVal.addCustomNode("DAILY_HERO", new DTHeroesNode<SoulChestContext>() {
                @Override
                public final List<Result> execute(Execution<? extends SoulChestContext> execution) {
                    PossibleChestDrops chestDrops = ChestHelper.getPossibleChestDrops();
                    if (chestDrops == null) {
                        return Collections.emptyList();
                    }
                    List<UnitType> units = new ArrayList<>();
                    // Drops whose unit is DEFAULT are skipped, and if none remain the node yields
                    // nothing.
                    for (RewardDrop drop : chestDrops.goldDailyDrops) {
                        UnitType unitType = ItemStats.getUnitType(drop.itemType);
                        if (unitType != UnitType.DEFAULT) {
                            units.add(unitType);
                        }
                    }
                    if (units.isEmpty()) {
                        return Collections.emptyList();
                    }
                    // Sorted so the pick is deterministic for a given random state
                    Collections.sort(units);
                    // The pick uses the context's rnd, which rollSoulChest sets to the user's
                    // borrowed random before the run.
                    return DTEnumNode.toDropItems((UnitType) execution.getContext().rnd.pickFromList(units));
                }
            });
            return retVal;
        }
    }

    /**
     * Each chest table below uses ItemType as its enum class and lists its roots. Silver adds
     * POSSIBLE_HEROES, gold adds both preview roots, and purple and orange add POSSIBLE_GEAR,
     * matching the cases in getPossibleHeroes and getPossibleGear.
     */
    public static class SilverChestDrops extends RPGDropTableStats<ChestContext> {
        public SilverChestDrops() {
            super("silverChestDrops.tab", new ChestContextDTCode(ItemType.class, "ROOT", ChestStats.POSSIBLE_HEROES_NODE));
        }
    }

    public static class GoldChestDrops extends RPGDropTableStats<ChestContext> {
        public GoldChestDrops() {
            super("goldChestDrops.tab", new ChestContextDTCode(ItemType.class, "ROOT", ChestStats.POSSIBLE_HEROES_NODE, ChestStats.POSSIBLE_GEAR_NODE));
        }
    }

    public static class PurpleChestDrops extends RPGDropTableStats<ChestContext> {
        public PurpleChestDrops() {
            super("purpleChestDrops.tab", new ChestContextDTCode(ItemType.class, "ROOT", ChestStats.POSSIBLE_GEAR_NODE));
        }
    }

    public static class OrangeChestDrops extends RPGDropTableStats<ChestContext> {
        public OrangeChestDrops() {
            super("orangeChestDrops.tab", new ChestContextDTCode(ItemType.class, "ROOT", ChestStats.POSSIBLE_GEAR_NODE));
        }
    }

    /**
     * paidRoll feeds IsPaidRoll, and rnd is the borrowed random used by DAILY_HERO; rollSoulChest
     * sets both before the table runs.
     */
    static class SoulChestContext extends UserDTContext {
        boolean paidRoll;
        PickingRandom rnd;

        public SoulChestContext(IUser<?> user) {
            super(user);
        }
    }

    static class SoulChestCode extends UserContextDTCode<SoulChestContext> {
        public SoulChestCode() {
            super(ItemType.class);
        }
    }
}
