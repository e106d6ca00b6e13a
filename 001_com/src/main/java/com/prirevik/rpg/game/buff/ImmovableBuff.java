package com.prirevik.rpg.game.buff;

/**
 * The unit cannot be knocked back. It lasts its duration (-1: until taken off).
 */
public class ImmovableBuff extends SimpleDurationBuff implements IImmovable {
}
