package com.prirevik.rpg.game.buff;

import com.badlogic.gdx.utils.ObjectMap;
import com.prirevik.rpg.game.data.item.StatType;

/**
 * A buff whose stats are added to the unit's stats (Unit.updateCachedStats).
 */
public interface IStatAdditionBuff extends IBuff {

    ObjectMap<StatType, Float> getStatAdditions();
}
