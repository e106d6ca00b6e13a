/*
 * Walks the player from the main menu into the rune shrine, where the tutorial offering is slotted
 * into the wood shrine and activated, then back through the main menu to the slot tab. The step
 * stored in tutorialData is the only state: onTutorialTransition moves it, mostly forward, and
 * getNarrators and getPointers turn it into at most one hint each, usually only on the expected
 * screen with no popup open. isFlagSet turns step ranges into flags that disable parts of the
 * shrine until activation has been watched. Those four methods first check
 * UINavHelper.canAccessRunes and do nothing, or return false, when it fails.
 */
package com.prirevik.rpg.game.tutorial;

import com.badlogic.gdx.Gdx;
import com.prirevik.rpg.RPG;
import com.prirevik.rpg.RPGMain;
import com.prirevik.rpg.game.logic.RuneHelper;
import com.prirevik.rpg.game.logic.SpecialEventsHelper;
import com.prirevik.rpg.game.objects.IUser;
import com.prirevik.rpg.game.objects.IUserTutorialAct;
import com.prirevik.rpg.network.messages.GameMode;
import com.prirevik.rpg.network.messages.ItemType;
import com.prirevik.rpg.network.messages.TutorialActType;
import com.prirevik.rpg.ui.UINavHelper;
import com.prirevik.rpg.ui.runes.RuneScreen;
import com.prirevik.rpg.ui.runes.ShrineResultsWindow;
import com.prirevik.rpg.ui.screens.BaseScreen;
import com.prirevik.rpg.ui.screens.MainMenuScreen;
import com.prirevik.rpg.ui.screens.RuneShrineScreen;
import com.prirevik.rpg.ui.widgets.BaseModalWindow;

import java.util.List;
import java.util.Map;

public class RuneShrineActV1 extends AbstractTutorialAct {
    // This act teaches the player about shrine offerings. There is a special
    // offering (tree) that player will have which will get slotted to activate
    // the wood shrine. Once the wood shrine has been activated, the player
    // will go back to the rune screen and tap the slots tab.

    public static final ItemType TUTORIAL_OFFERING_ITEM = ItemType.OFFERING_TREE;

    /**
     * Steps run 0 to 13 in the order listed. Transitions mostly move forward, but VIEW_SCREEN can
     * send steps 0, 2, 4 and 5 back or forward to 3.
     */
    private static final int S_INITAL = 0;
    private static final int S_TAP_RUNE_SHRINE = 1;
    private static final int S_DIALOG_1 = 2;
    private static final int S_TAP_OFFERING = 3;
    private static final int S_TAP_WOOD_SHRINE = 4;
    private static final int S_ACTIVATE_WOOD_SHRINE = 5;
    private static final int S_WATCH_ACTIVATION = 6;
    private static final int S_TAP_DONE = 7;
    private static final int S_CONGRATS_1 = 8;
    private static final int S_CONGRATS_2 = 9;
    private static final int S_TAP_BACK = 10;
    private static final int S_TAP_RUNE_TEMPLE = 11;
    private static final int S_TAP_SLOT_TAB = 12;
    private static final int S_DONE = 13;


    @Override
    public TutorialActType getType() {
        return TutorialActType.RUNE_SHRINE;
    }

    @Override
    public int getVersion() {
        return 1;
    }

