package com.prirevik.rpg.ui.widgets;

import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.prirevik.rpg.network.messages.RewardDrop;
import com.prirevik.rpg.ui.RPGSkin;
import com.prirevik.rpg.ui.Style;
import com.prirevik.rpg.ui.Styles;
import com.prirevik.rpg.util.DisplayStringUtil;
import com.prirevik.rpg.util.UIHelper;

/**
 * A received reward: its icon, then its name and quantity.
 */
public class QuestCompleteRewardView extends Table {

    public QuestCompleteRewardView(RPGSkin skin, RewardDrop drop) {
        RewardIcon icon = new RewardIcon(skin, drop);
        icon.setCount(0);
        add(icon).size(UIHelper.dp(40));
        Table text = new Table();
        text.add(Styles.createLabel(DisplayStringUtil.getRewardString(drop), Style.Fonts.Klepto_Shadow, 14)).left();
        text.row();
        text.add(Styles.createLabel("x" + UIHelper.formatNumber(drop.quantity), Style.Fonts.Swanse_Shadow, 14, "soft_orange")).left();
        add(text).expandX().left().padLeft(UIHelper.dp(5));
    }
}
