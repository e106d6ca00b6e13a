package com.prirevik.rpg.game.buff;

import com.prirevik.rpg.game.objects.Entity;

/**
 * Changes the life its owner steals with a hit.
 */
public interface IOnLifeSteal extends IBuff {
    float onLifeSteal(Entity source, Entity target, float amountHealed);
}
