/*
 * Answers rune game-data questions from a group of stat holders built once as static finals:
 * offering item pairings, set and bonus values, costs, level and star caps, and shrine and upgrade
 * rolls. Each nested GeneralStats subclass calls parseStats on its own .tab file from its
 * constructor; its initStats override allocates storage and saveStat stores one cell by row and
 * column key. The public static methods then read those holders. Bonus values come from Formula
 * objects fed the rune's level, stars and sub-level, each evaluated under that formula's own lock
 * because the formula holds its inputs. Rolls run a shared drop table under the holder's lock with
 * a fresh per-call context, and static fields initialize in declaration order, so the empower cost
 * table sets maxRuneLevel before later tables read it.
 */
package com.prirevik.rpg.game.data.rune;

import com.prirevik.common.util.CommonUtils;
import com.prirevik.common.collections.WeightedRandom;
import com.prirevik.common.behavior.BehaviorParams;
import com.prirevik.common.behavior.CustomNode;
import com.prirevik.common.behavior.Execution;
import com.prirevik.common.behavior.LimitedBehavior;
import com.prirevik.common.behavior.NodeResolver;
import com.prirevik.common.behavior.Result;
import com.prirevik.common.behavior.Status;
import com.prirevik.common.behavior.SummaryCollector;
import com.prirevik.common.behavior.Variable;
import com.prirevik.common.keys.EnumKeys;
import com.prirevik.common.keys.IntegerKeys;
import com.prirevik.common.log.LogHelper;
import com.prirevik.common.parse.ParseUtil;
import com.prirevik.common.random.PickingRandom;
import com.prirevik.common.stats.GeneralStats;
import com.prirevik.rpg.game.data.Level;
import com.prirevik.rpg.game.data.RPGDropTableStats;
import com.prirevik.rpg.game.data.content.ContentUpdate;
import com.prirevik.rpg.game.data.item.StatType;
import com.prirevik.rpg.game.data.misc.Unlockable;
import com.prirevik.rpg.game.data.misc.Unlockables;
import com.prirevik.rpg.game.data.unit.UnitStats;
import com.prirevik.rpg.game.logic.RewardHelper;
import com.prirevik.rpg.game.logic.RuneHelper;
import com.prirevik.rpg.game.logic.droptable.UserContextDTCode;
import com.prirevik.rpg.game.logic.droptable.UserDTContext;
import com.prirevik.rpg.game.objects.IRune;
import com.prirevik.rpg.game.objects.IRuneBonus;
import com.prirevik.rpg.game.objects.IUser;
import com.prirevik.rpg.network.messages.ItemType;
import com.prirevik.rpg.network.messages.OfferingPackageType;
import com.prirevik.rpg.network.messages.Rarity;
import com.prirevik.rpg.network.messages.ResourceType;
import com.prirevik.rpg.network.messages.RewardDrop;
import com.prirevik.rpg.network.messages.RuneData;
import com.prirevik.rpg.network.messages.RuneEquipSlot;
import com.prirevik.rpg.network.messages.RuneSetType;
import com.prirevik.rpg.network.messages.RuneShrineType;
import com.prirevik.rpg.network.messages.UnitType;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.EnumMap;
import java.util.EnumSet;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;

import org.apache.commons.logging.Log;
import org.formula.eval.Formula;

/**
 * Handy class for getting rune info
 */
public class RuneStats {

    private final static Log LOG = LogHelper.getCallerLog();

    /**
     * Formula variable names set by inputVars: L receives the rune level, S its star count and X
     * the bonus sub-level. L is also reused as the chapter variable in getMidasRunicite.
     */
    private static final String LEVEL = "L";
    private static final String STARS = "S";
    private static final String SUB_LEVEL_BONUS = "X";
    /**
     * R, C and M are set only by the deprecated empower-odds formulas below, where M carries the
     * memory, C the desired odds and R the outcome.
     */
    @Deprecated
    private static final String RESULTS = "R";
    @Deprecated
    private static final String DESIRED_ODDS = "C";
    @Deprecated
    private static final String MEMORY = "M";

    /**
     * True only for the five item types added to RUNICITE_ITEMS in the static block below, which
     * is the only code in this class that fills that set.
     */
    public static boolean isRuniciteItem(ItemType type) {
        return RUNICITE_ITEMS.contains(type);
    }

    /**
     * Returns the shared list filled in the static initializer, in the order the holders are added
     * there.
     */
    public static List<GeneralStats<?, ?>> getStatClasses() {
        return STAT_CLASSES;
    }

    // ----------------------------------------------
    //                    Items
    // ----------------------------------------------

    private static final Set<ItemType> RUNICITE_ITEMS = EnumSet.noneOf(ItemType.class);
    static {
        // EnumSet stores these in enum order, and membership is the only thing isRuniciteItem
        // checks.
        RUNICITE_ITEMS.add(ItemType.RUNICITE_SHARD);
        RUNICITE_ITEMS.add(ItemType.RUNICITE_STONE);
        RUNICITE_ITEMS.add(ItemType.RUNICITE_BLOCK);
        RUNICITE_ITEMS.add(ItemType.RUNICITE_SLAB);
        RUNICITE_ITEMS.add(ItemType.RUNICITE_MONOLITH);
    }

    // ----------------------------------------------
    //                Set representation code down here
    // ----------------------------------------------

    
    public static Set<ItemType> getRuneSetOfferingTypes() {
        // The offering maps are built in the later static block. The key set is wrapped so the
        // returned view is read-only while still reflecting the map, and it lists only sets that
        // have a matching OFFERING_ item type.
        return Collections.unmodifiableSet(OFFERING_TO_RUNE_SET.keySet());
    }

    /**
     * Same read-only key view for equip slots that have an offering item.
     */
    public static Set<ItemType> getRuneEquipSlotOfferingTypes() {
        return Collections.unmodifiableSet(OFFERING_TO_RUNE_SLOT.keySet());
    }

    public static ItemType getOfferingType(RuneEquipSlot slot) {
        return getOfferingType(slot, ItemType.DEFAULT);
    }

    /**
     * Looks up the item named OFFERING_ plus the slot name. DEFAULT and any slot without such an
     * ItemType fall back to defValue.
     */
    public static ItemType getOfferingType(RuneEquipSlot slot, ItemType defValue) {
        ItemType type = RUNE_SLOT_TO_OFFERING.get(slot);
        return type != null ? type : defValue;
    }

    public static ItemType getOfferingType(RuneSetType set) {
        return getOfferingType(set, ItemType.DEFAULT);
    }

    /**
     * Same lookup for sets. DEFAULT and DEFAULT4 are never in the map, so they always return
     * defValue.
     */
    public static ItemType getOfferingType(RuneSetType set, ItemType defValue) {
        ItemType type = RUNE_SET_TO_OFFERING.get(set);
        return type != null ? type : defValue;
    }

    public static RuneEquipSlot getOfferingEquipSlot(ItemType type) {
        return getOfferingEquipSlot(type, RuneEquipSlot.DEFAULT);
    }

    /**
     * Reverse of getOfferingType: an item that is not a slot offering returns defValue.
     */
    public static RuneEquipSlot getOfferingEquipSlot(ItemType type, RuneEquipSlot defValue) {
        RuneEquipSlot slot = OFFERING_TO_RUNE_SLOT.get(type);
        return slot != null ? slot : defValue;
    }

    public static RuneSetType getOfferingSetType(ItemType type) {
        return getOfferingSetType(type, RuneSetType.DEFAULT);
    }

    /**
     * Reverse lookup for set offerings, with defValue for any other item.
     */
    public static RuneSetType getOfferingSetType(ItemType type, RuneSetType defValue) {
        RuneSetType set = OFFERING_TO_RUNE_SET.get(type);
        return set != null ? set : defValue;
    }

    public static ItemType getShrineRollItem(RuneShrineType shrineType) {
        return getShrineRollItem(shrineType, ItemType.DEFAULT);
    }

    /**
     * Only STONE and CRYSTAL overwrite the fallback, and any other shrine returns defVal
     * unchanged. A null shrineType makes the enum switch throw NullPointerException.
     */
    public static ItemType getShrineRollItem(RuneShrineType shrineType, ItemType defVal) {
        switch (shrineType) {
            case STONE:
                defVal = ItemType.SHRINE_ROLL_STONE;
                break;
            case CRYSTAL:
                defVal = ItemType.SHRINE_ROLL_CRYSTAL;
                break;
            default:
                break;
        }

        return defVal;
    }
    
    public static RuneShrineType getShrineItemType(ItemType itemType) {
        return getShrineItemType(itemType, RuneShrineType.DEFAULT);
    }
    
    /**
     * Inverse of getShrineRollItem: only the two shrine roll items map to a shrine, and every
     * other item returns defVal.
     */
    public static RuneShrineType getShrineItemType(ItemType itemType, RuneShrineType defVal) {
        switch (itemType) {
            case SHRINE_ROLL_STONE:
                defVal = RuneShrineType.STONE;
                break;
            case SHRINE_ROLL_CRYSTAL:
                defVal = RuneShrineType.CRYSTAL;
                break;
            default:
                break;
        }
        
        return defVal;
    }

    /**
     * This method takes no fallback parameter: shrines other than STONE and CRYSTAL yield
     * ResourceType.DEFAULT.
     */
    public static ResourceType getShrineRollResource(RuneShrineType shrineType) {
        ResourceType resource = ResourceType.DEFAULT;
        switch (shrineType) {
            case STONE:
                resource = ResourceType.STONE_SHRINE_ROLLS;
                break;
            case CRYSTAL:
                resource = ResourceType.CRYSTAL_SHRINE_ROLLS;
                break;
            default:
                break;
        }

        return resource;
    }

