package com.prirevik.rpg.game.objects;

/**
 * What happened to the rune of a RuneEvent.
 */
public enum RuneEventType {
    ATTACHED,
    REMOVED,
    SOLD,
    EMPOWER_SUCCESS,
    EMPOWER_FAILED,
    DESTROYED,
    ADDED_SOULSTONE,
    FUSION_IMPROVED,
    FUSION_DESTROYED,
    DEBUG_GIVE_RUNE;
}
