/*
 * Looks up skill data through static methods backed by four tables, each parsed into a shared
 * singleton when its constructor runs during class initialization. The X, Y, Z, W and
 * effect-duration values are Formula objects. Just before each evaluation, their variables L, S, A
 * and H are filled either from a running CombatSkill or from a hero and a skill type. Rarity
 * drives much of the derived math: it sets a level offset that feeds effective level, debuff hit
 * rate and upgrade cost, and it selects the row used for skill power. Each Formula is shared and
 * keeps the variables last set on it, so setting variables and evaluating always happen together
 * under a lock on that Formula.
 */
package com.prirevik.rpg.game.data.unit.skill;

import com.badlogic.gdx.utils.Array;
import com.prirevik.common.keys.EnumKeys;
import com.prirevik.common.keys.IntegerKeys;
import com.prirevik.common.parse.ParseUtil;
import com.prirevik.common.stats.GeneralStats;
import com.prirevik.common.util.CommonUtils;
import com.prirevik.rpg.game.data.item.StatType;
import com.prirevik.rpg.game.data.misc.Unlockable;
import com.prirevik.rpg.game.data.misc.Unlockables;
import com.prirevik.rpg.game.objects.IHero;
import com.prirevik.rpg.game.objects.ProjectileType;
import com.prirevik.rpg.game.objects.Unit;
import com.prirevik.rpg.game.objects.User;
import com.prirevik.rpg.network.messages.HeroTag;
import com.prirevik.rpg.network.messages.Rarity;
import com.prirevik.rpg.network.messages.SkillType;
import com.prirevik.rpg.network.messages.UnitType;
import com.prirevik.rpg.simulation.DamageSource;
import com.prirevik.rpg.simulation.skills.generic.CombatSkill;
import com.prirevik.rpg.simulation.skills.generic.CombatSkillHelper;
import com.prirevik.rpg.simulation.skills.generic.SkillCategory;
import com.prirevik.rpg.ui.Comparators;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;

import org.formula.eval.Formula;

/**
 * Holds only static members; every table field below is created eagerly in a static initializer,
 * and each one parses its own file in its constructor.
 */
public class SkillStats {

    /**
     * These are the variable names that dynamic formulas may reference; inputVars sets only those
     * a formula actually declares, plus the literal H used for the healing multiplier.
     */
    public static final String ATTACK_DAMAGE_VAR_NAME = "A";
    public static final String SKILL_LEVEL_VAR_NAME = "L";
    public static final String SKILL_POWER_VAR_NAME = "S";

    /**
     * These are the shared table singletons read by the static methods below; each one's
     * constructor names the file it parses.
     */
    public static final SkillDynamicStats DYNAMIC_STATS = new SkillDynamicStats();
    public static final CombatStats COMBAT_STATS = new CombatStats();
    public static final PowerStats POWER_STATS = new PowerStats();
    public static final PurchaseCostStats PURCHASE_COST_STATS = new PurchaseCostStats();

    /**
     * This caches the results of getHeroSkills by unit type; it is filled on first request and
     * never cleared in this class.
     */
    private static final Map<UnitType, Collection<SkillType>> UNIT_SKILLS = new EnumMap<>(UnitType.class);

    /**
     * Power grows linearly from the rarity's unlock power, adding powerPerPoint for each level
     * above 1, and DEFAULT-rarity skills get 0. For example, unlock 10 with 3 per point at level 4
     * gives 10 + 3*3 = 19. This requires both columns of the power table to hold an entry for
     * every non-DEFAULT rarity that reaches this line.
     */
    public static int getSkillPower(SkillType type, int level) {
        Rarity rarity = GeneralSkillStats.get().RARITY.get(type);
        if (rarity == Rarity.DEFAULT) {
            return 0;
        }
        return POWER_STATS.unlockPower.get(rarity).intValue() + (level - 1) * POWER_STATS.powerPerPoint.get(rarity).intValue();
    }

