package com.prirevik.rpg.game.event;

/**
 * Sent when a battle has a winner.
 */
public class BattleOverEvent extends GlobalEvent {
}
