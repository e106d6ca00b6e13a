package com.prirevik.rpg.ui.prompts;

import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.prirevik.rpg.network.messages.RewardDrop;
import com.prirevik.rpg.ui.Style;
import com.prirevik.rpg.ui.Styles;
import com.prirevik.rpg.ui.resources.Strings;
import com.prirevik.rpg.ui.widgets.BorderedWindow;
import com.prirevik.rpg.ui.widgets.ItemIcon;
import com.prirevik.rpg.util.DisplayStringUtil;
import com.prirevik.rpg.util.UIHelper;

import java.util.List;

/**
 * Everything one sign-in day gives when it gives more than one reward: each item with its amount
 * and name. The index is the day of the sign-in reward (0 = first day).
 */
public class SigninItemInfoWindow extends BorderedWindow {

    public SigninItemInfoWindow(List<RewardDrop> dropList, int index) {
        super(Strings.SIGNIN_WINDOW_TITLE.toString());

        scrollContent.add(Styles.createLabel(Strings.SIGNIN_GET_AT_X_ATTENDANCES_EVENT.format(index + 1), Style.Fonts.Klepto_Shadow, 16, "soft_orange"));
        scrollContent.row();

        for (RewardDrop drop : dropList) {
            Table row = new Table();
            row.add(new ItemIcon(skin, drop.itemType, drop.quantity)).size(UIHelper.dp(45)).padRight(UIHelper.dp(10));
            row.add(Styles.createLabel(DisplayStringUtil.getItemString(drop.itemType), Style.Fonts.Klepto_Shadow, 16, "white")).expandX().left();
            scrollContent.add(row).expandX().fillX().pad(UIHelper.dp(3));
            scrollContent.row();
        }
    }
}
