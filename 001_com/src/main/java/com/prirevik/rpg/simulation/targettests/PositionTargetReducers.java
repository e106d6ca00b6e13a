package com.prirevik.rpg.simulation.targettests;

import com.badlogic.gdx.utils.Array;
import com.prirevik.rpg.game.objects.Entity;
import com.prirevik.rpg.game.objects.Unit;
import com.prirevik.rpg.simulation.TargetingHelper;
import com.prirevik.rpg.simulation.ai.AIHelper;

/**
 * Picks a target by its place relative to the source.
 */
public class PositionTargetReducers {

    public static final TargetingHelper.TargetReducer CLOSEST_TO_SOURCE = new TargetingHelper.TargetReducer() {
        @Override
        public Unit getSingleTarget(Entity self, Array<Unit> targets) {
            Unit closest = null;
            for (Unit target : targets) {
                if (closest == null || AIHelper.getRange(self, target) < AIHelper.getRange(self, closest)) {
                    closest = target;
                }
            }
            return closest;
        }
    };

    public static final TargetingHelper.TargetReducer FARTHEST_FROM_SOURCE = new TargetingHelper.TargetReducer() {
        @Override
        public Unit getSingleTarget(Entity self, Array<Unit> targets) {
            Unit farthest = null;
            for (Unit target : targets) {
                if (farthest == null || AIHelper.getRange(self, target) > AIHelper.getRange(self, farthest)) {
                    farthest = target;
                }
            }
            return farthest;
        }
    };

    /**
     * The closest target on the side the source faces; none when nobody is in front.
     */
    public static final TargetingHelper.TargetReducer CLOSEST_IN_FRONT = new TargetingHelper.TargetReducer() {
        @Override
        public Unit getSingleTarget(Entity self, Array<Unit> targets) {
            Unit closest = null;
            for (Unit target : targets) {
                if (AIHelper.inFront(self, target)
                        && (closest == null || AIHelper.getRange(self, target) < AIHelper.getRange(self, closest))) {
                    closest = target;
                }
            }
            return closest;
        }
    };
}
