package com.prirevik.rpg.game.buff;

/**
 * A unit with this buff is not hit by debuffs.
 */
public interface IDebuffImmune extends IBuff {
}
