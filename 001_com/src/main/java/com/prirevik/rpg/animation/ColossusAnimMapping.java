package com.prirevik.rpg.animation;

/**
 * The animation mapping state of a Colossus unit (see DisplayDataUtil.initAnimMapping).
 */
public class ColossusAnimMapping extends CustomAnimationMapping {
}
