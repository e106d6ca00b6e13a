package com.prirevik.rpg.game.event;

public class PauseCombatEvent extends GlobalEvent {
}