    // ----------------------------------------------
    //                RuneSetStats
    // ----------------------------------------------

    /**
     * Gets which StatType a set modifies
     */
    public static StatType getRuneSetEffect(RuneSetType set) {
        // Reads the RUNE_SET_EFFECT column. Returns null when the set has no row or the cell did
        // not name a StatType.
        return RUNE_SET_STATS.runeSetEffect.get(set);
    }
    
    /**
     * Gets how many runes are required to activate a set
     */
    public static int getSetSize(RuneSetType set) {
        // A set without a SET_SIZE entry reports 0 instead of null.
        Integer size = RUNE_SET_STATS.setSize.get(set);
        if (size == null) {
            return 0;
        }
        return size.intValue();
    }

    /**
     * Gets the magnitude a set equipped produces against a stat type
     */
    public static float getSetMagnitude(RuneSetType set) {
        Float val = RUNE_SET_STATS.magnitude.get(set);
        if (val == null) {
            return 0.0f;
        }
        return val.floatValue();
    }

    /**
     * Gets the RuneSetType the given StatType belongs to
     */
    public static RuneSetType getRuneSetType(StatType stat) {
        // Returns null for any stat that no set names as its effect.
        return RUNE_SET_STATS.runeSetTypes.get(stat);
    }

    /**
     * Gets what team level you need to use this rune set
     */
    public static int getMinTeamLevelForSet(RuneSetType set, int shardID) {
        // A shard in the set's SHARDS_IGNORING_TL_CU set bypasses the requirement and gets 0;
        // otherwise the result is the MIN_TEAM_LEVEL cell, or 0 if it is absent. Example: if shard
        // 7 is in that set, shard 7 gets 0 whatever the team-level column says, while shard 8 gets
        // the column value.
        Set<Integer> ignoredShards = RUNE_SET_STATS.ignoreShards.get(set);
        if (ignoredShards != null && ignoredShards.contains(shardID)) {
            return 0;
        }

        Integer teamLevel = RUNE_SET_STATS.minTeamLevel.get(set);
        if (teamLevel == null) {
            return 0;
        }
        return teamLevel.intValue();
    }

    /**
     * Gets what ContentUpdate you need to use this rune set
     */
    public static ContentUpdate getRequiredContentUpdateForSet(RuneSetType set, int shardID) {
        // Uses the same shard exemption as getMinTeamLevelForSet. Exempt shards and sets with no
        // stored update both get R1_0.
        Set<Integer> ignoredShards = RUNE_SET_STATS.ignoreShards.get(set);
        if (ignoredShards != null && ignoredShards.contains(shardID)) {
            return ContentUpdate.R1_0;
        }

        ContentUpdate cu = RUNE_SET_STATS.contentUpdate.get(set);
        if (cu == null) {
            return ContentUpdate.R1_0;
        }
        return cu;
    }

    // ----------------------------------------------
    //                RuneBonusStats
    // ----------------------------------------------

    public static int getHeroLevelReq(int shardID) {
        // Shards named in the SHARDS_IGNORING_HERO_LEVEL_REQS constant get 0. All other shards get
        // the HERO_LEVEL_REQ integer constant, or 0 when that constant is absent.
        return (shouldIgnoreHeroLevelReqs(shardID)) ? 0 : getIntConstant(RuneConstant.HERO_LEVEL_REQ, 0);
    }

    private static void inputVars(Formula parser, IRune rune, IRuneBonus bonus) {
        // Each variable is set only if the formula's expression names it, so a formula may use any
        // subset of L, S and X. Callers hold the formula's monitor from this call until evaluate
        // returns, because the values live inside the shared Formula.
        if (parser.getVariableNames().contains(LEVEL)) {
            parser.setVariable(LEVEL, rune.getLevel());
        }

        if (parser.getVariableNames().contains(STARS)) {
            parser.setVariable(STARS, rune.getStars());
        }

        if (parser.getVariableNames().contains(SUB_LEVEL_BONUS)) {
            parser.setVariable(SUB_LEVEL_BONUS, bonus.getSubLevel());
        }
    }

    /**
     * Checks if this stat is a growth stat
     */
    public static boolean isGrowth(StatType stat) {
        // Membership comes from the IS_GROWTH column, and only cells that parse as true add the
        // stat.
        return RUNE_BONUS_STATS.growthBonuses.contains(stat);
    }
    
    public static boolean isMajorBonus(StatType stat) {
        return RUNE_BONUS_STATS.majorBonuses.contains(stat);
    }

    /**
     * Gets how a IRuneBonus handles its stat modifications
     */
    private static BonusFunction getBonusFunction(IRuneBonus bonus) {
        // Looked up by the bonus's stat, not by the bonus itself. Returns null when that stat's
        // BONUS_FUNCTION cell was blank or unknown.
        return RUNE_BONUS_STATS.bonusFunction.get(bonus.getStatType());
    }

    /**
     * Gets how a set handles its stat modifications
     */
    public static BonusFunction getSetBonusFunction(RuneSetType set) {
        return RUNE_SET_STATS.bonusFunction.get(set);
    }

    /**
     * Gets the primary bonus associated with this bonus
     */
    public static float getPrimaryBonus(IRune rune, IRuneBonus bonus) {
        // Each Formula is shared and stores its variable values, so setting the inputs and
        // evaluating happen under the formula's own lock. A NaN result becomes 0, and a stat
        // without a PRIMARY formula yields 0.
        Formula parser = RUNE_BONUS_STATS.primary.get(bonus.getStatType());
        float value = 0;
        if (parser != null) {
            synchronized (parser) {
                inputVars(parser, rune, bonus);
                double dubValue = parser.evaluate();
                value = (float)(Double.isNaN(dubValue) ? 0 : dubValue);
            }
        }

        return value;
    }

    /**
     * Gets the secondary bonus associated with this bonus
     */
    public static float getSecondaryBonus(IRune rune, IRuneBonus bonus) {
        // Same evaluation as getPrimaryBonus, but against the SECONDARY formula column.
        Formula parser = RUNE_BONUS_STATS.secondary.get(bonus.getStatType());
        float value = 0;
        if (parser != null) {
            synchronized (parser) {
                inputVars(parser, rune, bonus);
                double dubValue = parser.evaluate();
                value = (float)(Double.isNaN(dubValue) ? 0 : dubValue);
            }
        }

        return value;
    }

    /**
     * Gets the tertiary bonus associated with this bonus
     */
    public static float getTertiaryBonus(IRune rune, IRuneBonus bonus) {
        // Same evaluation as getPrimaryBonus, but against the TERTIARY formula column.
        Formula parser = RUNE_BONUS_STATS.tertiary.get(bonus.getStatType());
        float value = 0;
        if (parser != null) {
            synchronized (parser) {
                inputVars(parser, rune, bonus);
                double dubValue = parser.evaluate();
                value = (float)(Double.isNaN(dubValue) ? 0 : dubValue);
            }
        }

        return value;
    }

    /**
     * Only a bonus whose stat uses BonusFunction.ADD contributes. A missing bonus, or a MULTIPLY,
     * PERCENT or unset function, leaves 0, so the result is either 0 or exactly one bonus value.
     */
    public static float getStatAdditions(StatType stat, IRune rune) {
        float addition = 0;

        IRuneBonus bonus = rune.getBonus(stat);
        if (bonus != null && getBonusFunction(bonus) == BonusFunction.ADD) {
            addition += getBonusValue(rune, bonus);
        }

        return addition;
    }

    /**
     * Mirror of getStatAdditions for MULTIPLY. It returns the raw bonus value without combining it
     * with anything.
     */
    public static float getStatMultiplications(StatType stat, IRune rune) {
        float mult = 0;

        IRuneBonus bonus = rune.getBonus(stat);
        if (bonus != null && getBonusFunction(bonus) == BonusFunction.MULTIPLY) {
            mult += getBonusValue(rune, bonus);
        }

        return mult;
    }

    /**
     * Gets the value of a bonus without applying its bonus function.
     */
    public static float getBonusValue(IRune rune, IRuneBonus bonus) {
        // Dispatches on the bonus's tier. A PRIMARY bonus on a KEYSTONE-slot rune is priced from
        // the hero keystone table instead of the bonus table, and the other tiers use their own
        // formula column. A null bonus type, or a type outside the three tiers, gives 0.
        float val = 0;
        if (bonus.getBonusType() != null) {
            switch (bonus.getBonusType()) {
                case PRIMARY:
                    if (rune.getSlot() == RuneEquipSlot.KEYSTONE) {
                        val += getKeystoneBonus(rune, bonus);
                    } else {
                        val += getPrimaryBonus(rune, bonus);
                    }
                    break;
                case SECONDARY:
                    val += getSecondaryBonus(rune, bonus);
                    break;
                case TERTIARY:
                    val += getTertiaryBonus(rune, bonus);
                    break;
                default:
                    break;
            }
        }

        return val;
    }

    public static String getBonusString(IRune rune, IRuneBonus bonus) {
        // Builds text such as "PRIMARY: <stat name>, growth: false, value: 2.0" from the enum
        // names. Returns "ERROR!" when either the bonus type or the stat type is null.
        if (bonus.getBonusType() != null && bonus.getStatType() != null) {
            return bonus.getBonusType().name() + ": "
                + bonus.getStatType().name() + ", growth: " + isGrowth(bonus.getStatType()) + ", value: " + getBonusValue(rune, bonus);
        }

        return "ERROR!";
    }

