/*
 * Gives static access to unit data. It owns the loaded stat tables, the per-type unit and gear
 * stats, and the art lookups, and it exposes lookups and power calculations built on them. Most
 * per-type values come from GeneralUnitStats.getInstance(). Hero power is skill power from
 * SkillStats plus stats filled by HeroStatCalculator and weighted by the power table. Static
 * initializers run in textual order, so the roster lists are built before the tables declared
 * below them load, and the art maps are filled only after their HashMaps exist.
 */
package com.prirevik.dragonsoul.game.data.unit;

import com.badlogic.gdx.utils.ObjectFloatMap;
import com.badlogic.gdx.utils.a_2;
import com.prirevik.common.types.Pair;
import com.prirevik.common.util.EnumUtils;
import com.prirevik.dragonsoul.combat.skill.util.StatCalculator;
import com.prirevik.dragonsoul.game.data.UnitGrowth;
import com.prirevik.dragonsoul.game.data.item.ItemStats;
import com.prirevik.dragonsoul.game.data.item.StatType;
import com.prirevik.dragonsoul.game.data.item.enchanting.EnchantingStats;
import com.prirevik.dragonsoul.game.data.unit.gear.BaseHeroGearStats;
import com.prirevik.dragonsoul.game.data.unit.skill.SkillStats;
import com.prirevik.dragonsoul.game.logic.LevelCaps;
import com.prirevik.dragonsoul.game.objects.HeroCollection;
import com.prirevik.dragonsoul.game.objects.HeroProfile;
import com.prirevik.dragonsoul.game.objects.ItemInstance;
import com.prirevik.dragonsoul.model.types.BossPitDisplay;
import com.prirevik.dragonsoul.model.types.GearRank;
import com.prirevik.dragonsoul.model.types.HeroTag;
import com.prirevik.dragonsoul.model.types.PlayerData;
import com.prirevik.dragonsoul.model.types.Rarity;
import com.prirevik.dragonsoul.model.types.SkillType;
import com.prirevik.dragonsoul.model.types.UnitModel;
import com.prirevik.dragonsoul.model.types.UnitType;
import com.prirevik.dragonsoul.util.ObjectPools;

import java.util.ArrayList;
import java.util.Collection;
import java.util.EnumMap;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;

import org.apache.commons.lang.math.RandomUtils;

public class UnitStats {

    static BaseUnitStats baseUnitStats = new DefaultUnitStats();
    /**
     * These lists are built once below from GeneralUnitStats roster membership, and both random
     * pickers draw from these copies; getRosterUnitTypes returns the GeneralUnitStats set instead.
     */
    private static final List<UnitType> rosterUnitTypes = new ArrayList<UnitType>();
    private static final List<UnitType> nonRosterUnitTypes =  new ArrayList<UnitType>();

    static {
        // Two passes split every UnitType into the roster and non-roster lists in
        // UnitType.getValues() order. This block runs before the fields declared below it are
        // initialized, so any of them it touched would still be null.
        for (UnitType t : UnitType.getValues()) {
            if (isRosterUnit(t)) {
                rosterUnitTypes.add(t);
            }
        }
        for (UnitType t : UnitType.getValues()) {
            if (!isRosterUnit(t)) {
                nonRosterUnitTypes.add(t);
            }
        }
    }

    private static final EnumMap<UnitType, BaseUnitStats> unitStatsByType = new UnitStatsByTypeMap(UnitType.class);
    static BaseHeroGearStats heroGearStats = new DefaultHeroGearStats();
    private static final EnumMap<UnitType, BaseHeroGearStats> heroGearByType = new HeroGearStatsByTypeMap(UnitType.class);
    /**
     * Each table parses its file in its constructor, so these tables load in this order when
     * UnitStats is first initialized.
     */
    public static final PromotionStats promotionStats = new PromotionStats();
    public static final CoreStats coreStats = new CoreStats();
    public static final PowerStats powerStats = new PowerStats();
    public static final HeroStoneStats heroStoneStats = new HeroStoneStats();
    public static final HeroEXPStats heroEXPStats = new HeroEXPStats();
    private static final NpcGrowthStats npcGrowthStats = new NpcGrowthStats();

