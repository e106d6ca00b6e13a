package com.prirevik.rpg.simulation.skills.generic;

/**
 * A stat boost of the hero (its stats and amounts as any stat boost).
 */
public class OppositionStatBoostSkill extends StatBoostSkill {
}
