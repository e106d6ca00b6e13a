package com.prirevik.rpg.ui.widgets;

import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.prirevik.rpg.util.UIHelper;

public class CombatResourceMeter extends AbstractResourceMeter {
    public CombatResourceMeter(ResourceMeterStyle style) {
        super(style);

        // Starts at zero so the label has a value before any resources arrive.
        this.setCurrentValue(0, true);
        this.setName(style.uiName);
    }

    @Override
    protected void updateDisplayValue(int oldValue, int newValue) {
        // Shows oldValue rather than newValue; whatever supplies these two arguments decides which
        // figure appears.
        this.displayLabel.setText(UIHelper.formatNumber(oldValue));
    }

    /** Make it so that the Resource meter can respond to touches */
    public void makeTouchable() {
        this.setTouchable(Touchable.enabled);
        // The plus icon only appears while the meter accepts touches; makeUntouchable clears it.
        this.plusIcon.setDrawable(this.style.plusIcon);
    }

    /** Make it so that the Resource meter can't respond to touches */
    public void makeUntouchable() {
        this.setTouchable(Touchable.disabled);
        this.plusIcon.setDrawable(null);
    }

    /** Used to increase the quantity shown in the resource */
    public void increment(int byValue) {
        this.setCurrentValue(this.getCurrentValue() + byValue, true);
    }

    private float getCombatIconHeight() {
        return UIHelper.dp(35F);
    }

    @Override
    public Table makeResourceMeterTable() {
        Table t = new Table();
        t.add(this.plusIcon).size(this.getIconHeight()).padLeft(UIHelper.dp(2));
        float iconWidth = this.getIconWidth(); 
        // The negative right pad pulls the label over the icon's area, keeping the row compact.
        t.add(this.resourceIcon).size(iconWidth, this.getCombatIconHeight()).padRight(UIHelper.dp(2)).padLeft(UIHelper.dp(-70));
        t.add(this.displayLabel).padRight(UIHelper.dp(3));
        return t;
    }
}
