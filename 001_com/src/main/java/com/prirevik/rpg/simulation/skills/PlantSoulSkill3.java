package com.prirevik.rpg.simulation.skills;

import com.prirevik.rpg.simulation.skills.generic.BuffBoostSkill;

/**
 * A passive skill that gives its hero the buff of its BuffBoostData (what BuffBoostSkill does).
 */
public class PlantSoulSkill3 extends BuffBoostSkill {
}
