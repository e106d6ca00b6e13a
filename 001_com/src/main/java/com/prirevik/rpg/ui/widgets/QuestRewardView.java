package com.prirevik.rpg.ui.widgets;

import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.prirevik.rpg.network.messages.RewardDrop;
import com.prirevik.rpg.ui.RPGSkin;
import com.prirevik.rpg.ui.Style;
import com.prirevik.rpg.ui.Styles;
import com.prirevik.rpg.util.UIHelper;

/**
 * A reward of a quest or mail in one line: its icon and quantity.
 */
public class QuestRewardView extends Table {

    public QuestRewardView(RPGSkin skin, RewardDrop drop) {
        RewardIcon icon = new RewardIcon(skin, drop);
        icon.setCount(0);
        add(icon).size(UIHelper.dp(24));
        add(Styles.createLabel(UIHelper.formatNumber(drop.quantity), Style.Fonts.Klepto_Shadow, 14)).padLeft(UIHelper.dp(3));
    }
}
