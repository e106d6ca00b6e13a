/*
 * Static lookup and formula layer for skill data. It owns the four tables parsed at class load and
 * reads the per-skill table held by GeneralSkillStats. From these it derives rarity-offset levels,
 * power, purchase and level costs, level penetration factors and stat values from the dynamic
 * formulas. Those formulas are shared objects, so each getter sets the formula's variables and
 * evaluates it under a lock on that formula. skillsFor builds a sorted skill list per unit type on
 * first request and caches it.
 */
package com.prirevik.dragonsoul.game.data.unit.skill;

import com.badlogic.gdx.utils.a_2;
import com.prirevik.common.util.Environment;
import com.prirevik.dragonsoul.shared.types.HeroTag;
import com.prirevik.dragonsoul.shared.types.Rarity;
import com.prirevik.dragonsoul.shared.types.SkillType;
import com.prirevik.dragonsoul.shared.types.UnitType;
import com.prirevik.dragonsoul.game.data.item.StatType;
import com.prirevik.dragonsoul.game.data.misc.GameFlag;
import com.prirevik.dragonsoul.game.data.misc.GameFlagChecker;
import com.prirevik.dragonsoul.game.objects.ProjectileKind;
import com.prirevik.dragonsoul.game.objects.CombatUnit;
import com.prirevik.dragonsoul.game.objects.TagContext;
import com.prirevik.dragonsoul.game.objects.HeroProfile;
import com.prirevik.dragonsoul.battle.skill.common.SkillInstance;
import com.prirevik.dragonsoul.battle.skill.common.StatCalculator;
import com.prirevik.dragonsoul.battle.skill.common.SkillCategory;
import com.prirevik.dragonsoul.battle.BattleEffect;
import com.prirevik.dragonsoul.battle.BattleBuff;
import com.prirevik.dragonsoul.util.SkillSortKeys;
import org.expression.eval.Formula;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;

public class SkillStats {
	/**
	 * Each table parses its file in its constructor, so all four are loaded when this class is
	 * first initialized.
	 */
	public static final SkillDynamicStats DYNAMIC = new SkillDynamicStats();
	public static final CombatStats COMBAT = new CombatStats();
	public static final PowerStats POWER = new PowerStats();
	public static final PurchaseCostStats PURCHASE_COST = new PurchaseCostStats();
	
	/**
	 * Filled lazily by skillsFor, one entry per unit type, and never cleared; callers receive the
	 * cached collection itself.
	 */
	private static final Map<UnitType, Collection<SkillType>> skillsCache = new EnumMap<UnitType, Collection<SkillType>>(UnitType.class);
	
	/**
	 * Stagger threshold as a share of max HP; with no HP_PERCENT_TO_STAGGER entry the share is
	 * 0.01, so 2000 max HP gives 20.
	 */
	public static float staggerPercentOf(float hpMax) {
		float pct = 0.01f;
		if (COMBAT.values.containsKey(CombatStat.HP_PERCENT_TO_STAGGER)) pct = COMBAT.values.get(CombatStat.HP_PERCENT_TO_STAGGER); 
		return hpMax * pct;
	}
	
	/**
	 * Effective level: the raw level plus the rarity's flat offset, e.g. level 5 on a PURPLE skill
	 * gives 45.
	 */
	public static float rarityBonus(SkillType skill, float level){
		int bonus = rarityBonus(skill);
		return level + bonus;
	}
	
	/**
	 * Scales down against targets above the skill's effective level, by 0.03 per level of gap,
	 * with a floor of 0.03. A BLUE skill at level 10 counts as 30, so a level 40 target gives a
	 * gap of 10 and a factor of 0.7. A gap of 33 or more reaches the floor, and equal or lower
	 * targets give 1.
	 */
	public static float penetrationFactor(SkillType skillType, int skillLevel, CombatUnit target) {
		float lvl = rarityBonus(skillType, skillLevel);
		float tc = target.getUnitData().getLevel();
		float c = tc - lvl;
		if (c <= 0) {
			return 1;
		} else {
			return Math.max(0.03f, 1 - (c * 0.03f));
		}
	}
	
