package com.prirevik.rpg.ui.widgets;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.prirevik.rpg.network.messages.RewardDrop;
import com.prirevik.rpg.ui.RPGSkin;
import com.prirevik.rpg.ui.Style;
import com.prirevik.rpg.ui.Styles;
import com.prirevik.rpg.util.UIHelper;

/**
 * A reward of a quest or mail in one line: its icon and quantity. Subclasses may enlarge the quantity and put a dark
 * background behind the line (the flying rewards of a claimed quest do).
 */
public class QuestRewardView extends Table {

    public QuestRewardView(RPGSkin skin, RewardDrop drop) {
        float alpha = getBackgroundAlpha();
        if (alpha > 0) {
            setBackground(skin.newDrawable("common/common/round_box", new Color(0f, 0f, 0f, alpha)));
            pad(UIHelper.dp(3));
        }
        int textSize = getTextSize();
        RewardIcon icon = new RewardIcon(skin, drop);
        icon.setCount(0);
        // The icon grows with the text (24 dp beside the usual 14 pt).
        add(icon).size(UIHelper.dp(24f * textSize / 14f));
        add(Styles.createLabel(UIHelper.formatNumber(drop.quantity), Style.Fonts.Klepto_Shadow, textSize)).padLeft(UIHelper.dp(3));
    }

    /** Font size of the quantity. Called from the constructor. */
    protected int getTextSize() {
        return 14;
    }

    /** Alpha of a black background behind the line; 0 = none. Called from the constructor. */
    protected float getBackgroundAlpha() {
        return 0f;
    }
}
