package com.prirevik.rpg.game.event;

public class PauseEntitySoundsEvent extends GlobalEvent {
}
