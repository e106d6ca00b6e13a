package com.prirevik.rpg.g2d;

/**
 * How a defeated unit's coffin is shown in the temple: closed, closed with its glow, or open.
 */
public enum CoffinState {
    CLOSED,
    CLOSED_GLOWING,
    OPEN
}
