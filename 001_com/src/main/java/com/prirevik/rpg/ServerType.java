package com.prirevik.rpg;

/**
 * The kind of game server a build talks to.
 */
public enum ServerType {
    LIVE
}
