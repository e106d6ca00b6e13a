package com.prirevik.rpg.ui.widgets.custom;

import com.prirevik.rpg.ui.resources.Strings;
import com.prirevik.rpg.util.UIHelper;

/**
 * Asks before a multi-raid spends raid tickets and stamina. The screen also uses it as a flag ({@link #setRaid}) that
 * the raid's checks passed. Once confirmed with "don't show again" ticked, it is not asked again this session.
 */
public class UseRaidTicketConfirm extends DontShowAgainPrompt {

    private static boolean viewPopUp = true;
    private boolean raid;

    public static boolean isViewPopup() {
        return viewPopUp;
    }

    /**
     * @param staminaCost stamina of one raid
     * @param raidAmount number of raids (and tickets)
     */
    public UseRaidTicketConfirm(int staminaCost, int raidAmount) {
        super(Strings.USE_RAID_TICKETS_CONFIRM.format(UIHelper.formatNumber(raidAmount), UIHelper.formatNumber(staminaCost * raidAmount)));
    }

    public void setRaid(boolean raid) {
        this.raid = raid;
    }

    public boolean isRaid() {
        return raid;
    }

    /** Called once the player confirmed: remembers the "don't show again" box. */
    public void setViewPopUp() {
        if (isDontShowAgainChecked()) {
            viewPopUp = false;
        }
    }
}
