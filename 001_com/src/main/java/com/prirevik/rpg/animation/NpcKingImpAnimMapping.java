package com.prirevik.rpg.animation;

/**
 * The animation mapping state of a NpcKingImp unit (see DisplayDataUtil.initAnimMapping).
 */
public class NpcKingImpAnimMapping extends CustomAnimationMapping {
}
