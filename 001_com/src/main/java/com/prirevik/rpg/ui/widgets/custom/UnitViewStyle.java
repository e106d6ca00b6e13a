/*
 * Holds the display switches a unit view uses, such as HP and mana bars, level, dead label,
 * whether death darkens the whole view, stars and bar widths, with one shared preset for each
 * screen that shows units. Each preset is a single public mutable instance, so changing a field on
 * one affects every view that uses it.
 */
package com.prirevik.rpg.ui.widgets.custom;

import com.prirevik.rpg.network.messages.GameMode;
import com.prirevik.rpg.util.UIHelper;

public class UnitViewStyle {
    public boolean showHPAndMana = false;
    public boolean showLevel = false;
    public boolean showDeadLabel = false;
    public boolean deadDarkensEverything = false;
    public float barsPrefWidth;
    public float barsContainerWidth;
    public boolean showStars;
    public static final UnitViewStyle DEFAULT = new UnitViewStyle();
    public static final UnitViewStyle EXPEDITION = new UnitViewStyle();
    public static final UnitViewStyle COMBAT;
    public static final UnitViewStyle SHOW_LEVEL;
    public static final UnitViewStyle CRYPT_ENEMY;
    public static final UnitViewStyle CRYPT_YOUR_HERO;
    public static final UnitViewStyle NO_STARS;
    public static final UnitViewStyle BOSS_BATTLE_RESULT;

    public UnitViewStyle() {
        // Bar widths come from the screen width helper: the container takes pw(10) and the bars
        // take 6 dp less, to leave a margin inside it.
        this.barsPrefWidth = UIHelper.pw(10.0F) - UIHelper.dp(6.0F);
        this.barsContainerWidth = UIHelper.pw(10.0F);
        this.showStars = true;
    }

    /**
     * Expedition gets its own preset and Crypt gets CRYPT_YOUR_HERO; any other mode gets
     * SHOW_LEVEL.
     */
    public static UnitViewStyle getHeroChooserModeStyle(GameMode gameMode) {
        switch(gameMode) {
            case EXPEDITION:
                return EXPEDITION;
            case CRYPT:
                return CRYPT_YOUR_HERO;
            default:
                return SHOW_LEVEL;
        }
    }

    static {
        // DEFAULT and EXPEDITION are built in their field initialisers, which run before this
        // block, so only their flags are changed here; the other presets are created here.
        EXPEDITION.showHPAndMana = true;
        EXPEDITION.showLevel = true;
        EXPEDITION.showDeadLabel = true;
        EXPEDITION.deadDarkensEverything = true;
        COMBAT = new UnitViewStyle();
        COMBAT.showHPAndMana = true;
        COMBAT.showLevel = true;
        SHOW_LEVEL = new UnitViewStyle();
        SHOW_LEVEL.showLevel = true;
        CRYPT_ENEMY = new UnitViewStyle();
        CRYPT_ENEMY.showLevel = true;
        CRYPT_ENEMY.showDeadLabel = true;
        CRYPT_ENEMY.deadDarkensEverything = true;
        CRYPT_YOUR_HERO = new UnitViewStyle();
        CRYPT_YOUR_HERO.showLevel = true;
        NO_STARS = new UnitViewStyle();
        // NO_STARS differs from the default only by hiding the stars.
        NO_STARS.showStars = false;
        BOSS_BATTLE_RESULT = new UnitViewStyle();
        BOSS_BATTLE_RESULT.showLevel = true;
        BOSS_BATTLE_RESULT.showDeadLabel = true;
        BOSS_BATTLE_RESULT.deadDarkensEverything = true;
    }
}
