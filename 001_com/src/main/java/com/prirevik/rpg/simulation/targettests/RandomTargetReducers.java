package com.prirevik.rpg.simulation.targettests;

import com.badlogic.gdx.utils.Array;
import com.prirevik.rpg.game.objects.Entity;
import com.prirevik.rpg.game.objects.Unit;
import com.prirevik.rpg.simulation.TargetingHelper;

/**
 * Picks a target at random, with the scene's random numbers so that a seed repeats the battle.
 */
public class RandomTargetReducers {

    public static final TargetingHelper.TargetReducer RANDOM = new TargetingHelper.TargetReducer() {
        @Override
        public Unit getSingleTarget(Entity self, Array<Unit> targets) {
            if (targets.size == 0) {
                return null;
            }
            return targets.get(self.getScene().getRnd().nextInt(targets.size));
        }
    };
}
