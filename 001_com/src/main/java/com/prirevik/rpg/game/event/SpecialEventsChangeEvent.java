package com.prirevik.rpg.game.event;

/**
 * Sent when the special events changed.
 */
public class SpecialEventsChangeEvent extends GlobalEvent {
}
