package com.prirevik.rpg.ui.runes;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.prirevik.rpg.game.logic.RuneHelper;
import com.prirevik.rpg.network.messages.ItemType;
import com.prirevik.rpg.ui.ButtonClickListener;
import com.prirevik.rpg.ui.Style;
import com.prirevik.rpg.ui.Styles;
import com.prirevik.rpg.ui.resources.Strings;
import com.prirevik.rpg.ui.widgets.BorderedWindow;
import com.prirevik.rpg.ui.widgets.ItemIcon;
import com.prirevik.rpg.util.DisplayStringUtil;
import com.prirevik.rpg.util.UIHelper;

/**
 * Every rune set offering, one row each; tapping one shows where to get it.
 */
public class HowToGetAllSetsWindow extends BorderedWindow {

    public HowToGetAllSetsWindow() {
        super(Strings.RUNE_SET.toString());

        for (final ItemType offering : RuneHelper.SORTED_RUNE_SET_OFFERINGS) {
            Table row = new Table();
            row.add(new ItemIcon(skin, offering)).size(UIHelper.dp(40)).padRight(UIHelper.dp(10));
            row.add(Styles.createLabel(DisplayStringUtil.getItemString(offering), Style.Fonts.Klepto_Shadow, 16, "white")).expandX().left();
            row.setTouchable(com.badlogic.gdx.scenes.scene2d.Touchable.enabled);
            row.addListener(new ButtonClickListener() {
                @Override
                public void onClicked(InputEvent event) {
                    new HowToGetOfferingsWindow(offering).show();
                }
            });
            scrollContent.add(row).expandX().fillX().pad(UIHelper.dp(3));
            scrollContent.row();
        }
    }
}
