package com.prirevik.rpg.game.event;

public class ResumeEntitySoundsEvent extends GlobalEvent {
}
