package com.prirevik.rpg.ui.screens;

import com.prirevik.rpg.network.messages.ArenaInfo;
import com.prirevik.rpg.network.messages.GameMode;
import com.prirevik.rpg.network.messages.HeroLineupType;
import com.prirevik.rpg.network.messages.MultipleHeroLineupType;
import com.prirevik.rpg.ui.resources.Strings;

/**
 * Lets the player set the three coliseum defense lineups; it only saves them and never starts a
 * fight.
 */
public class ColiseumDefenseSelectionScreen extends MultiHeroChooserScreen {

    public ColiseumDefenseSelectionScreen(ArenaInfo arenaInfo) {
        super(GameMode.COLISEUM, MultipleHeroLineupType.COLISEUM_DEFENSE, HeroLineupType.COLISEUM_DEFENSE_1, HeroLineupType.COLISEUM_DEFENSE_2, HeroLineupType.COLISEUM_DEFENSE_3);
        this.arenaInfo = arenaInfo;
    }

    @Override
    protected void saveAndLeave(boolean decisionServiceWarning) {
        saveHeroLineups();
        screenManager.popScreen();
    }

    @Override
    protected CharSequence getDoneButtonText() {
        return Strings.SET_DEFENSE;
    }

    @Override
    public boolean isRecordButtonDisabled() {
        return true;
    }
}
