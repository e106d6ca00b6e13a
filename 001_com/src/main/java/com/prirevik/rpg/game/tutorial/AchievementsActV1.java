/*
 * Runs a flow over steps 0 to 4 that guides the player to open the HUD side menu, open the
 * achievements window and claim the achievement quest QUEST_ID. onTutorialTransition advances the
 * step on screen views, side-menu opening, window display and the claim button press. getNarrators
 * and getPointers read the same step, plus the live UI state, to choose hints. Every hint, and the
 * moves into steps 1 and 3, also require that quest to be ready to complete, so the act stays at
 * step 0 until it is.
 */
package com.prirevik.rpg.game.tutorial;

import com.prirevik.rpg.game.objects.IUser;
import com.prirevik.rpg.game.objects.IUserTutorialAct;
import com.prirevik.rpg.network.messages.TutorialActType;
import com.prirevik.rpg.ui.QuestHelper;
import com.prirevik.rpg.ui.screens.BaseScreen;
import com.prirevik.rpg.ui.screens.CampaignChooserScreen;
import com.prirevik.rpg.ui.screens.MainMenuScreen;
import com.prirevik.rpg.ui.widgets.AchievementWindow;
import com.prirevik.rpg.ui.widgets.BaseModalWindow;

import java.util.List;
import java.util.Map;

/**
 * Walks the player through claiming their first Achievements.
 */
class AchievementsActV1 extends AbstractTutorialAct {

    /**
     * The achievement quest that must be ready to complete before the flow starts or shows hints.
     */
    public static final int QUEST_ID = 10_004;
    private static final int S_INITAL = 0;
    private static final int S_OPEN_HUD_MENU = 1;
    private static final int S_OPEN_ACHIEVEMENTS = 2;
    private static final int S_CLAIM_ACHIEVEMENT = 3;
    private static final int S_DONE = 4;
    
    @Override
    public TutorialActType getType() {
        return TutorialActType.ACHIEVEMENTS;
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
        case MODAL_WINDOW_SHOWN:
            BaseModalWindow window = (BaseModalWindow) data.get(TransitionDataType.WINDOW);
            
            // Step 3 is reached only when the achievement window is shown while on step 2 and the
            // quest is still claimable; otherwise the act stays on step 2.
            if (step == S_OPEN_ACHIEVEMENTS && window instanceof AchievementWindow) {
                if (hasSpecificAchievementToClaim(user)) {
                    changeStep(user, userTutAct, S_CLAIM_ACHIEVEMENT);
                }
            }
            
            break;
        case VIEW_SCREEN:
            BaseScreen screen = (BaseScreen) data.get(TransitionDataType.SCREEN);
            
            // Either the main menu or the campaign chooser can start the act once the quest is
            // ready. Later views do nothing because the step is no longer 0.
            if (step == S_INITAL && (screen instanceof MainMenuScreen || screen instanceof CampaignChooserScreen)) {
                if (hasSpecificAchievementToClaim(user)) {
                    changeStep(user, userTutAct, S_OPEN_HUD_MENU);
                }
            }
            
            break;
        case BUTTON_PRESSED:
            String type = (String) data.get(TransitionDataType.TYPE);

            // The button is matched by its UIComponentName string. Step 4 equals getMaxStep, so
            // this press makes the act DONE.
            if (step == S_CLAIM_ACHIEVEMENT && UIComponentName.ACHIEVEMENT_WINDOW_CLAIM_ACHIEVEMENT.name().equals(type)) {
                changeStep(user, userTutAct, S_DONE);
            }
            break;
            
        case SIDE_MENU_OPENED:
            // Opening the side menu moves from step 1 to step 2 without checking the quest again.
            if (step == S_OPEN_HUD_MENU) {
                changeStep(user, userTutAct, S_OPEN_ACHIEVEMENTS);
            }
            break;
        default:
            // NO OP
            break;
        }
    }
    
    private boolean hasSpecificAchievementToClaim(IUser<?> user) {
        // The flow requires this specific achievement quest to be ready to complete
        return QuestHelper.isReadyToComplete(QUEST_ID, user);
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
        case S_OPEN_HUD_MENU:
            // The menu hint appears only when no popup covers the screen, the side menu is still
            // closed and the base menu button actor exists on the stage.
            if (hasSpecificAchievementToClaim(user) && !isAnyPopupShowing() && !isSideMenuOpen() && isUIElementShowing(UIComponentName.BASE_MENU_BUTTON.name())) {
                addNarrator(output, "OPEN_HUD_MENU");
            }
            break;
        case S_OPEN_ACHIEVEMENTS:
            if (hasSpecificAchievementToClaim(user) && !isAnyPopupShowing() && isSideMenuOpen()) {
                addNarrator(output, "OPEN_ACHIEVEMENTS");
            }
            break;
        case S_CLAIM_ACHIEVEMENT:
            if (hasSpecificAchievementToClaim(user)) {
                if (isModalWindowOnTop(AchievementWindow.class)) {
                    addNarrator(output, "CLAIM_ACHIEVEMENT");
                }
            }
            break;
        }
    }

    @Override
    public void getPointers(IUser<?> user, IUserTutorialAct userTutAct, List<TutorialPointerInfo> output) {
        int step = userTutAct.getStep();

        switch (step) {
        case S_OPEN_HUD_MENU:
        // Steps 1 and 2 share pointer logic. The pointer follows the menu state, aiming at the
        // achievements button when the menu is open and at the menu button when it is closed, so
        // it still guides the player who closes the menu on step 2.
        case S_OPEN_ACHIEVEMENTS:
            if (hasSpecificAchievementToClaim(user) && !isAnyPopupShowing()) {
                if (isSideMenuOpen()) {
                    output.add(new TutorialPointerInfo(TutorialPointerType.QUEST, UIComponentName.BASE_MENU_ACHIEVEMENTS_BUTTON, ""));
                } else {
                    output.add(new TutorialPointerInfo(TutorialPointerType.QUEST, UIComponentName.BASE_MENU_BUTTON, ""));
                }
            }
            break;
        case S_CLAIM_ACHIEVEMENT:
            if (hasSpecificAchievementToClaim(user)) {
                // On step 3 the claim button is pointed at while the achievement window is on top.
                // If the player has left the window, the pointer leads back through the menu
                // instead, but only while no popup covers the screen.
                if (isModalWindowOnTop(AchievementWindow.class)) {
                    output.add(new TutorialPointerInfo(TutorialPointerType.QUEST, UIComponentName.ACHIEVEMENT_WINDOW_CLAIM_ACHIEVEMENT, ""));
                } else if (!isAnyPopupShowing()) {
                    if (isSideMenuOpen()) {
                        output.add(new TutorialPointerInfo(TutorialPointerType.QUEST, UIComponentName.BASE_MENU_ACHIEVEMENTS_BUTTON, ""));
                    } else {
                        output.add(new TutorialPointerInfo(TutorialPointerType.QUEST, UIComponentName.BASE_MENU_BUTTON, ""));
                    }
                }
            }
            break;
        }
    }
    
    @Override
    public void clear() {
        // NO OP
    }

}
