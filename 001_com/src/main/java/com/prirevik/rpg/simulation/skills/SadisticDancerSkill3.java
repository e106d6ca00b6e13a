package com.prirevik.rpg.simulation.skills;

import com.prirevik.rpg.simulation.skills.generic.StatBoostSkill;

/**
 * A passive skill that raises the stats its StatBoostData lists (what StatBoostSkill does).
 */
public class SadisticDancerSkill3 extends StatBoostSkill {
}
