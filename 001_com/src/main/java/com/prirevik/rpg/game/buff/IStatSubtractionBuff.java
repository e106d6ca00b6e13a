package com.prirevik.rpg.game.buff;

import com.badlogic.gdx.utils.ObjectMap;
import com.prirevik.rpg.game.data.item.StatType;

/**
 * A buff whose stats are taken from the unit's stats (Unit.updateCachedStats).
 */
public interface IStatSubtractionBuff extends IBuff {

    ObjectMap<StatType, Float> getStatSubtractions();
}
