package com.prirevik.rpg.game.data.war;

/**
 * The colour a war modifier's tag icon is shown in: GREEN helps the side, RED hurts it, WHITE
 * does not touch it.
 */
public enum TagColor {
    WHITE,
    GREEN,
    RED
}
