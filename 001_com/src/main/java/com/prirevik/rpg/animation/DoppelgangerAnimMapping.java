package com.prirevik.rpg.animation;

/**
 * The animation mapping state of a Doppelganger unit (see DisplayDataUtil.initAnimMapping).
 */
public class DoppelgangerAnimMapping extends CustomAnimationMapping {
}