    /**
     * This delegates entirely to CombatSkillHelper.
     */
    public static float getStat(SkillType skillType, IHero<?> hero, StatType statType) {
        return CombatSkillHelper.getStat(skillType, hero, statType);
    }

    /**
     * The effective level shifts the real level by the rarity offset, so a PURPLE skill at level 3
     * counts as 43. This value feeds the formula variable L, the debuff hit rate and the upgrade
     * cost.
     */
    public static float getEffectiveLevel(SkillType type, float actualLevel) {
        return (float)SkillStats.getSkillLevelOffset(type) + actualLevel;
    }

    /**
     * Returns the maximum level a skill can reach for the given skill point,
     * taking the rarity offset into account. Never less than 1.
     */
    public static int getMaxSkillLevel(SkillType type, int skillPoint) {
        // For example, a BLUE skill (offset 20) with skill point 25 allows level 5, while skill
        // point 10 gives max(1, -10) = 1.
        return Math.max(1, skillPoint - SkillStats.getSkillLevelOffset(type));
    }

    /**
     * The offset rises by 20 per tier from BLUE (20) to RED (100); DEFAULT and any rarity not
     * listed fall through to 0.
     */
    public static int getSkillLevelOffset(SkillType skillType) {
        switch (SkillStats.getRarity(skillType)) {
            case BLUE: {
                return 20;
            }
            case PURPLE: {
                return 40;
            }
            case ORANGE: {
                return 60;
            }
            case CYAN: {
                return 80;
            }
            case RED: {
                return 100;
            }
        }
        return 0;
    }

    /**
     * When the combat table provides HP_PERCENT_TO_STAGGER, it is used as a plain multiplier;
     * otherwise the input is treated as a percentage. For example, a table value of 0.5 with a
     * threshold of 40 gives 20, and without the row it gives 0.4.
     */
    public static float getStaggerThreshold(float stagThreshold) {
        if (COMBAT_STATS.combatStats.containsKey(CombatStats.Row.HP_PERCENT_TO_STAGGER)) {
            float stagPercent = COMBAT_STATS.combatStats.get(CombatStats.Row.HP_PERCENT_TO_STAGGER).floatValue();
            return stagPercent * stagThreshold;
        }
        return stagThreshold * 0.01f;
    }

    /**
     * The hit rate stays at 1 while the skill's effective level is at least the attacker's level,
     * then drops by 0.03 per level of gap, with a floor of 0.03. For example, a BLUE skill at
     * level 10 (effective 30) against a level-40 attacker gives 1 - 10*0.03 = 0.7, and a gap of 33
     * would give 0.01, which is clamped to 0.03.
     */
    public static float getDebuffHitRate(SkillType skillType, int skillLevel, Unit attacker) {
        float effectiveLevel = SkillStats.getEffectiveLevel(skillType, skillLevel);
        float levelDiff = attacker.getData().getLevel() - effectiveLevel;
        if (levelDiff <= 0.0f) {
            return 1.0f;
        }
        return Math.max(0.03f, 1.0f - levelDiff * 0.03f);
    }

    /**
     * This sets only the variables the formula declares, taking the level from the running
     * CombatSkill and the stats from its hero. H becomes a multiplier, so an improve-healing stat
     * of 25 gives 1.25. It must be called while holding the formula's lock, because values stay on
     * the shared Formula until the next call overwrites them.
     */
    private static void inputVars(Formula expression, CombatSkill skill) {
        Unit hero = skill.getHero();
        if (expression.getVariableNames().contains(SKILL_LEVEL_VAR_NAME)) {
            expression.setVariable(SKILL_LEVEL_VAR_NAME, skill.getEffectiveLevel());
        }
        if (expression.getVariableNames().contains(SKILL_POWER_VAR_NAME)) {
            expression.setVariable(SKILL_POWER_VAR_NAME, hero.getStat(StatType.MAGIC_POWER));
        }
        if (expression.getVariableNames().contains(ATTACK_DAMAGE_VAR_NAME)) {
            expression.setVariable(ATTACK_DAMAGE_VAR_NAME, hero.getStat(StatType.ATTACK_DAMAGE));
        }
        if (expression.getVariableNames().contains("H")) {
            expression.setVariable("H", hero.getStat(StatType.IMPROVE_HEALING) / 100.0f + 1.0f);
        }
    }

