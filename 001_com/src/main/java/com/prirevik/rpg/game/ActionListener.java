package com.prirevik.rpg.game;

/**
 * Told whether an action applied by ActionHelper.doAction succeeded, with its result (often null).
 */
public interface ActionListener {

    void onResult(boolean success, Object result);
}
