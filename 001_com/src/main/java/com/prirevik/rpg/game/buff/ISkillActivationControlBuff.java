package com.prirevik.rpg.game.buff;

import com.prirevik.rpg.game.objects.Entity;
import com.prirevik.rpg.simulation.skills.generic.CombatSkill;

/**
 * Decides whether its owner may start a skill.
 */
public interface ISkillActivationControlBuff extends IBuff {
    boolean onSkillActivate(Entity owner, CombatSkill skill);
}
