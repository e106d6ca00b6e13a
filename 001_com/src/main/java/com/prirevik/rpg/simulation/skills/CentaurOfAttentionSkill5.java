/*
 * Counts enemy deaths in a counter that persists across stages. A death listener is registered
 * under an ID unique to this unit and removed in onRemove. Changes made through setArrowCount
 * dispatch a unit view counter event. The count is copied from the previous stage's skill, and it
 * is saved to and restored from the hero battle data's extra map as a decimal string.
 * CentaurOfAttentionSkill1 reads this count and resets it to zero when it activates.
 */
package com.prirevik.rpg.simulation.skills;

import com.prirevik.rpg.RPG;
import com.prirevik.rpg.game.event.EntityDeathEvent;
import com.prirevik.rpg.game.event.EventHelper;
import com.prirevik.rpg.game.event.EventListener;
import com.prirevik.rpg.game.event.EventPool;
import com.prirevik.rpg.network.messages.HeroBattleData;
import com.prirevik.rpg.network.messages.HeroBattleDataExtraType;
import com.prirevik.rpg.simulation.skills.generic.CombatSkill;
import com.prirevik.rpg.simulation.skills.generic.PassiveCombatSkill;

/**
 * Each enemy death adds one to the arrow count. The count carries over between stages
 *    and is stored in the hero battle data.
 */
public class CentaurOfAttentionSkill5 extends PassiveCombatSkill {

	private EventListener<EntityDeathEvent> listener;
	private int arrowCount = 0;

	private String listenerID;

	@Override
	protected void onInitialize() {
		listener = new EventListener<EntityDeathEvent>() {
			@Override
			public void onEvent(EntityDeathEvent event) {
				// Only events whose source is on a different team than this unit raise the count.
				if(event.getSource().getTeam() != unit.getTeam()) {
					setArrowCount(arrowCount+1);
				}
			}
		};

		// Example: for unit ID 7 the key is the listener class name + ":EntityDeathEvent:7".
		// Several units can therefore each register their own listener, and removal uses the same
		// key.
		listenerID = listener.getClass().getName()+":"+EntityDeathEvent.class.getSimpleName()+":"+unit.getID();
		EventHelper.addEventListener(listenerID, EntityDeathEvent.class, listener);
	}

	@Override
	public void onRemove() {
		// Nulling the listener makes a repeated onRemove call skip the removal.
		if(listener != null) {
			EventHelper.removeEventListener(listenerID, EntityDeathEvent.class);
			listener = null;
		}
	}

	public int getArrowCount() {
		return arrowCount;
	}

	public void setArrowCount(int arrowCount) {
		this.arrowCount = arrowCount;

		EventHelper.dispatchEvent(EventPool.createUnitViewCounterEvent(unit, arrowCount));
	}

	@Override
	public void updateFromPreviousStage(CombatSkill lastStageSkill) {
		if (lastStageSkill instanceof CentaurOfAttentionSkill5) {
			// The field is set directly, so no counter event is dispatched here, unlike in
			// setArrowCount.
			arrowCount = ((CentaurOfAttentionSkill5) lastStageSkill).getArrowCount();
		}
	}

	@Override
	public void restorePersistentState(HeroBattleData data) {
		String value = data.extra.get(HeroBattleDataExtraType.CENTAUR_LEGENDARY_COUNT);
		if (value != null) {
			try {
				// An unparseable value is reported through handleSilentException and leaves the
				// count unchanged.
				setArrowCount(Integer.parseInt(value));
			} catch (NumberFormatException e) {
				RPG.app.getNativeAccess().handleSilentException(e);
			}
		}
	}

	@Override
	public void savePersistentState(HeroBattleData data) {
		// Stored as a decimal string, for example 4 becomes "4", which restorePersistentState
		// parses back.
		data.extra.put(HeroBattleDataExtraType.CENTAUR_LEGENDARY_COUNT, Integer.toString(arrowCount));
	}
}
