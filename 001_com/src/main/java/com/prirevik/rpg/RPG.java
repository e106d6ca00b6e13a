package com.prirevik.rpg;

/**
 * Holds the one running game, so that any class can reach it.
 */
public class RPG {

    public static RPGMain app;
}
