/*
 * Passes the unit carried by each UnitSelectionEvent to the subclass's unitSelected and ignores
 * every other event type.
 */
package com.prirevik.rpg.ui.widgets.custom;

import com.badlogic.gdx.scenes.scene2d.Event;
import com.badlogic.gdx.scenes.scene2d.EventListener;
import com.prirevik.rpg.game.objects.UnitData;

public abstract class UnitSelectionListener implements EventListener {
    public UnitSelectionListener() {
    }

    public boolean handle(Event event) {
        if(event instanceof UnitSelectionEvent) {
            this.unitSelected(((UnitSelectionEvent)event).getUnit());
        }

        // Returns false even after handling a selection, so the event is never marked handled.
        return false;
    }

    public abstract void unitSelected(UnitData unit);

    public static class UnitSelectionEvent extends Event {
        private UnitData unit;

        public UnitSelectionEvent(UnitData unit) {
            this.unit = unit;
        }

        public UnitData getUnit() {
            return this.unit;
        }
    }
}
