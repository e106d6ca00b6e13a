/*
 * Shows a unit portrait with an experience bar below it and a pulsing glow behind the bar that
 * stays hidden until showLevelUp is called. The glow is added as a free actor rather than as a
 * table cell, so layout sizes and places it by hand around the bar after each table layout.
 */
package com.prirevik.rpg.ui.widgets.custom;

import com.badlogic.gdx.graphics.Colors;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.utils.Scaling;
import com.prirevik.rpg.ui.RPGSkin;
import com.prirevik.rpg.util.UIHelper;

public class UnitExpView extends UnitView {
    private Image levelUpMeterGlow;
    private UniversalProgressBar xpBar;

    public UnitExpView(RPGSkin skin) {
        super(skin, UnitViewStyle.SHOW_LEVEL);
        this.levelUpMeterGlow = new Image(skin.getDrawable("base/units/levelUp_barGlow"), Scaling.stretch);
        this.levelUpMeterGlow.setColor(Colors.get("progress_experience"));
        this.levelUpMeterGlow.setVisible(false);
        // Pulses the glow's alpha between 0.75 and 1, half a second each way, for as long as the
        // glow exists.
        this.levelUpMeterGlow.addAction(com.badlogic.gdx.scenes.scene2d.actions.Actions.forever(com.badlogic.gdx.scenes.scene2d.actions.Actions.sequence(com.badlogic.gdx.scenes.scene2d.actions.Actions.alpha(0.75F, 0.5F), com.badlogic.gdx.scenes.scene2d.actions.Actions.alpha(1.0F, 0.5F))));
        this.xpBar = new UniversalProgressBar(skin, "progress_experience");
        this.xpBar.setPercent(0.0F);
        this.addActor(this.levelUpMeterGlow);
        this.row();
        // A preferred width of 0 with expandX lets the bar take the width the row offers.
        this.add(this.xpBar).prefWidth(0.0F).expandX().width(UIHelper.dp(30.0F));
    }

    public void layout() {
        super.layout();
        // The glow is 1.2 times the bar's width and twice its height. For a 50 by 10 bar at x = 20
        // it becomes 60 by 20 at x = 15, y = -5.
        this.levelUpMeterGlow.setSize(this.xpBar.getWidth() * 1.2F, this.xpBar.getHeight() * 2.0F);
        this.levelUpMeterGlow.setPosition(this.xpBar.getX() + (this.xpBar.getWidth() - this.levelUpMeterGlow.getWidth()) / 2.0F, (this.xpBar.getHeight() - this.levelUpMeterGlow.getHeight()) / 2.0F);
    }

    public void showLevelUp() {
        this.levelUpMeterGlow.setVisible(true);
    }

    public void setXPPercent(float xpPercent) {
        this.xpBar.setPercent(xpPercent);
    }

    public void animateXPPercent(float xpPercent) {
        this.xpBar.animatePercent(xpPercent);
    }
}
