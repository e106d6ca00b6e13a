package com.prirevik.rpg.game.buff;

import com.prirevik.rpg.game.objects.Entity;

/**
 * Hears each buff added to its owner; returning false keeps it off.
 */
public interface IOtherBuffAddAwareBuff extends IBuff {
    boolean onOtherBuffAdd(Entity owner, Entity source, IBuff buff);
}
