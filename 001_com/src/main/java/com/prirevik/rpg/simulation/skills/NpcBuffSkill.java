package com.prirevik.rpg.simulation.skills;

import com.prirevik.rpg.simulation.skills.generic.AnimationSkill;

/**
 * A skill of the unit that plays its skill animation (what AnimationSkill does).
 */
public class NpcBuffSkill extends AnimationSkill {
}
