package com.prirevik.rpg.animation;

/**
 * The animation mapping state of a AnubisDragon unit (see DisplayDataUtil.initAnimMapping).
 */
public class AnubisDragonAnimMapping extends CustomAnimationMapping {
}
