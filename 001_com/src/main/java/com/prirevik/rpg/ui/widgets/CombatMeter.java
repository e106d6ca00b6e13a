package com.prirevik.rpg.ui.widgets;

import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Stack;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.utils.Scaling;
import com.prirevik.common.ui.widgets.Label;
import com.prirevik.rpg.ui.RPGSkin;
import com.prirevik.rpg.ui.Style;
import com.prirevik.rpg.ui.Styles;
import com.prirevik.rpg.util.UIHelper;

/**
 * Displays the controls to show a generic meter.
 */
public class CombatMeter extends Stack {

    private Label label;

    public CombatMeter(RPGSkin skin, String iconPath, float imageSize, float imageLeftPadding) {
        Image image = new Image(skin.getDrawable("common/common/hud_resource_bg"));
        image.getColor().a = 0.5f;

        Image icon = new Image(skin.getDrawable(iconPath), Scaling.fit);
        this.label = Styles.createLabel("0", Style.Fonts.Klepto_Shadow, 20, Style.color.white());
        Table labelAlignmentTable = new Table();
        labelAlignmentTable.add(icon).size(imageSize + imageLeftPadding).pad(-imageLeftPadding / 2);
        labelAlignmentTable.add(this.label).expandX().left().padLeft(UIHelper.dp(8));
        this.add(image);
        this.add(labelAlignmentTable);
    }

    /** Used to change the quantity shown in the resource */
    public void setValue(int newVal, boolean animate) {
        this.label.setIntValue(newVal, animate, 1.0f);
    }

    public int getCurrentValue() {
        return this.label.getIntTargetValue();
    }

    /** Used to increase the quantity shown in the resource */
    public void increment(int byValue) {
        // Gains above 1 animate from the pending target, so rapid increments accumulate. Smaller
        // steps jump immediately to the new total, or retarget a count that is still running.
        if (byValue > 1) {
            setValue(this.getCurrentValue() + byValue, true);
        } else {
            setValue(this.getCurrentValue() + byValue, this.getCurrentValue() != this.label.getIntValue());
        }
    }

}
