package com.prirevik.rpg.animation;

/**
 * The animation mapping state of a ShadowAssassin unit (see DisplayDataUtil.initAnimMapping).
 */
public class ShadowAssassinAnimMapping extends CustomAnimationMapping {
}
