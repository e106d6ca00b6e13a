package com.prirevik.rpg.simulation.skills.generic;

/**
 * A skill with several random outcomes; a replay or a tool may force one.
 */
public interface IRandomSkill {

    int getNumberOfOutcomes();

    void overrideOutcome(int outcome);
}
