package com.prirevik.rpg.game.data.content;

/**
 * The content releases in order; later releases have higher ordinals, and UNKNOWN marks content
 * that no release contains.
 */
public enum ContentUpdate {
    UNKNOWN,
    R0_2,
    R0_3,
    R1,
    R1_0,
    R1_1,
    R2_1,
    R2_20
}
