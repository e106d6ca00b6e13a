package com.prirevik.rpg.game.buff;

/**
 * The unit is held still while another unit's cast freezes the battle. It lasts its duration (-1: until taken off).
 */
public class CastingFreeze extends SimpleDurationBuff implements IBuff {
}
