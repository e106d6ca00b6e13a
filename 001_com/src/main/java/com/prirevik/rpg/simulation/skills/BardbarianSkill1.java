/*
 * Team buff cast through a five-part animation: start, three loops, end. Activation first gives
 * the caster an 800 ms steadfast buff. On the first trigger event, each ally returned by the ally
 * search gets a stat buff built from the skill's X, Y, Z and W values. The stat map is filled at
 * initialization and shared by every team buff this skill hands out.
 */
package com.prirevik.rpg.simulation.skills;

import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.ObjectMap;
import com.esotericsoftware.spine.Event;
import com.prirevik.rpg.g2d.BuffIcon;
import com.prirevik.rpg.game.buff.IBuff;
import com.prirevik.rpg.game.buff.IBuffIcon;
import com.prirevik.rpg.game.buff.IVoidableBuff;
import com.prirevik.rpg.game.buff.SimpleDurationBuff;
import com.prirevik.rpg.game.buff.StatAdditionBuff;
import com.prirevik.rpg.game.buff.SteadfastBuff;
import com.prirevik.rpg.game.data.item.StatType;
import com.prirevik.rpg.game.event.EventHelper;
import com.prirevik.rpg.game.event.EventPool;
import com.prirevik.rpg.game.objects.Entity;
import com.prirevik.rpg.game.objects.Unit;
import com.prirevik.rpg.simulation.TargetingHelper;
import com.prirevik.rpg.simulation.skills.generic.MultiAnimationSkill;
import com.prirevik.rpg.util.TempVars;

/**
 * Team buff skill for Bardbarian that boosts damage, magic power and speed of all allies.
 */
public class BardbarianSkill1 extends MultiAnimationSkill {

	private static Array<String> ANIMATIONS = new Array<>();

	static {
		ANIMATIONS.add("skill1_start");
		ANIMATIONS.add("skill1_loop");
		ANIMATIONS.add("skill1_loop");
		ANIMATIONS.add("skill1_loop");
		ANIMATIONS.add("skill1_end");
	}

	private ObjectMap<StatType, Float> buffBoosts = new ObjectMap<>();

	@Override
	protected void onInitialize() {
		super.onInitialize();
		buffBoosts.put(StatType.ATTACK_DAMAGE, getX());
		buffBoosts.put(StatType.MAGIC_POWER, getY());
		buffBoosts.put(StatType.MOVEMENT_SPEED_MODIFIER, getZ());
		buffBoosts.put(StatType.ATTACK_SPEED_MODIFIER, getW());
	}

	@Override
	protected boolean onActivate() {
		unit.addBuff(new SteadfastBuff().initDuration(800L), unit);
		return super.onActivate();
	}

	@Override
	protected void onTriggerEffect(Event event) {
		// Buffs are handed out only while triggerCount is zero, so later trigger events in the
		// same cast leave them alone.
		if (triggerCount == 0) {
			Array<Unit> team = TargetingHelper.getAllyTargets(unit);
			for (Entity ally : team) {
				// The caster's buff lasts 1600 ms longer than everyone else's.
				long fudge = (ally.getID() == unit.getID() ? 1600 : 0);
				BardbarianTeamBuff defBuff = new BardbarianTeamBuff();
				defBuff.initStatModification(buffBoosts);
				// Example: with an effect duration of 4000 ms, the caster's buff runs 5600 ms and
				// every other ally's runs 4000 ms.
				defBuff.initDuration(fudge + getEffectDuration());
				defBuff.connectSourceSkill(this);
				// The caster is passed as the source of the buff for every ally, itself included.
				ally.addBuff(defBuff, unit);
			}
			EventHelper.dispatchEvent(EventPool.createLegendaryQuestDataEvent(unit, "POWER_OF_ROCK"));
			// The ally array is pooled, so it is handed back only after the loop and must not be
			// used afterwards.
			TempVars.free(team);
		}
	}

	@Override
	protected Array<String> getCastAnimations() {
		return ANIMATIONS;
	}

	public static class BardbarianTeamBuff extends StatAdditionBuff implements IBuffIcon, IVoidableBuff {
		@Override
		protected SimpleDurationBuff.StackingEffect getStackingEffect(final IBuff incomingBuff) {
			return incomingBuff instanceof BardbarianTeamBuff ? SimpleDurationBuff.StackingEffect.MAX_TIME_KEEP_OLD
				: SimpleDurationBuff.StackingEffect.KEEP_BOTH;
		}

		@Override
		public String getBuffName() {
			return "BardbarianTeamBuff";
		}

		@Override
		public void getBuffIcons (Array<BuffIcon> iconList) {
			iconList.add(new BuffIcon("base/buffs/buff_axe"));
		}
	}

}
