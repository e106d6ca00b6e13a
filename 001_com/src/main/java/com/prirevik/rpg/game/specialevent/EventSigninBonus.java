package com.prirevik.rpg.game.specialevent;

import com.prirevik.rpg.game.objects.IUser;
import com.prirevik.rpg.game.objects.User;
import com.prirevik.rpg.network.messages.RewardDrop;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The daily sign-in of a special event: the rewards of each day (days count from 1), when it is
 * open, and its texts.
 */
public class EventSigninBonus {

    /**
     * The rewards of one sign-in day; a VIP at needVipLevel or above gets them twice (-1: never).
     */
    public static class SigninItem {
        private final List<RewardDrop> itemList = new ArrayList<RewardDrop>();
        private int needVipLevel = -1;
        private String imageName = "";

        public List<RewardDrop> getItemList() {
            return itemList;
        }

        public int getNeedVipLevel() {
            return needVipLevel;
        }

        public String getImageName() {
            return imageName;
        }
    }

    public long eventID;
    private long begin;
    private long end;
    private int comeBackDay;
    private String titleTxt = "";
    private String infoTxt = "";
    private String scheduleTxt = "";
    private String windowBorderImageName = "";
    private final Map<Integer, SigninItem> signinItems = new HashMap<Integer, SigninItem>();

    public Map<Integer, SigninItem> getSigninItemList() {
        return signinItems;
    }

    /**
     * For a comeback sign-in, the days a user's account must be older than; 0 for any user.
     */
    public int getComeBackDay() {
        return comeBackDay;
    }

    public boolean isOpen(IUser<?> user, long now) {
        return begin <= now && now <= end;
    }

    public String getTitleTxt() {
        return titleTxt;
    }

    public String getInfoTxt() {
        return infoTxt;
    }

    public String getScheduleTxt(User user) {
        return scheduleTxt;
    }

    public String getWIndowBorderImageName() {
        return windowBorderImageName;
    }
}
