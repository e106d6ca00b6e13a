/*
 * Lists the columns of the item stats table: general fields such as category, prices and content
 * update, then combat stats and per-damage-type amplification and reduction. UNIT_STATS and
 * PERCENT_VALUED_STATS are fixed sets, and isPercentStat reads the second one. defaultHide and
 * isCoreStat pick out further groups by switch.
 */
package com.prirevik.rpg.game.data.item;

import java.util.EnumSet;
import java.util.Set;

public enum StatType {
    // General stats
    CATEGORY,
    RARITY,
    REQUIRED_LEVEL,
    VEND_VALUE,
    GOLD_PRICE,
    DIAMOND_PRICE,
    FIGHT_PIT_TOKEN_PRICE,
    ENCHANT_POINTS,
    EXP_GIVEN,
    CONTENT_UPDATE,

    STRENGTH,
    INTELLECT,
    AGILITY,
    MAX_HP,
    HP_REGEN,
    MAX_ENERGY,
    ENERGY_REGEN,
    ATTACK_DAMAGE,
    MAGIC_POWER,
    ARMOR,
    MAGIC_RESISTANCE,
    ARMOR_PENETRATION,
    IGNORE_MAGIC_RESISTANCE,
    PHYSICAL_CRIT,
    CRIT_DAMAGE_BONUS,
    CRIT_DMG_REDUX,
    LIFE_STEAL_RATING,
    MAGIC_VAMP,
    DODGE,
    ACCURACY,
    ENERGY_WHEN_ATTACKED,
    STARTING_ENERGY,
    ENERGY_CONSUMPTION_REDUCTION,
    ENERGY_GAIN,
    IMPROVE_HEALING,
    TENACITY,
    LONGER_DISABLES,
    SKILL_LEVEL,
    MOVEMENT_SPEED_MODIFIER,
    ATTACK_SPEED_MODIFIER,
    COOLDOWN_REDUCTION,
    LARGER_SHIELDS,
    LONGER_SHIELDS,

    BASHING_DMG_AMP,
    PIERCING_DMG_AMP,
    SLASHING_DMG_AMP,
    WATER_DMG_AMP,
    NECROTIC_DMG_AMP,
    TOXIC_DMG_AMP,
    ELECTRICAL_DMG_AMP,
    FIRE_DMG_AMP,
    HOLY_DMG_AMP,
    @Deprecated
    MAGIC_CRIT,
    BASHING_DMG_REDUX,
    PIERCING_DMG_REDUX,
    SLASHING_DMG_REDUX,
    WATER_DMG_REDUX,
    NECROTIC_DMG_REDUX,
    TOXIC_DMG_REDUX,
    ELECTRICAL_DMG_REDUX,
    FIRE_DMG_REDUX,
    HOLY_DMG_REDUX;
    
    /**
     * values() builds a new array on each call, so valuesCached hands out this one array instead.
     */
    private static StatType[] values = StatType.values();
	
	public final static StatType[] valuesCached() {return values;};
	
    /**
     * Holds the stats a unit can carry: every combat stat, but none of the general fields from
     * CATEGORY to CONTENT_UPDATE and not the deprecated MAGIC_CRIT.
     */
    public final static Set<StatType> UNIT_STATS = EnumSet.of(
            STRENGTH,
            INTELLECT,
            AGILITY,
            ATTACK_DAMAGE,
            MAX_ENERGY,
            MAX_HP,
            MAGIC_POWER,
            ARMOR,
            MAGIC_RESISTANCE,
            PHYSICAL_CRIT,
            HP_REGEN,
            ENERGY_REGEN,
            LIFE_STEAL_RATING,
            MAGIC_VAMP,
            DODGE,
            IGNORE_MAGIC_RESISTANCE,
            IMPROVE_HEALING,
            ARMOR_PENETRATION,
            ENERGY_CONSUMPTION_REDUCTION,
            TENACITY,
            ACCURACY,
            SKILL_LEVEL,

            CRIT_DAMAGE_BONUS,
            ATTACK_SPEED_MODIFIER,
            MOVEMENT_SPEED_MODIFIER,
            ENERGY_GAIN,
            STARTING_ENERGY,
            ENERGY_WHEN_ATTACKED,
            COOLDOWN_REDUCTION,
            LONGER_DISABLES,
            LARGER_SHIELDS,
            LONGER_SHIELDS,

            CRIT_DMG_REDUX,

            BASHING_DMG_AMP,
            PIERCING_DMG_AMP,
            SLASHING_DMG_AMP,
            WATER_DMG_AMP,
            NECROTIC_DMG_AMP,
            TOXIC_DMG_AMP,
            ELECTRICAL_DMG_AMP,
            FIRE_DMG_AMP,
            HOLY_DMG_AMP,

            BASHING_DMG_REDUX,
            PIERCING_DMG_REDUX,
            SLASHING_DMG_REDUX,
            WATER_DMG_REDUX,
            NECROTIC_DMG_REDUX,
            TOXIC_DMG_REDUX,
            ELECTRICAL_DMG_REDUX,
            FIRE_DMG_REDUX,
            HOLY_DMG_REDUX
        );
    
    /**
     * A subset of UNIT_STATS whose values are percentages; of the reductions, only CRIT_DMG_REDUX
     * is in it, and the damage-type reductions are not.
     */
    public final static Set<StatType> PERCENT_VALUED_STATS = EnumSet.of(
            ENERGY_CONSUMPTION_REDUCTION,
            IMPROVE_HEALING,
            CRIT_DAMAGE_BONUS, 
            ATTACK_SPEED_MODIFIER, 
            MOVEMENT_SPEED_MODIFIER, 
            ENERGY_GAIN, 
            COOLDOWN_REDUCTION,
            LONGER_DISABLES,
            LARGER_SHIELDS,
            LONGER_SHIELDS,
            CRIT_DMG_REDUX,
            BASHING_DMG_AMP,
            PIERCING_DMG_AMP,
            SLASHING_DMG_AMP,
            WATER_DMG_AMP,
            NECROTIC_DMG_AMP,
            TOXIC_DMG_AMP,
            ELECTRICAL_DMG_AMP,
            FIRE_DMG_AMP,
            HOLY_DMG_AMP
        );
    
    public final boolean isPercentStat() {
    	return PERCENT_VALUED_STATS.contains(this);
    }
    
    /**
     * Returns 0 for every constant.
     */
    public final float getBaseHideValue() {
        return 0.0f;
    }

    /**
     * Hides the price, level, enchant-point, vend-value and content-update fields by default;
     * CATEGORY, RARITY, EXP_GIVEN and every combat stat stay shown.
     */
    public final boolean defaultHide() {
    	switch(this) {
    		case CONTENT_UPDATE:
    		case DIAMOND_PRICE:
    		case ENCHANT_POINTS:
    		case FIGHT_PIT_TOKEN_PRICE:
    		case GOLD_PRICE:
    		case REQUIRED_LEVEL:
    		case VEND_VALUE:
    			return true;
    		default:
    			return false;
    	}
    }

	/**
	 * Only the three attributes STRENGTH, INTELLECT and AGILITY count as core.
	 */
	public final boolean isCoreStat() {
		switch(this) {
			case AGILITY:
			case INTELLECT:
			case STRENGTH:
				return true;
			default:
				return false;
		}
	}
}
