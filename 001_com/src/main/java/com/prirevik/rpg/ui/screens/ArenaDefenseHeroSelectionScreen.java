/*
 * Defines the screen where the player picks the heroes that defend them in the fight-pit mode. The
 * base chooser screen is configured for the fight-pit game mode and its defense lineup type. This
 * class supplies the fight-pit wording for empty, partial and full lineups. Confirming saves the
 * lineup and returns to the previous screen without starting any battle.
 */
package com.prirevik.rpg.ui.screens;

import com.prirevik.rpg.network.messages.GameMode;
import com.prirevik.rpg.network.messages.HeroLineupType;
import com.prirevik.rpg.ui.resources.Strings;

public class ArenaDefenseHeroSelectionScreen extends HeroChooserScreen
{
    public ArenaDefenseHeroSelectionScreen()
    {
        super(GameMode.FIGHT_PIT, HeroLineupType.FIGHT_PIT_DEFENSE, null);
    }
    
    @Override
    protected CharSequence getEmptyLineupDetailText()
    {
        return Strings.FIGHT_PIT_NO_HERO_SELECTED_DETAIL;
    }
    
    @Override
    protected CharSequence getNotFullLineupConfirmButtonText()
    {
        return Strings.SET_DEFENSE;
    }
    
    @Override
    protected CharSequence getNotFullLineupDetailText()
    {
        return Strings.FIGHT_PIT_MORE_HEROES_SELECTABLE_DETAIL;
    }

    @Override
    protected void startBattle(boolean hasEmptySlots)
    {
        // The lineup is saved before the pop so the selection is stored while this screen is still
        // active. Partial lineups take the same path as full ones.
        saveHeroLineup();
        screenManager.popScreen();
    }
    
    @Override
    protected CharSequence getDoneButtonText()
    {
        return Strings.SET_DEFENSE;
    }
    
    @Override
    public boolean isRecordButtonDisabled()
    {
        // Recording is always disabled because confirming here never starts a battle.
        return true;
    }
}
