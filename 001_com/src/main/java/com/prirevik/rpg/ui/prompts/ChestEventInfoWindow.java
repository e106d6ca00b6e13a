package com.prirevik.rpg.ui.prompts;

import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.utils.Align;
import com.prirevik.rpg.RPG;
import com.prirevik.rpg.game.specialevent.EventChestData;
import com.prirevik.rpg.network.messages.RewardDrop;
import com.prirevik.rpg.ui.Style;
import com.prirevik.rpg.ui.Styles;
import com.prirevik.rpg.ui.widgets.BorderedWindow;
import com.prirevik.rpg.ui.widgets.ItemIcon;
import com.prirevik.rpg.util.UIHelper;

/**
 * The details of the event chest: the event's text about it and everything it can drop.
 */
public class ChestEventInfoWindow extends BorderedWindow {

    private static final int ICONS_PER_ROW = 6;

    public ChestEventInfoWindow(EventChestData data) {
        super(data.chestDetailsScreenTitle);

        scrollContent.add(Styles.createWrappedLabel(data.chestDetailsScreenInfo, Style.Fonts.Swanse_Shadow, 14, "white", Align.left)).expandX().fillX();
        scrollContent.row();

        Table loot = new Table();
        int inRow = 0;
        for (RewardDrop drop : data.stats.getPossibleLoot(RPG.app.getYourUser())) {
            if (inRow == ICONS_PER_ROW) {
                loot.row();
                inRow = 0;
            }
            loot.add(new ItemIcon(skin, drop.itemType, drop.quantity)).size(UIHelper.dp(45)).pad(UIHelper.dp(3));
            inRow++;
        }
        scrollContent.add(loot).padTop(UIHelper.dp(10));
    }
}
