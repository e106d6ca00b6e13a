package com.prirevik.rpg.game.objects;

import com.badlogic.gdx.utils.ObjectMap;
import com.prirevik.rpg.game.data.item.StatType;

/** Subclass of {@link UnitData} that also holds a map of stats. */
public class UnitDataExtended extends UnitData {

    /**
     * Public and not tied to cachedStats; getStat does not read from it.
     */
    public ObjectMap<StatType, Float> stats = new ObjectMap<StatType, Float>();

}
