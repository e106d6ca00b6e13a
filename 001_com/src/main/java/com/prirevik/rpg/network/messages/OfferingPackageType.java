package com.prirevik.rpg.network.messages;

/**
 * Sent as its ordinal: keep the order of the constants.
 */
public enum OfferingPackageType {
	DEFAULT,
	SET_FOUR_PACK,
	SET_TWO_PACK,
	SLOT_SIX_PACK;
}
