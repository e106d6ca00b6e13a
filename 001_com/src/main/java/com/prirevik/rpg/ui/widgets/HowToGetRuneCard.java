package com.prirevik.rpg.ui.widgets;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;
import com.badlogic.gdx.utils.Align;
import com.prirevik.rpg.RPG;
import com.prirevik.rpg.network.messages.RuneEquipSlot;
import com.prirevik.rpg.network.messages.RuneSetType;
import com.prirevik.rpg.ui.ButtonColor;
import com.prirevik.rpg.ui.DFTextButton;
import com.prirevik.rpg.ui.RPGSkin;
import com.prirevik.rpg.ui.Style;
import com.prirevik.rpg.ui.Styles;
import com.prirevik.rpg.ui.resources.Strings;
import com.prirevik.rpg.ui.screens.RuneShrineScreen;
import com.prirevik.rpg.util.UIHelper;

/**
 * How to get a rune for a slot (and of a set, when one is given): runes come from the rune shrine,
 * which the button opens.
 */
public class HowToGetRuneCard extends BorderedWindow {

    public HowToGetRuneCard(RPGSkin skin, RuneSetType set, RuneEquipSlot slot) {
        super(WindowStyle.SUB_WINDOW, Strings.ITEM_INFO_HOW_TO_GET.toString());
        content.add(Styles.createWrappedLabel(Strings.FIND_A_TEMPLE_BY_RAIDING, Style.Fonts.Swanse_Shadow, 16, Align.center)).width(UIHelper.pw(40));
        content.row();
        DFTextButton shrine = Styles.createTextButton(skin, Strings.RUNE_SHRINE_TITLE, 16, ButtonColor.BLUE);
        shrine.addListener(new ChangeListener() {
            @Override
            public void changed(ChangeListener.ChangeEvent event, Actor actor) {
                hide();
                RPG.app.getScreenManager().pushScreen(new RuneShrineScreen());
            }
        });
        content.add(shrine).minWidth(UIHelper.dp(100)).padTop(UIHelper.dp(5));
    }
}
