package com.prirevik.rpg.network.messages;

/**
 * Sent as its ordinal: keep the order of the constants.
 */
public enum HeroTag {
	BASHING,
	PHYSICAL,
	DAMAGE_OVER_TIME,
	KNOCKBACK,
	MELEE,
	RANGED,
	TOXIC,
	NECROTIC,
	FIRE,
	WATER,
	ELECTRIC,
	SLASHING,
	PIERCING,
	LIFE_STEAL,
	TASTY,
	MAGIC,
	HEAVY,
	UNSTABLE,
	HEALING,
	TRUE,
	TOTAL,
	HOLY,
	REVERENT,
	HOLY_BEAST,
	ENERGY,
	DRAGON,
	MALE,
	FEMALE,
	PROJECTILE,
	GOOD_LOOKING,
	INDOORSY,
	LAMB_LOVER,
	LONELY_HERO,
	MIRROR_HATER,
	LOYAL_MATEY,
	FLAMES_OF_PASSION,
	PIOUS_HALO,
	EYES_OF_ENLIGHTENMENT,
	WILD_INTUITION,
	BOAST_OF_HEAD,
	ROAMING_THINGS_IN_THE_DARK_NIGHT,
	I_LOVE_THE_SEA,
	HARVEST_PARTY,
	TEA_PARTY_WITH_WIZARDS,
	NONE;

	private static final HeroTag[] VALUES = values();

	/**
	 * values() without a new array each call; the callers only read it.
	 */
	public static HeroTag[] valuesCached() {
		return VALUES;
	}
}
