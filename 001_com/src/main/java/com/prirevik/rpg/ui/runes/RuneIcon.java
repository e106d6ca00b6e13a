package com.prirevik.rpg.ui.runes;

import com.prirevik.rpg.game.objects.IRune;
import com.prirevik.rpg.ui.RPGSkin;

/**
 * The icon of an existing rune (the rune must not be null).
 */
public class RuneIcon extends BaseRuneIcon {

    public RuneIcon(RPGSkin skin, IRune rune) {
        super(skin, rune);
    }
}
