package com.prirevik.rpg.ui.howtoplay;

import com.prirevik.rpg.game.data.misc.SupportLinks;

/**
 * One titled line of a how-to-play card; as a card's tip it may carry a button that opens a
 * support link.
 */
public class HowToPlayBulletPoint {

    private String title;
    private String text;
    private String buttonText;
    private SupportLinks.SupportLink buttonDestination;

    public HowToPlayBulletPoint(String title, String text) {
        this.title = title;
        this.text = text;
    }

    public String getTitle() {
        return title;
    }

    public String getText() {
        return text;
    }

    public String getButtonText() {
        return buttonText;
    }

    public void setButtonText(String buttonText) {
        this.buttonText = buttonText;
    }

    public SupportLinks.SupportLink getButtonDestination() {
        return buttonDestination;
    }

    public void setButtonDestination(SupportLinks.SupportLink buttonDestination) {
        this.buttonDestination = buttonDestination;
    }
}
