package com.prirevik.rpg.animation;

/**
 * The animation mapping state of a TombAngel unit (see DisplayDataUtil.initAnimMapping).
 */
public class TombAngelAnimMapping extends CustomAnimationMapping {
}
