package com.prirevik.rpg;

/**
 * The parts of the content that can be downloaded after install.
 */
public enum AssetCategory {
    WORLD_ADDITIONAL,
    UI_DYNAMIC,
    SOUND,
    TEXT;

    /**
     * Every category is content kept outside the installed game.
     */
    public boolean isExternal() {
        return true;
    }
}
