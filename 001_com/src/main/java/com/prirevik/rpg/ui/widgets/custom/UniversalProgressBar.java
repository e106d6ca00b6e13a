package com.prirevik.rpg.ui.widgets.custom;

import com.badlogic.gdx.graphics.Colors;
import com.prirevik.rpg.ui.RPGSkin;

/**
 * A progress bar whose fill is the universal bar texture in the given color.
 */
public class UniversalProgressBar extends ProgressBar {

    protected float maxAnimationTime = 1f;

    /**
     * @param color the name of a color registered in Colors (see Style)
     */
    public UniversalProgressBar(RPGSkin skin, String color) {
        super(skin.getDrawable("base/attack/attack_bar_bg"), skin.getDrawable("base/textures/progress_bar_universal"));
        getFill().setColor(Colors.get(color));
    }

    /**
     * The time animatePercent takes.
     */
    public void setMaxAnimationTime(float maxAnimationTime) {
        this.maxAnimationTime = maxAnimationTime;
    }

    public void animatePercent(float percent) {
        setPercent(percent, true, maxAnimationTime);
    }

    public void setBackGroundInvisible() {
        getBackground().setVisible(false);
    }
}
