package com.prirevik.rpg.game.buff;

/**
 * A buff that can be switched off for a while.
 */
public interface IDisableableBuff extends IBuff {
    void setDisabled(boolean disabled);

    boolean isDisabled();
}
