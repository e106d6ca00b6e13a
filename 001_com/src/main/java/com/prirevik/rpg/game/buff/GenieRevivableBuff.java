package com.prirevik.rpg.game.buff;

/**
 * The genie can still come back once this battle (GenieSkill2); Unit.hasSpecialDeath reads it.
 */
public class GenieRevivableBuff extends SimpleDurationBuff {
}