    /**
     * This returns 0 when the skill has no formula in the X column, because saveStat skips empty
     * cells. Locking the Formula keeps another thread from setting its own variables between
     * inputVars and evaluate.
     */
    public static float getX(CombatSkill skill) {
        float x = 0.0f;
        Formula xExpression = DYNAMIC_STATS.X.get(skill.getSkillType());
        if (xExpression != null) {
            synchronized (xExpression) {
                SkillStats.inputVars(xExpression, skill);
                x = (float)xExpression.evaluate();
            }
        }
        return x;
    }

    /**
     * This follows the same locking and zero default as getX, reading the Y column.
     */
    public static float getY(CombatSkill skill) {
        float y = 0.0f;
        Formula yExpression = DYNAMIC_STATS.Y.get(skill.getSkillType());
        if (yExpression != null) {
            synchronized (yExpression) {
                SkillStats.inputVars(yExpression, skill);
                y = (float)yExpression.evaluate();
            }
        }
        return y;
    }

    /**
     * This follows the same pattern for the Z column.
     */
    public static float getZ(CombatSkill skill) {
        float z = 0.0f;
        Formula zExpression = DYNAMIC_STATS.Z.get(skill.getSkillType());
        if (zExpression != null) {
            synchronized (zExpression) {
                SkillStats.inputVars(zExpression, skill);
                z = (float)zExpression.evaluate();
            }
        }
        return z;
    }

    /**
     * This follows the same pattern for the W column.
     */
    public static float getW(CombatSkill skill) {
        float w = 0.0f;
        Formula wExpression = DYNAMIC_STATS.W.get(skill.getSkillType());
        if (wExpression != null) {
            synchronized (wExpression) {
                SkillStats.inputVars(wExpression, skill);
                w = (float)wExpression.evaluate();
            }
        }
        return w;
    }

    /**
     * This variant needs no CombatSkill: L is computed from the hero's stored level for the skill
     * plus the rarity offset. S, A and H are read from the hero exactly as in the combat overload.
     */
    private static void inputVars(Formula expression, SkillType skillType, IHero<?> hero) {
        if (expression.getVariableNames().contains(SKILL_LEVEL_VAR_NAME)) {
            expression.setVariable(SKILL_LEVEL_VAR_NAME, SkillStats.getEffectiveLevel(skillType, hero.getSkillLevel(skillType)));
        }
        if (expression.getVariableNames().contains(SKILL_POWER_VAR_NAME)) {
            expression.setVariable(SKILL_POWER_VAR_NAME, hero.getStat(StatType.MAGIC_POWER));
        }
        if (expression.getVariableNames().contains(ATTACK_DAMAGE_VAR_NAME)) {
            expression.setVariable(ATTACK_DAMAGE_VAR_NAME, hero.getStat(StatType.ATTACK_DAMAGE));
        }
        if (expression.getVariableNames().contains("H")) {
            expression.setVariable("H", 1.0f + hero.getStat(StatType.IMPROVE_HEALING) / 100.0f);
        }
    }

    /**
     * This matches getX(CombatSkill) except that the level comes from the hero, so both overloads
     * give the same result only when skill.getEffectiveLevel equals the hero's stored level plus
     * the offset.
     */
    public static float getX(SkillType skillType, IHero<?> hero) {
        float x = 0.0f;
        Formula xExpression = DYNAMIC_STATS.X.get(skillType);
        if (xExpression != null) {
            synchronized (xExpression) {
                SkillStats.inputVars(xExpression, skillType, hero);
                x = (float)xExpression.evaluate();
            }
        }
        return x;
    }

    public static float getY(SkillType skillType, IHero<?> hero) {
        float y = 0.0f;
        Formula yExpression = DYNAMIC_STATS.Y.get(skillType);
        if (yExpression != null) {
            synchronized (yExpression) {
                SkillStats.inputVars(yExpression, skillType, hero);
                y = (float)yExpression.evaluate();
            }
        }
        return y;
    }