    public static Collection<StatType> getPossibleBonuses() {
        // Returns the live key set of the primary-formula map, so only stats with a non-blank
        // PRIMARY cell are listed, in StatType order.
        return RUNE_BONUS_STATS.primary.keySet();
    }

    public static Rarity getExpectedRarity(int level) {
        // Walks the LEVEL thresholds in Rarity enum order and keeps the last rarity whose
        // threshold is at most level, stopping at the first higher one; below every threshold it
        // returns WHITE. Example: with thresholds 0, 5 and 10 for three rarities in that order,
        // level 7 passes 0 and 5, stops at 10, and returns the second rarity. This relies on the
        // thresholds rising with enum order.
        Rarity rarity = Rarity.WHITE;
        for (Map.Entry<Rarity, Integer> e : RUNE_RARITY_STATS.levels.entrySet()) {
            if (e.getValue() > level) {
                break;
            }

            rarity = e.getKey();
        }
        
        return rarity;
    }
    
    public static int getExpectedTertiaryBonuses(Rarity r) {
        // Reads the BONUSES column. The stored Integer is unboxed on return, so a rarity with no
        // entry makes this throw NullPointerException.
        return RUNE_RARITY_STATS.bonuses.get(r);
    }
    
    public static boolean isEmpowerTier(int tier) {
        // tiers collects every rarity's LEVEL threshold, so this is true exactly when tier equals
        // one of them.
        return RUNE_RARITY_STATS.tiers.contains(tier);
    }

    // ----------------------------------------------
    //                RuneConstants
    // ----------------------------------------------

    
    public static int getIntConstant(RuneConstant constant) {
        // Delegates with 0 as the default for constants that are missing or not declared as
        // Integer.
        return RUNE_CONSTANTS.getIntConstant(constant, 0);
    }

    public static int getIntConstant(RuneConstant constant, int defaultVal) {
        return RUNE_CONSTANTS.getIntConstant(constant, defaultVal);
    }

    // ----------------------------------------------
    //                Costs
    // ----------------------------------------------

    @Deprecated
    public static float getEmpowerOdds(float memory, float desiredOdds) {
        // Evaluates the EMPOWER_ODDS formula with M and C set, under its lock. Returns 0 when that
        // constant is absent.
        Formula parser = RUNE_CONSTANTS.getParser(RuneConstant.EMPOWER_ODDS);
        float rtn = 0;
        if (parser != null) {
            synchronized (parser) {
                parser.setVariable(MEMORY, memory);
                parser.setVariable(DESIRED_ODDS, desiredOdds);
                rtn = (float)parser.evaluate();
            }
        }

        return rtn;
    }

    /**
     * Same pattern with the EMPOWER_ODDS_MEM formula, which also receives the outcome as R.
     */
    @Deprecated
    public static float getEmpowerMemory(float oldMemory, float desiredOdds, float outcome) {
        Formula parser = RUNE_CONSTANTS.getParser(RuneConstant.EMPOWER_ODDS_MEM);
        float rtn = 0;
        if (parser != null) {
            synchronized (parser) {
                parser.setVariable(MEMORY, oldMemory);
                parser.setVariable(DESIRED_ODDS, desiredOdds);
                parser.setVariable(RESULTS, outcome);
                rtn = (float)parser.evaluate();
            }
        }

        return rtn;
    }

    public static int getUnequipCost(int stars) {
        // Indexed directly by star count. The array has one slot per star row key from 0 to
        // maxRuneStars, and stars outside that range throw ArrayIndexOutOfBoundsException.
        return RUNE_STAR_STATS.unequipCost[stars];
    }

    @Deprecated
    public static int getCraftCost(int level) {
        // Ignores level and always returns 0.
        return 0;
    }

    // ----------------------------------------------
    //                RuneEmpowerCosts
    // ----------------------------------------------

    public static int getEmpowerCost(int currLevel, int stars) {
        // costs[i] holds the table row whose Level value is i + 1, because saveStat shifts rows
        // down by one, and the column index is the star count. currLevel must therefore lie in
        // 0..maxRuneLevel-1.
        return RUNE_EMPOWER_COSTS.costs[currLevel][stars];
    }

    public static int getEmpowerCost(IRune rune) {
        // Same lookup using the rune's own level and stars.
        return RUNE_EMPOWER_COSTS.costs[rune.getLevel()][rune.getStars()];
    }

    public static int getEmpowerCost(IRune rune, int numLevels, int shardID) {
        // Sums the per-level costs from the rune's current level up to, but not including, the
        // lower of level + numLevels and the shard's level cap. Example: level 10, numLevels 5 and
        // a cap of 12 give max 12, so it adds costs[10] and costs[11]. A rune already at the cap,
        // or a numLevels of 0 or less, costs 0.
        int cost = 0;
        int level = rune.getLevel();
        int stars = rune.getStars();
        int max = Math.min(level + numLevels, getMaxRuneLevel(shardID));
        for (; level < max; level++) {
            cost += RUNE_EMPOWER_COSTS.costs[level][stars];
        }

        return cost;
    }

    // ----------------------------------------------
    //                RuneEmpowerChances
    // ----------------------------------------------

    @Deprecated
    public static float getEmpowerChance(IRune rune) {
        // Uses the same row shift as the cost table: chances[level] is the row keyed by Level
        // value level + 1.
        return RUNE_EMPOWER_CHANCES.chances[rune.getLevel()][rune.getStars()];
    }

    // ----------------------------------------------
    //                RuneStarStats
    // ----------------------------------------------

    public static int getFusionCost(int stars) {
        // Indexed by star count, with the same bounds as getUnequipCost.
        return RUNE_STAR_STATS.fusionPointCost[stars];
    }

    public static int getFusionPointValue(int stars) {
        // Indexed by star count. A blank cell in the table stored 0 here.
        return RUNE_STAR_STATS.fusionPointValue[stars];
    }

    // ----------------------------------------------
    //                RuneHeroKeystones
    // ----------------------------------------------

    public static float getKeystoneBonus(IRune rune, IRuneBonus bonus) {
        // Only hero-restricted runes have keystone values, so no hero, or a hero with no keystone
        // rows, gives 0. Otherwise the hero's formula for the bonus's stat is evaluated with L, S
        // and X under the formula's lock.
        float value = 0;
        UnitType hero = rune.getHeroRestriction();
        if (hero == null) {
            return value;
        }

        Map<StatType, Formula> bonuses = RUNE_KEYSTONE_STATS.magnitude.get(hero);
        if (bonuses == null) {
            return value;
        }

        Formula parser = bonuses.get(bonus.getStatType());
        if (parser != null) {
            synchronized (parser) {
                inputVars(parser, rune, bonus);
                value = (float)parser.evaluate();
            }
        }
        
        return value;
    }


    // ----------------------------------------------
    //                SellValues
    // ----------------------------------------------

    /**
     * Gets the sale value of a rune
     */
    public static int getSaleValue(IRune rune) {
        // The argument order flips here: the two-int overload takes stars first, then level.
        return getSaleValue(rune.getStars(), rune.getLevel());
    }

    public static int getSaleValue(int stars, int level) {
        // values is indexed by the raw Level value of the row, unlike the empower tables, with the
        // star count as the column.
        return RUNE_SELL_VALUES.values[level][stars];
    }

    // ----------------------------------------------
    //                Continued
    // ----------------------------------------------

    public static Iterable<StatType> getPossibleKeystoneBonuses(UnitType unitType) {
        // Returns the live key set of the hero's keystone formulas, in StatType order, or an empty
        // list for units without keystone rows.
        Map<StatType, Formula> keystone = RUNE_KEYSTONE_STATS.magnitude.get(unitType);
        if (keystone == null) {
            return Collections.emptyList();
        }

        return keystone.keySet();
    }

    // ----------------------------------------------
    //                Limits
    // ----------------------------------------------

    /**
     * Don't use this value directly; use getMaxRuneLevel(int) to get the level cap for a shard.
     */
    protected static int maxRuneLevel;
    /**
     * Set to the star table's row count when that table is parsed. getMaxRuneStars returns it for
     * shards without the five-star cap.
     */
    protected static int maxRuneStars;

    /**
     * Lazily parsed sets of shard IDs: each is filled from its string constant on first use and
     * then reused by every later call.
     */
    private static Set<Integer> shardsWithLevel12Limit;
    private static Set<Integer> shardsWith5StarLimit;
    private static Set<Integer> shardsIgnoringHeroLevelReqs;

    public static int getFirstSlotOfferingChapter() {
        // Takes the chapter from the FIRST_SLOT_OFFERING_CHAPTER constant, defaulting to 7 when it
        // is absent.
        return getIntConstant(RuneConstant.FIRST_SLOT_OFFERING_CHAPTER, 7);
    }

    public static boolean shouldIgnoreHeroLevelReqs(int shardID) {
        // Parses the SHARDS_IGNORING_HERO_LEVEL_REQS string once, on the first call, and caches
        // the resulting set of shard IDs.
        if (shardsIgnoringHeroLevelReqs == null) {
            String s = RUNE_CONSTANTS.getStringConstant(RuneConstant.SHARDS_IGNORING_HERO_LEVEL_REQS);
            shardsIgnoringHeroLevelReqs = ParseUtil.parseUintSet(s);
        }

        return shardsIgnoringHeroLevelReqs.contains(shardID);
    }

    public static int getMaxRuneLevel(int shardID) {
        // Shards listed in SERVERS_WITH_12_ENCHANT_MAX are capped at 12. All other shards use
        // maxRuneLevel, the row count of the empower cost table.
        if (shardsWithLevel12Limit == null) {
            String s = RUNE_CONSTANTS.getStringConstant(RuneConstant.SERVERS_WITH_12_ENCHANT_MAX);
            shardsWithLevel12Limit = ParseUtil.parseUintSet(s);
        }

        return (shardsWithLevel12Limit.contains(shardID)) ? 12 : maxRuneLevel;
    }

