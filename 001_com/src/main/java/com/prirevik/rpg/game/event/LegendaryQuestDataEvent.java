package com.prirevik.rpg.game.event;

import com.prirevik.rpg.game.objects.Entity;

/**
 * Pooled event: the source entity did something a legendary quest counts (getDataType(), e.g.
 * "CRIT"), getCount() times.
 */
public class LegendaryQuestDataEvent extends EntityEvent<Entity> {
    String dataType;
    int count = 1;

    public String getDataType() {
        return dataType;
    }

    public int getCount() {
        return count;
    }

    public LegendaryQuestDataEvent setCount(int count) {
        this.count = count;
        return this;
    }

    @Override
    public void reset() {
        super.reset();
        dataType = null;
        count = 1;
    }
}
