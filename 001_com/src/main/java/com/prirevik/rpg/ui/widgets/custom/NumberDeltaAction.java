/*
 * Steps an actor's integer display from the value it shows when the action begins to a chosen end
 * value, over the action's duration. Only an actor implementing INumberView is picked up as the
 * view.
 */
package com.prirevik.rpg.ui.widgets.custom;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.actions.TemporalAction;

public class NumberDeltaAction extends TemporalAction {

	public interface INumberView {
		void setValue(int val);
		int getValue();
	}
	
	private INumberView view;
	
    private int startValue;
    private int endValue;
    
    @Override
    public void setActor (Actor actor) {
        super.setActor(actor);
        if (actor instanceof INumberView)
        	view = (INumberView)actor;
    }
    
    @Override
    protected void begin () {
    	super.begin();
        // The start is read at begin, not when the action is built, so it follows whatever the
        // view shows when the action first runs.
        if (view != null)
            startValue = view.getValue();
    }
    
    @Override
    protected void end() {
    	super.end();
    }
    
    /**
     * Must be set before the action begins; reset puts it back to 0.
     */
    public void setEndValue(int value) {
        endValue = value;
    }
    
    @Override
    protected void update (float percent) {
        if (view != null) {
            int sv = startValue;
            // Linear interpolation truncated toward zero: from 10 to 20 at percent 0.55 this gives
            // 15.5, shown as 15, and percent 1 lands exactly on endValue.
            int value = (int)((endValue - sv) * percent + sv);
            
            view.setValue(value);
        }
    }
    
    @Override
    public void reset () {
        super.reset();
        startValue = 0;
        endValue = 0;
    }
}
