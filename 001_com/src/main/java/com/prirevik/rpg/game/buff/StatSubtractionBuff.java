package com.prirevik.rpg.game.buff;

import com.badlogic.gdx.utils.ObjectMap;
import com.prirevik.rpg.game.data.item.StatType;

/**
 * A buff that lowers the unit's stats by its amounts while it lasts (the entity rebuilds its stats when a buff comes or goes).
 */
public class StatSubtractionBuff extends SimpleDurationBuff implements IStatSubtractionBuff {

    protected ObjectMap<StatType, Float> statModifications = new ObjectMap<StatType, Float>();

    @SuppressWarnings("unchecked")
    public <T extends StatSubtractionBuff> T initStatModification(ObjectMap<StatType, Float> statModifications) {
        this.statModifications = new ObjectMap<StatType, Float>(statModifications);
        return (T) this;
    }

    @Override
    public ObjectMap<StatType, Float> getStatSubtractions() {
        return statModifications;
    }

    @Override
    public void copyTo(IBuff buff) {
        super.copyTo(buff);
        ((StatSubtractionBuff) buff).initStatModification(statModifications);
    }
}