	/**
	 * Evaluates the STAT_X formula for a hero profile, or returns 0 when the skill has none. The
	 * lock is needed because variables are written into the shared formula before calculate runs;
	 * without it, two threads could evaluate with each other's values.
	 */
	public static float statXValue(SkillType skillType, HeroProfile<?> skillOwner){
		Formula formula = DYNAMIC.statX.get(skillType);
		if(formula == null) return 0.0f;
        synchronized(formula) {
            applyFormulaVars(formula, skillType, skillOwner);
            return (float) formula.calculate();
        }
	}
	
	public static float calculateStat(SkillType skillType, HeroProfile<?> skillOwner, StatType stat){
		return StatCalculator.calculate(skillType, skillOwner, stat);
	}
	
	/**
	 * Same as the profile variant, but takes the level and stats from a live skill instance and
	 * its owner.
	 */
	public static float statXValue(SkillInstance skillInstance){
		Formula formula = DYNAMIC.statX.get(skillInstance.getType());
		if(formula == null) return 0.0f;
        synchronized(formula) {
            applyFormulaVars(formula, skillInstance);
            return (float) formula.calculate();
        }
	}

	/**
	 * The array has one slot more than there are rows, with row k at slot k + 1, so this returns
	 * the cost stored for row key level. Levels at or past the last row are clamped: with 10 rows
	 * the length is 11, level 3 reads slot 4 and level 12 reads slot 10.
	 */
	public static int nextPurchaseCost(int level){
		if(level >= PURCHASE_COST.costs.length - 1)
			return PURCHASE_COST.costs[PURCHASE_COST.costs.length - 1];
		else
			return PURCHASE_COST.costs[level + 1];
	}

	/**
	 * Flat level offset by rarity: BLUE 20, PURPLE 40, ORANGE 60, and 0 for any other rarity.
	 */
	public static int rarityBonus(SkillType skill) {
		Rarity rarity = rarityOf(skill);
		switch (rarity){
            case BLUE: return 20;
            case PURPLE: return 40;
            case ORANGE: return 60;
            default: return 0;
        }
	}

	/**
	 * Skills of DEFAULT rarity have no power. Otherwise level 1 gives the unlock power and each
	 * later level adds the power per point: unlock 100 and 5 per point at level 3 give 110.
	 */
	public static int powerForLevel(SkillType skillType, int level) {
		Rarity rarity = GeneralSkillStats.getInstance().rarities.get(skillType);
		if (rarity == Rarity.DEFAULT) {
			return 0;
		}
		int unlockPower = POWER.unlockPower.get(rarity);
		int powerPerPoint = POWER.powerPerPoint.get(rarity);
		return unlockPower + (level - 1) * powerPerPoint;
	}

	public static SkillType skillForUnitType(UnitType unitType) {
		return GeneralSkillStats.getInstance().skillByUnitType.get(unitType);
	}
	
    /**
     * Sets only the variables the formula names. L is the rarity-offset level, S is magic power
     * and A is attack damage. H is a healing multiplier, 1 plus the percentage over 100, so 25
     * improve healing gives 1.25.
     */
    private static void applyFormulaVars(Formula formula, SkillType skillType, HeroProfile<?> skillOwner) {
		if (formula.getVariableNames().contains("L")) formula.setVariable("L", rarityBonus(skillType, skillOwner.getSkillLevel(skillType)));
		if (formula.getVariableNames().contains("S")) formula.setVariable("S", skillOwner.getStat(StatType.MAGIC_POWER));
		if (formula.getVariableNames().contains("A")) formula.setVariable("A", skillOwner.getStat(StatType.ATTACK_DAMAGE));
    	if (formula.getVariableNames().contains("H")) formula.setVariable("H", 1 + (skillOwner.getStat(StatType.IMPROVE_HEALING) / 100f));
    }

    private static void applyFormulaVars(Formula formula, SkillInstance skillInstance) {
    	CombatUnit skillOwner = skillInstance.getOwner();
    	// Unlike the profile variant, L here is the instance's level as given, with no rarity
    	// offset added.
    	if (formula.getVariableNames().contains("L")) formula.setVariable("L", skillInstance.getLevel());
    	if (formula.getVariableNames().contains("S")) formula.setVariable("S", skillOwner.getStat(StatType.MAGIC_POWER));
    	if (formula.getVariableNames().contains("A")) formula.setVariable("A", skillOwner.getStat(StatType.ATTACK_DAMAGE));
    	if (formula.getVariableNames().contains("H")) formula.setVariable("H", 1 + (skillOwner.getStat(StatType.IMPROVE_HEALING) / 100f));
	}

