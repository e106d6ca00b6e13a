package com.prirevik.rpg.ui;

/**
 * The spine animations of the main menu (DisplayDataUtil.getUIDisplay).
 */
public enum SpineUIType {
    MAIN_FLAG,
    MAIN_CAMPAIGN,
    MAIN_EVENTS,
    MAIN_FIGHTPIT,
    MAIN_GUILDS,
    MAIN_TRADER,
    MAIN_CHALLENGES,
    MAIN_SUMMIT,
    MAIN_EXPEDITIONS,
    MAIN_BOSS_PIT
}
