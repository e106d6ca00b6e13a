package com.prirevik.rpg.game.buff;

import com.badlogic.gdx.utils.ObjectMap;
import com.prirevik.rpg.game.data.item.StatType;

/**
 * A buff whose stats are set to the unit's stats (Unit.updateCachedStats).
 */
public interface IStatSettingBuff extends IBuff {

    ObjectMap<StatType, Float> getStatSetting();
}
