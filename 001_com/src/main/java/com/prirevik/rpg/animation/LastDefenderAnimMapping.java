package com.prirevik.rpg.animation;

/**
 * The animation mapping state of a LastDefender unit (see DisplayDataUtil.initAnimMapping).
 */
public class LastDefenderAnimMapping extends CustomAnimationMapping {
}
