package com.prirevik.rpg.game.buff;

import com.prirevik.rpg.game.objects.Entity;

/**
 * Hears each buff taken off its owner.
 */
public interface IOtherBuffRemoveAwareBuff extends IBuff {
    void onOtherBuffRemove(Entity owner, IBuff buff);
}
