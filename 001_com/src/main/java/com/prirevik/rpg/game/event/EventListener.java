package com.prirevik.rpg.game.event;

public interface EventListener<E extends Event> {

    void onEvent(E event);
}