    private static final Map<UnitType, BossPitDisplay> stoneArtByType = new HashMap<UnitType, BossPitDisplay>();
    private static final Map<UnitType, BossPitDisplay> heroArtByType = new HashMap<UnitType, BossPitDisplay>();

    static {
        // Each type maps to the BossPitDisplay constant named STONE_ or HERO_ plus the type's
        // name, with DEFAULT passed as the fallback when no such constant exists.
        for (UnitType t : UnitType.getValues()) {
            stoneArtByType.put(t, EnumUtils.parseEnum(BossPitDisplay.class, "STONE_" + t.name(), BossPitDisplay.DEFAULT));
        }
        for (UnitType t : UnitType.getValues()) {
            heroArtByType.put(t, EnumUtils.parseEnum(BossPitDisplay.class, "HERO_" + t.name(), BossPitDisplay.DEFAULT));
        }
    }

    private static final Map<BossPitDisplay, List<Pair<UnitType, Rarity>>> artRarityPairs = new EnumMap<BossPitDisplay, List<Pair<UnitType, Rarity>>>(BossPitDisplay.class);

    @Deprecated
    public static float getSkillStat(HeroProfile<?> unit, StatType type) {
        // Only skills the unit has at a level above 0, and that StatCalculator reports as
        // affecting stats, add a SkillStats bonus.
        float retVal = 0f;
        for (Map.Entry<SkillType, Integer> slot : unit.getSkills()) {
            if (unit.getSkillLevel(slot.getKey()) > 0 && StatCalculator.affectsStats(slot.getKey())) {
                retVal += SkillStats.getStatBonus(slot.getKey(), unit, type);
            }
        }

        return retVal;
    }

    /**
     * Routes each stat that has a per-type base value to its GeneralUnitStats lookup; every other
     * StatType yields 0.
     */
    static float getBaseStat(UnitType type, StatType statType) {
        switch (statType) {
            case STRENGTH:
                return getBaseStrength(type);
            case INTELLECT:
                return getBaseIntellect(type);
            case AGILITY:
                return getBaseAgility(type);
            case MAX_HP:
                return getMaxHp(type);
            case ATTACK_DAMAGE:
                return getAttackDamage(type);
            case MAGIC_POWER:
                return getMagicPower(type);
            case ARMOR:
                return getArmor(type);
            case MAGIC_RESISTANCE:
                return getMagicResistance(type);
            case PHYSICAL_CRIT:
                return getPhysicalCrit(type);
            case ACCURACY:
                return getAccuracy(type);
            default:
                return 0f;
        }
    }

    /**
     * WHITE, and every stat other than strength, intellect and agility, gives 0; otherwise the
     * promotion value for the rarity is widened to float, so 12 becomes 12.0.
     */
    static float getRarityStatBonus(Rarity rarity, StatType statType) {
        float amount = 0f;
        if (rarity != Rarity.WHITE) {
            switch (statType) {
                case STRENGTH:
                    amount = promotionStats.strengthByRarity.get(rarity);
                    break;
                case INTELLECT:
                    amount = promotionStats.intellectByRarity.get(rarity);
                    break;
                case AGILITY:
                    amount = promotionStats.agilityByRarity.get(rarity);
                    break;
            }
        }
        return amount;
    }

    /**
     * Indexes the type's strengthValues array by level; a null array gives 0, and level must be
     * within the array's bounds.
     */
    static float getBonusAtLevel(UnitType type, int level) {
        float[] attributes = unitStatsByType.get(type).strengthValues;

        if (attributes != null) {
            return attributes[level];
        }

        return 0f;
    }

    /**
     * Same pattern over intellectValues: a null array gives 0.
     */
    static float getScaledBonusAtLevel(UnitType type, int level) {
        float[] attributes = unitStatsByType.get(type).intellectValues;

        if (attributes != null) {
            return attributes[level];
        }

        return 0f;
    }

    /**
     * Same pattern over attributes: a null array gives 0.
     */
    static float getFixedBonusAtLevel0(UnitType type, int level) {
        float[] attributes = unitStatsByType.get(type).attributes;

        if (attributes != null) {
            return attributes[level];
        }

        return 0f;
    }

