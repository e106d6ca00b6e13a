package com.prirevik.rpg.game.buff;

import com.prirevik.rpg.game.objects.Entity;

/**
 * Its owner cannot be disabled: every disable added to it is blocked. It lasts its duration (-1:
 * the whole battle).
 */
public class PreventsDisables extends SimpleDurationBuff {

    @Override
    public boolean onOtherBuffAdd(Entity owner, Entity source, IBuff buff) {
        return buff instanceof IDisableBuff || super.onOtherBuffAdd(owner, source, buff);
    }
}
