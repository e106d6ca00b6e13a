/*
 * Area attack that, when the cast fires, damages the enemies chosen by the IN_FRONT test in one
 * damage call and plays a hit-wave sound.
 */
package com.prirevik.rpg.simulation.skills;

import com.badlogic.gdx.utils.Array;
import com.prirevik.rpg.assets.Sounds;
import com.prirevik.rpg.game.event.EventHelper;
import com.prirevik.rpg.game.event.EventPool;
import com.prirevik.rpg.game.logic.CombatHelper;
import com.prirevik.rpg.game.objects.Unit;
import com.prirevik.rpg.simulation.AnimationType;
import com.prirevik.rpg.simulation.TargetingHelper;
import com.prirevik.rpg.simulation.skills.generic.CastingSkill;

/**
 * AOE skill that damages the enemies in front of Bardbarian.
 */
public class BardbarianSkill2 extends CastingSkill {

	@Override
	protected void onCast() {
		Array<Unit> units = TargetingHelper.getEnemyTargets(unit, TargetingHelper.IN_FRONT);
		CombatHelper.doDamageToTarget(unit, damageProvider, units);
		// The target array is pooled, so it is released right after the damage call and is not
		// kept past this method.
		TargetingHelper.freeTargets(units);
		EventHelper.dispatchEvent(EventPool.createEntityPlaySoundEvent(unit, Sounds.hero_bardbarian_skill2_hit_wave.getAsset()));
	}

	@Override
	protected String getCastAnimation() {
		return AnimationType.skill2.name();
	}
}