    public static int getMaxRuneStars(int shardID) {
        // Shards listed in SERVERS_WITH_5_STAR_RUNE_MAX are capped at 5 stars. All others use
        // maxRuneStars, the row count of the star table.
        if (shardsWith5StarLimit == null) {
            String s = RUNE_CONSTANTS.getStringConstant(RuneConstant.SERVERS_WITH_5_STAR_RUNE_MAX);
            shardsWith5StarLimit = ParseUtil.parseUintSet(s);
        }

        return (shardsWith5StarLimit.contains(shardID)) ? 5 : maxRuneStars;
    }

    // ----------------------------------------------------
    //                    Runes Upgrades
    // ----------------------------------------------------

    public static List<StatType> rollKeystoneBonues(IRune rune, UnitType hero, IUser<?> user, PickingRandom rnd) {
        List<Result> results;
        // RUNE_UPGRADES's drop table is shared, so the context is built and the REALIZE_KEYSTONE
        // subtree is run while holding its lock. Only the result list leaves the block.
        synchronized (RUNE_UPGRADES) {
            RuneContext context = new RuneContext(user);
            context.hero = hero;
            context.rune = rune;
            context.rnd = rnd;

            results = RUNE_UPGRADES.getTable().runTree(REALIZE_KEYSTONE_NODE, context, context.rnd);
        }

        // Each result name is matched against StatType, and names that are not stat types are
        // dropped, so the list can be shorter than the results.
        List<StatType> bonuses = new ArrayList<>(results.size());

        for (Result r : results) {
            StatType sT = CommonUtils.tryValueOf(StatType.class, r.getName(), null);
            if (sT != null) {
                bonuses.add(sT);
            }
        }

        return bonuses;
    }

    public static StatType rollNewTertiaryBonus(IUser<?> user, IRune rune, PickingRandom rnd) {
        List<Result> results;
        // Uses the same locking as rollKeystoneBonues. The hero comes from the rune's own
        // restriction, and major and minor slots start from different subtrees.
        synchronized (RUNE_UPGRADES) {
            RuneContext context = new RuneContext(user);
            context.hero = rune.getHeroRestriction();
            context.rune = rune;
            context.rnd = rnd;

            String nodeName = (RuneHelper.isMajorRune(rune.getSlot())) ? PICK_NEW_TERTIARY_NODE_MAJOR : PICK_NEW_TERTIARY_NODE_MINOR;
            results = RUNE_UPGRADES.getTable().runTree(nodeName, context, rnd);
        }

        // Returns null when the subtree produced nothing or its first result is not a StatType
        // name. Any results after the first are ignored.
        if (results.isEmpty()) {
            return null;
        }

        return CommonUtils.tryValueOf(StatType.class, results.get(0).getName(), null);
    }

    /**
     * Same shape as rollNewTertiaryBonus, but one subtree serves every slot.
     */
    public static StatType rollUpgradeTertiaryBonus(IUser<?> user, IRune rune, PickingRandom rnd) {
        List<Result> results;
        synchronized (RUNE_UPGRADES) {
            RuneContext context = new RuneContext(user);
            context.hero = rune.getHeroRestriction();
            context.rune = rune;
            context.rnd = rnd;

            results = RUNE_UPGRADES.getTable().runTree(PICK_UPGRADE_TERTIARY_NODE, context, rnd);
        }

        if (results.isEmpty()) {
            return null;
        }

        return CommonUtils.tryValueOf(StatType.class, results.get(0).getName(), null);
    }

    /**
     * Returns a fixed buy cost.
     */
    public static int getBuyCost(RewardDrop drop, ResourceType resource) {
        // Ignores both arguments and returns 10000000 for any drop and resource.
        return 10000000;
    }

    // ----------------------------------------------------
    //                    Shrines
    // ----------------------------------------------------

    public static int getShrineActivationCost(RuneShrineType shrine) {
        // Returns 0 for shrines without a DIAMOND_COST entry.
        Integer cost = RUNE_SHRINE_STATS.cost.get(shrine);
        return cost == null ? 0 : cost.intValue();
    }

    public static List<RuneData> rollShrineDrops(RuneShrineType shrine, RuneSetType set, RuneEquipSlot slot, IUser<?> user,
        PickingRandom rnd) {
        List<Result> results;

        // The context is filled before locking. Only the table run itself holds
        // RUNE_SHRINE_DROPS's lock, and conversion happens after the lock is released.
        ShrineContext context = new ShrineContext(user);
        context.shrine = shrine;
        context.set = set;
        context.slot = slot;

        synchronized (RUNE_SHRINE_DROPS) {
            results = RUNE_SHRINE_DROPS.getTable().run(context, rnd);
        }

        List<RuneData> runes = new ArrayList<>(results.size());
        for (Result r : results) {
            // Each result is converted into a full reward, and only its rune entries are kept. Any
            // other reward kinds a result yields are discarded.
            RewardDrop drop = RewardHelper.convert(user, r, false, null, null);
            if (!drop.rune.isEmpty()) {
                runes.addAll(drop.rune);
            }
        }

        return runes;
    }

    // ----------------------------------------------------
    //                    Runicite Midas
    // ----------------------------------------------------

    public static int getMidasRunicite(int chapter, int count) {
        // Feeds the base row for count + 1 as B and the chapter as L, then truncates the formula
        // result to int. count + 1 must be a row index within the base array.
        int base = RUNICITE_MIDAS_STATS.base[count + 1];
        synchronized (RUNICITE_MIDAS_STATS.formula) {
            RUNICITE_MIDAS_STATS.formula.setVariable("B", base);
            RUNICITE_MIDAS_STATS.formula.setVariable(LEVEL, chapter);
            return (int)RUNICITE_MIDAS_STATS.formula.evaluate();
        }
    }

    public static int getMidasCost(int count) {
        // Also reads the row for count + 1, but clamps it to the last row, so every count beyond
        // the table reuses the final cost. Example: with 10 rows the array length is 11, so count
        // 3 reads cost[4] and count 40 reads cost[10].
        int index = Math.min(count + 1, RUNICITE_MIDAS_STATS.cost.length - 1);
        return RUNICITE_MIDAS_STATS.cost[index];
    }

    /**
     * Gets how many uses after the given count it takes until the midas cost changes (at most 101)
     */
    public static int getMaxMidasUsesBeforeCostIncrease(int count) {
        // Starts at c = 1 and advances while the cost for count + c matches the cost for count.
        // Example: if the costs for count, count+1 and count+2 match but count+3 differs, it
        // returns 3. Because getMidasCost clamps, a count near the end of the table finds no
        // change and returns 101.
        int c = 1;
        int baseCost = getMidasCost(count);
        for (; c <= 100 && baseCost == getMidasCost(count + c); c++) {}
        return c;
    }

    // ----------------------------------------------------
    //                    Crit Stats
    // ----------------------------------------------------

    public static int getCritMult(Random rand) {
        // Picks one Level value from the crit table, with each row weighted by its CHANCE cell.
        return CRIT_STATS.chances.pick(rand);
    }

    // ----------------------------------------------------
    //                    Offering Packages
    // ----------------------------------------------------

    public static int getOfferingPackageCost(OfferingPackageType packageType) {
        // Returns 0 for package types without a COST entry.
        Integer cost = OFFERING_PACKAGE_STATS.costs.get(packageType);
        return cost == null ? 0 : cost.intValue();
    }

    // ----------------------------------------------------
    //                    Hero recommendations
    // ----------------------------------------------------

    public static Set<RuneSetType> getRecommendedRuneSets(UnitType hero) {
        // Returns an empty set for units without a row. Otherwise it returns the stored set
        // itself.
        return RuneStats.HERO_RECOMMENDED_SETS.recommendedSets.containsKey(hero) ? RuneStats.HERO_RECOMMENDED_SETS.recommendedSets.get(hero)
            : Collections.emptySet();
    }

    /**
     * Each constant declares the type its Value cell is parsed into. RuneConstants.saveStat uses
     * that type to choose the parser, and each getter returns the stored value only when the
     * requested kind matches it.
     */
    public enum RuneConstant {
        @Deprecated
        EMPOWER_ODDS(Formula.class),
        @Deprecated
        EMPOWER_ODDS_MEM(Formula.class),
        FIRST_SLOT_OFFERING_CHAPTER(Integer.class),
        HERO_LEVEL_REQ(Integer.class),
        SHARDS_IGNORING_HERO_LEVEL_REQS(String.class),
        FUSION_UNLOCK_RUNE_LEVEL(Integer.class),
        EMPOWER_MULTIPLE_UNLOCK_RUNE_LEVEL(Integer.class),
        SERVERS_WITH_5_STAR_RUNE_MAX(String.class),
        SERVERS_WITH_12_ENCHANT_MAX(String.class);

        private Class<?> clazz;

        RuneConstant(Class<?> clazz) {
            this.clazz = clazz;
        }

        public final Class<?> getConstantType() {
            return clazz;
        }
    }

    /**
     * Says how a bonus value is applied. getStatAdditions counts only ADD and
     * getStatMultiplications only MULTIPLY, so neither counts PERCENT.
     */
    public enum BonusFunction {
        ADD,
        MULTIPLY,
        PERCENT
    }

    // ----------------------------------------------
    //                Set representation code down here
    // ----------------------------------------------

