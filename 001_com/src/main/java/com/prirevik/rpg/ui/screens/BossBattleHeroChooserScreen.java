/*
 * Lets the player choose heroes for one boss battle level, keeping the event, chapter and level it
 * was opened with. Before a fight it checks the server time against the event window; if the event
 * is over, it returns to the main menu and shows a notice. Starting a battle pushes the attack
 * screen with the current lineup in two converted forms.
 */
package com.prirevik.rpg.ui.screens;

import com.prirevik.rpg.RPG;
import com.prirevik.rpg.game.ClientNetworkStateConverter;
import com.prirevik.rpg.game.specialevent.BossBattleInfo;
import com.prirevik.rpg.network.messages.GameMode;
import com.prirevik.rpg.network.messages.HeroLineupType;
import com.prirevik.rpg.ui.resources.Strings;
import com.prirevik.rpg.util.TimeUtil;

public class BossBattleHeroChooserScreen extends HeroChooserScreen {
    private BossBattleInfo info;
    private int chapter;
    private int level;
    private boolean debugMode;

    public BossBattleHeroChooserScreen(BossBattleInfo info, int chapter, int level) {
        super(GameMode.BOSS_BATTLE, HeroLineupType.BOSS_BATTLE, null, info.eventID.longValue());
        this.info = info;
        this.chapter = chapter;
        this.level = level;
    }

    @Override
    protected void fightButtonPressed(boolean isJustClickedAwayDialog) {
        long now = TimeUtil.serverTimeNow();
        // The start time counts and the end time does not, so a press exactly at the end time is
        // treated as ended.
        if(this.info.begin <= now && now < this.info.end) {
            super.fightButtonPressed(isJustClickedAwayDialog);
        } else {
            RPG.app.getScreenManager().popToMainMenuScreen();
            RPG.app.getScreenManager().getScreen().showInfoNotif(Strings.BOSS_BATTLE_HAS_ENDED);
        }

    }

    @Override
    protected void startBattle(boolean closeFirst) {
        RPG.app.getScreenManager().pushScreen(new BossBattleAttackScreen(this.convertToInfos(this.lineupView.getLineup()), this.info, this.chapter, this.level, ClientNetworkStateConverter.convertLineup(this.lineupView.getLineup()), this.debugMode, this.lineupType));
    }

    @Override
    protected CharSequence getDoneButtonText() {
        return Strings.FIGHT;
    }
}
