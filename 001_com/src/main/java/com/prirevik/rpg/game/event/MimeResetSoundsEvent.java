package com.prirevik.rpg.game.event;

/**
 * Ends a mime hush: sounds go back to their normal volume.
 */
public class MimeResetSoundsEvent extends GlobalEvent {
}
