package com.prirevik.rpg.animation;

/**
 * The animation mapping state of a BossPlant unit (see DisplayDataUtil.initAnimMapping).
 */
public class BossPlantAnimMapping extends CustomAnimationMapping {
}
