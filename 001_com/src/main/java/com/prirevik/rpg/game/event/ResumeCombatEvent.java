package com.prirevik.rpg.game.event;

public class ResumeCombatEvent extends GlobalEvent {
}
