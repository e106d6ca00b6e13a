/*
 * Computes a hero's final stat values: flat sources (base, promotion, values derived from the core
 * attributes, gear, skills, runes) are summed, per-level growth is added, the total is scaled by
 * rune multipliers, and the result is capped at a per-stat maximum. A USMConfig preset chooses
 * which sources count, and two presets skip the full formula entirely. getStats computes strength,
 * intellect and agility first and stores them in a pooled CacheContext, so every later stat reads
 * those cached values instead of recomputing them. The single-stat public overload has no cache,
 * so each derived stat re-evaluates the three attributes.
 */
package com.prirevik.rpg.game.data.unit;

import com.badlogic.gdx.utils.Pool;
import com.badlogic.gdx.utils.ObjectFloatMap;
import com.prirevik.rpg.game.data.item.ItemStats;
import com.prirevik.rpg.game.data.item.StatType;
import com.prirevik.rpg.game.data.item.enchanting.EnchantingStats;
import com.prirevik.rpg.game.data.rune.RuneStats;
import com.prirevik.rpg.game.data.unit.skill.SkillStats;
import com.prirevik.rpg.game.objects.IEquippedItem;
import com.prirevik.rpg.game.objects.IHero;
import com.prirevik.rpg.game.objects.IRune;
import com.prirevik.rpg.network.messages.RuneSetType;
import com.prirevik.rpg.network.messages.SkillType;
import com.prirevik.rpg.network.messages.UnitType;
import com.prirevik.rpg.simulation.skills.generic.CombatSkillHelper;

import java.util.Map;

public class UnitStatsMath {

    /**
     * Contexts are reused between getStats calls rather than allocated each time; getStats obtains
     * one and always returns it.
     */
    private static Pool<CacheContext> contextPool = new Pool<CacheContext>() {
        @Override
        protected final CacheContext newObject() {
            return new CacheContext();
        }
    };

    /**
     * The private constructor means only the preset constants below exist; each preset sets
     * weights or flags that getStat and its helpers read.
     */
    public static class USMConfig {
        /** Weight applied to rune contributions */
        private float runes = 1.0f;
        /** Only compute the growth part of a stat */
        private boolean growthOnly = false;
        /** Only compute the stat contribution from current gear */
        private boolean currentGearOnly = false;
        /** Weight applied to the base stats of equipped items */
        private float itemBase = 1.0f;

        private USMConfig() {
        }
    }

    /**
     * Default preset: runes and item base values at full weight, and every source included.
     */
    public static final USMConfig CONFIG_ALL = new USMConfig();

    /**
     * A rune weight of 0 zeroes rune additions, rune multipliers, set bonuses and rune growth all
     * at once, so the multiplier collapses to 1.
     */
    public static final USMConfig CONFIG_NO_RUNES = new USMConfig();

    static {
        CONFIG_NO_RUNES.runes = 0.0f;
    }

    /**
     * getStat returns only getGrowth, which is per-level growth that has not been multiplied by
     * level.
     */
    public static final USMConfig CONFIG_GROWTH_ONLY = new USMConfig();

    static {
        CONFIG_GROWTH_ONLY.growthOnly = true;
    }

    public static final USMConfig CONFIG_GROWTH_ONLY_NO_RUNES = new USMConfig();

    static {
        CONFIG_GROWTH_ONLY_NO_RUNES.runes = 0.0f;
        CONFIG_GROWTH_ONLY_NO_RUNES.growthOnly = true;
    }

    /**
     * getStat returns only the equipped items' stats plus their enchanting increases, skipping
     * every other source and the cap.
     */
    public static final USMConfig CONFIG_CURRENT_GEAR_ONLY = new USMConfig();

    static {
        CONFIG_CURRENT_GEAR_ONLY.currentGearOnly = true;
    }

    public static final USMConfig CONFIG_CURRENT_ENCHANTING = new USMConfig();

    static {
        CONFIG_CURRENT_ENCHANTING.currentGearOnly = true;
        // An item base weight of 0 removes the items' own values but keeps enchanting increases,
        // because getStatIncrease still receives the unweighted item stat.
        CONFIG_CURRENT_ENCHANTING.itemBase = 0.0f;
    }

    /**
     * Caches already-computed values for some stats even if we haven't finished
     * initializing them
     */
    static class CacheContext {
        private float strength;
        private float intellect;
        private float agility;

        /**
         * Instances come only from the pool's newObject.
         */
        private CacheContext() {
        }
    }

