package com.prirevik.rpg.ui.widgets;

import java.util.ArrayList;
import java.util.List;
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

    private final RPGSkin skin;
    private final DFTextButton button;
    private final ItemIcon ticketIcon;
    private final List<ButtonClickListener> buttonListeners = new ArrayList<>();
    private ButtonClickListener replacementListener;

    public QuickAttackWidget(RPGSkin skin) {
        this.skin = skin;
        button = Styles.createTextButton(skin, Strings.AUTO_FIGHT, 16, ButtonColor.ORANGE);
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
        buttonListeners.add(listener);
        button.addListener(listener);
    }

    public void updateRaidTicketsCount() {
        ticketIcon.setItemCount(RPG.app.getYourUser().getItemAmount(ItemType.RAID_TICKET));
        button.setDisabled(false);
    }

    /**
     * Takes no more presses until updateRaidTicketsCount or enable.
     */
    public void disable() {
        button.setDisabled(true);
    }

    /** Takes presses again (undoes disable). */
    public void enable() {
        button.setDisabled(false);
    }

    /** The gray look; presses still go to the listeners. */
    public void makeGray() {
        setButtonColor(ButtonColor.GRAY);
    }

    /**
     * The gray look, and until {@link #resetButtonListeners()} a press goes only to {@code onPress}.
     */
    public void makeGray(ButtonClickListener onPress) {
        setButtonColor(ButtonColor.GRAY);
        for (ButtonClickListener listener : buttonListeners) {
            button.removeListener(listener);
        }
        if (replacementListener != null) {
            button.removeListener(replacementListener);
        }
        replacementListener = onPress;
        button.addListener(onPress);
    }

    /** The normal look again. */
    public void makeOrange() {
        setButtonColor(ButtonColor.ORANGE);
    }

    /** Presses go back to the listeners given by addButtonListener. */
    public void resetButtonListeners() {
        if (replacementListener != null) {
            button.removeListener(replacementListener);
            replacementListener = null;
        }
        for (ButtonClickListener listener : buttonListeners) {
            if (!button.getListeners().contains(listener, true)) {
                button.addListener(listener);
            }
        }
    }

    private void setButtonColor(ButtonColor color) {
        button.getStyle().up = skin.getDrawable(color.up);
        button.getStyle().down = skin.getDrawable(color.down);
    }
}
