package com.prirevik.rpg.ui.widgets.home;

/**
 * The places on the home (main menu) screen.
 */
public enum HomeIconType {
    CAMPAIGN,
    CHESTS,
    SIGN_IN,
    EVENTS,
    CONTESTS,
    RANKED_EVENTS,
    MERCHANT,
    PEDDLER,
    BLACK_MARKET,
    BAZAAR,
    SOUL_SHOP,
    FIGHT_PIT,
    COLISEUM,
    GUILDS,
    GUILD_WAR,
    CRYPT,
    TEMPLE,
    BOSS_PIT,
    BOSS_BATTLE,
    EXPEDITION,
    THE_MOUNTAIN,
    CHALLENGES,
    ENCHANTING,
    RUNES,
    RUNE_SHRINE,
    SKINS,
    DEBUG;

    private static final HomeIconType[] VALUES = values();

    /**
     * values() without a new array on each call.
     */
    public static HomeIconType[] valuesCached() {
        return VALUES;
    }
}
