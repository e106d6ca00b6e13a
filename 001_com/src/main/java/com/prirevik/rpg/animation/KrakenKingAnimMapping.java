package com.prirevik.rpg.animation;

/**
 * The animation mapping state of a KrakenKing unit (see DisplayDataUtil.initAnimMapping).
 */
public class KrakenKingAnimMapping extends CustomAnimationMapping {
}
