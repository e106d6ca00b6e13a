/*
 * Moves an IProgressBar's percent linearly from its value at begin to endPercent over the action's
 * duration. Only an actor implementing IProgressBar becomes the meter.
 */
package com.prirevik.rpg.ui.widgets.custom;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.actions.TemporalAction;

public class ProgressBarFillAction extends TemporalAction {

	private IProgressBar meter;
	
	private float startPercent;
	private float endPercent;
	
	@Override
	public void setActor(Actor actor) {
		super.setActor(actor);
		if(actor instanceof IProgressBar) {
			meter = (IProgressBar)actor;
		}
	}
	
	@Override
	protected void begin() {
		super.begin();
		updateStartPercent();
	}
	
	@Override
	protected void end() {
		super.end();
	}
	
	
	/**
	 * Re-reads the start from the meter's current percent and sets a new end, so later updates
	 * interpolate between this new pair instead of the original one.
	 */
	public void updateBounds(float endPercent) {
		updateStartPercent();
		this.endPercent = endPercent;
	}
	
	public void setEndValue(float percent) {
		endPercent = percent;
	}
	
	private void updateStartPercent() {
		if(meter != null)
			startPercent = meter.getPercent();
	}
	
	@Override
	protected void update (float percent) {
        if(meter != null) {
        	// Going from 0.2 to 0.8, a time percent of 0.5 sets 0.5.
        	meter.setPercent((endPercent - startPercent) * percent + startPercent);
        }
	}
	
	@Override
	public void reset () {
		super.reset();
		startPercent = 0;
		endPercent = 0;
		// The meter is cleared too, so a pooled action needs setActor again before it drives
		// anything.
		meter = null;
	}
}
