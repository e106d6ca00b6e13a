package com.prirevik.rpg.simulation.targettests;

import com.badlogic.gdx.utils.Array;
import com.prirevik.rpg.game.objects.Entity;
import com.prirevik.rpg.game.objects.Unit;
import com.prirevik.rpg.simulation.TargetingHelper;

/**
 * Picks a target by its HP.
 */
public class HPTargetReducers {

    public static final TargetingHelper.TargetReducer LOWEST_PERCENT_HP = new TargetingHelper.TargetReducer() {
        @Override
        public Unit getSingleTarget(Entity self, Array<Unit> targets) {
            Unit lowest = null;
            for (Unit target : targets) {
                if (lowest == null || target.getHP() / target.getMaxHP() < lowest.getHP() / lowest.getMaxHP()) {
                    lowest = target;
                }
            }
            return lowest;
        }
    };
}
