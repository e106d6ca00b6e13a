package com.prirevik.rpg.game.event;

/**
 * An event that is not about one entity; it has no source and reaches the global listeners only.
 */
public abstract class GlobalEvent extends Event {
}
