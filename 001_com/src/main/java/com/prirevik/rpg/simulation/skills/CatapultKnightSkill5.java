/*
 * On initialization, gives each ally returned by the targeting helper a damage buff linked back to
 * this skill. The buff raises outgoing damage in proportion to how far the attacker's attack speed
 * modifier exceeds 1. Because the buff reads the skill's X value on every damage calculation, a
 * change to X takes effect without reapplying the buff.
 */
package com.prirevik.rpg.simulation.skills;

import com.badlogic.gdx.utils.Array;
import com.prirevik.rpg.game.buff.IBuff;
import com.prirevik.rpg.game.buff.ICopyableBuff;
import com.prirevik.rpg.game.buff.IModifyDamageDealtState2;
import com.prirevik.rpg.game.buff.ISkillAwareBuff;
import com.prirevik.rpg.game.data.item.StatType;
import com.prirevik.rpg.game.objects.Entity;
import com.prirevik.rpg.game.objects.Unit;
import com.prirevik.rpg.simulation.DamageSource;
import com.prirevik.rpg.simulation.TargetingHelper;
import com.prirevik.rpg.simulation.skills.generic.CombatSkill;
import com.prirevik.rpg.simulation.skills.generic.PassiveCombatSkill;

/**
 * Increases the damage dealt based on attack speed
 */
public class CatapultKnightSkill5 extends PassiveCombatSkill {

	@Override
	protected void onInitialize() {
		Array<Unit> targets = TargetingHelper.getAllyTargets(unit);
		for (Entity target : targets) {
			CatapultKnightDamageIncrease increaseBuff = new CatapultKnightDamageIncrease();
			increaseBuff.connectSourceSkill(this);
			target.addBuff(increaseBuff, unit);
		}
		// The pooled target array is released once every ally has its buff.
		TargetingHelper.freeTargets(targets);
	}
	
	public static class CatapultKnightDamageIncrease implements IBuff, ICopyableBuff, IModifyDamageDealtState2, ISkillAwareBuff {
		
		/**
		 * The source skill, whose X scales the bonus. copyTo shares it with copies, while
		 * makeInstance returns a buff with it unset.
		 */
		private CombatSkill skill;
		
		@Override
		public String getBuffName() {
			return "CatapultKnightDamageIncrease";
		}

		@Override
		public IBuff makeInstance() {
			return new CatapultKnightDamageIncrease();
		}
		
		@Override
		public void connectSourceSkill(CombatSkill skill) {
			this.skill = skill;
		}
		
		@Override
		public float modifyDamage(Entity attacker, Entity target, float damage, DamageSource source, CombatSkill skill) {
			// Attackers that are not Units, and modifiers at or below 1, return the damage
			// unchanged.
			if (attacker instanceof Unit) {
				float attackSpeedMultiplier = ((Unit) attacker).getStat(StatType.ATTACK_SPEED_MODIFIER);
				// Only buff up if attacking speed is increased
				if (attackSpeedMultiplier > 1) {
					// Example: a modifier of 1.2 with X 0.01 gives 1 + 0.2 × 100 × 0.01 = 1.2, so
					// 50 damage becomes 60. The method's skill parameter is not used; this.skill
					// is.
					damage *= (1 + (attackSpeedMultiplier - 1) * 100 * this.skill.getX());
				}
			}
			
			return damage;
		}

		@Override
		public void copyTo(IBuff buff) {
			((CatapultKnightDamageIncrease) buff).skill = skill;
		}
		
	}

}
