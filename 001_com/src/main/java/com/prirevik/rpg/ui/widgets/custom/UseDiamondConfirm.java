package com.prirevik.rpg.ui.widgets.custom;

import com.prirevik.rpg.network.messages.ResourceType;
import com.prirevik.rpg.ui.resources.Strings;
import com.prirevik.rpg.util.UIHelper;

/**
 * Asks before diamonds are spent (opening chests). Once the player confirms with "don't show again" ticked, it is
 * not asked again for the rest of the session.
 */
public class UseDiamondConfirm extends DontShowAgainPrompt {

    private static boolean viewPopUp = true;

    /** Whether spending {@code cost} of {@code currency} should be confirmed first. */
    public static boolean isViewPopUp(ResourceType currency, int cost) {
        return viewPopUp && currency == ResourceType.DIAMONDS && cost > 0;
    }

    public UseDiamondConfirm(int cost) {
        super(Strings.USE_DIAMONDS_CONFIRM.format(UIHelper.formatNumber(cost)));
    }

    /** Called once the player confirmed: remembers the "don't show again" box. */
    public void setViewPopUp() {
        if (isDontShowAgainChecked()) {
            viewPopUp = false;
        }
    }
}
