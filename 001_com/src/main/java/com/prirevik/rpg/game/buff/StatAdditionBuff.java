package com.prirevik.rpg.game.buff;

import com.badlogic.gdx.utils.ObjectMap;
import com.prirevik.rpg.game.data.item.StatType;

/**
 * A buff that raises the unit's stats by its amounts while it lasts (and may tick, as an interval buff) (the entity rebuilds its stats when a buff comes or goes).
 */
public class StatAdditionBuff extends SimpleIntervalBuff implements IStatAdditionBuff {

    protected ObjectMap<StatType, Float> statModifications = new ObjectMap<StatType, Float>();

    @SuppressWarnings("unchecked")
    public <T extends StatAdditionBuff> T initStatModification(ObjectMap<StatType, Float> statModifications) {
        this.statModifications = new ObjectMap<StatType, Float>(statModifications);
        return (T) this;
    }

    @Override
    public ObjectMap<StatType, Float> getStatAdditions() {
        return statModifications;
    }

    @Override
    public void copyTo(IBuff buff) {
        super.copyTo(buff);
        ((StatAdditionBuff) buff).initStatModification(statModifications);
    }
}
