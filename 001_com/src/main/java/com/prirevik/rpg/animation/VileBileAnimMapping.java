package com.prirevik.rpg.animation;

/**
 * The animation mapping state of a VileBile unit (see DisplayDataUtil.initAnimMapping).
 */
public class VileBileAnimMapping extends CustomAnimationMapping {
}