    /**
     * MAGIC, PHYSICAL and TRUE always count as active and MELEE and RANGED never do; every other
     * tag is active only when the ADVANCED_TAGS flag is enabled for the context.
     */
    public static boolean isTagActive(HeroTag tag, TagContext context) {
    	switch (tag) {
		case MAGIC: // fall through
		case PHYSICAL: // fall through
		case TRUE:
			return true;
		case MELEE: // fall through
		case RANGED:
			return false;
		default:
			return GameFlagChecker.isEnabled(GameFlag.ADVANCED_TAGS, context);
    	}
    }

    /**
     * Stops at the first active tag; an empty collection gives false.
     */
    public static boolean anyTagActive(Collection<HeroTag> tags, TagContext context) {
    	for (HeroTag tag : tags) {
    		if (SkillStats.isTagActive(tag, context)) {
    			return true;
        	}
    	}
    	return false;
    }

    public static float statYValue(SkillType skillType, HeroProfile<?> skillOwner){
		Formula formula = DYNAMIC.statY.get(skillType);
		if(formula == null) return 0.0f;
        synchronized(formula) {
            applyFormulaVars(formula, skillType, skillOwner);
            return (float) formula.calculate();
        }
	}
	
	public static float statYValue(SkillInstance skillInstance){
		Formula formula = DYNAMIC.statY.get(skillInstance.getType());
		if(formula == null) return 0.0f;
        synchronized(formula) {
            applyFormulaVars(formula, skillInstance);
            return (float) formula.calculate();
        }
	}

	/**
	 * Inverse of the rarity offset, with a floor of 1: a PURPLE skill at level 45 gives 5, and at
	 * level 30 gives 1.
	 */
	public static int adjustedLevel(SkillType skill, int skillLevel) {
		int flatBonus = rarityBonus(skill);
		return Math.max(1, skillLevel - flatBonus);
	}

	public static UnitType unitTypeOf(SkillType skillType) {
		return GeneralSkillStats.getInstance().unitTypes.get(skillType);
	}

	/**
	 * Built on first request per unit type and served from the cache afterwards. The collection
	 * type depends on Environment.isGdxRuntime; outside that runtime it is an ArrayList.
	 */
	public static Collection<SkillType> skillsFor(UnitType unitType) {
		Collection<SkillType> cached = skillsCache.get(unitType);
		if (cached == null) {
			if (Environment.isGdxRuntime()) {
				cached = new a_2<SkillType>();
			} else {
				cached = new ArrayList<SkillType>(5);
			}
			for (SkillType skillType : SkillType.cachedValues()) {
				// Skills of DEFAULT rarity and skills of other unit types are left out.
				if (SkillStats.rarityOf(skillType) == Rarity.DEFAULT || unitTypeOf(skillType) != unitType) {
					continue;
				}
				cached.add(skillType);
			}
			// Collections.reverseOrder flips SKILL_ORDER, so a List result is sorted highest first
			// by that order.
			Comparator<SkillType> reverseComparator = Collections.reverseOrder(SkillSortKeys.SKILL_ORDER);
			if (cached instanceof List) {
				Collections.sort((List<SkillType>)cached, reverseComparator);
			} else {
				((a_2<SkillType>)cached).a(reverseComparator);
			}
			skillsCache.put(unitType, cached);
		}
		return cached;
	}
	
	public static float statZValue(SkillType skillType, HeroProfile<?> skillOwner){
		Formula formula = DYNAMIC.statZ.get(skillType);
		if(formula == null) return 0.0f;
        synchronized(formula) {
            applyFormulaVars(formula, skillType, skillOwner);
            return (float) formula.calculate();
        }
	}
	
	public static float statZValue(SkillInstance skillInstance){
		Formula formula = DYNAMIC.statZ.get(skillInstance.getType());
		if(formula == null) return 0.0f;
        synchronized(formula) {
            applyFormulaVars(formula, skillInstance);
            return (float) formula.calculate();
        }
	}
	
