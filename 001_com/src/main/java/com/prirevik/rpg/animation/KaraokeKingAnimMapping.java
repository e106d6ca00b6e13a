package com.prirevik.rpg.animation;

/**
 * The animation mapping state of a KaraokeKing unit (see DisplayDataUtil.initAnimMapping).
 */
public class KaraokeKingAnimMapping extends CustomAnimationMapping {
}
