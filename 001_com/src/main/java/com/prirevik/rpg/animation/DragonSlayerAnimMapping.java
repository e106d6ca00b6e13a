package com.prirevik.rpg.animation;

/**
 * The animation mapping state of a DragonSlayer unit (see DisplayDataUtil.initAnimMapping).
 */
public class DragonSlayerAnimMapping extends CustomAnimationMapping {
}
