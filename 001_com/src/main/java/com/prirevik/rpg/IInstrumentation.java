package com.prirevik.rpg;

/**
 * Measures how long the player waits for screens and windows.
 */
public interface IInstrumentation {

    void startInteraction(String name);

    void stopInteraction(String name);
}
