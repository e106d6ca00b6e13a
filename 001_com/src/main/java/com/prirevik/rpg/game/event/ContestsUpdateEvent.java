package com.prirevik.rpg.game.event;

/**
 * Sent when the contest data changed.
 */
public class ContestsUpdateEvent extends GlobalEvent {
}
