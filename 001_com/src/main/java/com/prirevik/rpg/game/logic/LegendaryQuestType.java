package com.prirevik.rpg.game.logic;

/**
 * The kinds of legendary quest. The quest stats give a legendary quest's kind as its ordinal.
 */
public enum LegendaryQuestType {
    SACRIFICE_ITEMS,
    SACRIFICE_RESOURCES,
    HERO_ABSTINENCE,
    QUARTER_MOON,
    FULL_MOON,
    SACRIFICE_ITEM_CONSECUTIVE,
    WIN_COLISEUM_CONSECUTIVE,
    WIN_FIGHT_PIT_CONSECUTIVE,
    CHAT_CONSECUTIVE;
}
