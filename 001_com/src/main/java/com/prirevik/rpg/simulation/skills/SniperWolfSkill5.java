/*
 * Passive team skill: when the team initializes, the caster gets a magic vamp bonus equal to
 * getY(), and each time boosts are applied, every ally other than the caster receives a voidable
 * team boost linked to this skill. The boost values come from getBoosts() in the parent class.
 */
package com.prirevik.rpg.simulation.skills;

import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.ObjectMap;
import com.prirevik.rpg.game.buff.IVoidableBuff;
import com.prirevik.rpg.game.buff.StatAdditionBuff;
import com.prirevik.rpg.game.data.item.StatType;
import com.prirevik.rpg.game.objects.Entity;
import com.prirevik.rpg.game.objects.Unit;
import com.prirevik.rpg.simulation.TargetingHelper;
import com.prirevik.rpg.simulation.skills.generic.TeamStatBoostSkill;
import com.prirevik.rpg.util.TempVars;

public class SniperWolfSkill5 extends TeamStatBoostSkill {

    @Override
    public void onTeamInit() {
        super.onTeamInit();
        ObjectMap<StatType, Float> stats = new ObjectMap<>();
        // Only the caster gets this stat, through a plain addition buff on which no duration is
        // set.
        stats.put(StatType.MAGIC_VAMP, getY());

        StatAdditionBuff buff = new StatAdditionBuff().initStatModification(stats);
        unit.addBuff(buff, unit);
    }

    @Override
    protected void addBuffs() {
        Array<Unit> allyTargets = TargetingHelper.getAllyTargets(unit);
        for (Entity ally : allyTargets) {
            // The caster is skipped here because its own bonus comes from onTeamInit.
            if (unit == ally) {
                continue;
            }
            TeamStatBoostBuff buff = new SniperWolfSkill5TeamStatBoostBuff();
            buff.connectSourceSkill(this);
            buff.initStatModification(getBoosts());
            buff.initDuration(-1);
            // The caster is passed as the source of every ally's buff.
            ally.addBuff(buff, unit);
        }
        TempVars.free(allyTargets);
    }

    public static class SniperWolfSkill5TeamStatBoostBuff extends TeamStatBoostSkill.TeamStatBoostBuff implements IVoidableBuff {
    }
}
