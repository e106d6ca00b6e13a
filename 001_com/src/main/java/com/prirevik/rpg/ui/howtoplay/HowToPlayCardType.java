package com.prirevik.rpg.ui.howtoplay;

/**
 * How a how-to-play card is laid out: the generic title, tip and bullet points, or one of the
 * special arena and boss battle cards.
 */
public enum HowToPlayCardType {
    NORMAL,
    ARENA_LEAGUES,
    BOSS_BATTLE_REWARD,
    BOSS_BATTLE_LAYER
}