    /**
     * A stat with no core table entry returns 0 without any calls.
     */
    public static float computeScaledStat(StatType stat, float s, float i, float a, StatType p) {
        float statVal = 0f;
        org.a.a.g f = coreStats.coreStatValues.get(stat);
        if (f != null) {
            // The object is shared by every caller of the same stat, so the a calls and the b call
            // run under its lock, which stops concurrent callers from interleaving. With p ==
            // INTELLECT, "_I" gets 1.0 and "_S" and "_A" get 0.0.
            synchronized (f) {
                f.a("S", s);
                f.a("I", i);
                f.a("A", a);
                f.a("_S", p == StatType.STRENGTH ? 1.0 : 0.0);
                f.a("_I", p == StatType.INTELLECT ? 1.0 : 0.0);
                f.a("_A", p == StatType.AGILITY ? 1.0 : 0.0);

                statVal = (float)f.b();
            }
        }

        return statVal;
    }

    /**
     * An empty slot yields 0. Otherwise the item's base stat is used, and when the enchant level
     * is positive, the EnchantingStats increase computed from that base value is added on top.
     */
    private static float getEquipmentStat(HeroProfile<?> unit, GearRank gearSlot, StatType type) {
        float value = 0f;
        ItemInstance gear = unit.getItem(gearSlot);
        if (gear != null) {
            float gearStat = ItemStats.getFloatStat(gear.getItemType(), type);
            value += gearStat;
            int enchantLevel = gear.getEnchantLevel();
            if (enchantLevel > 0) {
                value += EnchantingStats.calculateStatIncrease(gearStat, enchantLevel, type);
            }
        }

        return value;
    }

    @Deprecated
    public static float getGearStat(HeroProfile<?> unit, StatType type) {
        return HeroStatCalculator.getStat(unit, type, HeroStatCalculator.GEAR);
    }

    @Deprecated
    public static float getTotalStat(HeroProfile<?> unit, StatType type) {
        return HeroStatCalculator.getStat(unit, type, HeroStatCalculator.ALL);
    }

    /**
     * Index level + 1 holds the row keyed level. With 10 rows the array has length 11, so level 9
     * reads index 10, and level 10 or above returns -1 to mean there is no next level.
     */
    public static int getStonesToNextLevel(int level) {
        if (level >= heroStoneStats.stonesByLevel.length - 1) {
            return -1;
        } else {
            return heroStoneStats.stonesByLevel[level + 1];
        }
    }

    /**
     * Returns the team level after getClampedHeroLevel's clamp, without any power calculation.
     */
    public static int getUnitPowerRating(HeroCollection<?> heroes) {
        return getClampedHeroLevel(heroes.getTeamLevel());
    }

    /**
     * Types the collection has no hero for add 0, so an empty or unmatched type list sums to 0.
     */
    public static int getPowerOfUnits(HeroCollection<?> heroes, Collection<UnitType> types) {
        int sum = 0;
        for (UnitType t : types) {
            HeroProfile<?> hero = heroes.getHero(t);
            sum += hero == null ? 0 : getTotalPower(hero);
        }
        return sum;
    }

    /**
     * Skill power plus the rounded, power-weighted sum of all the unit's stats.
     */
    public static int getTotalPower(HeroProfile<?> unit) {
        return getSkillPower(unit) + getTotalStatPower(unit);
    }

    /**
     * Uses the same skill power as getTotalPower, but the stat part multiplies the given weights
     * by the power table in place of the unit's computed stats.
     */
    public static int getPowerWithWeights(HeroProfile<?> unit, ObjectFloatMap<StatType> weights) {
        return getSkillPower(unit) + getWeightedStatSum(unit, weights);
    }

    public static int getTotalPowerOf(Collection<? extends HeroProfile<?>> units) {
        int power = 0;
        for (HeroProfile<?> unit : units) {
            power += getTotalPower(unit);
        }
        return power;
    }

    public static BossPitDisplay getPrimaryUnitArt(UnitType type, Rarity rarity, GearRank slot) {
        return heroGearByType.get(type).getStat(rarity, slot);
    }

