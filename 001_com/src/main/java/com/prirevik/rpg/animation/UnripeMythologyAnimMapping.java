package com.prirevik.rpg.animation;

/**
 * The animation mapping state of a UnripeMythology unit (see DisplayDataUtil.initAnimMapping).
 */
public class UnripeMythologyAnimMapping extends CustomAnimationMapping {
}
