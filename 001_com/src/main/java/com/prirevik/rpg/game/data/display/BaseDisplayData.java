package com.prirevik.rpg.game.data.display;

/**
 * One layer of a {@link DisplayData}: a Spine skeleton, a static or animated sprite, or an
 * environment layer.
 */
public abstract class BaseDisplayData {
}
