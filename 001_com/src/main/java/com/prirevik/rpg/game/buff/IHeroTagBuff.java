package com.prirevik.rpg.game.buff;

import com.prirevik.rpg.network.messages.HeroTag;

/**
 * Gives its owner hero tags while it lasts (UnitStats.hasTagBuff).
 */
public interface IHeroTagBuff extends IBuff {
    boolean hasBuff(HeroTag tag);
}
