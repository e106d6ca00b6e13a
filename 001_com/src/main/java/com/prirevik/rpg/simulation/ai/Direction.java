package com.prirevik.rpg.simulation.ai;

/**
 * The way an entity faces, or the side one entity is on from another.
 */
public enum Direction {
    LEFT,
    RIGHT
}
