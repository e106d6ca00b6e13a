package com.prirevik.rpg.game.buff;

/**
 * A buff that can give a fresh copy of itself (one buff template put on several units).
 */
public interface ICopyableBuff extends IBuff {

    IBuff makeInstance();

    void copyTo(IBuff buff);
}
