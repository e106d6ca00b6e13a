package com.prirevik.rpg.game.data.item;

/**
 * The kind of an item, the CATEGORY column of itemstats.tab; HIDDEN items are not shown.
 */
public enum ItemCategory {
    HIDDEN,
    GEAR,
    REEL,
    SHARD,
    STONE,
    HERO,
    MISC,
    TRASH
}
