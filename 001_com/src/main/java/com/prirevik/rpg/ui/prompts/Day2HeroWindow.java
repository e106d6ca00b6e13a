package com.prirevik.rpg.ui.prompts;

import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.utils.Align;
import com.prirevik.rpg.RPG;
import com.prirevik.rpg.game.logic.ChestHelper;
import com.prirevik.rpg.game.logic.UserHelper;
import com.prirevik.rpg.network.messages.ItemType;
import com.prirevik.rpg.network.messages.ResourceType;
import com.prirevik.rpg.ui.CountdownLabel;
import com.prirevik.rpg.ui.Style;
import com.prirevik.rpg.ui.Styles;
import com.prirevik.rpg.ui.resources.Strings;
import com.prirevik.rpg.ui.widgets.BorderedWindow;
import com.prirevik.rpg.ui.widgets.ItemIcon;
import com.prirevik.rpg.util.UIHelper;

/**
 * The day-two hero: the heroes the second free gold chest can give and the time until that chest
 * is free.
 */
public class Day2HeroWindow extends BorderedWindow {

    public Day2HeroWindow() {
        super(Strings.GOLD_CHEST_TITLE.toString());

        content.add(Styles.createWrappedLabel(Strings.DAY_TWO_HERO_BANNER_TEXT, Style.Fonts.Klepto_Shadow, 16, "white", Align.center))
                .width(UIHelper.dp(260));
        content.row();

        Table heroes = new Table();
        for (ItemType hero : ChestHelper.getSecondGoldChestHeroes()) {
            heroes.add(new ItemIcon(skin, hero)).size(UIHelper.dp(50)).pad(UIHelper.dp(3));
        }
        content.add(heroes).pad(UIHelper.dp(10));
        content.row();

        CountdownLabel countdown = Styles.createCountdownLabel(UserHelper.getNextResourceGeneration(ResourceType.GOLD_CHEST, RPG.app.getYourUser()),
                Style.Fonts.Swanse_Shadow, 16, "green");
        countdown.setPrefix(Strings.CHEST_FREE_IN.toString() + " ");
        content.add(countdown);
    }
}