    public static float getZ(SkillType skillType, IHero<?> hero) {
        float z = 0.0f;
        Formula zExpression = DYNAMIC_STATS.Z.get(skillType);
        if (zExpression != null) {
            synchronized (zExpression) {
                SkillStats.inputVars(zExpression, skillType, hero);
                z = (float)zExpression.evaluate();
            }
        }
        return z;
    }

    public static float getW(SkillType skillType, IHero<?> hero) {
        float w = 0.0f;
        Formula wExpression = DYNAMIC_STATS.W.get(skillType);
        if (wExpression != null) {
            synchronized (wExpression) {
                SkillStats.inputVars(wExpression, skillType, hero);
                w = (float)wExpression.evaluate();
            }
        }
        return w;
    }

    /**
     * Effect duration has only this hero-based form, evaluated under the formula's lock, and it
     * returns 0 for skills with no duration formula.
     */
    public static float getEffectDuration(SkillType skillType, IHero<?> hero) {
        float effectDuration = 0.0f;
        Formula durationExpression = DYNAMIC_STATS.EFFECT_DURATIONS.get(skillType);
        if (durationExpression != null) {
            synchronized (durationExpression) {
                SkillStats.inputVars(durationExpression, skillType, hero);
                effectDuration = (float)durationExpression.evaluate();
            }
        }
        return effectDuration;
    }

    public static UnitType getUnitType(SkillType type) {
        return GeneralSkillStats.get().UNIT.get(type);
    }

    public static Rarity getRarity(SkillType type) {
        return GeneralSkillStats.get().RARITY.get(type);
    }

    public static boolean isActive(SkillType type) {
        return GeneralSkillStats.get().CATEGORY.get(type) == SkillCategory.ACTIVE;
    }

    public static SkillCategory getCategory(SkillType type) {
        return GeneralSkillStats.get().CATEGORY.get(type);
    }

    /**
     * The duration, cooldown, priority and energy getters unbox the stored value directly, so they
     * assume GeneralSkillStats holds a value for the skill; unlike the range getters, they have no
     * fallback.
     */
    public static long getVisualDuration(SkillType type) {
        return GeneralSkillStats.get().VISUAL_DURATION.get(type).longValue();
    }

    public static long getDuration(SkillType type) {
        return GeneralSkillStats.get().DURATION.get(type).longValue();
    }

    public static long getCooldown(SkillType type) {
        return GeneralSkillStats.get().COOLDOWN.get(type).longValue();
    }

    public static long getInitalCooldown(SkillType type) {
        return GeneralSkillStats.get().INIT_COOLDOWN.get(type).longValue();
    }

    public static int getPriority(SkillType type) {
        return GeneralSkillStats.get().PRIORITY.get(type).intValue();
    }

    /**
     * This returns -1 when no range is stored for the skill; the cast, splash and misc range
     * getters below follow the same rule.
     */
    public static float getTriggerRange(SkillType type) {
        Float range = GeneralSkillStats.get().TRIGGER_RANGE.get(type);
        return range != null ? range.floatValue() : -1.0f;
    }

    public static float getCastRange(SkillType type) {
        Float range = GeneralSkillStats.get().CAST_RANGE.get(type);
        return range != null ? range.floatValue() : -1.0f;
    }

    public static float getSplashRange(SkillType type) {
        Float range = GeneralSkillStats.get().SPLASH_RANGE.get(type);
        return range != null ? range.floatValue() : -1.0f;
    }

    public static float getMiscRange(SkillType type) {
        Float range = GeneralSkillStats.get().MISC_RANGE.get(type);
        return range != null ? range.floatValue() : -1.0f;
    }

    public static DamageSource.DamageSourceType getDamageType(SkillType type) {
        return GeneralSkillStats.get().DAMAGE_TYPE.get(type);
    }

