package com.prirevik.rpg.game.buff;

/**
 * The unit cannot be targeted. It lasts its duration (-1: until taken off).
 */
public class UntargetableBuff extends SimpleDurationBuff implements IUntargetable {
}
