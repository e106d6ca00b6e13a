/*
 * Guides a first fight pit battle through steps 0 to 6: from the main menu to the fight pit league
 * screen, onto a targeted opponent, through optional hero lineup picking, to the fight button and
 * finally an outcome window. Most steps advance on VIEW_SCREEN events, and lineup changes, outcome
 * windows closing and the generic tap-to-continue signal cover the rest. The hero to equip comes
 * from IntroTutorialActV1.getHeroIndexToEquip, where a negative index means nothing is left to
 * equip. The lineup step is therefore skipped, or left as soon as the index turns negative.
 */
package com.prirevik.rpg.game.tutorial;

import com.badlogic.gdx.Gdx;
import com.prirevik.rpg.RPG;
import com.prirevik.rpg.RPGMain;
import com.prirevik.rpg.game.data.misc.Unlockable;
import com.prirevik.rpg.game.data.misc.Unlockables;
import com.prirevik.rpg.game.objects.IUser;
import com.prirevik.rpg.game.objects.IUserTutorialAct;
import com.prirevik.rpg.network.messages.ArenaType;
import com.prirevik.rpg.network.messages.TutorialActType;
import com.prirevik.rpg.ui.screens.ArenaAttackHeroSelectionScreen;
import com.prirevik.rpg.ui.screens.ArenaAttackScreen;
import com.prirevik.rpg.ui.screens.ArenaLeagueScreen;
import com.prirevik.rpg.ui.screens.BaseScreen;
import com.prirevik.rpg.ui.screens.MainMenuScreen;
import com.prirevik.rpg.ui.widgets.ArenaVictoryWindow;
import com.prirevik.rpg.ui.widgets.BaseModalWindow;
import com.prirevik.rpg.ui.widgets.CampaignFailureWindow;

import java.util.List;
import java.util.Map;

/**
 * Walks the player through doing their first Arena fight
 */
class ArenaActV1 extends AbstractTutorialAct {