    @Override
    public void onTutorialTransition(IUser<?> you, IUserTutorialAct tutorialData, TutorialTransition transition,
            Map<TransitionDataType, Object> transitionData) {
        int step = tutorialData.getStep();
        // This check runs before the switch, so while the shrine is not reachable every event is
        // dropped and the step cannot move.
        if (!UINavHelper.canAccessRunes(false, UINavHelper.Destination.RUNE_SHRINE)) {
            return;
        }
        switch (transition) {
        case BUTTON_PRESSED:
            // Button presses are received but move no step.
            break;
        case MODAL_WINDOW_HIDDEN:
            // Only closing the results window moves past step 7. Closing any other popup leaves
            // the done-button pointer up.
            if (step == S_TAP_DONE) {
                BaseModalWindow hiddenWindow = (BaseModalWindow)transitionData.get(TransitionDataType.WINDOW);
                if (hiddenWindow instanceof ShrineResultsWindow) {
                    changeStep(you, tutorialData, S_CONGRATS_1);
                }
            }
            break;
        case MODAL_WINDOW_SHOWN:
            // Reached after RUNE_SHRINE_ACTIVATED. The results window showing on the shrine screen
            // is what moves to the done step.
            if (step == S_WATCH_ACTIVATION && isOnScreen(RuneShrineScreen.class)) {
                BaseModalWindow shownWindow = (BaseModalWindow)transitionData.get(TransitionDataType.WINDOW);
                if (shownWindow instanceof ShrineResultsWindow) {
                    changeStep(you, tutorialData, S_TAP_DONE);
                }
            }
            break;
        case RUNE_OFFERING_SLOTTED:
            if (step == S_TAP_WOOD_SHRINE && isOnScreen(RuneShrineScreen.class)) {
                changeStep(you, tutorialData, S_ACTIVATE_WOOD_SHRINE);
            }
            break;
        case RUNE_OFFERING_TAPPED:
            // Tapping an offering from any earlier step, even 0, jumps straight to the wood-shrine
            // step and skips the dialog and tap-offering steps.
            if (step < S_TAP_WOOD_SHRINE && isOnScreen(RuneShrineScreen.class)) {
                changeStep(you, tutorialData, S_TAP_WOOD_SHRINE);
            }
            break;
        case RUNE_SHRINE_ACTIVATED:
            if (step == S_ACTIVATE_WOOD_SHRINE && isOnScreen(RuneShrineScreen.class)) {
                changeStep(you, tutorialData, S_WATCH_ACTIVATION);
            }
            break;
        case SHRINE_TAB_SWITCH:
            // Needs at least one slot offering held. Finishing also calls
            // TutorialHelper.updateForTutorialDelayed after the step is saved.
            if (step == S_TAP_SLOT_TAB && hasSlotOfferings(you)) {
                changeStep(you, tutorialData, S_DONE);
                TutorialHelper.updateForTutorialDelayed();
            }
            break;
        case VIEW_SCREEN:
            BaseScreen shownScreen = (BaseScreen)transitionData.get(TransitionDataType.SCREEN);
            // Branch order matters, because the first true test wins. With the tree offering in
            // hand on the shrine screen, step 1 goes to DIALOG_1 (2). Steps 0, 2, 3, 4 and 5 fall
            // through to the third test and go to TAP_OFFERING (3), so leaving and re-entering the
            // shrine restarts slotting.
            if (step == S_INITAL && hasTreeOffering() && isOnScreen(MainMenuScreen.class)) {
                // We are starting a game and should have the offering
                changeStep(you, tutorialData, S_TAP_RUNE_SHRINE);
            } else if (step == S_TAP_RUNE_SHRINE && hasTreeOffering() && isOnScreen(RuneShrineScreen.class)) {
                // This person barely knows what shrines are, so tell them
                changeStep(you, tutorialData, S_DIALOG_1);
            } else if (step <= S_ACTIVATE_WOOD_SHRINE && hasTreeOffering() && isOnScreen(RuneShrineScreen.class)) {
                changeStep(you, tutorialData, S_TAP_OFFERING);
            } else if (step == S_TAP_BACK) {
                if (shownScreen instanceof MainMenuScreen) {
                    changeStep(you, tutorialData, S_TAP_RUNE_TEMPLE);
                }
            } else if (step == S_TAP_RUNE_TEMPLE) {
                if (shownScreen instanceof RuneScreen) {
                    changeStep(you, tutorialData, S_TAP_SLOT_TAB);
                }
            }
            break;
        case GENERIC_TAP_TO_CONTINUE:
            // Every tap-through requires the shrine screen, so a tap elsewhere leaves the dialog
            // step in place.
            if (step == S_DIALOG_1) {
                if (isOnScreen(RuneShrineScreen.class)) {
                    changeStep(you, tutorialData, S_TAP_OFFERING);
                }
            } else if (step == S_CONGRATS_1) {
                if (isOnScreen(RuneShrineScreen.class)) {
                    changeStep(you, tutorialData, S_CONGRATS_2);
                }
            } else if (step == S_CONGRATS_2) {
                if (isOnScreen(RuneShrineScreen.class)) {
                    changeStep(you, tutorialData, S_TAP_BACK);
                }
            }
            break;
        default:
            break;
        }
    }

