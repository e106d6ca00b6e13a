package com.prirevik.rpg;

/**
 * What the platform hands the running game from outside the game loop.
 */
public interface GameApplicationListener {

    void onInstallReferrer(String referrer);
}
