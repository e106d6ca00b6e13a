package com.prirevik.rpg;

/**
 * The texture compressions the art is made in; the name is the folder of its art.
 */
public enum AssetCompression {
    ETC1,
    PVR
}
