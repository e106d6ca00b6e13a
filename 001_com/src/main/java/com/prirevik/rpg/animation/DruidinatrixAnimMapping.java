package com.prirevik.rpg.animation;

/**
 * The animation mapping state of a Druidinatrix unit (see DisplayDataUtil.initAnimMapping).
 */
public class DruidinatrixAnimMapping extends CustomAnimationMapping {
}
