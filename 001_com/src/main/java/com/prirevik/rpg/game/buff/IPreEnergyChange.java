package com.prirevik.rpg.game.buff;

import com.prirevik.rpg.game.objects.Entity;
import com.prirevik.rpg.simulation.skills.generic.CombatSkill;

/**
 * Hears an energy change of its owner before it happens; returning false stops it.
 */
public interface IPreEnergyChange extends IBuff {
    boolean onPreEnergyChange(Entity owner, Entity source, float change, CombatSkill skill);
}
