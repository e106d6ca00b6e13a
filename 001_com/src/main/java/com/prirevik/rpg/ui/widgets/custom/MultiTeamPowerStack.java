/*
 * Shows a power number over a panel frame, with a caption above it and a team line between them.
 * The team line and the number are tinted by team. The frame and a three-row Table are layered in
 * a Stack. Compact mode shrinks the fonts and pulls the rows closer with negative top padding.
 * Callers choose the team through setTeamIndex and the number through setValue or adjustValue.
 */
package com.prirevik.rpg.ui.widgets.custom;

import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Stack;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.prirevik.common.ui.widgets.Label;
import com.prirevik.rpg.RPG;
import com.prirevik.rpg.ui.RPGSkin;
import com.prirevik.rpg.ui.Style;
import com.prirevik.rpg.ui.Styles;
import com.prirevik.rpg.ui.resources.Strings;
import com.prirevik.rpg.util.UIHelper;

/**
 * A class used to display power for heroes on multiple teams.
 */
public class MultiTeamPowerStack extends Stack {
    
    private Label powerLabel;
    private Label teamLabel;
    
    public MultiTeamPowerStack(RPGSkin skin, String text, boolean compact) {
        
        powerLabel = Styles.createLabel("0", Style.Fonts.Klepto_Shadow, (compact ? 14 : 16), "white");
        
        Image liveFrame = new Image(skin, "base/textures/power_panel");
        Label powerTitle = Styles.createLabel(text, Style.Fonts.Klepto_Shadow, (compact ? 12 : 14), "white");
        this.teamLabel = Styles.createLabel("", Style.Fonts.Klepto_Shadow, 12, "white");
        
        this.add(liveFrame);
        
        if (compact) {
            Table stack = new Table();
            stack.add(powerTitle).expandX();
            stack.row();
            
            // Negative padding pulls each row up in proportion to that label's own height: a
            // 20-unit team label gets -4 here, and a 20-unit power label gets -10 on the next row.
            stack.add(this.teamLabel).expandX().padTop(teamLabel.getPrefHeight() * -0.2f);
            stack.row();
            stack.add(this.powerLabel).expand().padTop(powerLabel.getPrefHeight() * -0.5f);
            
            this.add(stack);
        }
        else {
            Table stack = new Table();
            stack.add(powerTitle).expandX();
            stack.row();
            
            stack.add(this.teamLabel).expandX();
            stack.row();
            // Without the compact negative padding, the power value is instead pinned to the top
            // of its expanding cell.
            stack.add(this.powerLabel).expand().top();
            
            this.add(stack);
        }
        
        // initialize to use team zero
        this.setTeamIndex(0);
    }
    
    public void adjustValue(int value) {
        // Passes true and 0.5 to the label's setIntValue, unlike setValue, which first kills
        // tweens aimed at this stack and then sets the number plainly.
        this.powerLabel.setIntValue(value, true, 0.5f);
    }
    
    public void setValue(int value) {
        RPG.app.getUICommon().getTweenManager().killTarget(this);
        this.powerLabel.setIntValue(value);
    }
    
    public void setTeamIndex(int index) {
        // The index is zero-based but shown one-based, so index 0 is formatted as 1; the power
        // number gets the same team color as the team text.
        this.teamLabel.setText(Strings.TEAM_FORMAT.format(index + 1));
        
        this.teamLabel.setColor(UIHelper.getHeroTeamColor(index));
        this.powerLabel.setColor(UIHelper.getHeroTeamColor(index));
    }
}
