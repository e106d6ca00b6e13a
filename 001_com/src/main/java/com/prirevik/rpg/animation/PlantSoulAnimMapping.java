package com.prirevik.rpg.animation;

/**
 * The animation mapping state of a PlantSoul unit (see DisplayDataUtil.initAnimMapping).
 */
public class PlantSoulAnimMapping extends CustomAnimationMapping {
}
