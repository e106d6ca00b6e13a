package com.prirevik.rpg.ui;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.prirevik.rpg.util.UIHelper;

/**
 * Click listener that sends clicks on disabled buttons to
 * {@link #onDisabledClick} and all other clicks to {@link #onClicked}.
 */
public abstract class ButtonClickListener extends ClickListener {

    /**
     * Widens the tap square so that a small drag still counts as a click.
     */
    public ButtonClickListener() {
        this.setTapSquareSize(UIHelper.dp(14f));
    }

	public abstract void onClicked(InputEvent event);
	public void onDisabledClick(InputEvent event) {}

	@Override
	public void clicked(InputEvent event, float x, float y) {
		// Checks the actor the listener is attached to, not the touched child, for the disabled
		// state.
		Actor actor = event.getListenerActor();
    	// Button is disabled. Perform disabled click
        if (actor instanceof Button && ((Button) actor).isDisabled()) {
        	onDisabledClick(event);
        	
        // Regular click behavior
        } else {
        	onClicked(event);
        }
	}

	@Override
	public void touchDragged(InputEvent event, float x, float y, int pointer) {
		super.touchDragged(event, x, y, pointer);
	}
}
