/*
 * Lets the player pick heroes for one campaign level and starts that level's fight. The lineup
 * slot comes from the game mode of the campaign type. Starting the battle saves the lineup, then
 * turns it into unit infos for a CampaignAttackScreen. An IllegalStateException during that step
 * shows a generic error in the user's language instead.
 */
package com.prirevik.rpg.ui.screens;

import com.prirevik.rpg.game.logic.CampaignHelper;
import com.prirevik.rpg.game.logic.DifficultyModeHelper;
import com.prirevik.rpg.network.messages.CampaignType;
import com.prirevik.rpg.network.messages.GameMode;
import com.prirevik.rpg.ui.resources.Strings;
import com.prirevik.rpg.util.DisplayStringUtil;
import com.prirevik.rpg.util.localization.ClientErrorCode;
import com.prirevik.rpg.util.localization.ErrorMessageConverter;

public class CampaignHeroSelectionScreen extends HeroChooserScreen {

    private int chapter, level;
    private CampaignType type;

    public CampaignHeroSelectionScreen(CampaignType type, int chapter, int level) {
        super(GameMode.CAMPAIGN, DifficultyModeHelper.getLineupType(CampaignHelper.getCampaignGameMode(type)), null);
        this.chapter = chapter;
        this.level = level;
        this.type = type;
    }

    @Override
    protected void startBattle(boolean animate) {
        saveHeroLineup();
        try {
            screenManager.pushScreen(new CampaignAttackScreen(convertToInfos(lineupView.getLineup()), type, chapter, level));
        } catch (IllegalStateException e) {
            showErrorNotif(ErrorMessageConverter.getErrorString(DisplayStringUtil.getUserLanguage(), ClientErrorCode.ERROR));
        }
    }

    @Override
    protected CharSequence getDoneButtonText() {
        return Strings.FIGHT;
    }
}