    private static final Map<ItemType, RuneSetType> OFFERING_TO_RUNE_SET;
    /**
     * Blank finals assigned in the static block below. Each pair holds the same entries in both
     * directions.
     */
    private static final Map<RuneSetType, ItemType> RUNE_SET_TO_OFFERING;
    private static final Map<ItemType, RuneEquipSlot> OFFERING_TO_RUNE_SLOT;
    private static final Map<RuneEquipSlot, ItemType> RUNE_SLOT_TO_OFFERING;

    // ----------------------------------------------
    //                Final stats
    // ----------------------------------------------

    public static final EmpowerCosts RUNE_EMPOWER_COSTS = new EmpowerCosts();
    /**
     * Static fields initialize in declaration order. RUNE_EMPOWER_COSTS, above, sets maxRuneLevel
     * while it parses, and EmpowerChances and RuneSellValues read that value in onMissingRow.
     * Declaring it lower would leave maxRuneLevel at 0 while they parse.
     */
    @Deprecated
    public static final EmpowerChances RUNE_EMPOWER_CHANCES = new EmpowerChances();
    public static final RuneSetStats RUNE_SET_STATS = new RuneSetStats();
    public static final RuneBonusStats RUNE_BONUS_STATS = new RuneBonusStats();
    public static final RuneConstants RUNE_CONSTANTS = new RuneConstants();
    public static final RuneStarStats RUNE_STAR_STATS = new RuneStarStats();
    public static final RuneHeroKeystones RUNE_KEYSTONE_STATS = new RuneHeroKeystones();
    /**
     * Unlike the other holders, sell values take their file name as a constructor argument.
     */
    public static final RuneSellValues RUNE_SELL_VALUES = new RuneSellValues("runeSellValues.tab");
    public static final RuneRarityStats RUNE_RARITY_STATS = new RuneRarityStats();
    /**
     * Its drop table is shared by the three roll methods, which lock on this object.
     */
    public static final RuneUpgrades RUNE_UPGRADES = new RuneUpgrades();
    public static final RuneShrineStats RUNE_SHRINE_STATS = new RuneShrineStats();
    public static final RuneShrineDrops RUNE_SHRINE_DROPS = new RuneShrineDrops();
    public static final RuniciteMidasStats RUNICITE_MIDAS_STATS = new RuniciteMidasStats();
    public static final RuneOfferingPackageStats OFFERING_PACKAGE_STATS = new RuneOfferingPackageStats();
    public static final RuneHeroRecommendedSetStats HERO_RECOMMENDED_SETS = new RuneHeroRecommendedSetStats();
    public static final RuniciteCritStats CRIT_STATS = new RuniciteCritStats();

    /**
     * The initial capacity matches the fourteen holders added in the static block below.
     */
    private static final List<GeneralStats<?, ?>> STAT_CLASSES = new ArrayList<>(14);

    // ----------------------------------------------
    //                Offering lookups
    // ----------------------------------------------

    static {
        // This block runs after every holder field above is constructed, so each add sees a parsed
        // holder.
        STAT_CLASSES.add(RUNE_EMPOWER_COSTS);
        STAT_CLASSES.add(RUNE_EMPOWER_CHANCES);
        STAT_CLASSES.add(RUNE_SET_STATS);
        STAT_CLASSES.add(RUNE_BONUS_STATS);
        STAT_CLASSES.add(RUNE_CONSTANTS);
        STAT_CLASSES.add(RUNE_STAR_STATS);
        STAT_CLASSES.add(RUNE_KEYSTONE_STATS);
        STAT_CLASSES.add(RUNE_SELL_VALUES);
        STAT_CLASSES.add(RUNE_RARITY_STATS);
        STAT_CLASSES.add(RUNE_UPGRADES);
        STAT_CLASSES.add(RUNE_SHRINE_STATS);
        STAT_CLASSES.add(RUNE_SHRINE_DROPS);
        STAT_CLASSES.add(RUNICITE_MIDAS_STATS);
        STAT_CLASSES.add(OFFERING_PACKAGE_STATS);

        // Offering items are found by name: "OFFERING_" plus the set name. DEFAULT and DEFAULT4
        // are skipped, and a set without such an ItemType is only logged, so lookups for it fall
        // back to the caller's default.
        OFFERING_TO_RUNE_SET = new HashMap<>();
        RUNE_SET_TO_OFFERING = new HashMap<>();
        for (RuneSetType setType : RuneSetType.values()) {
            if (setType == RuneSetType.DEFAULT || setType == RuneSetType.DEFAULT4) {
                continue;
            }
            ItemType offering = CommonUtils.tryValueOf(ItemType.class, RuneStats.OFFERING_PREFIX + setType.name(), null);
            if (offering != null) {
                OFFERING_TO_RUNE_SET.put(offering, setType);
                RUNE_SET_TO_OFFERING.put(setType, offering);
            } else {
                LOG.warn("Missing rune offering ItemType for rune set: " + setType);
            }
        }

        // Same name-based pairing for equip slots, skipping only DEFAULT.
        OFFERING_TO_RUNE_SLOT = new HashMap<>();
        RUNE_SLOT_TO_OFFERING = new HashMap<>();
        for (RuneEquipSlot slotType : RuneEquipSlot.values()) {
            if (slotType == RuneEquipSlot.DEFAULT) {
                continue;
            }

            ItemType offering = CommonUtils.tryValueOf(ItemType.class, RuneStats.OFFERING_PREFIX + slotType.name(), null);
            if (offering != null) {
                OFFERING_TO_RUNE_SLOT.put(offering, slotType);
                RUNE_SLOT_TO_OFFERING.put(slotType, offering);
            } else {
                LOG.warn("Missing rune offering ItemType for RuneEquipSlot." + slotType.name());
            }
        }

    }

    // ----------------------------------------------
    //                Continued
    // ----------------------------------------------

    public static class EmpowerCosts extends GeneralStats<Level, Level> {

        /**
         * Rows are stored one below their Level value and columns at their Level value, hence the
         * extra column.
         */
        protected int[][] costs;

        protected EmpowerCosts() {
            super(new EnumKeys<>(Level.class), new EnumKeys<>(Level.class));
            parseStats("runeEmpowerCosts.tab");
        }

        @Override
        protected void initStats(int x, int y) {
            // x, the first dimension, is indexed by row. Sizing from it also fixes the level cap
            // that applies outside the 12-level shards: maxRuneLevel becomes x.
            costs = new int[x][y + 1];
            RuneStats.maxRuneLevel = x;
        }

        @Override
        protected void saveStat(Level row, Level col, String value) {
            // Blank or non-numeric cells become 0.
            costs[row.getVal() - 1][col.getVal()] = ParseUtil.parseIntOr(value, 0);
        }

        @Override
        protected void onMissingRow(String missingRow, Level row) {
            // Only rows 1..maxRuneLevel are passed to the parent's missing-row handling. ZERO and
            // levels above the cap may be absent.
            if (row.getVal() <= maxRuneLevel && row != Level.ZERO) {
                super.onMissingRow(missingRow, row);
            }
        }
    }

    @Deprecated
    public static class EmpowerChances extends GeneralStats<Level, Level> {

        protected float[][] chances;

        protected EmpowerChances() {
            super(new EnumKeys<>(Level.class), new EnumKeys<>(Level.class));
            parseStats("runeEmpowerChances.tab");
        }

        @Override
        protected void initStats(int x, int y) {
            chances = new float[x][y + 1];
        }

        @Override
        protected void saveStat(Level row, Level col, String value) {
            chances[row.getVal() - 1][col.getVal()] = ParseUtil.parseFloatOr(value, 0);
        }

        @Override
        protected void onMissingRow(String missingRow, Level row) {
            // maxRuneLevel is already set here because RUNE_EMPOWER_COSTS is constructed first, so
            // the same rows 1..maxRuneLevel are expected as in the cost table.
            if (row.getVal() <= maxRuneLevel && row != Level.ZERO) {
                super.onMissingRow(missingRow, row);
            }
        }
    }

    public static class RuneSetStats extends GeneralStats<RuneSetType, RuneSetStats.Col> {
        
        /**
         * Filled per column by saveStat. The getters treat a missing key and a stored null alike.
         */
        protected Map<RuneSetType, StatType> runeSetEffect;
        protected Map<StatType, RuneSetType> runeSetTypes;
        protected Map<RuneSetType, Integer> setSize;
        protected Map<RuneSetType, BonusFunction> bonusFunction;
        protected Map<RuneSetType, Float> magnitude;
        protected Map<RuneSetType, Integer> minTeamLevel;
        protected Map<RuneSetType, ContentUpdate> contentUpdate;
        protected Map<RuneSetType, Set<Integer>> ignoreShards;

        protected RuneSetStats() {
            super(new EnumKeys<>(RuneSetType.class), new EnumKeys<>(Col.class));
            parseStats("runeSetStats.tab");
        }

        @Override
        protected void initStats(int x, int y) {
            runeSetEffect = new EnumMap<>(RuneSetType.class);
            runeSetTypes = new EnumMap<>(StatType.class);
            setSize = new EnumMap<>(RuneSetType.class);
            bonusFunction = new EnumMap<>(RuneSetType.class);
            magnitude = new EnumMap<>(RuneSetType.class);
            minTeamLevel = new EnumMap<>(RuneSetType.class);
            contentUpdate = new EnumMap<>(RuneSetType.class);
            ignoreShards = new EnumMap<>(RuneSetType.class);
        }

