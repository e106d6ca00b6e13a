package com.prirevik.rpg.game.buff;

import com.prirevik.rpg.game.objects.Entity;

/**
 * Its owner takes no new buff while it lasts.
 */
public class NoNewBuffsBuff extends SimpleDurationBuff {

    @Override
    public boolean onOtherBuffAdd(Entity owner, Entity source, IBuff buff) {
        return true;
    }
}
