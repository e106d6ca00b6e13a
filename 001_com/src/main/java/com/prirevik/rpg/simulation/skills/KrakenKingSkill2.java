/*
 * Slows, once at initialization, every enemy present at that moment; later enemies are not
 * affected. Each enemy gets its own KrakenKingSlow with its own stat map. Movement speed drops by
 * getY() and attack speed by getZ(), for getX() seconds.
 */
package com.prirevik.rpg.simulation.skills;

import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.ObjectMap;
import com.prirevik.rpg.game.buff.IBuff;
import com.prirevik.rpg.game.buff.IVoidableBuff;
import com.prirevik.rpg.game.buff.SimpleDurationBuff;
import com.prirevik.rpg.game.buff.StatReductionBuff;
import com.prirevik.rpg.game.data.item.StatType;
import com.prirevik.rpg.game.objects.Entity;
import com.prirevik.rpg.game.objects.Unit;
import com.prirevik.rpg.simulation.TargetingHelper;
import com.prirevik.rpg.simulation.skills.generic.PassiveCombatSkill;

public class KrakenKingSkill2 extends PassiveCombatSkill {
    @Override
    protected void onInitialize() {
        super.onInitialize();

        Array<Unit> enemies = TargetingHelper.getAllEnemyTargets(unit);
        for (Entity enemy : enemies) {
            ObjectMap<StatType, Float> statSubtractions = new ObjectMap<StatType, Float>();
            statSubtractions.put(StatType.MOVEMENT_SPEED_MODIFIER, getY());
            statSubtractions.put(StatType.ATTACK_SPEED_MODIFIER, getZ());

            KrakenKingSlow buff = new KrakenKingSlow();
            // getX() is in seconds and is turned into milliseconds, so 3.5 becomes 3500, with any
            // fractional millisecond truncated by the cast.
            buff.initDuration((long) (getX() * 1000.0f));
            buff.initStatModification(statSubtractions);
            enemy.addBuff(buff, unit);
        }

        TargetingHelper.freeTargets(enemies);
    }

    public static class KrakenKingSlow extends StatReductionBuff implements IVoidableBuff {
        @Override
        protected StackingEffect getStackingEffect(IBuff other) {
            // Reapplying this slow to a unit that already holds one resolves with
            // MAX_TIME_KEEP_OLD, while other buffs stack beside it.
            return other instanceof KrakenKingSlow? StackingEffect.MAX_TIME_KEEP_OLD : StackingEffect.KEEP_BOTH;
        }

        @Override
        public String getBuffName() {
            return "KrakenKingSlow";
        }
    }
}
