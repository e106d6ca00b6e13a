package com.prirevik.rpg.game.event;

import com.prirevik.rpg.game.data.item.StatType;
import com.prirevik.rpg.game.objects.Unit;

import java.util.Arrays;

/**
 * Pooled debug event: a snapshot of a unit's stats, taken when the event is made.
 */
public class UnitStatChangeEvent extends EntityEvent<Unit> {
    String message;
    String unitStatString;

    /**
     * Writes the unit's stats into the snapshot: every stat type when allStats is set, the unit
     * stats (StatType.UNIT_STATS) otherwise.
     */
    void takeSnapshot(boolean allStats) {
        StringBuilder stats = new StringBuilder("Stats:\n");
        Iterable<StatType> types = allStats ? Arrays.asList(StatType.values()) : StatType.UNIT_STATS;
        for (StatType stat : types) {
            stats.append(stat).append(": ").append(source.getStat(stat)).append('\n');
        }
        unitStatString = stats.toString();
    }

    public String getMessage() {
        return message;
    }

    public String getUnitStatString() {
        return unitStatString;
    }

    @Override
    public void reset() {
        super.reset();
        message = null;
        unitStatString = null;
    }
}