    /**
     * Gets a map of every hero stat, wiping out a previous map if necessary.
     */
    public static void getStats(IHero<?> hero, ObjectFloatMap<StatType> map, USMConfig config) {
        // Clearing the map stops entries from an earlier call from lingering; afterwards it holds
        // only the three attributes plus UNIT_STATS.
        map.clear();
        // The finally block frees the context even when a stat lookup throws.
        CacheContext context = contextPool.obtain();
        try {
            // These three must be computed before the loop below so that getCoreDerivatives can
            // read them from the context.
            context.strength = getStat(hero, StatType.STRENGTH, config, context);
            context.intellect = getStat(hero, StatType.INTELLECT, config, context);
            context.agility = getStat(hero, StatType.AGILITY, config, context);

            map.put(StatType.STRENGTH, context.strength);
            map.put(StatType.INTELLECT, context.intellect);
            map.put(StatType.AGILITY, context.agility);

            for (StatType stat : StatType.UNIT_STATS) {
                // These were already stored above, so computing them again would only repeat work.
                if (stat == StatType.STRENGTH || stat == StatType.INTELLECT || stat == StatType.AGILITY) {
                    continue;
                }
                map.put(stat, getStat(hero, stat, config, context));
            }
        } finally {
            contextPool.free(context);
        }
    }

    /**
     * Passing no context means non-core stats call getStat for strength, intellect and agility
     * every time, which adds three full evaluations per call.
     */
    public static float getStat(IHero<?> hero, StatType stat, USMConfig config) {
        return getStat(hero, stat, config, null);
    }

    /**
     * Example: additive 50, growth 2, level 10, multiplier 1.2 gives (50 + 9 × 2) × 1.2 = 81.6,
     * which is then lowered to the stat's maximum if it is above it.
     */
    private static float getStat(IHero<?> hero, StatType stat, USMConfig config, CacheContext context) {
        if (config.growthOnly) {
            return getGrowth(hero, stat, config);
        } else if (config.currentGearOnly) {
            return getCurrentGearStat(hero, stat, config);
        }
        float additive = getAdditive(hero, stat, config, context);
        float mul = getMultiplicitive(hero, stat, config);
        float growth = getGrowth(hero, stat, config);
        // Level 1 contributes no growth, and each level after it adds one growth step.
        float growthMul = (hero.getLevel() - 1) * growth;
        float maxStatValue = UnitStats.getMaxStatValue(stat);
        float finalStat = (additive + growthMul) * mul;
        if (finalStat > maxStatValue) {
            finalStat = maxStatValue;
        }
        // The test-dummy override is applied after the cap: MAX_HP becomes 999999, the two speed
        // modifiers keep their computed value, and every other stat becomes 0.
        if (hero.getType() == UnitType.NPC_TEST_DUMMY && stat == StatType.MAX_HP) {
            return 999999;
        } else if (hero.getType() == UnitType.NPC_TEST_DUMMY && stat != StatType.MOVEMENT_SPEED_MODIFIER && stat != StatType.ATTACK_SPEED_MODIFIER) {
            return 0;
        }
        return finalStat;
    }

    private static float getAdditive(IHero<?> hero, StatType stat, USMConfig config, CacheContext context) {
        float result = 0.0f;
        result += UnitStats.getBaseStat(hero.getType(), stat);
        result += UnitStats.getPromotionStat(hero.getRarity(), stat);
        result += getCoreDerivatives(hero, stat, config, context);
        // Only non-hero types add NPC growth here; hero attribute growth comes through getGrowth
        // instead.
        if (!UnitStats.isHero(hero.getType())) {
            result += UnitStats.getNpcGrowthStat(hero, stat);
        }
        result += UnitStats.getOldGearStat(hero, stat);
        result += getCurrentGearStat(hero, stat, config);
        result += getSkillsStat(hero, stat);
        // Passing false picks rune additions for stats that RuneStats does not mark as growth
        // stats; the growth ones are added in getGrowth.
        result += config.runes * getRunesStatAdditions(hero, stat, false);
        result += config.runes * getRunesSetBonusAdditions(hero, stat);
        return result;
    }

    private static float getCurrentGearStat(IHero<?> hero, StatType stat, USMConfig config) {
        float result = 0.0f;
        // Empty slots are null and are skipped. Stars above 0 add an enchanting increase that is
        // computed from the item's raw stat.
        for (IEquippedItem equipped : hero.getItems()) {
            if (equipped != null) {
                float itemStat = ItemStats.getStat(equipped.getType(), stat);
                result += config.itemBase * itemStat;
                int stars = equipped.getStars();
                if (stars > 0) {
                    result += EnchantingStats.getStatIncrease(itemStat, stars, stat);
                }
            }
        }
        return result;
    }