    @Override
    public boolean isFlagSet(IUser<?> you, IUserTutorialAct tutorialData, TutorialFlag flag) {
        int step = tutorialData.getStep();
        if (!UINavHelper.canAccessRunes(false, UINavHelper.Destination.RUNE_SHRINE)) {
            return false;
        }
        switch(flag) {
        case MAIN_SCREEN_START_SCROLLED_RIGHT:
            // True only at the two main-menu steps, 1 and 11. Otherwise the flag falls through to
            // the checks below, which return false for it.
            if ((step == S_TAP_RUNE_SHRINE || step == S_TAP_RUNE_TEMPLE)) {
                return true;
            }
            break;
        }
        // Steps 0 to 5 report the stone and crystal disable flags, and from step 6 on both are
        // off.
        if (step < S_WATCH_ACTIVATION) {
            if (flag == TutorialFlag.RUNE_SHRINE_DISABLE_STONE) {
                return true;
            }
            if (flag == TutorialFlag.RUNE_SHRINE_DISABLE_CRYSTAL) {
                return true;
            }
        }

        switch(flag) {
        case RUNE_SHRINE_RESET_ON_SHOW:
            // A reset on show applies through step 5 and other offerings stay disabled through
            // step 6. Both are therefore off by the time the done step, 7, is reached.
            return step <= S_ACTIVATE_WOOD_SHRINE;
        case RUNE_SHRINE_DISABLE_NON_TUTORIAL_OFFERINGS:
            return step <= S_WATCH_ACTIVATION;
        default:
            break;
        }
        return false;
    }

    @Override
    public void clear() {
        // do nothing
    }

    @Override
    public void getNarrators(IUser<?> you, IUserTutorialAct tutorialData, List<Narrator> outNarrators) {
        int step = tutorialData.getStep();
        if (!UINavHelper.canAccessRunes(false, UINavHelper.Destination.RUNE_SHRINE)) {
            return;
        }
        switch (step) {
        case S_TAP_RUNE_SHRINE:
            // Each narrator case needs its screen and no popup, so hints hide while any window is
            // open and return when it closes.
            if (isOnScreen(MainMenuScreen.class) && !isAnyPopupShowing()) {
                addNarrator(outNarrators, "TAP_RUNE_SHRINE");
            }
            break;
        case S_DIALOG_1:
            if (isOnScreen(RuneShrineScreen.class) && !isAnyPopupShowing()) {
                addNarrator(outNarrators, "DIALOG_1", NarratorState.TAP_TO_CONTINUE);
            }
            break;
        case S_TAP_OFFERING:
            if (isOnScreen(RuneShrineScreen.class) && !isAnyPopupShowing()) {
                // Within step 3 the hint depends on the tray: if the sets tray is not showing, the
                // player is first sent to the sets tab.
                if (isOnSetTab()) {
                    addNarrator(outNarrators, "TAP_OFFERING");
                } else {
                    addNarrator(outNarrators, "TAP_SETS_TAB");
                }
            }
            break;
        case S_TAP_WOOD_SHRINE:
            if (isOnScreen(RuneShrineScreen.class) && !isAnyPopupShowing()) {
                addNarrator(outNarrators, "TAP_WOOD_SHRINE");
            }
            break;
        case S_ACTIVATE_WOOD_SHRINE:
            if (isOnScreen(RuneShrineScreen.class) && !isAnyPopupShowing()) {
                addNarrator(outNarrators, "ACTIVATE_WOOD_SHRINE");
            }
            break;
        case S_CONGRATS_1:
            if (isOnScreen(RuneShrineScreen.class) && !isAnyPopupShowing()) {
                addNarrator(outNarrators, "CONGRATS_1", NarratorState.TAP_TO_CONTINUE);
            }
            break;
        case S_CONGRATS_2:
            if (isOnScreen(RuneShrineScreen.class) && !isAnyPopupShowing()) {
                addNarrator(outNarrators, "CONGRATS_2", NarratorState.TAP_TO_CONTINUE);
            }
            break;
        case S_TAP_BACK:
            if (isOnScreen(RuneShrineScreen.class) && !isAnyPopupShowing()) {
                addNarrator(outNarrators, "GO_TO_RUNE_SCREEN");
            }
            break;
        case S_TAP_SLOT_TAB:
            // Shown only while the shrine screen is on its sets tray and a slot offering is held.
            // This is the same offering test that ends the act on a tab switch.
            if (isOnScreen(RuneShrineScreen.class) && !isAnyPopupShowing() && isOnSetTab() && hasSlotOfferings(you)) {
                addNarrator(outNarrators, "TAP_SLOT_TAB");
            }
            break;
        }
    }

