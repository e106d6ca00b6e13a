package com.prirevik.rpg.ui.war;

import com.prirevik.rpg.network.messages.GameMode;
import com.prirevik.rpg.network.messages.HeroLineupType;
import com.prirevik.rpg.ui.resources.Strings;
import com.prirevik.rpg.ui.screens.HeroChooserScreen;

/**
 * Hero chooser for one guild war defense lineup; it only saves the lineup and never starts a fight.
 */
public class WarDefenseChooserScreen extends HeroChooserScreen {

    public WarDefenseChooserScreen(HeroLineupType lineupType) {
        super(GameMode.GUILD_WAR, lineupType, null);
    }

    @Override
    protected void startBattle(boolean quickAttack) {
        saveHeroLineup();
        screenManager.popScreen();
    }

    @Override
    protected CharSequence getDoneButtonText() {
        return Strings.SET_DEFENSE;
    }

    @Override
    protected CharSequence getNotFullLineupConfirmButtonText() {
        return Strings.SET_DEFENSE;
    }

    @Override
    public boolean isRecordButtonDisabled() {
        return true;
    }
}