   /**
    * Cost scales with the rarity-offset level v: 100 when v is 1, (v - 1) * 500 up to 41, then (v
    * - 21) * 1000, so the steps meet at 20000 for 41 and 21000 for 42. A PURPLE skill at level 5
    * has v = 45 and costs 24000.
    */
   public static int levelCost(SkillType skillType, int level){
        int rarityBonus = (int)SkillStats.rarityBonus(skillType, level);
        if(rarityBonus == 1){
        	return 100;
        }else if(rarityBonus <= 41){
            return (rarityBonus - 1) * 500;
        }else{
            return (rarityBonus - 21) * 1000;
        }
    }
    
   public static Rarity rarityOf(SkillType skill) {
		return GeneralSkillStats.getInstance().rarities.get(skill);
	}
   
   public static float statWValue(SkillType skillType, HeroProfile<?> skillOwner){
		Formula formula = DYNAMIC.statW.get(skillType);
		if(formula == null) return 0.0f;
      synchronized(formula) {
          applyFormulaVars(formula, skillType, skillOwner);
          return (float) formula.calculate();
      }
	}
	
	public static float statWValue(SkillInstance skillInstance){
		Formula formula = DYNAMIC.statW.get(skillInstance.getType());
		if(formula == null) return 0.0f;
      synchronized(formula) {
          applyFormulaVars(formula, skillInstance);
          return (float) formula.calculate();
      }
	}
   
    public static boolean isActiveSkill(SkillType skillType) {
   	   if(categoryOf(skillType) == SkillCategory.ACTIVE) return true;
   	   return false;
      
    }
    
    /**
     * Effect duration has only a profile variant; it returns 0 when the skill has no
     * EFFECT_DURATION formula.
     */
    public static float effectDurationValue(SkillType skillType, HeroProfile<?> skillOwner){
  		Formula formula = DYNAMIC.effectDuration.get(skillType);
  		if(formula == null) return 0.0f;
        synchronized(formula) {
            applyFormulaVars(formula, skillType, skillOwner);
            return (float) formula.calculate();
        }
	}
   
    public static SkillCategory categoryOf(SkillType skill) {
		return GeneralSkillStats.getInstance().categories.get(skill);
	}

	public static long visualDurationOf(SkillType skill) {
		return GeneralSkillStats.getInstance().visualDurations.get(skill);
	}

	public static long durationOf(SkillType skill) {
		return GeneralSkillStats.getInstance().durations.get(skill);
	}
	
	public static long cooldownOf(SkillType skill) {
		return GeneralSkillStats.getInstance().cooldowns.get(skill);
	}

	public static long initCooldownOf(SkillType skill) {
		return GeneralSkillStats.getInstance().initCooldowns.get(skill);
	}

	public static int priorityOf(SkillType skill) {
		return GeneralSkillStats.getInstance().priorities.get(skill);
	}
	
    /**
     * This range getter and the ones below it return -1 when the skill has no range value.
     */
    public static float triggerRangeOf(SkillType skill) {
        Float val = GeneralSkillStats.getInstance().triggerRanges.get(skill);
        return (val == null) ? -1.0f : val.floatValue();
	}
	
	public static float castRangeOf(SkillType skill) {
		Float val = GeneralSkillStats.getInstance().castRanges.get(skill);
		return (val == null) ? -1.0f : val.floatValue();
	}

    public static float splashRangeOf(SkillType skill) {
		Float val = GeneralSkillStats.getInstance().splashRanges.get(skill);
		return (val == null) ? -1.0f : val.floatValue();
	}

	public static float miscRangeOf(SkillType skill) {
		Float val = GeneralSkillStats.getInstance().miscRanges.get(skill);
		return (val == null) ? -1.0f : val.floatValue();
	}

	public static BattleEffect damageTypeOf(SkillType skill) {
		return GeneralSkillStats.getInstance().damageTypes.get(skill);
	}
	
	public static BattleBuff damageSubTypeOf(SkillType skill) {
		return GeneralSkillStats.getInstance().damageSubTypes.get(skill);
	}
	
	public static Collection<HeroTag> tagsOf(SkillType skill) {
		return GeneralSkillStats.getInstance().tags.get(skill);
	}
	
	public static ProjectileKind projectileKindOf(SkillType skill) {
		return GeneralSkillStats.getInstance().projectileTypes.get(skill);
	}
	
	public static int energyGainOf(SkillType skill) {
		return GeneralSkillStats.getInstance().energyGains.get(skill);
	}

}
