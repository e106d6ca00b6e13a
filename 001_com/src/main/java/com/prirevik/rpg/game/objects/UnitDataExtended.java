package com.prirevik.rpg.game.objects;

import com.badlogic.gdx.utils.z;
import com.prirevik.rpg.game.data.item.StatType;

/** Subclass of {@link UnitData} that also holds a map of stats. */
public class UnitDataExtended extends UnitData {

    /**
     * Public and not tied to cachedStats; getStat does not read from it.
     */
    public z<StatType, Float> stats = new z<StatType, Float>();

}
