package com.prirevik.rpg.game.buff;

import com.badlogic.gdx.utils.ObjectMap;
import com.prirevik.rpg.game.data.item.StatType;

/**
 * A buff whose stats are multiplied up by (1 +) the unit's stats (Unit.updateCachedStats).
 */
public interface IStatAmplificationBuff extends IBuff {

    ObjectMap<StatType, Float> getStatAmplifications();
}
