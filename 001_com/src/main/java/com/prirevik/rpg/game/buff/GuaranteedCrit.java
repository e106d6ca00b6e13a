package com.prirevik.rpg.game.buff;

/**
 * While it lasts every hit of the unit is a critical hit (CombatHelper). It lasts its duration
 * (-1: until taken off).
 */
public class GuaranteedCrit extends SimpleDurationBuff {
}