    private static float getCoreDerivatives(IHero<?> hero, StatType stat, USMConfig config, CacheContext context) {
        // For a non-core stat without a context, this method calls getStat on the three
        // attributes, which reaches this method again; if those three count as core stats, this
        // early return is what stops the chain.
        if (stat.isCoreStat()) {
            return 0.0f;
        }
        StatType coreStat = UnitStats.getCoreStat(hero.getType());
        float strength, intellect, agility;
        if (context != null) {
            strength = context.strength;
            intellect = context.intellect;
            agility = context.agility;
        } else {
            strength = getStat(hero, StatType.STRENGTH, config);
            intellect = getStat(hero, StatType.INTELLECT, config);
            agility = getStat(hero, StatType.AGILITY, config);
        }
        // The unit type's own core stat is passed alongside the three attribute values to
        // UnitStats, which derives this stat from them.
        return UnitStats.getCoreStat(stat, strength, intellect, agility, coreStat);
    }

    private static float getMultiplicitive(IHero<?> hero, StatType stat, USMConfig config) {
        // Rune percentages add together rather than compound. For example, 0.1 from runes plus
        // 0.15 from a set gives 1.25.
        return 1.0f
        + config.runes * getRunesStatMultiplications(hero, stat, false)
        + config.runes * getRunesSetBonusPercentages(hero, stat);
    }

    private static float getGrowth(IHero<?> hero, StatType stat, USMConfig config) {
        float result = 0.0f;
        // Only heroes get attribute growth by type and stars; for any unit, rune growth is added
        // after this block.
        if (UnitStats.isHero(hero.getType())) {
            switch (stat) {
                case STRENGTH:
                    result += UnitStats.getStrengthGrowth(hero.getType(), hero.getStars());
                    break;
                case INTELLECT:
                    result += UnitStats.getIntellectGrowth(hero.getType(), hero.getStars());
                    break;
                case AGILITY:
                    result += UnitStats.getAgilityGrowth(hero.getType(), hero.getStars());
                    break;
                default:
                    break;
            }
        }
        result += config.runes * getRunesStatAdditions(hero, stat, true);
        return result;
    }

    private static float getSkillsStat(IHero<?> hero, StatType stat) {
        float result = 0.0f;
        // Only skills with a level above 0 that CombatSkillHelper treats as stat boosts
        // contribute.
        for (Map.Entry<SkillType, Integer> skill : hero.getSkills()) {
            if (hero.getSkillLevel(skill.getKey()) > 0 && CombatSkillHelper.isStatBoost(skill.getKey())) {
                result += SkillStats.getStat(skill.getKey(), hero, stat);
            }
        }
        return result;
    }

    private static float getRunesStatAdditions(IHero<?> hero, StatType targetStat, boolean targetGrowth) {
        float result = 0.0f;
        for (IRune rune : hero.getRunes()) {
            // The growth test depends only on the stat, not on the rune, so for a given stat
            // either every non-null rune is counted or none is.
            if (rune != null && RuneStats.isGrowth(targetStat) == targetGrowth) {
                result += RuneStats.getStatAdditions(targetStat, rune);
            }
        }
        return result;
    }

    private static float getRunesStatMultiplications(IHero<?> hero, StatType targetStat, boolean targetGrowth) {
        float result = 0.0f;
        for (IRune rune : hero.getRunes()) {
            if (rune != null && RuneStats.isGrowth(targetStat) == targetGrowth) {
                result += RuneStats.getStatMultiplications(targetStat, rune);
            }
        }
        return result;
    }

    private static float getRunesSetBonusAdditions(IHero<?> hero, StatType targetStat) {
        float result = 0.0f;
        // The set whose bonus affects this stat is looked up first, and the bonus applies only if
        // that set uses additive bonuses.
        RuneSetType set = RuneStats.getRuneSetType(targetStat);
        if (RuneStats.getSetBonusFunction(set) == RuneStats.BonusFunction.ADD) {
            float setCount = 0;
            for (IRune rune : hero.getRunes()) {
                if (rune != null && RuneStats.getRuneSetEffect(rune.getRuneSetType()) == targetStat) {
                    setCount += 1.0f;
                }
            }
            // The magnitude is added once when the count reaches the set size. For example, with a
            // size of 2, either 2 or 3 matching runes give one bonus.
            if (setCount >= RuneStats.getSetSize(set)) {
                result += RuneStats.getSetMagnitude(set);
            }
        }
        return result;
    }

    private static float getRunesSetBonusPercentages(IHero<?> hero, StatType targetStat) {
        float result = 0.0f;
        RuneSetType set = RuneStats.getRuneSetType(targetStat);
        // Same counting as the additive set bonus, but only for percentage sets; the result feeds
        // the multiplier instead of the sum.
        if (RuneStats.getSetBonusFunction(set) == RuneStats.BonusFunction.PERCENT) {
            float setCount = 0;
            for (IRune rune : hero.getRunes()) {
                if (rune != null && RuneStats.getRuneSetEffect(rune.getRuneSetType()) == targetStat) {
                    setCount += 1.0f;
                }
            }
            if (setCount >= RuneStats.getSetSize(set)) {
                result += RuneStats.getSetMagnitude(set);
            }
        }
        return result;
    }
}