    /**
     * Listed suffixed rarities collapse to their base colour, for example PURPLE_3 to PURPLE; any
     * other rarity goes to the default branch.
     */
    public static Rarity normalizeRarity(Rarity rarity) {
        switch (rarity) {
            case WHITE:
                return Rarity.WHITE;
            case GREEN:
            case GREEN_1:
                return Rarity.GREEN;
            case BLUE:
            case BLUE_1:
            case BLUE_2:
                return Rarity.BLUE;
            case PURPLE:
            case PURPLE_1:
            case PURPLE_2:
            case PURPLE_3:
            case PURPLE_4:
                return Rarity.PURPLE;
            case ORANGE:
            case ORANGE_1:
                return Rarity.ORANGE;
            default:
                {
                    // Strip a suffix such as "_1" to get the base rarity
                    String rarityValue = rarity.name();
                    // A name with no underscore comes back unchanged; otherwise the text before
                    // the first underscore is parsed as a Rarity, with the input rarity as the
                    // fallback.
                    int underscore = rarityValue.indexOf("_");
                    return underscore >= 0 ? (EnumUtils.parseEnum(Rarity.class, rarityValue.substring(0, underscore), rarity)) : rarity;
                }
        }
    }

    /**
     * Uses the caller's Random, unlike randomNonRosterUnitType; an empty roster list makes
     * nextInt(0) throw IllegalArgumentException.
     */
    public static UnitType randomUnitType(Random rand) {
        return rosterUnitTypes.get(rand.nextInt(rosterUnitTypes.size()));
    }

    public static Iterable<BossPitDisplay> getUnitArtsForRarity(UnitType type, Rarity rarity) {
        return heroGearByType.get(type).getStats(rarity);
    }

    public static Collection<BaseUnitStats> getAllUnitStats() {
        return unitStatsByType.values();
    }

    public static Collection<BaseHeroGearStats> getAllHeroGearStats() {
        return heroGearByType.values();
    }

    /**
     * LinkedHashMap keeps StatType.ALL_STATS order, and stats whose gear value is exactly 0 are
     * left out, so an empty slot gives an empty map.
     */
    public static Map<StatType, Float> getEquipmentStats(HeroProfile<?> unit, GearRank gearSlot) {
        Map<StatType, Float> value = new LinkedHashMap<StatType, Float>();
        for (StatType s : StatType.ALL_STATS) {
            float statValue = getEquipmentStat(unit, gearSlot, s);
            if (statValue != 0f) {
                value.put(s, statValue);
            }
        }
        return value;
    }

    public static boolean isDragon(UnitType type) {
        return GeneralUnitStats.getInstance().tags.get(type).contains(HeroTag.DRAGON);
    }

    /**
     * UNKNOWN never meets a tier. Otherwise a unit meets any tier whose ordinal is at least its
     * own, so a unit at ordinal 2 meets tiers at ordinal 2 and above.
     */
    public static boolean meetsTier(UnitType type, PlayerData tier) {
        PlayerData unitTier = getUnitTier(type);
        return (unitTier != PlayerData.UNKNOWN) && unitTier.ordinal() <= tier.ordinal();
    }

    public static UnitModel getUnitModel(UnitType type) {
        return GeneralUnitStats.getInstance().unitModels.get(type);
    }

    public static PlayerData getUnitTier(UnitType type) {
        return GeneralUnitStats.getInstance().unitTiers.get(type);
    }

    public static UnitGrowth getUnitGrowth(UnitType type) {
        return GeneralUnitStats.getInstance().unitGrowths.get(type);
    }

    public static int getUnitCost(UnitType type) {
        return GeneralUnitStats.getInstance().unitCosts.get(type);
    }

    public static int getBaseStrength(UnitType type) {
        return GeneralUnitStats.getInstance().baseStrength.get(type);
    }

    public static int getBaseIntellect(UnitType type) {
        return GeneralUnitStats.getInstance().baseIntellect.get(type);
    }
    public static int getBaseAgility(UnitType type) {
        return GeneralUnitStats.getInstance().baseAgility.get(type);
    }

    public static int getMaxStars(UnitType type) {
        return GeneralUnitStats.getInstance().maxStars.get(type);
    }

    public static StatType getPrimaryStat(UnitType type) {
        return GeneralUnitStats.getInstance().primaryStats.get(type);
    }

    public static a_2<SkillType> getSkillTypes(UnitType type) {
        return GeneralUnitStats.getInstance().skills.get(type);
    }

