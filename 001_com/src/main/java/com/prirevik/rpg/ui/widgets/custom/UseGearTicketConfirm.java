package com.prirevik.rpg.ui.widgets.custom;

import com.prirevik.rpg.network.messages.ItemType;
import com.prirevik.rpg.ui.DFTextButton;
import com.prirevik.rpg.ui.resources.Strings;
import com.prirevik.rpg.ui.widgets.DecisionPrompt;
import com.prirevik.rpg.util.DisplayStringUtil;
import com.prirevik.rpg.util.UIHelper;

/**
 * Asks before gear tickets are exchanged for a piece of gear. The caller marks with {@link #setYesButtonFlg} that the
 * exchange went ahead, and starts the exchange animation from {@link #getYesButton()}.
 */
public class UseGearTicketConfirm extends DecisionPrompt {

    private boolean yesButtonFlg;

    public UseGearTicketConfirm(ItemType ticketType, int ticketCost, ItemType item) {
        super("", false);
        setInfo(Strings.USE_GEAR_TICKET_CONFIRM.format(UIHelper.formatNumber(ticketCost), DisplayStringUtil.getItemString(ticketType),
                DisplayStringUtil.getItemString(item)));
        setButton1Text(Strings.CANCEL);
        setButton2Text(Strings.YES);
    }

    public void setYesButtonFlg(boolean yesButtonFlg) {
        this.yesButtonFlg = yesButtonFlg;
    }

    public boolean isYesButtonFlg() {
        return yesButtonFlg;
    }

    public DFTextButton getYesButton() {
        return getButton2();
    }
}
