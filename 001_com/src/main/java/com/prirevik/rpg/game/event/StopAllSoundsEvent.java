package com.prirevik.rpg.game.event;

public class StopAllSoundsEvent extends GlobalEvent {
}
