package com.prirevik.rpg.simulation.skills.generic;

import com.badlogic.gdx.utils.Array;
import com.prirevik.rpg.game.buff.IBuff;
import com.prirevik.rpg.game.buff.StatAdditionBuff;
import com.prirevik.rpg.game.objects.Unit;
import com.prirevik.rpg.simulation.TargetingHelper;
import com.prirevik.rpg.util.TempVars;

/**
 * A stat boost that also goes to every ally: when the teams are set up, each ally but the hero
 * (whose own boost is in its stats) gets a buff with the skill's boosts for the whole battle.
 */
public class TeamStatBoostSkill extends StatBoostSkill {

    public static class TeamStatBoostBuff extends StatAdditionBuff {
    }

    @Override
    public void onTeamInit() {
        super.onTeamInit();
        addBuffs();
    }

    protected void addBuffs() {
        Array<Unit> allies = TargetingHelper.getAllyTargets(unit);
        for (Unit ally : allies) {
            if (ally == unit) {
                continue;
            }
            TeamStatBoostBuff buff = new TeamStatBoostBuff();
            buff.connectSourceSkill(this);
            buff.initStatModification(getBoosts());
            buff.initDuration(-1);
            ally.addBuff(buff, unit);
        }
        TempVars.free(allies);
    }

    /**
     * Puts a buff on the hero itself (a skill that is itself a buff registers this way).
     */
    protected void addSelfBuff(IBuff buff) {
        unit.addBuff(buff, unit);
    }
}