    private static int getMaxHp(UnitType type) {
        return GeneralUnitStats.getInstance().maxHp.get(type);
    }

    private static int getAttackDamage(UnitType type) {
        return GeneralUnitStats.getInstance().attackDamage.get(type);
    }

    private static int getMagicPower(UnitType type) {
        return GeneralUnitStats.getInstance().magicPower.get(type);
    }

    private static int getArmor(UnitType type) {
        return GeneralUnitStats.getInstance().armor.get(type);
    }

    private static int getMagicResistance(UnitType type) {
        return GeneralUnitStats.getInstance().magicResistance.get(type);
    }

    private static int getPhysicalCrit(UnitType type) {
        return GeneralUnitStats.getInstance().physicalCrit.get(type);
    }

    private static int getAccuracy(UnitType type) {
        return GeneralUnitStats.getInstance().accuracy.get(type);
    }

    public static Set<UnitType> getRosterUnitTypes() {
        return GeneralUnitStats.getInstance().rosterUnits;
    }

    /**
     * Only strength, intellect and agility have growth tables; other stats, and types with no
     * entry in the chosen table, return 0.
     */
    static float getNpcGrowthStat(HeroProfile<?> hero, StatType stat) {
        EnumMap<UnitType, org.a.a.g> growthFormulas = null;
        switch (stat) {
            case STRENGTH:
                growthFormulas = npcGrowthStats.strengthGrowth;
                break;
            case INTELLECT:
                growthFormulas = npcGrowthStats.intellectGrowth;
                break;
            case AGILITY:
                growthFormulas = npcGrowthStats.agilityGrowth;
                break;
            default:
                break;
        }

        if (growthFormulas != null) {
            org.a.a.g formula = growthFormulas.get(hero.getType());
            if (formula != null) {
                // The formula object is shared, so its calls run under its lock. S is the star
                // count, L the level and R the rarity ordinal minus 1, so a hero at rarity ordinal
                // 4 passes 3.
                synchronized (formula) {
                    formula.a("S", hero.getStars());
                    formula.a("L", hero.getLevel());
                    formula.a("R", hero.getRarity().ordinal() - 1);

                    return (float)formula.b();
                }
            }
        }

        return 0;
    }

    // Sums the stats of the gear items of every rarity below the unit's current one
    static float getPromotionItemStat(HeroProfile<?> unit, StatType type) {
        float total = 0f;
        // Starting at rank 1 skips ordinal 0, so a unit at ordinal 3 sums the items listed for
        // ranks 1 and 2, and a unit at ordinal 0 or 1 gets 0.
        for (int rank = 1; rank < unit.getRarity().ordinal(); rank++) {
            Rarity rarity = Rarity.getValues()[rank];
            for (BossPitDisplay item : getUnitArtsForRarity(unit.getType(), rarity)) {
                total += ItemStats.getFloatStat(item, type);
            }
        }
        return total;
    }

    /**
     * Unlike getStonesToNextLevel, this reads index level, which holds the row keyed level - 1.
     * With 10 rows, level 9 reads index 9 and level 10 or above returns -1.
     */
    public static int getEvolveCost(int level) {
        if (level >= heroStoneStats.evolveCostByLevel.length - 1) {
            return -1;
        } else {
            return heroStoneStats.evolveCostByLevel[level];
        }
    }

    /**
     * level must be between 0 and the row count or the array access throws; index 0 is never
     * filled by the table, so it returns 0.
     */
    public static int getUnlockCost(int level) {
        return heroStoneStats.unlockCostByLevel[level];
    }

    public static int getMaxLevel(UnitType type) {
        return GeneralUnitStats.getInstance().maxLevels.get(type);
    }

    /**
     * Adds SkillStats power for every skill entry at its stored level, with no level filter like
     * the one getSkillStat applies.
     */
    private static int getSkillPower(HeroProfile<?> unit) {
        int power = 0;
        for (Map.Entry<SkillType, Integer> entry : unit.getSkills()) {
            power += SkillStats.getSkillPower(entry.getKey(), entry.getValue());
        }
        return power;
    }

