package com.prirevik.rpg.simulation.skills.generic;

import com.badlogic.gdx.utils.Array;
import com.prirevik.rpg.game.buff.StatSubtractionBuff;
import com.prirevik.rpg.game.objects.Unit;
import com.prirevik.rpg.simulation.TargetingHelper;
import com.prirevik.rpg.util.TempVars;

/**
 * A stat "boost" that lowers the listed stats of every enemy, for the whole battle. It is not part
 * of the hero's own stats (CombatSkillHelper.isStatBoost).
 */
public class EnemyTeamStatBoostSkill extends StatBoostSkill {

    @Override
    public void onTeamInit() {
        super.onTeamInit();
        Array<Unit> enemies = TargetingHelper.getAllEnemyTargets(unit);
        for (Unit enemy : enemies) {
            StatSubtractionBuff buff = new StatSubtractionBuff();
            buff.connectSourceSkill(this);
            buff.initStatModification(getBoosts());
            buff.initDuration(-1);
            enemy.addBuff(buff, unit);
        }
        TempVars.free(enemies);
    }
}
