package com.prirevik.rpg.g2d;

import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.prirevik.common.ui.widgets.Label;
import com.prirevik.rpg.ui.RPGSkin;
import com.prirevik.rpg.ui.Style;
import com.prirevik.rpg.ui.Styles;

/**
 * Floating combat text over an entity. The offsets move it from the entity's projected position:
 * x and y for its own placement and animation, the second y offset for stacking under newer labels.
 */
public class CombatTextLabel extends Table {
    private final Label label;
    private final CombatTextStyle combatStyle;
    private float xOffset;
    private float yOffset;
    private float secondYOffset;

    public CombatTextLabel(RPGSkin skin, String text, CombatTextStyle style) {
        this.combatStyle = style;
        // crits are drawn half again as large
        this.label = Styles.createLabel(text, Style.Fonts.Klepto_Shadow, style.crit ? style.size * 3 / 2 : style.size, style.color);
        add(label);
        setTransform(true);
        pack();
    }

    public Label getLabel() {
        return label;
    }

    public CombatTextStyle getCombatStyle() {
        return combatStyle;
    }

    public float getxOffset() {
        return xOffset;
    }

    public void setxOffset(float xOffset) {
        this.xOffset = xOffset;
    }

    public float getyOffset() {
        return yOffset;
    }

    public void setyOffset(float yOffset) {
        this.yOffset = yOffset;
    }

    public float getSecondYOffset() {
        return secondYOffset;
    }

    public void setSecondYOffset(float secondYOffset) {
        this.secondYOffset = secondYOffset;
    }
}
