package com.prirevik.rpg.ui.runes;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;
import com.prirevik.rpg.game.ClientActionHelper;
import com.prirevik.rpg.game.data.rune.RuneStats;
import com.prirevik.rpg.game.objects.IRune;
import com.prirevik.rpg.network.messages.ResourceType;
import com.prirevik.rpg.ui.ButtonColor;
import com.prirevik.rpg.ui.Style;
import com.prirevik.rpg.ui.Styles;
import com.prirevik.rpg.ui.resources.Strings;
import com.prirevik.rpg.ui.widgets.BorderedWindow;
import com.prirevik.rpg.util.UIHelper;

/**
 * Asks the player to confirm selling an unattached rune for the runicite it is worth.
 */
public class SellRuneWindow extends BorderedWindow {

    public SellRuneWindow(final IRune rune) {
        super(Strings.SELL.toString());

        content.add(RuneSelectedSourceBox.createContentLeftSide(skin, rune, true, RuneSelectedSourceBox.getBaseFontSize(), false));
        content.row();
        content.add(Styles.createLabel(Strings.SELL_VALUE, Style.Fonts.Klepto_Shadow, 16, "white")).padTop(UIHelper.dp(10));
        content.row();
        Button sellButton = Styles.createSignedResourceButton(skin, Strings.SELL, ResourceType.RUNICITE, RuneStats.getSaleValue(rune), 16, ButtonColor.ORANGE);
        sellButton.addListener(new ChangeListener() {
            @Override
            public void changed(ChangeEvent event, Actor actor) {
                ClientActionHelper.sellRune(rune);
                hide();
            }
        });
        content.add(sellButton).minWidth(UIHelper.pw(20)).padTop(UIHelper.dp(5));
    }
}
