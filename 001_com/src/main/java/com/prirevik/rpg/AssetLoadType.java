package com.prirevik.rpg;

/**
 * How an asset is asked for: only looked up, only queued for loading, or loaded and waited for.
 */
public enum AssetLoadType {
    NO_LOAD,
    LOAD_ONLY,
    FULL
}
