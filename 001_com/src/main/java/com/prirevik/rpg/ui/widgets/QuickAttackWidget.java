package com.prirevik.rpg.ui.widgets;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.prirevik.rpg.RPG;
import com.prirevik.rpg.network.messages.ItemType;
import com.prirevik.rpg.ui.ButtonClickListener;
import com.prirevik.rpg.ui.ButtonColor;
import com.prirevik.rpg.ui.DFTextButton;
import com.prirevik.rpg.ui.RPGSkin;
import com.prirevik.rpg.ui.Styles;
import com.prirevik.rpg.ui.resources.Strings;
import com.prirevik.rpg.util.UIHelper;

/**
 * The quick attack button of the hero choice screens, which spends a raid ticket; it shows how
 * many the user has.
 */
public class QuickAttackWidget extends Table {

    private final DFTextButton button;
    private final ItemIcon ticketIcon;

    public QuickAttackWidget(RPGSkin skin) {
        button = Styles.createTextButton(skin, Strings.AUTO_FIGHT, 16, ButtonColor.GREEN);
        button.setLabelLeftPadding(UIHelper.dp(25f));
        ticketIcon = new ItemIcon(skin, ItemType.RAID_TICKET);
        ticketIcon.setShowZeroCount(true);
        ticketIcon.setShowOneCount(true);
        ticketIcon.setTouchable(Touchable.disabled);
        Table iconTable = new Table();
        iconTable.setFillParent(true);
        iconTable.add(ticketIcon).size(UIHelper.dp(36f)).expand().left().padLeft(UIHelper.dp(-5f));
        button.addActor(iconTable);
        updateRaidTicketsCount();
        add(button).expand().fill();
        setTouchable(Touchable.childrenOnly);
    }

    public void addButtonListener(ButtonClickListener listener) {
        button.addListener(listener);
    }

    public void updateRaidTicketsCount() {
        ticketIcon.setItemCount(RPG.app.getYourUser().getItemAmount(ItemType.RAID_TICKET));
        button.setDisabled(false);
    }

    /**
     * Takes no more presses until updateRaidTicketsCount.
     */
    public void disable() {
        button.setDisabled(true);
    }

    public void makeGray() {
        button.setColor(Color.GRAY);
    }
}
