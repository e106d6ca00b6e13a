package com.prirevik.rpg.game.buff;

import com.badlogic.gdx.utils.ObjectMap;
import com.prirevik.rpg.game.data.item.StatType;

/**
 * A buff whose stats are multiplied down by (1 -) the unit's stats (Unit.updateCachedStats).
 */
public interface IStatReductionBuff extends IBuff {

    ObjectMap<StatType, Float> getStatReductions();
}
