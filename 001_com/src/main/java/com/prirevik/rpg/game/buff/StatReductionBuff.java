package com.prirevik.rpg.game.buff;

import com.badlogic.gdx.utils.ObjectMap;
import com.prirevik.rpg.game.data.item.StatType;

/**
 * A buff that lowers the unit's stats by its fractions while it lasts (the entity rebuilds its stats when a buff comes or goes).
 */
public class StatReductionBuff extends SimpleDurationBuff implements IStatReductionBuff {

    protected ObjectMap<StatType, Float> statModifications = new ObjectMap<StatType, Float>();

    @SuppressWarnings("unchecked")
    public <T extends StatReductionBuff> T initStatModification(ObjectMap<StatType, Float> statModifications) {
        this.statModifications = new ObjectMap<StatType, Float>(statModifications);
        return (T) this;
    }

    @Override
    public ObjectMap<StatType, Float> getStatReductions() {
        return statModifications;
    }

    @Override
    public void copyTo(IBuff buff) {
        super.copyTo(buff);
        ((StatReductionBuff) buff).initStatModification(statModifications);
    }
}
