package com.prirevik.rpg.ui.howtoplay;

/**
 * The picture beside a how-to-play card's bullet points: a region of the base atlas, or of the
 * optional how-to-play atlas when external. NONE = no picture (its region is only a stand-in).
 */
public enum HowToPlayIcon {
    NONE("base/icons_test/star_big", false);

    private final String icon;
    private final boolean external;

    private HowToPlayIcon(String icon, boolean external) {
        this.icon = icon;
        this.external = external;
    }

    public String getIcon() {
        return icon;
    }

    public boolean isExternal() {
        return external;
    }
}
