/*
 * A passive skill that does two things for Unicorgi. On initialization it attaches a damage-taken
 * buff that scales damage to HEAVY-tagged units by the skill's X value. When UnicorgiSkill2
 * completes, it passes the IDs of the enemies it damaged to setGrabThatTailCompleted, which charms
 * each eligible enemy not in that set.
 */
package com.prirevik.rpg.simulation.skills;

import com.badlogic.gdx.utils.Array;
import com.prirevik.rpg.game.buff.IBuff;
import com.prirevik.rpg.game.buff.ICharmImmunityBuff;
import com.prirevik.rpg.game.buff.IModifyTakenDamageStage1;
import com.prirevik.rpg.game.buff.ISkillAwareBuff;
import com.prirevik.rpg.game.data.unit.UnitStats;
import com.prirevik.rpg.game.logic.CombatHelper;
import com.prirevik.rpg.game.objects.Entity;
import com.prirevik.rpg.game.objects.Unit;
import com.prirevik.rpg.network.messages.HeroTag;
import com.prirevik.rpg.simulation.BuffTargetTest;
import com.prirevik.rpg.simulation.DamageSource;
import com.prirevik.rpg.simulation.TargetingHelper;
import com.prirevik.rpg.simulation.ai.NpcUmlautthefifthFirstAI;
import com.prirevik.rpg.simulation.skills.generic.CombatSkill;
import com.prirevik.rpg.simulation.skills.generic.PassiveCombatSkill;
import com.prirevik.rpg.util.TempVars;

import java.util.Set;

public class UnicorgiSkill5 extends PassiveCombatSkill {
    @Override
    protected void onInitialize() {
        super.onInitialize();

        // Add the orange buff that modifies damage against heavy units
        UnicorgiOrangeBuff buff = new UnicorgiOrangeBuff();
        // Connected before the buff is added, because modifyDamage reads the connected skill's X.
        buff.connectSourceSkill(this);
        this.unit.addBuff(buff, this.unit);
    }

    void setGrabThatTailCompleted(Set<Long> damagedUnitIds) {
        // Enemies with charm immunity or the special untargetable buff are filtered out up front.
        Array<Unit> enemies = TargetingHelper.getAllEnemyTargets(this.unit, BuffTargetTest.doesNotHaveBuff(ICharmImmunityBuff.class), BuffTargetTest.doesNotHaveBuff(NpcUmlautthefifthFirstAI.NpcUmlautTheFifthFirst_UntargettableSpecialSkill.class));
        // charm enemies that were not damaged, up to the skill's effective level
        long duration = getEffectDuration();
        float level = getEffectiveLevel();
        for (Unit target : enemies) {
            // Charms each enemy not in the set whose level is at most the effective level, for
            // getEffectDuration. Example: effective level 80 charms a level 80 enemy but not a
            // level 81 one.
            if (!damagedUnitIds.contains(target.getID()) && target.getData().getLevel() <= level) {
                CombatHelper.doCharm(target, duration, this.unit, this);
            }
        }
        TempVars.free(enemies);
    }

    static class UnicorgiOrangeBuff implements IBuff, IModifyTakenDamageStage1, ISkillAwareBuff {
        /**
         * Set by connectSourceSkill; modifyDamage reads this field, not its own skill parameter.
         */
        CombatSkill skill;

        private UnicorgiOrangeBuff() {}

        @Override
        public String getBuffName() {
            return getClass().getSimpleName();
        }

        @Override
        public void connectSourceSkill(CombatSkill skill) {
            this.skill = skill;
        }

        @Override
        public float modifyDamage(Entity target, Entity source, float amount, DamageSource damageSource, CombatSkill skill) {
            // Example: an X of 1.5 turns 200 damage to a HEAVY unit into 300; other targets keep
            // the amount unchanged.
            if (target instanceof Unit && UnitStats.hasTag(((Unit) target).getData().getType(), HeroTag.HEAVY, target)) {
                amount *= this.skill.getX();
            }
            return amount;
        }
    }
}
