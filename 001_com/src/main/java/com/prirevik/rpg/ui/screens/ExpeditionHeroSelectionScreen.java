package com.prirevik.rpg.ui.screens;

import com.prirevik.rpg.RPG;
import com.prirevik.rpg.game.data.misc.Unlockable;
import com.prirevik.rpg.game.data.misc.Unlockables;
import com.prirevik.rpg.game.logic.DifficultyModeHelper;
import com.prirevik.rpg.network.messages.GameMode;
import com.prirevik.rpg.ui.resources.Strings;

/**
 * Hero chooser for one expedition node; the heroes keep the HP and energy of earlier expedition
 * fights, so dead heroes cannot be picked.
 */
public class ExpeditionHeroSelectionScreen extends HeroChooserScreen {

    private int nodeIndex;

    public ExpeditionHeroSelectionScreen(int nodeIndex) {
        super(GameMode.EXPEDITION, DifficultyModeHelper.getLineupType(GameMode.EXPEDITION), null);
        this.nodeIndex = nodeIndex;
    }

    @Override
    protected void startBattle(boolean isQuickAttack) {
        saveHeroLineup();
        ExpeditionAttackScreen battleScreen = new ExpeditionAttackScreen(convertToInfos(lineupView.getLineup()), nodeIndex, isQuickAttack);
        if (isQuickAttack) {
            startQuickAttack(battleScreen);
        } else {
            screenManager.pushScreen(battleScreen);
        }
    }

    @Override
    protected CharSequence getDoneButtonText() {
        return Strings.FIGHT;
    }

    @Override
    protected boolean shouldAddQuickAttackWidget() {
        return true;
    }

    @Override
    protected boolean isQuickAttackUnlocked() {
        return Unlockables.isUnlocked(Unlockable.EXPEDITION_QUICK_ATTACK, RPG.app.getYourUser());
    }
}
