package com.prirevik.rpg.game.buff;

/**
 * The unit cannot be seen or targeted. It lasts its duration (-1: until taken off).
 */
public class InvisibleBuff extends SimpleDurationBuff implements IUntargetable {
}
