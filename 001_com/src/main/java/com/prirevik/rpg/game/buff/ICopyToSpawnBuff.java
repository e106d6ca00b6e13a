package com.prirevik.rpg.game.buff;

/**
 * A buff that a unit's spawns (split sections, copies) get a copy of.
 */
public interface ICopyToSpawnBuff extends ICopyableBuff {
}
