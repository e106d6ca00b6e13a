package com.prirevik.rpg.ui.widgets;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;
import com.prirevik.rpg.game.ClientActionHelper;
import com.prirevik.rpg.network.messages.RewardDrop;
import com.prirevik.rpg.ui.ButtonColor;
import com.prirevik.rpg.ui.DFTextButton;
import com.prirevik.rpg.ui.Styles;
import com.prirevik.rpg.ui.resources.Strings;
import com.prirevik.rpg.util.UIHelper;

import java.util.Collection;

/**
 * Offers to turn the rune offerings that are no longer needed into runicite.
 */
public class RuniciteAutoSellWindow extends BorderedWindow {

    public RuniciteAutoSellWindow(final Collection<RewardDrop> autoSell) {
        super(WindowStyle.SUB_WINDOW, Strings.SELL.toString());
        Table items = new Table();
        int column = 0;
        for (RewardDrop drop : autoSell) {
            RewardIcon icon = new RewardIcon(skin, drop);
            icon.setShowInfoWindow(true);
            items.add(icon).size(UIHelper.dp(40)).pad(UIHelper.dp(2));
            if (++column % 6 == 0) {
                items.row();
            }
        }
        content.add(items);
        content.row();
        DFTextButton sell = Styles.createTextButton(skin, Strings.SELL, 16, ButtonColor.GREEN);
        sell.addListener(new ChangeListener() {
            @Override
            public void changed(ChangeListener.ChangeEvent event, Actor actor) {
                for (RewardDrop drop : autoSell) {
                    ClientActionHelper.sellItem(drop.itemType, drop.quantity);
                }
                hide();
            }
        });
        content.add(sell).minWidth(UIHelper.dp(100)).padTop(UIHelper.dp(5));
    }
}
