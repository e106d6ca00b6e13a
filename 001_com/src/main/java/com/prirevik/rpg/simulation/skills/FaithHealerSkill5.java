package com.prirevik.rpg.simulation.skills;

import com.badlogic.gdx.utils.Array;
import com.prirevik.rpg.game.buff.IRoundBoostBuff;
import com.prirevik.rpg.game.logic.CombatHelper;
import com.prirevik.rpg.game.objects.Entity;
import com.prirevik.rpg.game.objects.Unit;
import com.prirevik.rpg.simulation.TargetingHelper;
import com.prirevik.rpg.simulation.skills.generic.CombatSkill;
import com.prirevik.rpg.simulation.skills.generic.PassiveCombatSkill;
import com.prirevik.rpg.simulation.skills.generic.SkillDamageProvider;

/**
 * Passive that heals all allies once per combat round through a phantom round-boost buff.
 */
public class FaithHealerSkill5 extends PassiveCombatSkill {

    public FaithHealerSkill5() {
    }

    @Override
    protected void onInitialize() {
    	// add the 'buff' entity to the unit that will do the boosts
        FaithHealerBoost buff = new FaithHealerBoost();
        buff.connectSourceSkill(this);
        // The unit is both holder and source of the buff, which stays on for the whole combat.
        unit.addBuff(buff, unit);
    }
    
    /**
	 * This 'buff'-like entity handles the bulk of the implementation.
	 * A phantom IRoundBoostBuff is added to the hero at skill creation. 
	 * On every combat round it heals all allies of the hero.
	 */
	public static class FaithHealerBoost implements IRoundBoostBuff {

		private CombatSkill skill;
		private SkillDamageProvider healProvider = null;
		
		@Override
		public String getBuffName() {
			return "FaithHealerBoost";
		}

		@Override
		public void connectSourceSkill(CombatSkill sourceSkill) {
			this.skill = sourceSkill;
		}
		
		@Override
		public void doRoundBoosts() {
			// Allies are read from the skill's hero each round, so the list follows current
			// allies.
			final Array<Unit> allyList = TargetingHelper.getAllyTargets(this.skill.getHero(), TargetingHelper.ALLY_EXCLUDE_ENEMY_CONSPIRATOR);
			for (Entity target : allyList) {
				// The heal provider is created lazily on the first round with at least one ally,
				// not in the constructor, because skill is only set later by connectSourceSkill.
				if (healProvider == null) {
					healProvider = SkillDamageProvider.makeHeal(skill, SkillDamageProvider.DamageFunction.X);
				}
				CombatHelper.doHeal(skill.getHero(), target, healProvider.getDamageSource(), skill);
			}
			// The ally list is returned to the targeting pool after each round.
			TargetingHelper.freeTargets(allyList);
		}
	}
}
