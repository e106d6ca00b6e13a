/*
 * Lets the player arrange three coliseum attack lineups against a chosen opponent, then starts the
 * fight. The constructor turns the defender summaries into enemy lineups. saveAndLeave records
 * whether a quick attack was picked, saves the lineups and sends the start request.
 * updateFromNetwork waits for the matching response and opens the battle screen with the saved
 * attack lineups, either as a quick attack or pushed normally. The quick-attack flag therefore has
 * to be set by saveAndLeave before the response arrives.
 */
package com.prirevik.rpg.ui.screens;

import com.badlogic.gdx.utils.Array;
import com.prirevik.grunt.translate.GruntMessage;
import com.prirevik.rpg.RPG;
import com.prirevik.rpg.game.ClientActionHelper;
import com.prirevik.rpg.game.ClientNetworkStateConverter;
import com.prirevik.rpg.game.data.misc.Unlockable;
import com.prirevik.rpg.game.data.misc.Unlockables;
import com.prirevik.rpg.game.objects.UnitData;
import com.prirevik.rpg.network.messages.ArenaInfo;
import com.prirevik.rpg.network.messages.EnvironmentType;
import com.prirevik.rpg.network.messages.ExtendedHeroSummary;
import com.prirevik.rpg.network.messages.GameMode;
import com.prirevik.rpg.network.messages.HeroLineupType;
import com.prirevik.rpg.network.messages.LineupSummary;
import com.prirevik.rpg.network.messages.MultipleHeroLineupType;
import com.prirevik.rpg.network.messages.StartColiseumAttackResponse;
import com.prirevik.rpg.ui.Styles;
import com.prirevik.rpg.ui.resources.Strings;
import com.prirevik.rpg.ui.widgets.BackgroundImage;
import com.prirevik.rpg.util.UIHelper;

import java.util.ArrayList;
import java.util.List;

public class ColiseumHeroSelectionScreen extends MultiHeroChooserScreen {

    private boolean payDiamonds;
    /**
     * Remembered between saveAndLeave and the later network response, which uses it to choose
     * between a quick attack and a pushed battle screen.
     */
    private boolean isQuickAttack;
    private long userToAttackID;

    public ColiseumHeroSelectionScreen(ArenaInfo arenaInfo, List<LineupSummary> defenderLineupSummaries, long userId, boolean payDiamonds) {
        super(GameMode.COLISEUM, MultipleHeroLineupType.COLISEUM_ATTACK, HeroLineupType.COLISEUM_ATTACK_1, HeroLineupType.COLISEUM_ATTACK_2, HeroLineupType.COLISEUM_ATTACK_3);

        this.userToAttackID = userId;
        this.payDiamonds = payDiamonds;

        this.arenaInfo = arenaInfo;

        int index = 0;
        // Enemy lineups are numbered in list order, so the first summary becomes enemy lineup 0,
        // the second 1, and so on. Each hero summary is converted to UnitData and kept with that
        // lineup's power.
        for (LineupSummary defSummary : defenderLineupSummaries) {
            List<UnitData> theirActors = new ArrayList<>();
            for (ExtendedHeroSummary summary : defSummary.lineup) {
                theirActors.add(ClientNetworkStateConverter.getHeroData(summary.summary));
            }
            addEnemyLineup(index, theirActors, defSummary.power);
            index++;
        }
    }

    @Override
    protected void createBackground() {
        BackgroundImage battleBg = new BackgroundImage(UIHelper.getCombatBackground(skin, EnvironmentType.CH10_COMBAT_3));
        battleBg.setFillParent(true);
        rootStack.add(battleBg);

        // Added after the battle image so it draws on top, darkening the background with black at
        // 0.7 alpha.
        rootStack.add(Styles.colorImage(skin, 0, 0, 0, .7f, false));
    }

    @Override
    protected void saveAndLeave(boolean isQuickAttack) {
        this.isQuickAttack = isQuickAttack;

        // Lineups are saved before the start request is sent, so the response handler reads the
        // lineups just chosen.
        saveHeroLineups();
        
        ClientActionHelper.startColiseumAttack(userToAttackID, payDiamonds);
    }

    @Override
    protected CharSequence getDoneButtonText() {
        return Strings.FIGHT;
    }

    @Override
    public boolean updateFromNetwork(GruntMessage content) {
        boolean contentHandled = false;
        if (content instanceof StartColiseumAttackResponse) {
            StartColiseumAttackResponse response = (StartColiseumAttackResponse) content;

            // Holds the player's own three saved attack lineups, in slot order 1 to 3, for the
            // battle screen.
            Array<Array<UnitData>> defenderLineups = new Array<>();
            defenderLineups.add(convertToInfos(getLineup(HeroLineupType.COLISEUM_ATTACK_1)));
            defenderLineups.add(convertToInfos(getLineup(HeroLineupType.COLISEUM_ATTACK_2)));
            defenderLineups.add(convertToInfos(getLineup(HeroLineupType.COLISEUM_ATTACK_3)));

            ColiseumAttackScreen battleScreen = new ColiseumAttackScreen(response, defenderLineups, isQuickAttack);
            if (isQuickAttack) {
                startQuickAttack(battleScreen);
            } else {
                screenManager.pushScreen(battleScreen);
            }

            contentHandled = true;
        }
        // Returns false for any other message type, so that message is reported as not handled.
        return contentHandled;
    }

    @Override
    protected boolean isQuickAttackUnlocked() {
        return Unlockables.isUnlocked(Unlockable.COLISEUM_QUICK_ATTACK, RPG.app.getYourUser());
    }

    @Override
    protected String getQuickAttackLockedString() {
        CharSequence unlockName = Strings.UNLOCKABLE_COLISEUM_QUICK_ATTACK;
        Integer teamLevelReq = Unlockables.getTeamLevelReq(Unlockable.COLISEUM_QUICK_ATTACK);
        // Fills the locked message with the unlock's display name and its team level requirement.
        return Strings.QUICK_ATTACK_LOCKED.format(unlockName, teamLevelReq);
    }
}
