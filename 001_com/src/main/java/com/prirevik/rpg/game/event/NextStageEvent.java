package com.prirevik.rpg.game.event;

/**
 * Sent whenever the raid's stage is set.
 */
public class NextStageEvent extends GlobalEvent {
}
