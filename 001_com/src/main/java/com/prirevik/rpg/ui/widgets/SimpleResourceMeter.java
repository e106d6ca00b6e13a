/*
 * Resource meter that shows its value as a formatted number, starting at 0 and naming itself after
 * the style's uiName. Touchability and the plus icon are switched together, so the plus icon only
 * shows while the meter accepts input.
 */
package com.prirevik.rpg.ui.widgets;

import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.prirevik.rpg.util.UIHelper;

/**
 * Simple icon + number display
 */
public class SimpleResourceMeter extends AbstractResourceMeter {

    public SimpleResourceMeter(ResourceMeterStyle style) {
        super(style);
        setCurrentValue(0, true);
        setName(style.uiName);
    }

    @Override
    protected void updateDisplayValue(int newValue, int previousValue) {
        displayLabel.setText(UIHelper.formatNumber(newValue));
    }

    public void makeTouchable() {
        setTouchable(Touchable.enabled);
        plusIcon.setDrawable(style.plusIcon);
    }

    public void makeUntouchable() {
        setTouchable(Touchable.disabled);
        // Clearing the drawable hides the plus icon while the meter is untouchable.
        plusIcon.setDrawable(null);
    }
    
    /**
     * Adds to the current value, so a negative amount lowers it.
     */
    public void increment(int amt) {
        setCurrentValue(getCurrentValue() + amt, true);
    }
}
