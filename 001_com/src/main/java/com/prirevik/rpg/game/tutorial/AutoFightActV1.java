/*
 * Teaches the auto-fight button in three steps. Step 0 moves to step 1 on a screen view once the
 * current screen is a CampaignAttackScreen that offers the auto button while auto attack is off.
 * Pressing AUTO_FIGHT_BUTTON on step 1 ends the act at step 2. The narrator and pointer for step 1
 * use the same canAutoFight check, so they disappear once auto attack is on or the player leaves
 * the attack screen.
 */
package com.prirevik.rpg.game.tutorial;

import com.badlogic.gdx.Gdx;
import com.prirevik.rpg.RPGMain;
import com.prirevik.rpg.game.objects.IUser;
import com.prirevik.rpg.game.objects.IUserTutorialAct;
import com.prirevik.rpg.network.messages.TutorialActType;
import com.prirevik.rpg.ui.screens.BaseScreen;
import com.prirevik.rpg.ui.screens.CampaignAttackScreen;

import java.util.List;
import java.util.Map;

/**
 * Walks the player through using Auto-Fight for the first time
 */
class AutoFightActV1 extends AbstractTutorialAct {

    private static final int S_INITAL = 0;
    private static final int S_TAP_AUTO_FIGHT = 1;
    private static final int S_DONE = 2;
    
    @Override
    public TutorialActType getType() {
        return TutorialActType.AUTO_FIGHT;
    }

    @Override
    public int getVersion() {
        return 1;
    }

    @Override
    public int getMaxStep() {
        return S_DONE;
    }

    @Override
    public void onTutorialTransition(IUser<?> user, IUserTutorialAct userTutAct, TutorialTransition transition, Map<TransitionDataType, Object> data) {
        int step = userTutAct.getStep();
        
        switch (transition) {
        case BUTTON_PRESSED:
            String type = (String) data.get(TransitionDataType.TYPE);

            // The button press is matched by its UIComponentName string, and it is the only way
            // from step 1 to step 2.
            if (step == S_TAP_AUTO_FIGHT && UIComponentName.AUTO_FIGHT_BUTTON.name().equals(type)) {
                changeStep(user, userTutAct, S_DONE);
            }
            break;
        case VIEW_SCREEN:
            data.get(TransitionDataType.SCREEN);
            
            // canAutoFight reads the current screen from the screen manager, so any screen view
            // while an eligible attack screen is current starts the act.
            if (step == S_INITAL && canAutoFight()) {
                changeStep(user, userTutAct, S_TAP_AUTO_FIGHT);
            }
            
            break;
        default:
            // NO OP
            break;
        }
    }
    
    /**
     * False on any other screen, and also when the attack screen hides the auto button or is
     * already auto attacking.
     */
    private boolean canAutoFight() {
        BaseScreen screen = ((RPGMain) Gdx.app.getApplicationListener()).getScreenManager().getScreen();
        if (screen == null || !(screen instanceof CampaignAttackScreen)) {
            return false;
        } else {
            CampaignAttackScreen attackScreen = (CampaignAttackScreen) screen;
            return attackScreen.shouldShowAutoButton() && !attackScreen.isAutoAttack();
        }
    }

    @Override
    public boolean isFlagSet(IUser<?> user, IUserTutorialAct userTutAct, TutorialFlag flag) {
        userTutAct.getStep();
        switch (flag) {
        default:
            return false;
        }
    }

    @Override
    public void getNarrators(IUser<?> user, IUserTutorialAct userTutAct, List<Narrator> output) {
        int step = userTutAct.getStep();
        
        switch (step) {
        case S_TAP_AUTO_FIGHT:
            // The narrator is also held back while any popup is showing, but the pointer is not.
            if (canAutoFight() && !isAnyPopupShowing()) {
                addNarrator(output, "TAP_AUTO_FIGHT");
            }
            break;
        }
    }

    @Override
    public void getPointers(IUser<?> user, IUserTutorialAct userTutAct, List<TutorialPointerInfo> output) {
        int step = userTutAct.getStep();
        
        switch (step) {
        case S_TAP_AUTO_FIGHT:
            if (canAutoFight()) {
                output.add(new TutorialPointerInfo(TutorialPointerType.QUEST, UIComponentName.AUTO_FIGHT_BUTTON, ""));
            }
            break;
        }
    }
    
    @Override
    public void clear() {
        // NO OP
    }
}
