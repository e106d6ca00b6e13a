package com.prirevik.rpg.animation;

/**
 * The animation mapping state of a ZombieSquire unit (see DisplayDataUtil.initAnimMapping).
 */
public class ZombieSquireAnimMapping extends CustomAnimationMapping {
}
