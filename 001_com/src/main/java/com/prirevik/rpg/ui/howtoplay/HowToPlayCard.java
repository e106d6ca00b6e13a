package com.prirevik.rpg.ui.howtoplay;

import java.util.ArrayList;
import java.util.List;

/**
 * One page of a how-to-play deck: its title, tip, bullet points, picture and layout type.
 */
public class HowToPlayCard {

    private HowToPlayCardType type = HowToPlayCardType.NORMAL;
    private String title;
    private HowToPlayBulletPoint tip;
    private HowToPlayIcon icon = HowToPlayIcon.NONE;
    private List<HowToPlayBulletPoint> bulletPoints = new ArrayList<HowToPlayBulletPoint>();

    public HowToPlayCardType getType() {
        return type;
    }

    public void setType(HowToPlayCardType type) {
        this.type = type;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public HowToPlayBulletPoint getTip() {
        return tip;
    }

    public void setTip(HowToPlayBulletPoint tip) {
        this.tip = tip;
    }

    public HowToPlayIcon getIcon() {
        return icon;
    }

    public void setIcon(HowToPlayIcon icon) {
        this.icon = icon;
    }

    public List<HowToPlayBulletPoint> getBulletPoints() {
        return bulletPoints;
    }
}
