package com.prirevik.rpg.game.specialevent;

/**
 * The kinds of special event; the "type" of an event's JSON.
 */
public enum SpecialEventType {
    GENERIC,
    CONTEST,
    XP_BONUS,
    EXTRA_CHEST,
    MISC_BONUS,
    STAMINA_DISCOUNT,
    ALCHEMY_DISCOUNT,
    RUNICITE_ALCHEMY_DISCOUNT,
    FREE_STUFF_AT_TEAM_LEVEL,
    FREE_STUFF_EVERY_X_TEAM_LEVEL,
    FREE_STUFF_AFTER_PURCHASE,
    FREE_STUFF_AFTER_FIRST_PURCHASE,
    FREE_STUFF_AFTER_FIRST_DAILY_PURCHASE,
    GUILD_GIFT_AFTER_PURCHASE,
    BOSS_BATTLE,
    OPEN_MODES;
}
