package com.prirevik.rpg.ui.screens;

import com.prirevik.grunt.translate.GruntMessage;
import com.prirevik.rpg.game.ClientActionHelper;
import com.prirevik.rpg.network.messages.GameMode;
import com.prirevik.rpg.network.messages.HeroLineupType;
import com.prirevik.rpg.network.messages.StartArenaAttackResponse;
import com.prirevik.rpg.ui.resources.Strings;

/**
 * Lets the player pick the fight pit attack lineup against one defender, asks the server to start
 * the attack, and opens the battle once the server replies.
 */
public class ArenaAttackHeroSelectionScreen extends HeroChooserScreen {

    private long userToAttackID;
    private boolean payDiamonds;
    private boolean isQuickAttack;

    public ArenaAttackHeroSelectionScreen(long userId, boolean payDiamonds) {
        super(GameMode.FIGHT_PIT, HeroLineupType.FIGHT_PIT_ATTACK, null);
        this.userToAttackID = userId;
        this.payDiamonds = payDiamonds;
    }

    @Override
    protected void startBattle(boolean isQuickAttack) {
        // Kept for the server's reply, which decides between a quick attack and the battle screen.
        this.isQuickAttack = isQuickAttack;
        saveHeroLineup();
        ClientActionHelper.startArenaAttack(userToAttackID, payDiamonds);
    }

    @Override
    public boolean updateFromNetwork(GruntMessage content) {
        if (content instanceof StartArenaAttackResponse) {
            ArenaAttackScreen battleScreen = new ArenaAttackScreen((StartArenaAttackResponse) content, convertToInfos(lineupView.getLineup()), isQuickAttack);
            if (isQuickAttack) {
                startQuickAttack(battleScreen);
            } else {
                screenManager.pushScreen(battleScreen);
            }
            return true;
        }
        return super.updateFromNetwork(content);
    }

    @Override
    protected CharSequence getDoneButtonText() {
        return Strings.FIGHT;
    }
}
