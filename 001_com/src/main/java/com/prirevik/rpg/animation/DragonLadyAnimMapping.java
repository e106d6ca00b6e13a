package com.prirevik.rpg.animation;

/**
 * The animation mapping state of a DragonLady unit (see DisplayDataUtil.initAnimMapping).
 */
public class DragonLadyAnimMapping extends CustomAnimationMapping {
}
