package com.prirevik.rpg.simulation.targettests;

import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.Pools;
import com.prirevik.rpg.game.data.item.StatType;
import com.prirevik.rpg.game.objects.Entity;
import com.prirevik.rpg.game.objects.Unit;

/**
 * Picks the target with the highest value of a stat (the first one on a tie).
 */
public class StatTargetReducer extends PoolableReducer {

    private StatType stat;

    public static StatTargetReducer highest(StatType stat) {
        StatTargetReducer reducer = Pools.obtain(StatTargetReducer.class);
        reducer.stat = stat;
        return reducer;
    }

    @Override
    public Unit getSingleTarget(Entity self, Array<Unit> targets) {
        Unit best = null;
        for (Unit target : targets) {
            if (best == null || target.getStat(stat) > best.getStat(stat)) {
                best = target;
            }
        }
        return best;
    }
}
