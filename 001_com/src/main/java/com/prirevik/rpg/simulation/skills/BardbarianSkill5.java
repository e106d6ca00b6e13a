/*
 * Passive legendary skill that installs a watcher buff on its own unit at initialization. The
 * watcher counts the unit's damaging hits. When the count reaches Y, each ally gets a one-use
 * bonus-damage buff, or one more stack on the buff it already holds. The count carries over stage
 * upgrades through updateFromPreviousStage and over battles through the saved and restored extra
 * data.
 */
package com.prirevik.rpg.simulation.skills;

import com.badlogic.gdx.utils.Array;
import com.prirevik.rpg.RPG;
import com.prirevik.rpg.game.buff.IBuff;
import com.prirevik.rpg.game.buff.IModifyDamageDealtState2;
import com.prirevik.rpg.game.data.unit.skill.SkillStats;
import com.prirevik.rpg.game.event.EventHelper;
import com.prirevik.rpg.game.event.EventPool;
import com.prirevik.rpg.game.objects.Entity;
import com.prirevik.rpg.game.objects.Unit;
import com.prirevik.rpg.network.messages.HeroBattleData;
import com.prirevik.rpg.network.messages.HeroBattleDataExtraType;
import com.prirevik.rpg.network.messages.SkillType;
import com.prirevik.rpg.simulation.DamageSource;
import com.prirevik.rpg.simulation.TargetingHelper;
import com.prirevik.rpg.simulation.skills.generic.CombatSkill;
import com.prirevik.rpg.simulation.skills.generic.PassiveCombatSkill;

/**
 * Legendary skill that grants allies a bonus damage buff once enough damaging hits have been counted.
 */
public class BardbarianSkill5 extends PassiveCombatSkill {

	private BardbarianLegendaryWatcher buff;

	@Override
	protected void onInitialize() {
		buff = new BardbarianLegendaryWatcher();
		unit.addBuff(buff, unit);
	}

	@Override
	public void updateFromPreviousStage(CombatSkill oldSkill) {
		if (oldSkill instanceof BardbarianSkill5 && buff != null) {
			BardbarianSkill5 oldBard5 = (BardbarianSkill5)oldSkill;

			// Copies the old stage's count into this stage's new watcher, so progress toward the
			// bonus is kept.
			buff.setChordCount(oldBard5.buff.getChordCount());
		}
	}

	@Override
	public void restorePersistentState(HeroBattleData battleData) {
		String savedCount = battleData.extra.get(HeroBattleDataExtraType.BARDBARIAN_LEGENDARY_COUNT);
		if (savedCount != null && buff != null) {
			try {
				int count = Integer.parseInt(savedCount);
				buff.setChordCount(count);
			} catch (NumberFormatException e) {
				RPG.app.getNativeAccess().handleSilentException(e);
			}
		}
	}

	@Override
	public void savePersistentState(HeroBattleData battleData) {
		if (buff != null) {
			battleData.extra.put(HeroBattleDataExtraType.BARDBARIAN_LEGENDARY_COUNT,
					Integer.toString(buff.getChordCount()));
		}
	}

	// Counts the unit's damaging hits (except skill 1) and grants allies a bonus when the count reaches Y.
	public class BardbarianLegendaryWatcher implements IBuff, IModifyDamageDealtState2 {

		private int chordCount = 0;

		@Override
		public float modifyDamage(Entity aggressor, Entity defender,
				float damage, DamageSource damageSource, CombatSkill skill) {
			// Only hits by this unit are counted, and hits from skill 1 are skipped.
			if (aggressor.getID() == unit.getID() && skill.getSkillType() != SkillType.BARDBARIAN_1) {
				setChordCount(chordCount + 1);
				if (chordCount == getY()) {
					Array<Unit> team = TargetingHelper.getAllyTargets(unit);
					for (Entity ally : team) {
						BardbarianExtraDamage crescendoBuff = ally.getBuff(BardbarianExtraDamage.class);
						if (crescendoBuff != null) {
							crescendoBuff.stack++;
						} else {
							ally.addBuff(new BardbarianExtraDamage(), unit);
						}
					}
					TargetingHelper.freeTargets(team);
				} else if (chordCount > getY()) {
					setChordCount(0);
				}
			}
			// The watcher only observes damage and always returns it unchanged.
			return damage;
		}

		public int getChordCount () {
			return this.chordCount;
		}

		public void setChordCount (int newCount) {
			this.chordCount = newCount;
			// Every count change, resets included, sends a counter event for the unit's view.
			EventHelper.dispatchEvent(EventPool.createUnitViewCounterEvent(unit, newCount));
		}

		@Override
		public String getBuffName() {
			return "BardbarianLegendaryWatcher";
		}
	}

	// Grants a bonus to an attack
	public class BardbarianExtraDamage implements IModifyDamageDealtState2 {

		public int stack = 1;

		@Override
		public float modifyDamage(Entity aggressor, Entity defender,
				float damage, DamageSource damageSource, CombatSkill skill) {
			if (aggressor instanceof Unit) {
				Unit unit = (Unit) aggressor;
				SkillType unitBasicAttack = SkillStats.getBasicAttack(unit.getData().getType());
				SkillType damageSkillType = skill.getSkillType();
				// Only the owner's basic attack or one of the listed skills uses up the buff;
				// other damage passes through and leaves it in place.
				if (damageSkillType == unitBasicAttack || damageSkillType == SkillType.BARDBARIAN_3
						|| damageSkillType == SkillType.COSMIC_ELF_4 || damageSkillType == SkillType.HYDRA_3
						|| damageSkillType == SkillType.MEDUSA_2) {
					aggressor.removeBuff(this);
					// The buff is removed on its first qualifying hit and adds X per stack; for
					// example, X = 40 with two stacks adds 80.
					damage += (getX() * stack);
				}
			}
			return damage;
		}

		@Override
		public String getBuffName() {
			return "BardbarianExtraDamage, stack: " + this.stack;
		}

	}

}
