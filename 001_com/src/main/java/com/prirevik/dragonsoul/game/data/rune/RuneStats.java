/*
 * Gives static access to all rune data: its static fields load each rune table once, when the
 * class initializes, and its static methods read those tables to price runes, compute bonus values
 * and roll new bonuses. Bonus values come from computeBonusValue. It picks a g by tier, or by unit
 * type from realizeStats for a keystone's primary bonus, passes the rune's level, stars and rolled
 * value through applyFormulaVars, and reads b. Each shared g stays locked for the whole sequence
 * of a calls and b call. pickRoller stays locked while a pick context is built and rolled, so
 * calls from several threads don't interleave on them.
 */
package com.prirevik.dragonsoul.game.data.rune;

import com.prirevik.common.droptable.DropEntry;
import com.prirevik.common.random.RandomSource;
import com.prirevik.common.util.EnumUtils;
import com.prirevik.dragonsoul.network.messages.BossPitDisplay;
import com.prirevik.dragonsoul.network.messages.ChestTicket;
import com.prirevik.dragonsoul.network.messages.PlayerData;
import com.prirevik.dragonsoul.network.messages.Rarity;
import com.prirevik.dragonsoul.network.messages.RuneEquipSlot;
import com.prirevik.dragonsoul.network.messages.RuneSetType;
import com.prirevik.dragonsoul.network.messages.UnitType;
import com.prirevik.dragonsoul.game.logic.RuneHelper;
import com.prirevik.dragonsoul.game.data.item.StatType;
import com.prirevik.dragonsoul.game.objects.HeroCollection;
import com.prirevik.dragonsoul.game.objects.RuneBonus;
import com.prirevik.dragonsoul.game.objects.RuneInstance;
import org.a.a.g;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.EnumSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class RuneStats {
    /**
     * Static fields initialize in the order written, so each table is parsed during class
     * initialization, before any static method can run.
     */
    public static final RuneLevelCosts levelCosts = new RuneLevelCosts();
    public static final RuneOddsStats oddsStats = new RuneOddsStats();
    public static final RuneStats$RuneSetStats setStats = new RuneStats$RuneSetStats();
    public static final RuneStats$RuneBonusStats bonusStats = new RuneStats$RuneBonusStats();
    public static final RuneFormulaStats formulaStats = new RuneFormulaStats();
    public static final RuneStats$RuneStarStats starStats = new RuneStats$RuneStarStats();
    public static final RuneRealizeStats realizeStats = new RuneRealizeStats();
    public static final RuneSellValues minorSellValues = new RuneSellValues("runeMinorSellValues.tab");
    public static final RuneSellValues majorSellValues = new RuneSellValues("runeMajorSellValues.tab");
    public static final RuneSellValues keystoneBlankSellValues = new RuneSellValues("runeKeystoneBlankSellValues.tab");
    public static final RuneSellValues keystoneSellValues = new RuneSellValues("runeKeystoneSellValues.tab");
    public static final RuneStats$RuneRarityStats rarityStats = new RuneStats$RuneRarityStats();
    public static final PickRoller pickRoller = new PickRoller();
    public static final RuneBuyCosts buyTokenCosts = new RuneBuyCosts("runeBuyTokenCosts.tab");
    public static final RuneBuyCosts buyGoldCosts = new RuneBuyCosts("runeBuyGoldCosts.tab");
    public static final RuneBuyCosts buyDiamondCosts = new RuneBuyCosts("runeBuyDiamondCosts.tab");
    /**
     * Filled by the static block at the end of the class and queried by isRunicite.
     */
    private static final Set<BossPitDisplay> runiciteTypes = EnumSet.noneOf(BossPitDisplay.class);
    protected static int runeCount;

    public static float calcEmpowerOdds(float m, float c) {
        float odds = 0f;
        // Returns 0 when the formula table has no EMPOWER_ODDS entry.
        g formula = formulaStats.formulas.get(FormulaKey.EMPOWER_ODDS);
        if (formula != null) {
            // The g comes from a static map and is shared by all callers, so the two a calls and
            // the b call run under its lock, which keeps another thread's calls from landing in
            // between.
            synchronized (formula) {
                formula.a("M", m);
                formula.a("C", c);
                odds = (float) formula.b();
            }
        }
        return odds;
    }

    public static float calcEmpowerOddsMem(float m, float c, float r) {
        float odds = 0f;
        // Works like calcEmpowerOdds with a third value R and its own key, and also returns 0 when
        // that key has no entry.
        g formula = formulaStats.formulas.get(FormulaKey.EMPOWER_ODDS_MEM);
        if (formula != null) {
            synchronized (formula) {
                formula.a("M", m);
                formula.a("C", c);
                formula.a("R", r);
                odds = (float) formula.b();
            }
        }
        return odds;
    }

    /**
     * Returns the computed value only when the rune has a bonus for stat and that stat's function
     * is ADD, and 0 otherwise; a stat with no function entry counts as neither ADD nor MULTIPLY.
     */
    public static float getAddValue(StatType stat, RuneInstance inst) {
        float value = 0f;
        RuneBonus bonus = inst.getBonus(stat);
        if (bonus != null && getBonusFunction(bonus) == BonusFunction.ADD) {
            value += computeBonusValue(inst, bonus);
        }
        return value;
    }

    /**
     * Mirror of getAddValue for MULTIPLY bonuses.
     */
    public static float getMultiplyValue(StatType stat, RuneInstance inst) {
        float value = 0f;
        RuneBonus bonus = inst.getBonus(stat);
        if (bonus != null && getBonusFunction(bonus) == BonusFunction.MULTIPLY) {
            value += computeBonusValue(inst, bonus);
        }
        return value;
    }

    public static float computePrimaryValue(RuneInstance inst, RuneBonus bonus) {
        float value = 0f;
        g formula = bonusStats.primaryFormulas.get(bonus.getStat());
        if (formula != null) {
            synchronized (formula) {
                applyFormulaVars(formula, inst, bonus);
                double rawValue = formula.b();
                // A NaN result becomes 0. The ternary promotes 0f to double, and the cast back to
                // float happens after the choice.
                value = (float) (Double.isNaN(rawValue) ? 0f : rawValue);
            }
        }
        return value;
    }

    public static int getRuneCount() {
        return runeCount;
    }

    public static int getUnequipCost(int level) {
        return starStats.unequipCosts[level];
    }

    public static int getRarityLevel(Rarity rarity) {
        return rarityStats.bonusCounts.get(rarity);
    }

    public static int getSellValue(RuneInstance inst) {
        // Tables are tried in this order: minor, major, keystone with DEFAULT unit type, then any
        // other keystone. Each is indexed by level and then stars, so both must lie within that
        // table's bounds.
        if (RuneHelper.isMinor(inst)) {
            return minorSellValues.values[inst.getLevel()][inst.getStars()];
        } else if (RuneHelper.isMajor(inst)) {
            return majorSellValues.values[inst.getLevel()][inst.getStars()];
        } else if (inst.getUnitType() == UnitType.DEFAULT) {
            return keystoneBlankSellValues.values[inst.getLevel()][inst.getStars()];
        }
        return keystoneSellValues.values[inst.getLevel()][inst.getStars()];
    }

    public static int getSoulStoneCraftCost(int level) {
        return starStats.soulStoneCraftCosts[level];
    }

    public static RuneSetType getSetForItem(StatType type) {
        return setStats.effectToSet.get(type);
    }

    public static StatType getSetItem(RuneSetType set) {
        return setStats.setEffects.get(set);
    }

    public static int getSetSize(RuneSetType set) {
        // A set with no SET_SIZE cell gives 0.
        Integer i = setStats.setSizes.get(set);
        return i == null ? 0 : i;
    }

    public static int getUpgradeCost(RuneInstance inst) {
        // Indexed like the sell tables, by level and then stars.
        return levelCosts.costs[inst.getLevel()][inst.getStars()];
    }

    public static StatType rollNewTertiaryBonus(HeroCollection<?> collection, RuneInstance inst, PlayerData data, RandomSource rng) {
        List<DropEntry> selected;
        PickContext context;
        // The lock covers both building the context and the pick, so the shared roller sees one
        // context at a time.
        synchronized (pickRoller) {
            context = new PickContext(collection, data);
            context.unitType = inst.getUnitType();
            context.instance = inst;
            context.rng = rng;

            // A slot that RuneHelper counts as major draws from the major pool, and every other
            // slot draws from the minor pool.
            String pool = RuneHelper.isMajor(inst.getSlot()) ? "PICK_NEW_TERTIARY_BONUS_MAJOR" : "PICK_NEW_TERTIARY_BONUS_MINOR";
            selected = pickRoller.getRoller().pick(pool, context, rng);
        }

        // An empty pick returns null. Otherwise only the first entry is used, and any others are
        // ignored.
        if (selected.isEmpty()) {
            return null;
        }

        return EnumUtils.parseEnum(StatType.class, selected.get(0).getName());
    }

    public static StatType rollUpgradeTertiaryBonus(HeroCollection<?> collection, RuneInstance inst, PlayerData data, RandomSource rng) {
        List<DropEntry> selected;
        PickContext context;
        synchronized (pickRoller) {
            context = new PickContext(collection, data);
            context.unitType = inst.getUnitType();
            context.instance = inst;
            context.rng = rng;

            // Unlike rollNewTertiaryBonus, this uses a single pool for both major and minor slots.
            selected = pickRoller.getRoller().pick("PICK_UPGRADE_TERTIARY_BONUS", context, rng);
        }

        if (selected.isEmpty()) {
            return null;
        }
        return EnumUtils.parseEnum(StatType.class, selected.get(0).getName());
    }

    private static BonusFunction getBonusFunction(RuneBonus bonus) {
        return bonusStats.bonusFunctions.get(bonus.getStat());
    }

    public static Iterable<StatType> getRunesForSlot(UnitType slot) {
        Map<StatType, g> runes = realizeStats.statFormulas.get(slot);
        // An unknown unit type gives an empty list. Otherwise the result is the map's key set,
        // which is a live view of the map inside realizeStats.
        return runes == null ? Collections.<StatType>emptyList() : runes.keySet();
    }

    public static Collection<StatType> getAllBonusItems() {
        // Only stats whose PRIMARY cell was non-empty appear here, because RuneBonusStats skips
        // empty cells.
        return bonusStats.primaryFormulas.keySet();
    }

    public static boolean isRunicite(BossPitDisplay display) {
        return runiciteTypes.contains(display);
    }

    public static boolean isMajorBonus(StatType bonus) {
        return bonusStats.growthBonuses.contains(bonus);
    }

    public static float getSetMagnitude(RuneSetType set) {
        Float f = setStats.setMagnitudes.get(set);
        // A set with no MAGNITUDE cell gives 0.
        return f == null ? 0f : f;
    }

    public static float getEnhanceOdds(RuneInstance inst) {
        return oddsStats.odds[inst.getLevel()][inst.getStars()];
    }

    public static float computeSecondaryValue(RuneInstance inst, RuneBonus bonus) {
        float value = 0f;
        g formula = bonusStats.secondaryFormulas.get(bonus.getStat());
        if (formula != null) {
            synchronized (formula) {
                applyFormulaVars(formula, inst, bonus);
                double rawValue = formula.b();
                value = (float) (Double.isNaN(rawValue) ? 0f : rawValue);
            }
        }
        return value;
    }

    public static float computeTertiaryValue(RuneInstance inst, RuneBonus bonus) {
        float value = 0f;
        g formula = bonusStats.tertiaryFormulas.get(bonus.getStat());
        if (formula != null) {
            synchronized (formula) {
                applyFormulaVars(formula, inst, bonus);
                double rawValue = formula.b();
                value = (float) (Double.isNaN(rawValue) ? 0f : rawValue);
            }
        }
        return value;
    }

    /**
     * Walks the rarities in Rarity declaration order (EnumMap order) and keeps the last one whose
     * level is at most the given level, stopping at the first one that is higher; this relies on
     * the table's levels rising in that order. With WHITE 1, GREEN 5 and BLUE 10, level 7 gives
     * GREEN, while level 0 gives WHITE, the start value, as does an empty table.
     */
    public static Rarity getRarityForLevel(int level) {
        Rarity rarity = Rarity.WHITE;
        for (Map.Entry<Rarity, Integer> entry : rarityStats.levels.entrySet()) {
            if (entry.getValue() > level) {
                break;
            }
            rarity = entry.getKey();
        }
        return rarity;
    }

    /**
     * True only for a level exactly equal to some rarity's LEVEL cell.
     */
    public static boolean isRarityBonusLevel(int level) {
        return rarityStats.levelSet.contains(level);
    }

    public static float computeBonusValue(RuneInstance inst, RuneBonus bonus) {
        // A bonus with no tier has no formula to use, so the result is 0.
        if (bonus.getTier() != null) {
            switch (bonus.getTier()) {
                case PRIMARY:
                    // A keystone's primary bonus is read from realizeStats by the rune's unit
                    // type, not from the per-stat primary formulas.
                    if (inst.getSlot() == RuneEquipSlot.KEYSTONE) {
                        return computeRealizedValue(inst, bonus);
                    }
                    return computePrimaryValue(inst, bonus);
                case SECONDARY:
                    return computeSecondaryValue(inst, bonus);
                case TERTIARY:
                    return computeTertiaryValue(inst, bonus);
                default:
                    return 0f;
            }
        }
        return 0f;
    }

    public static String describeBonus(RuneInstance inst, RuneBonus bonus) {
        // Joins the tier, the stat name, the isMajorBonus flag and the computed value into one
        // line; a missing tier or stat gives "ERROR!" instead of calling name() on null.
        if (bonus.getTier() == null || bonus.getStat() == null) {
            return "ERROR!";
        }
        return bonus.getTier().name() + ": " + bonus.getStat().name() + ", growth: " + isMajorBonus(bonus.getStat())
                + ", value: " + computeBonusValue(inst, bonus);
    }

    /**
     * Each of the three lookups (the unit type, that type's map and the stat's entry) returns 0
     * when it finds nothing.
     */
    public static float computeRealizedValue(RuneInstance inst, RuneBonus bonus) {
        UnitType type = inst.getUnitType();
        if (type == null) {
            return 0f;
        }
        Map<StatType, g> formulas = realizeStats.statFormulas.get(type);
        if (formulas == null) {
            return 0f;
        }
        g formula = formulas.get(bonus.getStat());
        if (formula == null) {
            return 0f;
        }
        synchronized (formula) {
            applyFormulaVars(formula, inst, bonus);
            double rawValue = formula.b();
            return (float) rawValue;
        }
    }

    public static BonusFunction getSetBonusFunction(RuneSetType set) {
        return setStats.setBonusFunctions.get(set);
    }

    /**
     * The context gets equipType, not the rune's own unit type, so the pick depends on where the
     * keystone is being equipped.
     */
    public static List<StatType> realizeKeystone(RuneInstance inst, UnitType equipType, HeroCollection<?> collection, PlayerData data) {
        List<DropEntry> selected;
        PickContext context;
        synchronized (pickRoller) {
            context = new PickContext(collection, data);
            context.unitType = equipType;
            context.instance = inst;
            // The random source comes from the collection's RUNES ticket. That ticket is consumed
            // once the lock is released, whether or not anything was picked.
            context.rng = collection.getRng(ChestTicket.RUNES);
            selected = pickRoller.getRoller().pick("REALIZE_KEYSTONE", context, context.rng);
        }

        collection.consumeTicket(ChestTicket.RUNES);
        List<StatType> result = new ArrayList<StatType>(selected.size());
        for (DropEntry entry : selected) {
            // Names for which parseEnum returns null are dropped, so the list can be shorter than
            // the pick.
            StatType type = EnumUtils.parseEnum(StatType.class, entry.getName());
            if (type != null) {
                result.add(type);
            }
        }
        return result;
    }

    private static void applyFormulaVars(g formula, RuneInstance inst, RuneBonus bonus) {
        // Each name is passed only when c() contains it: L for level, S for stars and X for the
        // bonus's rolled value. A g that contains none of them gets no a calls.
        if (formula.c().contains("L")) {
            formula.a("L", inst.getLevel());
        }
        if (formula.c().contains("S")) {
            formula.a("S", inst.getStars());
        }
        if (formula.c().contains("X")) {
            formula.a("X", bonus.getRolledValue());
        }
    }

    static {
        // These are the five runicite displays; isRunicite returns false for every other
        // BossPitDisplay.
        runiciteTypes.add(BossPitDisplay.RUNICITE_SHARD);
        runiciteTypes.add(BossPitDisplay.RUNICITE_STONE);
        runiciteTypes.add(BossPitDisplay.RUNICITE_BLOCK);
        runiciteTypes.add(BossPitDisplay.RUNICITE_SLAB);
        runiciteTypes.add(BossPitDisplay.RUNICITE_MONOLITH);
    }
}
