package com.prirevik.rpg.game.buff;

/**
 * Marks the units of the tutorial battle; CombatHelper changes the damage and healing they take
 * and deal. It lasts its duration (-1: the whole battle).
 */
public class TutorialBuff extends SimpleDurationBuff {
}
