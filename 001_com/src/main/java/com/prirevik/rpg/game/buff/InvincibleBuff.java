package com.prirevik.rpg.game.buff;

/**
 * The unit takes no damage. It lasts its duration (-1: until taken off).
 */
public class InvincibleBuff extends SimpleDurationBuff implements IInvincible {
}
