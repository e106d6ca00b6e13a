package com.prirevik.rpg.game.buff;

/**
 * The unit is not interrupted by hits. It lasts its duration (-1: until taken off).
 */
public class SteadfastBuff extends SimpleDurationBuff implements ISteadfast {
}
