package com.prirevik.rpg.ui.widgets;

import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Stack;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.utils.Scaling;
import com.prirevik.rpg.ui.RPGSkin;
import com.prirevik.rpg.util.UIHelper;

/**
 * The battle timer on the combat HUD: a stopwatch icon and the screen's own timer label, on the
 * same backing as the other combat meters.
 */
public class TimerCombatMeter extends Stack {

    public TimerCombatMeter(RPGSkin skin, String iconPath, float imageSize, float imageLeftPadding, Label timerLabel) {
        Image image = new Image(skin.getDrawable("common/common/hud_resource_bg"));
        image.getColor().a = 0.5f;
        Image icon = new Image(skin.getDrawable(iconPath), Scaling.fit);
        Table labelAlignmentTable = new Table();
        labelAlignmentTable.add(icon).size(imageSize + imageLeftPadding).pad(-imageLeftPadding / 2);
        labelAlignmentTable.add(timerLabel).expandX().left().padLeft(UIHelper.dp(8));
        add(image);
        add(labelAlignmentTable);
    }
}
