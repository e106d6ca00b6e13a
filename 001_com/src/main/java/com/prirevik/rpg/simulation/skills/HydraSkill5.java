/*
 * At team initialization, gives each ally returned by the targeting helper its own damage-dealt
 * buff linked back to this skill. For the rest of the combat, DOT damage those allies deal is
 * scaled by the skill's X. The buff does not store a copy of X; it reads X through the linked
 * skill every time damage is modified.
 */
package com.prirevik.rpg.simulation.skills;

import com.badlogic.gdx.utils.Array;
import com.prirevik.rpg.game.buff.IBuff;
import com.prirevik.rpg.game.buff.IModifyDamageDealtState1;
import com.prirevik.rpg.game.buff.ISkillAwareBuff;
import com.prirevik.rpg.game.objects.Entity;
import com.prirevik.rpg.game.objects.Unit;
import com.prirevik.rpg.simulation.DamageSource;
import com.prirevik.rpg.simulation.TargetingHelper;
import com.prirevik.rpg.simulation.skills.generic.CombatSkill;
import com.prirevik.rpg.simulation.skills.generic.PassiveCombatSkill;

/**
 * <b>HYDRA SKILL 5</b>
 *
 * <ul>
 *   <li> For the combat, DOT damage dealt by allies is multiplied by (1 + X)
 * </ul>
 */
public class HydraSkill5 extends PassiveCombatSkill {

    @Override
    public void onTeamInit() {
        super.onTeamInit();
        // The ally array comes from the targeting helper and goes back through freeTargets after
        // the loop, so it must not be kept past that point.
        Array<Unit> allyTargets = TargetingHelper.getAllyTargets(this.unit);
        for (Entity ally : allyTargets) {
            HydraSkill5DotBuff xBuff = new HydraSkill5DotBuff();
            // The buff has to be linked before it sees any damage, because modifyDamage reads X
            // through this reference.
            xBuff.connectSourceSkill(this);
            ally.addBuff(xBuff, this.unit);
        }
        TargetingHelper.freeTargets(allyTargets);
    }

    public static class HydraSkill5DotBuff implements IBuff, IModifyDamageDealtState1, ISkillAwareBuff {

        private CombatSkill skill;

        @Override
        public String getBuffName() {
            return "HydraSkill5DotBuff";
        }

        @Override
        public void connectSourceSkill(CombatSkill skill) {
            this.skill = skill;
        }

        @Override
        public float modifyDamage(Entity source, Entity dest, float damage, DamageSource damageSource, CombatSkill skill) {
            // Example: with X = 0.25, a 40-point DOT tick becomes 40 * 1.25 = 50, and non-DOT
            // damage passes through unchanged. The skill passed as a parameter is ignored; X
            // always comes from the linked source skill.
            if (damageSource.isDOT()) {
                return damage * (1 + this.skill.getX());
            }
            return damage;
        }
    }
}
