package com.prirevik.rpg.game.buff;

import com.prirevik.rpg.game.objects.Entity;

/**
 * Hears that its owner died.
 */
public interface IDeathAwareBuff extends IBuff {
    void onDeath(Entity owner, boolean showBuffAnimation);
}
