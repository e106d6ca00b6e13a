/*
 * A sign-in reward icon for event sign-ins that can hold several reward drops. setIndex picks
 * which drop to show: the only one when the list has exactly one entry, otherwise a blank
 * RewardDrop. For a nonzero event id it also swaps the gear icon for the image named by that
 * event's sign-in item. getInfoWidget additionally opens a window listing every drop when there is
 * more than one.
 */
package com.prirevik.rpg.ui.widgets.custom;

import com.prirevik.rpg.RPG;
import com.prirevik.rpg.game.logic.SigninHelper;
import com.prirevik.rpg.game.specialevent.EventSigninBonus;
import com.prirevik.rpg.network.messages.RewardDrop;
import com.prirevik.rpg.ui.InfoWidget;
import com.prirevik.rpg.ui.RPGSkin;
import com.prirevik.rpg.ui.prompts.SigninItemInfoWindow;
import com.prirevik.rpg.ui.resources.Strings;

import java.util.ArrayList;
import java.util.List;

public class DailyEventSignInRewardIcon extends DailySignInRewardIcon {
    public List<RewardDrop> dropList = new ArrayList<RewardDrop>();
    public DailyEventSignInRewardIcon(RPGSkin skin,List<RewardDrop> dropList) {
        super(skin);
        this.setRewardDropList(dropList);
        // Swaps in the event-specific text format for the tap content in place of the one the base
        // icon uses.
        tapContentFormat = Strings.SIGNIN_GET_AT_X_ATTENDANCES_EVENT;
    }
    public DailyEventSignInRewardIcon(RPGSkin skin) {
        // Starts with an empty list, so setIndex will give this icon a blank RewardDrop until a
        // list is set.
        this(skin,new ArrayList<RewardDrop>());
    }
    @Override
    /**
     * NOTE that this does not reward anything.
     */    
    public void setIndex(int index, long id) {
        // If we only have one thing to give as a drop, update the RewardDrop object to that one drop.
        if (dropList != null) {
            // With zero or several drops, the icon gets an empty RewardDrop instead; in the
            // several-drop case the full list is shown through getInfoWidget.
            if (dropList.size() == 1) {
                drop = dropList.get(0);
            } else {
                drop = new RewardDrop();
            }
        }
        super.setIndex(index, id);
        // An id of 0 skips the event lookup entirely, leaving whatever image super.setIndex set.
        if(id != 0){
            // The item list is read one ahead of index, so index 0 reads item 1.
            EventSigninBonus.SigninItem signinItem = SigninHelper.getEventSigninData(RPG.app.getYourUser(), id).getSigninItemList().get(index + 1);
            // A null or empty image name leaves the current gear drawable unchanged.
            if(signinItem.getImageName() != null && !signinItem.getImageName().isEmpty()){
                gearIcon.setDrawable(skin.getDrawable(signinItem.getImageName()));
            }
        }
    }
    public void setRewardDropList(List<RewardDrop> dropList) {
        this.dropList = dropList;
    }
    public List<RewardDrop> getRewardDropList() {
        return dropList;
    }
    @Override
    public InfoWidget getInfoWidget() {
        InfoWidget ret = super.getInfoWidget();
        // If we want multiple loot on the icon, we open up a list block. 
        if (showInfoWindow && dropList.size() > 1) {
            // The window opens in addition to the base info widget, which is still returned; it
            // only appears when showInfoWindow is set and there is more than one drop.
            new SigninItemInfoWindow(dropList, index).show();
        }
        return ret;
    }
}