    /**
     * Stats missing from weights count as 0; only stats present in the power table contribute.
     */
    private static int getWeightedStatSum(HeroProfile<?> unit, ObjectFloatMap<StatType> weights) {
        float sum = 0;
        for (Map.Entry<StatType, Float> entry : powerStats.powerByStat.entrySet()) {
            sum += weights.get(entry.getKey(), 0f) * entry.getValue();
        }
        return Math.round(sum);
    }

    private static int getTotalStatPower(HeroProfile<?> unit) {
        float sum = 0;
        // The map comes from a pool and goes back with free after the sum is rounded, so it must
        // not be kept past that call. Only stats in the power table count: a weight of 0.5 on a
        // strength of 101 adds 50.5, which rounds to 51 if it is the only entry.
        ObjectFloatMap<StatType> powers = ObjectPools.obtainFloatMap();
        HeroStatCalculator.fillStats(unit, powers, HeroStatCalculator.ALL);

        for (Map.Entry<StatType, Float> entry : powerStats.powerByStat.entrySet()) {
            sum += powers.get(entry.getKey(), 0f) * entry.getValue();
        }

        int retVal = Math.round(sum);

        ObjectPools.free(powers);

        return retVal;
    }

    public static int getTotalStonesCost(UnitType unit) {
        int max = getMaxLevel(unit);

        int stones = 0;
        // Sums indices 1 to the type's max level, which are the rows keyed 0 to max - 1; the max
        // level must not exceed the table's row count.
        for(int l = 1; l <= max; l++) {
            stones += heroStoneStats.stonesByLevel[l];
        }

        return stones;
    }

    public static Iterable<Map.Entry<GearRank, BossPitDisplay>> getGearArtsForRarity(UnitType type, Rarity rarity) {
        return heroGearByType.get(type).getStatEntries(rarity);
    }

    public static BossPitDisplay getStoneArtForUnit(UnitType type) {
        // Falls back to DEFAULT when a type has no entry, although the static block puts one for
        // every UnitType.getValues() value.
        BossPitDisplay art = stoneArtByType.get(type);
        return art == null ? BossPitDisplay.DEFAULT : art;
    }

    public static BossPitDisplay getHeroArtForUnit(UnitType type) {
        BossPitDisplay art = heroArtByType.get(type);
        return art == null ? BossPitDisplay.DEFAULT : art;
    }

    public static Collection<HeroTag> getTraitsForType(UnitType type) {
        return GeneralUnitStats.getInstance().tags.get(type);
    }

    public static int getMaxHeroLevel() { return heroEXPStats.maxLevel; }

    /**
     * Index level holds the row keyed level - 1; level 0 returns 0 because index 0 is never
     * filled.
     */
    public static int getExpForLevel(int level) {
        return heroEXPStats.expByLevel[level];
    }

    /**
     * Takes the smaller of the EXP table's row count and the cap LevelCaps gives for level.
     */
    public static int getClampedHeroLevel(int level) {
        return Math.min(getMaxHeroLevel(), LevelCaps.getHeroLevelCap(level));
    }

    public static boolean isRosterUnit(UnitType unit) {
        return GeneralUnitStats.getInstance().rosterUnits.contains(unit);
    }

    /**
     * Draws from commons-lang's shared random instead of a caller's Random; an empty non-roster
     * list makes the call fail.
     */
    public static UnitType randomNonRosterUnitType() {
        return nonRosterUnitTypes.get(RandomUtils.nextInt(nonRosterUnitTypes.size()));
    }

    /**
     * Collects the type's traits, then the tags of the type's unit skill, then the tags of each
     * skill the unit has. A contains check adds each tag once, keeping the order of first
     * occurrence.
     */
    public static Collection<HeroTag> getUnitTraits(HeroProfile<?> unit) {
        a_2<HeroTag> tags = new a_2<HeroTag>();
        tags.addAll(getTraitsForType(unit.getType()));
        for (HeroTag tag : SkillStats.getSkillTags(SkillStats.getUnitSkill(unit.getType()))) {
            if (!tags.contains(tag)) tags.add(tag);
        }
        for (Map.Entry<SkillType, Integer> entry : unit.getSkills()) {
            for (HeroTag tag : SkillStats.getSkillTags(entry.getKey())) {
                if (!tags.contains(tag)) tags.add(tag);
            }
        }
        return tags;
    }
}
