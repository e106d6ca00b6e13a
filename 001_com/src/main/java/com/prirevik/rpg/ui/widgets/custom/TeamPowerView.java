/*
 * Shows the team's power as a number on a panel under a header, and can animate changes to it.
 * adjustValue starts a NumberDeltaAction on the view over half a second. The view implements that
 * action's INumberView, whose setValue and getValue store the current power and refresh the
 * formatted label. layout places the three child actors by hand rather than through a table.
 */
package com.prirevik.rpg.ui.widgets.custom;

import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.WidgetGroup;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.prirevik.rpg.ui.RPGSkin;
import com.prirevik.rpg.ui.Style;
import com.prirevik.rpg.ui.Styles;
import com.prirevik.rpg.ui.resources.Strings;
import com.prirevik.rpg.util.UIHelper;

public class TeamPowerView extends WidgetGroup implements NumberDeltaAction.INumberView {

    /**
     * Last value written through setValue, starting at 0 to match the "0" label text.
     */
    private int currPower;
    
    private Image background;
    private Label headerLabel;
    private Label powerLabel;
    
    public TeamPowerView(RPGSkin skin) {
        currPower = 0;
        powerLabel = Styles.createLabel("0", Style.Fonts.Klepto_Shadow, 24, "bright_green");
        background = new Image(skin, "base/textures/power_panel");
        headerLabel = Styles.createLabel(Strings.POWER, Style.Fonts.Klepto_Shadow, 26, "white");
        
        this.addActor(background);
        this.addActor(headerLabel);
        this.addActor(powerLabel);
    }
    
    @Override
    public void layout() {
        super.layout();
        // The background fills the bottom 75% of the height. The header is centred horizontally
        // with its vertical middle on the background's top edge. The power label sits a quarter of
        // the leftover height above the bottom; with height 100 and a label 20 high it is placed
        // at y = 20.
        background.setBounds(0, 0, getWidth(), getHeight() * 0.75f);
        headerLabel.setBounds((getWidth() - headerLabel.getPrefWidth()) / 2, background.getHeight() - headerLabel.getPrefHeight() / 2, headerLabel.getPrefWidth(), headerLabel.getPrefHeight());
        powerLabel.setBounds((getWidth() - powerLabel.getPrefWidth()) / 2, (getHeight() - powerLabel.getPrefHeight()) / 4.0f, powerLabel.getPrefWidth(), powerLabel.getPrefHeight());
    }

    /**
     * Adjust power level to target value (with animation)
     */
    public void adjustValue(int targetPower) {
        // Drops any earlier animation still running on this view, so only the latest target is
        // pursued; it also removes any other action on the view.
        this.clearActions();
        // Actions.action takes a pooled instance, and reset clears whatever state it held from
        // earlier use.
        NumberDeltaAction action = Actions.action(NumberDeltaAction.class);
        action.reset();
        action.setEndValue(targetPower);
        // Fixed 0.5 second linear run, whatever the size of the change.
        action.setDuration(0.5f);
        action.setInterpolation(Interpolation.linear);
        this.addAction(action);
    }

    @Override
    public void setValue(int newPower) {
        currPower = newPower;
        powerLabel.setText(UIHelper.formatNumber(currPower));
    }

    @Override
    public int getValue() {
        return currPower;
    }
}