    private static final int S_INITAL = 0;
    private static final int S_TAP_FIGHT_PIT = 1;
    private static final int S_TAP_OPPONENT = 2;
    private static final int S_PICK_LINEUP = 3;
    private static final int S_TAP_FIGHT = 4;
    private static final int S_OUTCOME = 5;
    private static final int S_DONE = 6;

    
    @Override
    public TutorialActType getType() {
        return TutorialActType.FIGHT_PIT;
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
        case HERO_LINEUP_CHANGE:
            // The current screen is read from the screen manager, not from the transition data.
            BaseScreen currentScreen = RPG.app.getScreenManager().getScreen();

            if (step == S_PICK_LINEUP && currentScreen instanceof ArenaAttackHeroSelectionScreen) {
                int indexOfHero = IntroTutorialActV1.getHeroIndexToEquip();
                if (indexOfHero < 0) {
                    changeStep(user, userTutAct, S_TAP_FIGHT);
                }
            }
            break;
        case VIEW_SCREEN:
            BaseScreen screen = (BaseScreen) data.get(TransitionDataType.SCREEN);
            
            // Step 0 needs the fight pit unlock as well as the main menu, so a player without it
            // stays at 0 on each visit.
            if (step == S_INITAL && screen instanceof MainMenuScreen && hasArenaUnlocked(user)) {
                changeStep(user, userTutAct, S_TAP_FIGHT_PIT);
            }
            
            // Each check below compares the step read once at entry, so one VIEW_SCREEN event
            // advances at most one step, even when a later condition would also match.
            if (step == S_TAP_FIGHT_PIT && isFightPitScreen(screen)) {
                changeStep(user, userTutAct, S_TAP_OPPONENT);
            }
            
            // For example, an index of 2 means a hero is still to be placed, giving step 3, while
            // an index of -1 jumps straight to step 4.
            if (step == S_TAP_OPPONENT && screen instanceof ArenaAttackHeroSelectionScreen) {
                if (IntroTutorialActV1.getHeroIndexToEquip() >= 0) {
                    changeStep(user, userTutAct, S_PICK_LINEUP);
                } else {
                    changeStep(user, userTutAct, S_TAP_FIGHT);
                }
            }
            
            if (step == S_TAP_FIGHT && screen instanceof ArenaAttackScreen) {
                changeStep(user, userTutAct, S_OUTCOME);
            }

            // Any screen view on step 5 ends the act, so leaving the battle for any screen also
            // completes it.
            if (step == S_OUTCOME) {
                changeStep(user, userTutAct, S_DONE);
            }
            break;
        case MODAL_WINDOW_HIDDEN:
            BaseModalWindow window = (BaseModalWindow) data.get(TransitionDataType.WINDOW);
            
            // Closing either the victory window or the failure window completes the act, so a lost
            // fight still counts.
            if (step == S_OUTCOME) {
                if (window instanceof ArenaVictoryWindow) {
                    changeStep(user, userTutAct, S_DONE);
                }
                if (window instanceof CampaignFailureWindow) {
                    changeStep(user, userTutAct, S_DONE);
                }
            }
            
            break;
        // A generic tap-to-continue on step 5 also ends the act.
        case GENERIC_TAP_TO_CONTINUE:
            if (step == S_OUTCOME) {
                changeStep(user, userTutAct, S_DONE);
            }
            break;
        default:
            // NO OP
            break;
        }
    }
    
    private boolean isFightPitScreen(BaseScreen screen) {
        // An ArenaLeagueScreen counts only when its arena type is FIGHT_PIT.
        return screen != null && screen instanceof ArenaLeagueScreen && ((ArenaLeagueScreen) screen).getArenaType() == ArenaType.FIGHT_PIT;
    }
    
    private boolean hasArenaUnlocked(IUser<?> user) {
        return Unlockables.isUnlocked(Unlockable.FIGHT_PIT, user);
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
        case S_TAP_FIGHT_PIT:
            if (isOnScreen(MainMenuScreen.class) && !isAnyPopupShowing()) {
                addNarrator(output, "TAP_FIGHT_PIT");
            }
            break;
        case S_TAP_OPPONENT:
            // Unlike its pointer, the opponent narrator also needs the targeted opponent actor on
            // the stage and no side menu in the way.
            if (isFightPitScreen(((RPGMain) Gdx.app.getApplicationListener()).getScreenManager().getScreen()) &&
                    !isAnyPopupShowing() && !isSideMenuOpen() && isUIElementShowing(UIComponentName.FIGHT_PIT_TARGETED_OPPONENT.name())) {
                addNarrator(output, "TAP_OPPONENT");
            }
            break;
        case S_TAP_FIGHT:
            if (isOnScreen(ArenaAttackHeroSelectionScreen.class) && !isAnyPopupShowing()) {
                addNarrator(output, "TAP_FIGHT");
            }
            break;
        // Victory is checked before failure. Both narrators use TAP_TO_CONTINUE, so they get the
        // generic tap-to-continue close callback.
        case S_OUTCOME:
            if (isModalWindowOnTop(ArenaVictoryWindow.class)) {
                addNarrator(output, "OUTCOME_VICTORY", NarratorState.TAP_TO_CONTINUE);
            } else if (isModalWindowOnTop(CampaignFailureWindow.class)) {
                addNarrator(output, "OUTCOME_FAILURE", NarratorState.TAP_TO_CONTINUE);
            }
            break;
        }
    }

    @Override
    public void getPointers(IUser<?> user, IUserTutorialAct userTutAct, List<TutorialPointerInfo> output) {
        int step = userTutAct.getStep();
        
        switch (step) {
        case S_TAP_FIGHT_PIT:
            if (isOnScreen(MainMenuScreen.class) && !isAnyPopupShowing()) {
                output.add(new TutorialPointerInfo(TutorialPointerType.QUEST, UIComponentName.MAIN_SCREEN_FIGHT_PIT_BUTTON, ""));
            }
            break;
        case S_TAP_OPPONENT:
            if (isFightPitScreen(((RPGMain) Gdx.app.getApplicationListener()).getScreenManager().getScreen()) &&
                    !isAnyPopupShowing() && !isSideMenuOpen()) {
                output.add(new TutorialPointerInfo(TutorialPointerType.QUEST, UIComponentName.FIGHT_PIT_TARGETED_OPPONENT, ""));
            }
            break;
        // Step 3 shows no narrator, only a pointer at the hero list entry whose index comes from
        // getHeroIndexToEquip. Unlike the other steps, this pointer is not held back by popups.
        case S_PICK_LINEUP:
            if (isOnScreen(ArenaAttackHeroSelectionScreen.class)) {
                output.add(new TutorialPointerInfo(TutorialPointerType.QUEST, UIComponentName.HERO_LIST_VIEW_HERO, "")
                        .setPointAtIndex(IntroTutorialActV1.getHeroIndexToEquip()));
            }
            break;
        case S_TAP_FIGHT:
            if (isOnScreen(ArenaAttackHeroSelectionScreen.class) && !isAnyPopupShowing()) {
                output.add(new TutorialPointerInfo(TutorialPointerType.QUEST, UIComponentName.HERO_CHOOSER_FIGHT_BUTTON, ""));
            }
            break;
        }
    }
    
    @Override
    public void clear() {
        // NO OP
    }

}