        @Override
        protected void saveStat(RuneSetType row, Col col, String value) {
            switch (col) {
                case RUNE_SET_EFFECT:
                    StatType statType = CommonUtils.tryValueOf(StatType.class, value, null);
                    runeSetEffect.put(row, statType);
                    // Reverse map from stat to set; if two sets share an effect the later row
                    // wins, and a blank or unknown name is left out of the reverse map.
                    if (statType != null) {
                        runeSetTypes.put(statType, row);
                    }
                    break;
                case SET_SIZE:
                    // Blank or non-numeric cells store 0 rather than being skipped.
                    setSize.put(row, ParseUtil.parseIntOr(value, 0));
                    break;
                case BONUS_FUNCTION:
                    bonusFunction.put(row, CommonUtils.tryValueOf(BonusFunction.class, value, null));
                    break;
                case MAGNITUDE:
                    magnitude.put(row, ParseUtil.parseFloatOr(value, 0.0f));
                    break;
                case MIN_TEAM_LEVEL:
                    minTeamLevel.put(row, ParseUtil.parseIntOr(value, 0));
                    break;
                case CONTENT_UPDATE:
                    ContentUpdate cu = CommonUtils.tryValueOf(ContentUpdate.class, value, null);
                    // An unparseable update name is stored as R1 after the warning. The set
                    // therefore keeps a stored value instead of reaching
                    // getRequiredContentUpdateForSet's R1_0 fallback.
                    if (cu == null) {
                        LOG.warn("Missing ContentUpdate for rune set: " + row);
                        cu = ContentUpdate.R1;
                    }

                    contentUpdate.put(row, cu);
                    break;
                case SHARDS_IGNORING_TL_CU:
                    // Shard IDs listed here exempt the set from both the team-level and the
                    // content-update checks.
                    ignoreShards.put(row, ParseUtil.parseUintSet(value));
                    break;
                default:
                    break;
            }
        }

        @Override
        protected void onMissingRow(String file, RuneSetType set) {
            // DEFAULT and DEFAULT4 are no real sets and have no row
            if (set != RuneSetType.DEFAULT && set != RuneSetType.DEFAULT4) {
                super.onMissingRow(file, set);
            }
        }

        enum Col {
            RUNE_SET_EFFECT,
            SET_SIZE,
            BONUS_FUNCTION,
            MAGNITUDE,
            MIN_TEAM_LEVEL,
            CONTENT_UPDATE,
            SHARDS_IGNORING_TL_CU
        }
    }

    public static class RuneBonusStats extends GeneralStats<StatType, RuneBonusStats.Col> {

        /**
         * Boolean columns become membership sets, and formula columns keep one compiled Formula
         * per stat that every evaluation shares.
         */
        protected Set<StatType> growthBonuses;
        protected Set<StatType> majorBonuses;
        protected Map<StatType, BonusFunction> bonusFunction;
        protected Map<StatType, Formula> primary;
        protected Map<StatType, Formula> secondary;
        protected Map<StatType, Formula> tertiary;

        protected RuneBonusStats() {
            super(new EnumKeys<>(StatType.class), new EnumKeys<>(Col.class));
            parseStats("runeBonusStats.tab");
        }

        @Override
        protected void initStats(int x, int y) {
            growthBonuses = EnumSet.noneOf(StatType.class);
            majorBonuses = EnumSet.noneOf(StatType.class);
            bonusFunction = new EnumMap<>(StatType.class);
            primary = new EnumMap<>(StatType.class);
            secondary = new EnumMap<>(StatType.class);
            tertiary = new EnumMap<>(StatType.class);
        }

        @Override
        protected void saveStat(StatType stat, Col col, String value) {
            switch (col) {
                case IS_GROWTH:
                    // Boolean.parseBoolean accepts only "true", ignoring case. Any other text,
                    // including a blank cell, leaves the stat out.
                    if (Boolean.parseBoolean(value)) {
                        growthBonuses.add(stat);
                    }
                    break;
                case MAJOR_BONUS:
                    if (Boolean.parseBoolean(value)) {
                        majorBonuses.add(stat);
                    }
                    break;
                case BONUS_FUNCTION:
                    bonusFunction.put(stat, CommonUtils.tryValueOf(BonusFunction.class, value, null));
                    break;
                case PRIMARY:
                    // A blank formula cell leaves the stat out of the map, and the getters read
                    // that as a 0 bonus.
                    if (value.isEmpty()) {
                        break;
                    }
                    Formula parser = new Formula(value);
                    primary.put(stat, parser);
                    break;
                case SECONDARY:
                    if (value.isEmpty()) {
                        break;
                    }
                    parser = new Formula(value);
                    secondary.put(stat, parser);
                    break;
                case TERTIARY:
                    if (value.isEmpty()) {
                        break;
                    }
                    parser = new Formula(value);
                    tertiary.put(stat, parser);
                    break;
            }
        }

        /**
         * Stats without a row are accepted silently in place of the parent's missing-row handling.
         */
        @Override
        protected void onMissingRow(String row, StatType key) {
        }

        enum Col {
            IS_GROWTH,
            MAJOR_BONUS,
            BONUS_FUNCTION,
            PRIMARY,
            SECONDARY,
            TERTIARY
        }
    }

    public static class RuneConstants extends GeneralStats<RuneConstant, RuneConstants.Col> {

        private final static Log LOG = LogHelper.getCallerLog();

        /**
         * Values are Formula, Integer or String according to each constant's declared type, or
         * whatever a String constructor of another declared type produces.
         */
        protected Map<RuneConstant, Object> constants;

        protected RuneConstants() {
            super(new EnumKeys<>(RuneConstant.class), new EnumKeys<>(Col.class));
            parseStats("runeConstants.tab");
        }

        @Override
        protected void initStats(int x, int y) {
            constants = new EnumMap<>(RuneConstant.class);
        }

        @Override
        protected void saveStat(RuneConstant type, Col col, String value) {
            // Blank cells store nothing, so the getters return null or the caller's default for
            // that constant.
            if (value.isEmpty()) {
                return;
            }

            if (Formula.class.equals(type.getConstantType())) {
                constants.put(type, new Formula(value));
            } else if (Integer.class.equals(type.getConstantType())) {
                constants.put(type, ParseUtil.parseIntOr(value, 0));
            } else if (String.class.equals(type.getConstantType())) {
                constants.put(type, value);
            } else {
                try {
                    // Any other declared type must have a public constructor taking one String. A
                    // reflection failure is logged and the constant stays unset.
                    Constructor<?> ctor = type.getConstantType().getConstructor(new Class<?>[] {String.class});
                    constants.put(type, ctor.newInstance(value));
                } catch (InstantiationException | IllegalAccessException | IllegalArgumentException | InvocationTargetException
                    | NoSuchMethodException | SecurityException e) {
                    LOG.warn("Problem parsing " + type, e);
                }
            }
        }

        enum Col {
            Value
        }

        public String getStringConstant(RuneConstant constant) {
            // Returns null when the constant is not declared as String or its cell was blank.
            return constant.getConstantType() == String.class ? (String)constants.get(constant) : null;
        }

        public Formula getParser(RuneConstant constant) {
            // Applies the same rule for Formula constants: null unless the constant is declared as
            // Formula and was stored.
            return constant.getConstantType() == Formula.class ? (Formula)constants.get(constant) : null;
        }

        public int getIntConstant(RuneConstant constant, int defaultVal) {
            // The default is returned both for constants not declared as Integer and for Integer
            // constants with no stored value.
            if (constant.getConstantType() == Integer.class) {
                Object o = constants.get(constant);
                if (o != null) {
                    return (Integer)o;
                }
            }

            return defaultVal;
        }
    }

    public static class RuneStarStats extends GeneralStats<Integer, RuneStarStats.Col> {

        /**
         * Indexed directly by the Integer row key, so row N lands at index N. Each array holds the
         * row count plus one slots.
         */
        protected int[] fusionPointCost;
        protected int[] fusionPointValue;
        protected int[] unequipCost;

        protected RuneStarStats() {
            super(IntegerKeys.INSTANCE, new EnumKeys<>(Col.class));
            parseStats("runeStarStats.tab");
        }

        @Override
        protected void initStats(int x, int y) {
            // The star cap comes from the number of rows in this table.
            RuneStats.maxRuneStars = x;
            unequipCost = new int[x + 1];
            fusionPointCost = new int[x + 1];
            fusionPointValue = new int[x + 1];
        }

        @Override
        protected void saveStat(Integer row, Col col, String value) {
            switch (col) {
                case UNEQUIP_COST:
                    // Blank or bad cells fall back to fixed defaults: 10000 for unequip cost, 1000
                    // for fusion cost and 0 for fusion value.
                    unequipCost[row.intValue()] = ParseUtil.parseIntOr(value, 10000);
                    break;
                case FUSION_POINT_COST:
                    fusionPointCost[row.intValue()] = ParseUtil.parseIntOr(value, 1000);
                    break;
                case FUSION_POINT_VALUE:
                    fusionPointValue[row.intValue()] = ParseUtil.parseIntOr(value, 0);
                    break;
                default:
                    break;
            }
        }

        enum Col {
            UNEQUIP_COST,
            FUSION_POINT_COST,
            FUSION_POINT_VALUE
        }
    }

    public static class RuneHeroKeystones extends GeneralStats<Integer, RuneHeroKeystones.Col> {

        /**
         * For each hero, holds one formula per keystone bonus stat.
         */
        protected Map<UnitType, Map<StatType, Formula>> magnitude;

        /**
         * Total row count. It detects the final row, which has no following row to trigger its
         * flush.
         */
        private int rowCount;

        // Buffers the columns of a row and processes them together once the row is complete
        private EnumMap<Col, String> scratchPad = new EnumMap<>(Col.class);
        private int scratchRow = -1;

