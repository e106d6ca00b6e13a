package com.prirevik.rpg.animation;

/**
 * The animation mapping state of a Weredragon unit (see DisplayDataUtil.initAnimMapping).
 */
public class WeredragonAnimMapping extends CustomAnimationMapping {
}
