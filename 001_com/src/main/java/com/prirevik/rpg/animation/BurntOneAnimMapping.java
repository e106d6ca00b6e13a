package com.prirevik.rpg.animation;

/**
 * The animation mapping state of a BurntOne unit (see DisplayDataUtil.initAnimMapping).
 */
public class BurntOneAnimMapping extends CustomAnimationMapping {
}
