package com.prirevik.rpg.animation;

/**
 * The animation mapping state of a DemonTotem unit (see DisplayDataUtil.initAnimMapping).
 */
public class DemonTotemAnimMapping extends CustomAnimationMapping {
}
