package com.prirevik.rpg.animation;

/**
 * The animation mapping state of a GroovyDruid unit (see DisplayDataUtil.initAnimMapping).
 */
public class GroovyDruidAnimMapping extends CustomAnimationMapping {
}