    public static DamageSource.DamageSubType getDamageSubType(SkillType type) {
        return GeneralSkillStats.get().DAMAGE_SUB_TYPE.get(type);
    }

    public static Collection<HeroTag> getHeroTags(SkillType type) {
        return GeneralSkillStats.get().TAGS.get(type);
    }

    public static HeroTag getTargetTag(SkillType type) {
        return GeneralSkillStats.get().TARGET_TAG.get(type);
    }

    public static SkillType getBasicAttack(UnitType type) {
        return GeneralSkillStats.get().BASIC_ATTACK_SKILLS.get(type);
    }

    public static ProjectileType getProjectileType(SkillType type) {
        return GeneralSkillStats.get().PROJECTILE_TYPE.get(type);
    }

    public static int getEnergyGain(SkillType type) {
        return GeneralSkillStats.get().ENERGY_GAIN.get(type).intValue();
    }

    /**
     * The cost curve uses the effective level: 100 at level 1, 500 per level above 1 up to 41,
     * then 1000 per level above 21, and RED doubles the result. For example, BLUE at point 5 gives
     * effective 25 and 24*500 = 12000, and ORANGE at point 5 gives 65 and 44*1000 = 44000. At the
     * seam, 41 costs 20000 and 42 costs 21000, so the two pieces join without a drop.
     */
    public static int getUpgradeCost(SkillType type, int skillPoint) {
        int baseCost = 0;
        int effectivePoint = (int)SkillStats.getEffectiveLevel(type, skillPoint);
        if (effectivePoint == 1) {
            baseCost = 100;
        } else if (effectivePoint <= 41) {
            baseCost = (effectivePoint - 1) * 500;
        } else {
            baseCost = (effectivePoint - 21) * 1000;
        }
        if (SkillStats.getRarity(type) == Rarity.RED) {
            baseCost *= 2;
        }
        return baseCost;
    }

    /**
     * The price index is purchases plus one, clamped to the last slot, so for non-negative counts
     * slot 0 is skipped and the last price repeats. For example, with five slots, 0 purchases
     * reads cost[1], and 3 or more read cost[4].
     */
    public static int getSkillPointPurchaseCost(int skillUpgradesPurchased) {
        if (skillUpgradesPurchased >= PURCHASE_COST_STATS.cost.length - 1) {
            return PURCHASE_COST_STATS.cost[PURCHASE_COST_STATS.cost.length - 1];
        }
        return PURCHASE_COST_STATS.cost[skillUpgradesPurchased + 1];
    }

    /**
     * This collects the non-DEFAULT skills whose unit type matches, sorts them and caches the
     * result. The collection returned is the cached instance itself, so any change a caller makes
     * to it appears in every later result for that unit type.
     */
    public static Collection<SkillType> getHeroSkills(UnitType unitType) {
        Collection<SkillType> skills = UNIT_SKILLS.get(unitType);
        if (skills == null) {
            // Both branches build an ArrayList; only the initial capacity differs between client
            // and server.
            skills = CommonUtils.isOnClient() ? new ArrayList<SkillType>() : new ArrayList<SkillType>(6);
            for (SkillType skillType : SkillType.valuesCached()) {
                if (SkillStats.getRarity(skillType) == Rarity.DEFAULT || SkillStats.getUnitType(skillType) != unitType) continue;
                skills.add(skillType);
            }
            if (skills instanceof List) {
                // Reversing the comparator puts the skills that COMBAT_SKILLS_BY_RARITY ranks last
                // at the front.
                Collections.sort((List)skills, Collections.reverseOrder(Comparators.COMBAT_SKILLS_BY_RARITY));
            } else {
                ((Array)skills).sort(Collections.reverseOrder(Comparators.COMBAT_SKILLS_BY_RARITY));
            }
            UNIT_SKILLS.put(unitType, skills);
        }
        return skills;
    }

