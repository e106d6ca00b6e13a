package com.prirevik.rpg.simulation.skills.generic;

import com.badlogic.gdx.utils.Array;
import com.prirevik.rpg.game.objects.Unit;
import com.prirevik.rpg.simulation.TargetingHelper;
import com.prirevik.rpg.util.TempVars;

/**
 * A buff boost that every ally gets, the hero included.
 */
public class AllyBuffBoostSkill extends BuffBoostSkill {

    @Override
    public void onTeamInit() {
        Array<Unit> allies = TargetingHelper.getAllyTargets(unit);
        for (Unit ally : allies) {
            addBuffTo(ally);
        }
        TempVars.free(allies);
    }
}