        protected RuneHeroKeystones() {
            super(IntegerKeys.INSTANCE, new EnumKeys<>(Col.class));
            parseStats("runeHeroKeystones.tab");

            // After parsing, every hero unit type without a keystone map is logged as an error,
            // and construction still completes.
            for (UnitType u : UnitType.valuesCached()) {
                if (!UnitStats.isHero(u)) {
                    continue;
                }
                if (magnitude.get(u) == null) {
                    LOG.error("Missing hero " + u + " in rune hero keystone stats");
                }
            }
        }

        @Override
        protected void initStats(int x, int y) {
            // Resets the buffered-row state along with the map.
            magnitude = new EnumMap<>(UnitType.class);
            rowCount = x;
            scratchRow = -1;
            scratchPad.clear();
        }

        @Override
        protected void saveStat(Integer row, Col col, String value) {
            // The first cell seen fixes which row is being buffered.
            if (scratchRow == -1) {
                scratchRow = row;
            }

            // A row is flushed when a cell of a different row arrives. The final row (key rowCount
            // - 1) is flushed when its last column arrives while the pad holds the other two.
            // Example with rowCount 3: when row 1's first cell arrives, the row-0 pad is flushed;
            // when row 2's third cell arrives the pad holds two, so that cell is added and row 2
            // is flushed.
            if (scratchRow != row || (scratchRow + 1 == rowCount && scratchPad.size() == Col.values().length - 1)) {
                // Only in the final-row case is the current cell part of the row being flushed.
                if (scratchRow + 1 == rowCount) {
                    scratchPad.put(col, value);
                }

                StatType sT = null;
                UnitType unitType = null;
                // EnumMap iterates in Col order HERO, BONUS, MAGNITUDE, so unitType and sT are set
                // before the formula is stored. An unknown hero name maps to UnitType.DEFAULT and
                // an unknown bonus to StatType.CONTENT_UPDATE, so such rows are stored under those
                // keys instead of failing.
                for (Map.Entry<Col, String> entry : scratchPad.entrySet()) {
                    switch (entry.getKey()) {
                        case HERO:
                            unitType = CommonUtils.tryValueOf(UnitType.class, entry.getValue(), UnitType.DEFAULT);
                            if (!magnitude.containsKey(unitType)) {
                                magnitude.put(unitType, new EnumMap<>(StatType.class));
                            }
                            break;
                        case BONUS:
                            sT = CommonUtils.tryValueOf(StatType.class, entry.getValue(), StatType.CONTENT_UPDATE);
                            break;
                        case MAGNITUDE:
                            // A blank magnitude cell adds no formula, which leaves that hero and
                            // stat with a keystone value of 0.
                            if (entry.getValue().isEmpty()) {
                                break;
                            }

                            magnitude.get(unitType).put(sT, new Formula(entry.getValue()));
                            break;
                    }
                }

                // Starts buffering the new row. The current cell is added just below.
                scratchRow = row;
                scratchPad.clear();
            }

            scratchPad.put(col, value);
        }

        enum Col {
            HERO,
            BONUS,
            MAGNITUDE
        }
    }

    public static class RuneSellValues extends GeneralStats<Level, Level> {

        /**
         * Accessed as values[level][stars], with rows stored at their raw Level value.
         */
        protected int[][] values;

        protected RuneSellValues(String fileName) {
            super(new EnumKeys<>(Level.class), new EnumKeys<>(Level.class));
            parseStats(fileName);
        }

        @Override
        protected void initStats(int x, int y) {
            // The row dimension is sized from the table. Rows are stored at row.getVal() without
            // the shift that EmpowerCosts uses.
            values = new int[x][y + 1];
        }

        @Override
        protected void saveStat(Level row, Level col, String value) {
            values[row.getVal()][col.getVal()] = ParseUtil.parseIntOr(value, 0);
        }

        @Override
        protected void onMissingRow(String missingRow, Level row) {
            // Rows 0..maxRuneLevel are expected here, including ZERO.
            if (row.getVal() <= RuneStats.maxRuneLevel) {
                super.onMissingRow(missingRow, row);
            }
        }
    }

    public static class RuneRarityStats extends GeneralStats<Rarity, RuneRarityStats.Col> {

        /**
         * levels holds each rarity's LEVEL threshold, bonuses its expected tertiary count, and
         * tiers every distinct threshold.
         */
        protected Map<Rarity, Integer> levels;
        protected Map<Rarity, Integer> bonuses;
        protected Set<Integer> tiers;

        protected RuneRarityStats() {
            super(new EnumKeys<>(Rarity.class), new EnumKeys<>(Col.class));
            parseStats("runeRarityStats.tab");
        }

        @Override
        protected void initStats(int x, int y) {
            levels = new EnumMap<>(Rarity.class);
            bonuses = new EnumMap<>(Rarity.class);
            tiers = new HashSet<>();
        }

        @Override
        protected void saveStat(Rarity row, Col col, String value) {
            switch (col) {
                case LEVEL:
                    // A blank or bad LEVEL cell counts as 15 in both collections, so it also
                    // registers 15 as an empower tier.
                    levels.put(row, ParseUtil.parseIntOr(value, 15));
                    tiers.add(ParseUtil.parseIntOr(value, 15));
                    break;
                case BONUSES:
                    bonuses.put(row, ParseUtil.parseIntOr(value, 0));
                    break;
                default:
                    break;
            }
        }

        enum Col {
            LEVEL,
            BONUSES
        }

        @Override
        protected void onMissingRow(String missingRow, Rarity row) {
            // Only base rarities, as given by UnitStats.getBaseRarity, other than DEFAULT are
            // expected to have rows.
            if (row != null && UnitStats.getBaseRarity(row) == row && row != Rarity.DEFAULT) {
                super.onMissingRow(missingRow, row);
            }
        }
    }

    public static class RuneShrineStats extends GeneralStats<RuneShrineType, RuneShrineStats.Col> {

        protected Map<RuneShrineType, Integer> cost;

        protected RuneShrineStats() {
            super(new EnumKeys<>(RuneShrineType.class), new EnumKeys<>(Col.class));
            parseStats("runeShrineStats.tab");
        }

        @Override
        protected void initStats(int x, int y) {
            cost = new EnumMap<>(RuneShrineType.class);
        }

        @Override
        protected void saveStat(RuneShrineType row, Col col, String value) {
            switch (col) {
                case DIAMOND_COST:
                    // A blank or bad cost stores 0.
                    cost.put(row, ParseUtil.parseIntOr(value, 0));
                    break;
                default:
                    break;
            }
        }

        @Override
        protected void onMissingRow(String missingRow, RuneShrineType row) {
            // DEFAULT has no row, and every other shrine type is expected to have one.
            if (row == RuneShrineType.DEFAULT) {
                return;
            }
            super.onMissingRow(missingRow, row);
        }

        enum Col {
            DIAMOND_COST
        }
    }

    public static class RuniciteCritStats extends GeneralStats<Level, RuniciteCritStats.Col> {

        /**
         * Maps each Level value to its weight, and getCritMult draws from it.
         */
        protected WeightedRandom<Integer> chances;

        protected RuniciteCritStats() {
            super(new EnumKeys<>(Level.class), new EnumKeys<>(Col.class));
            parseStats("runiciteMidascritstats.tab");
        }

        @Override
        protected void initStats(int x, int y) {
            chances = new WeightedRandom<>();
        }

        @Override
        protected void saveStat(Level row, Col col, String value) {
            // Integer.parseInt has no fallback here, so a blank or non-numeric cell throws
            // NumberFormatException while parsing.
            chances.add(row.getVal(), Integer.parseInt(value));
        }

        /**
         * Missing levels are accepted silently and simply get no weight.
         */
        @Override
        protected void onMissingRow(String missingRow, Level row) {
        }

        enum Col {
            CHANCE
        }
    }

    public static class RuniciteMidasStats extends GeneralStats<Integer, RuniciteMidasStats.Col> {

        /**
         * base and cost are indexed by row key. formula is the single TOTAL_RUNICITE expression,
         * which takes B and L.
         */
        protected int[] base;
        protected int[] cost;
        protected Formula formula;

        protected RuniciteMidasStats() {
            super(IntegerKeys.INSTANCE, new EnumKeys<>(Col.class));
            parseStats("runiciteMidasStats.tab");
        }

        @Override
        protected void initStats(int x, int y) {
            base = new int[x + 1];
            cost = new int[x + 1];
        }

        @Override
        protected void saveStat(Integer row, Col col, String value) {
            switch (col) {
                case BASE_RUNICITE:
                    // Blank cells default in proportion to the row: base becomes row * 1000 and
                    // cost row * 10. Example: a blank base on row 4 stores 4000.
                    base[row.intValue()] = ParseUtil.parseIntOr(value, row * 1000);
                    break;
                case COST:
                    cost[row.intValue()] = ParseUtil.parseIntOr(value, row * 10);
                    break;
                case TOTAL_RUNICITE:
                    // Each non-blank TOTAL_RUNICITE cell replaces the formula, so the last
                    // non-blank row wins, and blank cells keep the previous one.
                    if (value.isEmpty()) {
                        break;
                    } else {
                        formula = new Formula(value);
                    }
                    break;
                default:
                    break;
            }
        }

        enum Col {
            BASE_RUNICITE,
            TOTAL_RUNICITE,
            COST
        }
    }

    public static class RuneOfferingPackageStats extends GeneralStats<OfferingPackageType, RuneOfferingPackageStats.Col> {

        protected Map<OfferingPackageType, Integer> costs;