    /**
     * The listed damage and trait tags are always shown, MELEE and RANGED never are, and every
     * other tag depends on whether the user has unlocked ADVANCED_TAGS.
     */
    public static boolean shouldShowTag(HeroTag tag, User user) {
        switch (tag) {
            case MAGIC:
            case PHYSICAL:
            case TRUE:
            case HOLY_BEAST:
            case MALE:
            case FEMALE:
            case GOOD_LOOKING:
            case INDOORSY:
            case LAMB_LOVER:
            case LONELY_HERO:
            case MIRROR_HATER:
            case LOYAL_MATEY:
            case FLAMES_OF_PASSION:
            case PIOUS_HALO:
            case EYES_OF_ENLIGHTENMENT:
            case WILD_INTUITION:
            case BOAST_OF_HEAD:
            case ROAMING_THINGS_IN_THE_DARK_NIGHT:
            case I_LOVE_THE_SEA:
            case HARVEST_PARTY:
            case TEA_PARTY_WITH_WIZARDS: {
                return true;
            }
            case MELEE:
            case RANGED: {
                return false;
            }
        }
        return Unlockables.isUnlocked(Unlockable.ADVANCED_TAGS, user);
    }

    /**
     * This returns true as soon as one tag passes shouldShowTag, and an empty collection gives
     * false.
     */
    public static boolean containsTagToShow(Collection<HeroTag> tags, User user) {
        for (HeroTag tag : tags) {
            if (!SkillStats.shouldShowTag(tag, user)) continue;
            return true;
        }
        return false;
    }

    /**
     * This holds the formula columns of the dynamic skill table, with one map per column keyed by
     * skill.
     */
    public static class SkillDynamicStats
    extends GeneralStats<SkillType, SkillDynamicStats.Col> {
        public EnumMap<SkillType, Formula> X;
        public EnumMap<SkillType, Formula> Y;
        public EnumMap<SkillType, Formula> Z;
        public EnumMap<SkillType, Formula> W;
        public EnumMap<SkillType, Formula> EFFECT_DURATIONS;

        protected SkillDynamicStats() {
            super(new EnumKeys<SkillType>(SkillType.class), new EnumKeys<Col>(Col.class));
            this.parseStats("dynamicskillstats.tab");
        }

        /**
         * This allocates the column maps that saveStat writes into, so it must run before any cell
         * is saved.
         */
        @Override
        protected void initStats(int rowCount, int colCount) {
            this.X = new EnumMap<SkillType, Formula>(SkillType.class);
            this.Y = new EnumMap<SkillType, Formula>(SkillType.class);
            this.Z = new EnumMap<SkillType, Formula>(SkillType.class);
            this.W = new EnumMap<SkillType, Formula>(SkillType.class);
            this.EFFECT_DURATIONS = new EnumMap<SkillType, Formula>(SkillType.class);
        }

        @Override
        protected void saveStat(SkillType row, Col column, String value) {
            // An empty cell leaves the skill absent from that map, and the getters read the
            // absence as 0.
            if (value.isEmpty()) {
                return;
            }
            switch (column) {
                case STAT_X: {
                    // Each cell is parsed into its own Formula instance, so the getters' locks
                    // apply to one skill and column at a time.
                    Formula expression = new Formula(value);
                    this.X.put(row, expression);
                    break;
                }
                case STAT_Y: {
                    Formula expression = new Formula(value);
                    this.Y.put(row, expression);
                    break;
                }
                case STAT_Z: {
                    Formula expression = new Formula(value);
                    this.Z.put(row, expression);
                    break;
                }
                case STAT_W: {
                    Formula expression = new Formula(value);
                    this.W.put(row, expression);
                    break;
                }
                case EFFECT_DURATION: {
                    Formula expression = new Formula(value);
                    this.EFFECT_DURATIONS.put(row, expression);
                }
            }
        }

        @Override
        protected void onMissingRow(String context, SkillType row) {
            // DEFAULT, names starting with NPC or NUMBER, and the two listed boss skills may lack
            // a row without triggering the superclass handling; every other missing row is passed
            // on to it.
            if (row == SkillType.DEFAULT || row.name().startsWith("NPC") || row.name().startsWith("NUMBER") || row == SkillType.BOSS_CANT_BE_DISABLED || row == SkillType.BOSS_BATTLE_FIELD_BUFF) {
                return;
            }
            super.onMissingRow(context, row);
        }

        static enum Col {
            STAT_X,
            STAT_Y,
            STAT_Z,
            STAT_W,
            EFFECT_DURATION;

        }
    }

