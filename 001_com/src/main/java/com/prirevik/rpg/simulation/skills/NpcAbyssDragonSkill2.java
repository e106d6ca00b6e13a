/*
 * Gives the owner magic vamp that keeps growing while it is in combat. onInitialize attaches an
 * endless, unclearable interval buff that ticks every effect-duration period, and its update only
 * runs while inCombat is true. Each tick adds getX() to a running MAGIC_VAMP total and applies a
 * stat buff with that total, which replaces the previous one. For example, with X = 2, three ticks
 * in combat leave a single buff adding 6 magic vamp. onDeath removes both buffs.
 */
package com.prirevik.rpg.simulation.skills;

import com.badlogic.gdx.utils.ObjectMap;
import com.prirevik.rpg.assets.Sounds;
import com.prirevik.rpg.g2d.ParticleType;
import com.prirevik.rpg.game.buff.IBuff;
import com.prirevik.rpg.game.buff.IOnCombatDoneBuff;
import com.prirevik.rpg.game.buff.IOnCombatStartBuff;
import com.prirevik.rpg.game.buff.ISkillAwareBuff;
import com.prirevik.rpg.game.buff.IUnclearableBuff;
import com.prirevik.rpg.game.buff.SimpleDurationBuff;
import com.prirevik.rpg.game.buff.SimpleIntervalBuff;
import com.prirevik.rpg.game.buff.UnclearableStatAdditionBuff;
import com.prirevik.rpg.game.data.item.StatType;
import com.prirevik.rpg.game.event.EventHelper;
import com.prirevik.rpg.game.event.EventPool;
import com.prirevik.rpg.game.objects.Entity;
import com.prirevik.rpg.simulation.skills.generic.CombatSkill;
import com.prirevik.rpg.simulation.skills.generic.PassiveCombatSkill;

/**
 * Adds a stacking buff which will increase the magic vamp of the owner unit.
 */
public class NpcAbyssDragonSkill2 extends PassiveCombatSkill {

	@Override
	protected void onInitialize() {
		super.onInitialize();
		// Each tick adds the skill's X value to the running total.
		NpcAbyssDragonMagicVampIntervalBuff buff = new NpcAbyssDragonMagicVampIntervalBuff(getX());
		// A duration of -1 is used for an endless buff; the stat buff in doTick uses the same
		// value.
		buff.initDuration(-1L);
		buff.initTickInterval((int) getEffectDuration());
		unit.addBuff(buff, unit);
	}

	@Override
	public void onDeath() {
		// Both buff types are removed before the base death handling runs.
		unit.removeBuffs(NpcAbyssDragonMagicVampBuff.class);
		unit.removeBuffs(NpcAbyssDragonMagicVampIntervalBuff.class);
		super.onDeath();
	}

	public static class NpcAbyssDragonMagicVampIntervalBuff extends SimpleIntervalBuff
			implements IOnCombatDoneBuff, IOnCombatStartBuff, ISkillAwareBuff, IUnclearableBuff {

		/**
		 * Set by onCombatStart and cleared by onCombatDone; while it is false the interval does
		 * not advance, but the vamp already gained stays.
		 */
		public boolean inCombat;

		/**
		 * Holds the running MAGIC_VAMP total; it is seeded with 0 so that doTick can always read
		 * and add to it.
		 */
		private final ObjectMap<StatType, Float> buffBoosts = new ObjectMap<>();
		private final float magickVampBoostPerTick;

		public NpcAbyssDragonMagicVampIntervalBuff(float magickVampBoostPerTick) {
			// Initialize buff stat additions
			this.buffBoosts.put(StatType.MAGIC_VAMP, 0f);
			this.magickVampBoostPerTick = magickVampBoostPerTick;
		}

		@Override
		public SimpleDurationBuff.StackingEffect getStackingEffect(IBuff prevBuff) {
			// Replace the old one when applied again.
			if (prevBuff instanceof NpcAbyssDragonMagicVampIntervalBuff)
				return SimpleDurationBuff.StackingEffect.KEEP_NEW;
			return super.getStackingEffect(prevBuff);
		}

		@Override
		protected void doTick(Entity entity) {
			// Increase the vamp boost
			this.buffBoosts.put(StatType.MAGIC_VAMP, this.buffBoosts.get(StatType.MAGIC_VAMP) + this.magickVampBoostPerTick);

			// Every tick applies a fresh stat buff that carries the whole total; KEEP_NEW in that
			// buff class replaces the older one, so the bonuses never add up twice.
			entity.addBuff(new NpcAbyssDragonMagicVampBuff().initStatModification(this.buffBoosts).initDuration(-1L), entity);

			if (this.inCombat) {
				// The particle and sound only play when inCombat is still true as the tick runs.
				EventHelper.dispatchEvent(EventPool.createEntityParticleEvent(entity, ParticleType.MonsterBlueDragon_Skill2_buff, false));
				EventHelper.dispatchEvent(EventPool.createEntityPlaySoundEvent(entity, Sounds.monster_blue_dragon_skill2.getAsset()));
			}
		}

		@Override
		public void update(Entity entity, long deltaTime) {
			// The base update is skipped outside combat, so ticks happen only during combat.
			if (this.inCombat)
				super.update(entity, deltaTime);
		}

		@Override
		public void onCombatStart(Entity entity) {
			this.inCombat = true;
		}

		@Override
		public void onCombatDone(Entity entity) {
			this.inCombat = false;
		}

		@Override
		public void connectSourceSkill(CombatSkill skill) {

		}
	}

	/**
	 * Its constructor is private, so only the interval buff in this class creates it.
	 */
	static class NpcAbyssDragonMagicVampBuff extends UnclearableStatAdditionBuff {

		private NpcAbyssDragonMagicVampBuff() {
		}

		@Override
		public SimpleDurationBuff.StackingEffect getStackingEffect(IBuff prevBuff) {
			// This will be applied multiple times. Replace the old one.
			if (prevBuff instanceof NpcAbyssDragonMagicVampBuff)
				return SimpleDurationBuff.StackingEffect.KEEP_NEW;
			return super.getStackingEffect(prevBuff);
		}

		@Override
		public String getBuffName() {
			return "NpcAbyssDragonSkill2MagicVampBuff";
		}
	}
}
