package com.prirevik.rpg.network.messages;

/**
 * Sent as its ordinal: keep the order of the constants.
 */
public enum SectionType {
	FRONT,
	CENTRAL,
	BACK,
	SUMMON;
}