    /**
     * This is a single-column table, and getStaggerThreshold reads only its HP_PERCENT_TO_STAGGER
     * row.
     */
    public static class CombatStats
    extends GeneralStats<CombatStats.Row, CombatStats.Col> {
        protected EnumMap<Row, Float> combatStats;

        protected CombatStats() {
            super(new EnumKeys<Row>(Row.class), new EnumKeys<Col>(Col.class));
            this.parseStats("combatstats.tab");
        }

        @Override
        protected void initStats(int rowCount, int colCount) {
            this.combatStats = new EnumMap<Row, Float>(Row.class);
        }

        @Override
        protected void saveStat(Row row, Col column, String value) {
            // A blank VALUE cell leaves the row unset, which makes getStaggerThreshold fall back
            // to scaling by 0.01.
            if (value.isEmpty()) {
                return;
            }
            switch (column) {
                case VALUE: {
                    this.combatStats.put(row, Float.valueOf(Float.parseFloat(value)));
                }
            }
        }

        static enum Row {
            HP_PERCENT_TO_STAGGER;

        }

        static enum Col {
            VALUE;

        }
    }

    /**
     * This holds the per-rarity unlock power and power per point used by getSkillPower.
     */
    public static class PowerStats
    extends GeneralStats<Rarity, PowerStats.Col> {
        protected Map<Rarity, Integer> powerPerPoint;
        protected Map<Rarity, Integer> unlockPower;

        protected PowerStats() {
            super(new EnumKeys<Rarity>(Rarity.class), new EnumKeys<Col>(Col.class));
            this.parseStats("skillpowerstats.tab");
        }

        @Override
        protected void initStats(int rowCount, int colCount) {
            this.powerPerPoint = new EnumMap<Rarity, Integer>(Rarity.class);
            this.unlockPower = new EnumMap<Rarity, Integer>(Rarity.class);
        }

        @Override
        protected void saveStat(Rarity row, Col column, String value) {
            // Unlike the other tables, empty or unparseable cells here are stored with a fallback
            // of 0 instead of being skipped.
            switch (column) {
                case POWER_PER_POINT: {
                    this.powerPerPoint.put(row, ParseUtil.parseIntOr(value, 0));
                    break;
                }
                case UNLOCK_POWER: {
                    this.unlockPower.put(row, ParseUtil.parseIntOr(value, 0));
                }
            }
        }

        /**
         * Missing rarity rows are ignored rather than passed to the superclass handling.
         */
        @Override
        protected void onMissingRow(String context, Rarity row) {
        }

        static enum Col {
            POWER_PER_POINT,
            UNLOCK_POWER;

        }
    }

    /**
     * This is the skill point price list, with rows keyed by integer and read by
     * getSkillPointPurchaseCost.
     */
    public static class PurchaseCostStats
    extends GeneralStats<Integer, PurchaseCostStats.Col> {
        protected int[] cost;

        protected PurchaseCostStats() {
            super(IntegerKeys.INSTANCE, new EnumKeys<Col>(Col.class));
            this.parseStats("skillpurchasecoststats.tab");
        }

        @Override
        protected void initStats(int rowCount, int colCount) {
            // The array is sized rowCount + 1 so that row keys from 0 up to rowCount can serve
            // directly as indexes; slots with no row stay 0.
            this.cost = new int[rowCount + 1];
        }

        @Override
        protected void saveStat(Integer row, Col column, String value) {
            switch (column) {
                case COST: {
                    // The row key is used directly as the array index, and a cell that cannot be
                    // parsed falls back to a price of 10.
                    this.cost[row.intValue()] = ParseUtil.parseIntOr(value, 10);
                }
            }
        }

        static enum Col {
            COST;

        }
    }
}
