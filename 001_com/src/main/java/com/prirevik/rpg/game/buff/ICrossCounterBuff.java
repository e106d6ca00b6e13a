package com.prirevik.rpg.game.buff;

import com.prirevik.rpg.game.objects.Entity;

/**
 * Hears that its owner's guard countered a hit from source.
 */
public interface ICrossCounterBuff extends IBuff {
    void onCrossCounter(Entity source);
}