        protected RuneOfferingPackageStats() {
            super(new EnumKeys<>(OfferingPackageType.class), new EnumKeys<>(Col.class));
            parseStats("runeOfferingPackageStats.tab");
        }

        @Override
        protected void initStats(int x, int y) {
            costs = new EnumMap<>(OfferingPackageType.class);
        }

        @Override
        protected void saveStat(OfferingPackageType row, Col col, String value) {
            switch (col) {
                case COST:
                    // A blank or bad cost stores 15.
                    costs.put(row, ParseUtil.parseIntOr(value, 15));
                    break;
                default:
                    break;
            }
        }

        @Override
        protected void onMissingRow(String missingRow, OfferingPackageType row) {
            // null and DEFAULT may be missing, and every other package type is expected to have a
            // row.
            if (row == null || row == OfferingPackageType.DEFAULT) {
                return;
            }

            super.onMissingRow(missingRow, row);
        }

        enum Col {
            COST
        }
    }

    public static class RuneHeroRecommendedSetStats extends GeneralStats<UnitType, RuneHeroRecommendedSetStats.Col> {

        /**
         * Holds the sets parsed from the SETS cell of each hero's row.
         */
        protected Map<UnitType, Set<RuneSetType>> recommendedSets;

        protected RuneHeroRecommendedSetStats() {
            super(new EnumKeys<>(UnitType.class), new EnumKeys<>(Col.class));
            parseStats("runeHeroRecommendedSetStats.tab");
        }

        @Override
        protected void initStats(int x, int y) {
            recommendedSets = new EnumMap<>(UnitType.class);
        }

        @Override
        protected void saveStat(UnitType row, Col col, String value) {
            switch (col) {
                case SETS:
                    recommendedSets.put(row, ParseUtil.parseEnumSet(RuneSetType.class, value));
                    break;
                default:
                    break;
            }
        }

        @Override
        protected void onMissingRow(String missingRow, UnitType row) {
            // Only hero unit types other than DEFAULT are expected to have rows.
            if (row == null || row == UnitType.DEFAULT || !UnitStats.isHero(row)) {
                return;
            }

            super.onMissingRow(missingRow, row);
        }

        enum Col {
            SETS
        }
    }

    /**
     * Carries the shrine, set and slot that the shrine-drop table's variables read.
     * rollShrineDrops fills it before the table runs.
     */
    public static class ShrineContext extends UserDTContext {
        RuneShrineType shrine;
        RuneSetType set;
        RuneEquipSlot slot;

        protected ShrineContext(IUser<?> user) {
            super(user);
        }
    }

    public static class RuneShrineDrops extends RPGDropTableStats<ShrineContext> {

        public RuneShrineDrops() {
            super("runeShrineDrops.tab", createCode());
        }

        private static UserContextDTCode<ShrineContext> createCode() {
            UserContextDTCode<ShrineContext> dtCode = new UserContextDTCode<>();

            // Both drop tables gate on the team level that unlocks runes.
            dtCode.setMinTeamLevel(Unlockables.getTeamLevelReq(Unlockable.RUNES));
            
            // The shrine variable evaluates to the context's shrine name. Its possible values
            // exclude DEFAULT, while the set and slot variables below list every constant, DEFAULT
            // included.
            final Variable<ShrineContext> shrineVar = new Variable<ShrineContext>() {
                @Override
                public String evaluate(ShrineContext context) {
                    return context.shrine.name();
                }

                @Override
                protected Set<String> generateAllPossibleValues() {
                    Set<String> values = new HashSet<>();
                    for (RuneShrineType shrineType : RuneShrineType.values()) {
                        if (shrineType == RuneShrineType.DEFAULT) {
                            continue;
                        }
                        values.add(shrineType.name());
                    }
                    return values;
                }
            };
            
            final Variable<ShrineContext> setVar = new Variable<ShrineContext>() {

                @Override
                public String evaluate(ShrineContext context) {
                    return context.set.name();
                }

                @Override
                protected Set<String> generateAllPossibleValues() {
                    Set<String> values = new HashSet<>();

                    for (RuneSetType rType : RuneSetType.values()) {
                        values.add(rType.name());
                    }

                    return values;
                }
            };
            
            final Variable<ShrineContext> slotVar = new Variable<ShrineContext>() {
                @Override
                public String evaluate(ShrineContext context) {
                    return context.slot.name();
                }

                @Override
                protected Set<String> generateAllPossibleValues() {
                    Set<String> values = new HashSet<>();
                    for (RuneEquipSlot slot : RuneEquipSlot.values()) {
                        values.add(slot.name());
                    }

                    return values;
                }
            };

            // Shrine, Set and Slot are the names the table uses for these variables, and Rune
            // makes the general rune drop table available to this table under that name.
            dtCode.addVariable("Shrine", shrineVar);
            dtCode.addVariable("Set", setVar);
            dtCode.addVariable("Slot", slotVar);
            dtCode.addExternalTable("Rune", GeneralRuneDropTableStats.get().getTable());

            return dtCode;
        }
    }

    /**
     * Per-roll inputs for the upgrade table. rnd is also the source the PickTertiaryBonus node
     * draws from.
     */
    public static class RuneContext extends UserDTContext {
        IRune rune;
        UnitType hero;
        PickingRandom rnd;

        protected RuneContext(IUser<?> user) {
            super(user);
        }
    }

    public static class RuneUpgrades extends RPGDropTableStats<RuneContext> {

        public RuneUpgrades() {
            super("runeUpgrades.tab", createCode());
        }

        private static UserContextDTCode<RuneContext> createCode() {
            // Registers StatType together with the four subtree names that the roll methods run by
            // name.
            UserContextDTCode<RuneContext> dtCode = new UserContextDTCode<>(StatType.class, REALIZE_KEYSTONE_NODE,
                PICK_NEW_TERTIARY_NODE_MAJOR, PICK_NEW_TERTIARY_NODE_MINOR, PICK_UPGRADE_TERTIARY_NODE);

            dtCode.setMinTeamLevel(Unlockables.getTeamLevelReq(Unlockable.RUNES));

            // The hero variable reads context.hero, and its possible values are every hero unit
            // type.
            final Variable<RuneContext> heroVar = new Variable<RuneContext>() {
                @Override
                public String evaluate(RuneContext context) {
                    return context.hero.name();
                }

                @Override
                protected Set<String> generateAllPossibleValues() {
                    Set<String> values = new HashSet<>();
                    for (UnitType hero : UnitStats.getHeroes()) {
                        values.add(hero.name());
                    }

                    return values;
                }
            };

            dtCode.addVariable("Hero", heroVar);
            // The post-check seeds a name set with the stats of all bonuses already on the rune.
            // Any result whose name is already present, from the rune or an earlier result, fails
            // the run. Example: a rune holding bonuses A and B fails on results [C, A] and on [C,
            // C], and passes on [C, D].
            dtCode.addBehavior("NoExistingDupBonuses", new LimitedBehavior<RuneContext>(0) {

                @Override
                protected int doPostCheck(RuneContext context, BehaviorParams params, List<Result> results) {
                    Set<String> names = new HashSet<>();
                    for (IRuneBonus bonus : context.rune.getAllBonuses()) {
                        names.add(bonus.getStatType().name());
                    }

                    for (Result r : results) {
                        if (!names.add(r.getName())) {
                            return Status.FAIL;
                        }
                    }

                    return Status.PASS;
                }

            });

            // Returns one existing tertiary stat of the rune, or nothing when it has none. Sorting
            // into enum order first makes the pick depend only on the random source, not on the
            // order getTertiaryBonuses returns them.
            dtCode.addCustomNode("PickTertiaryBonus", new CustomNode<RuneContext>() {

                @Override
                public List<Result> execute(Execution<? extends RuneContext> e) {
                    List<StatType> existingTertiaries = new ArrayList<>();
                    for (IRuneBonus bonus : e.getContext().rune.getTertiaryBonuses()) {
                        existingTertiaries.add(bonus.getStatType());
                    }

                    List<Result> results;
                    if (existingTertiaries.isEmpty()) {
                        results = Collections.emptyList();
                    } else {
                        Collections.sort(existingTertiaries);
                        StatType statType = e.getContext().rnd.pickFromList(existingTertiaries);
                        results = new ArrayList<>(1);
                        Result r = new Result();
                        r.setName(statType.name());
                        results.add(r);
                    }

                    return results;
                }

                @Override
                public void getSummrayOfAll(NodeResolver resolver, SummaryCollector collector) {
                    // Reports every StatType name as a possible output, because which stat is
                    // picked depends on the rune.
                    for (StatType statType : StatType.valuesCached()) {
                        collector.addName(statType.name());
                    }
                }
            });

            dtCode.addExternalTable("Rune", GeneralRuneDropTableStats.get().getTable());

            return dtCode;
        }
    }

    /**
     * These are compile-time constant strings, so the static initializers above, such as
     * RuneUpgrades.createCode, can use them even though they are declared last.
     */
    private final static String PICK_UPGRADE_TERTIARY_NODE = "PICK_UPGRADE_TERTIARY_BONUS";
    private final static String PICK_NEW_TERTIARY_NODE_MAJOR = "PICK_NEW_TERTIARY_BONUS_MAJOR";
    private final static String PICK_NEW_TERTIARY_NODE_MINOR = "PICK_NEW_TERTIARY_BONUS_MINOR";
    private final static String REALIZE_KEYSTONE_NODE = "REALIZE_KEYSTONE";
    /**
     * Joined with a set or slot name to form the name of its offering ItemType.
     */
    private final static String OFFERING_PREFIX = "OFFERING_";

}
