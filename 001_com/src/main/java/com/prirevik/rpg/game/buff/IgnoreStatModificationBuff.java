package com.prirevik.rpg.game.buff;

import com.badlogic.gdx.utils.Array;
import com.prirevik.rpg.game.data.item.StatType;

/**
 * The listed stats of its owner are not changed by other buffs while it lasts
 * (Unit.updateCachedStats).
 */
public class IgnoreStatModificationBuff extends SimpleDurationBuff {

    protected final Array<StatType> ignoredStatModifications = new Array<StatType>();

    public Array<StatType> getIgnoredStatModifications() {
        return ignoredStatModifications;
    }
}