    private boolean isOnSetTab() {
        // Reads the current screen through the libGDX application listener, cast to RPGMain, and
        // returns false on any other screen.
        BaseScreen screen = ((RPGMain)Gdx.app.getApplicationListener()).getScreenManager().getScreen();
        if (!(screen instanceof RuneShrineScreen)) {
            return false;
        }
        return ((RuneShrineScreen)screen).isTrayShowingSets();
    }

    @Override
    public void getPointers(IUser<?> you, IUserTutorialAct tutorialData, List<TutorialPointerInfo> outPointers) {
        int step = tutorialData.getStep();
        if (!UINavHelper.canAccessRunes(false, UINavHelper.Destination.RUNE_SHRINE)) {
            return;
        }
        switch (step) {
        case S_TAP_RUNE_SHRINE:
            if (isOnScreen(MainMenuScreen.class) && !isAnyPopupShowing()) {
                outPointers.add(new TutorialPointerInfo(TutorialPointerType.QUEST, UIComponentName.MAIN_SCREEN_RUNE_SHRINE_BUTTON, ""));
            }
            break;
        case S_TAP_OFFERING:
            if (isOnScreen(RuneShrineScreen.class) && !isAnyPopupShowing()) {
                if (isOnSetTab()) {
                    outPointers.add(new TutorialPointerInfo(TutorialPointerType.QUEST, UIComponentName.SHRINE_SET_ICON, ""));
                } else {
                    outPointers.add(new TutorialPointerInfo(TutorialPointerType.QUEST, UIComponentName.SHRINE_SET_TAB, ""));
                }
            }
            break;
        case S_TAP_WOOD_SHRINE:
            if (isOnScreen(RuneShrineScreen.class) && !isAnyPopupShowing()) {
                outPointers.add(new TutorialPointerInfo(TutorialPointerType.QUEST, UIComponentName.SHRINE_WOOD_SLOT, ""));
            }
            break;
        case S_ACTIVATE_WOOD_SHRINE:
            if (isOnScreen(RuneShrineScreen.class) && !isAnyPopupShowing()) {
                outPointers.add(new TutorialPointerInfo(TutorialPointerType.QUEST, UIComponentName.SHRINE_ACTIVATE_BUTTON, ""));
            }
            break;
        case S_TAP_DONE:
            // Step 7 begins when a ShrineResultsWindow is shown, so unlike the other cases this
            // one has no popup check.
            if (isOnScreen(RuneShrineScreen.class)) {
                outPointers.add(new TutorialPointerInfo(TutorialPointerType.QUEST, UIComponentName.SHRINE_REUSLTS_DONE_BUTTON, ""));
            }
            break;
        case S_TAP_BACK:
            if (isOnScreen(RuneShrineScreen.class) && !isAnyPopupShowing()) {
                outPointers.add(new TutorialPointerInfo(TutorialPointerType.QUEST, UIComponentName.BACK_BUTTON, ""));
            }
            break;
        case S_TAP_RUNE_TEMPLE:
            if (isOnScreen(MainMenuScreen.class) && !isAnyPopupShowing()) {
                outPointers.add(new TutorialPointerInfo(TutorialPointerType.QUEST, UIComponentName.MAIN_SCREEN_RUNE_TEMPLE_BUTTON, ""));
            }
            break;
        case S_TAP_SLOT_TAB:
            // Uses the same condition as the narrator for this step, so the pointer and the text
            // appear together.
            if (isOnScreen(RuneShrineScreen.class) && !isAnyPopupShowing() && isOnSetTab() && hasSlotOfferings(you)) {
                outPointers.add(new TutorialPointerInfo(TutorialPointerType.QUEST, UIComponentName.SHRINE_SLOT_TAB, ""));
            }
            break;
        }
    }

    private boolean hasTreeOffering() {
        // Reports no offering while the runes game mode is closed, whatever the item count. It
        // reads the app's own user, while hasSlotOfferings uses the you argument.
        if (!SpecialEventsHelper.isModeOpen(GameMode.RUNES)) {
            return false;
        }
        return RPG.app.getYourUser().getItemAmount(TUTORIAL_OFFERING_ITEM) > 0;
    }

    private boolean hasSlotOfferings(IUser<?> you) {
        // Returns on the first offering type with a positive amount, and an empty list gives
        // false.
        for (ItemType t : RuneHelper.SORTED_RUNE_SLOT_OFFERINGS) {
            if (you.getItemAmount(t) > 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public int getMaxStep() {
        return S_DONE;
    }

}
