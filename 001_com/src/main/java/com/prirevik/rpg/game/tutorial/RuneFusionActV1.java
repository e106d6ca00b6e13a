/*
 * Guides the player from a rune empowered up to the fusion level into the fusion window, then
 * plays three tap-through dialogs there. Progress lives only in the step on tutorialData:
 * onTutorialTransition advances it, while getNarrators and getPointers only read it and show each
 * hint while the expected window is on top.
 */
package com.prirevik.rpg.game.tutorial;

import com.prirevik.rpg.game.logic.RuneHelper;
import com.prirevik.rpg.game.objects.IUser;
import com.prirevik.rpg.game.objects.IUserTutorialAct;
import com.prirevik.rpg.network.messages.TutorialActType;
import com.prirevik.rpg.ui.runes.EmpowerRuneWindow;
import com.prirevik.rpg.ui.runes.FusionRuneWindow;

import java.util.List;
import java.util.Map;

public class RuneFusionActV1 extends AbstractTutorialAct {
    // This act just guides the player to the fusion screen

    private static final int S_INITAL = 0;
    /**
     * Steps go 0 to 4, and the last tap jumps from 4 to S_DONE, 6, the value getMaxStep reports.
     */
    private static final int S_CONGRATS = 1;
    private static final int S_DIALOG_1 = 2;
    private static final int S_DIALOG_2 = 3;
    private static final int S_DIALOG_3 = 4;
    private static final int S_DONE = 6;

    @Override
    public TutorialActType getType() {
        return TutorialActType.RUNE_FUSION;
    }

    @Override
    public int getVersion() {
        return 1;
    }

    @Override
    public void onTutorialTransition(IUser<?> you, IUserTutorialAct tutorialData, TutorialTransition transition,
            Map<TransitionDataType, Object> transitionData) {
        int step = tutorialData.getStep();
        switch (transition) {

        case RUNE_EMPOWERING_SUCCESS:
            Integer newLevel = (Integer)transitionData.get(TransitionDataType.NEW_VALUE);
            // A missing NEW_VALUE leaves the step unchanged. Say the unlock level is 5: an empower
            // to level 4 keeps step 0, and one to level 5 moves to S_CONGRATS.
            if (newLevel != null && step == S_INITAL && isModalWindowOnTop(EmpowerRuneWindow.class)) {
                // only move on if this rune can fuse
                if (newLevel >= RuneHelper.getFusionUnlockLevel()) {
                    changeStep(you, tutorialData, S_CONGRATS);
                }
            }
            break;
        case MODAL_WINDOW_SHOWN:
            // Tests whatever window is on top rather than the one in transitionData, so any shown
            // window counts while FusionRuneWindow is topmost.
            if (step == S_CONGRATS && isModalWindowOnTop(FusionRuneWindow.class)) {
                changeStep(you, tutorialData, S_DIALOG_1);
            }
            break;
        case GENERIC_TAP_TO_CONTINUE:
            // Each tap advances exactly one dialog: 2 to 3, 3 to 4, and 4 to done.
            if (step == S_DIALOG_1) {
                changeStep(you, tutorialData, S_DIALOG_2);
            } else if (step == S_DIALOG_2) {
                changeStep(you, tutorialData, S_DIALOG_3);
            } else if (step == S_DIALOG_3) {
                // We're done, hide everything
                changeStep(you, tutorialData, S_DONE);
            }
            break;
        default:
            break;

        }
    }


    @Override
    public boolean isFlagSet(IUser<?> you, IUserTutorialAct tutorialData, TutorialFlag flag) {
        // No flags are set by this act, so every flag returns false.
        switch (flag) {
        default:
            break;
        }
        return false;
    }

    @Override
    public void getNarrators(IUser<?> you, IUserTutorialAct tutorialData, List<Narrator> outNarrators) {
        int step = tutorialData.getStep();
        switch (step) {
        case S_CONGRATS:
            // Re-checks the open window's rune, so the congrats and its pointer to the fusion
            // button show only for a rune at the unlock level, not for a lower rune opened later.
            if (isModalWindowOnTop(EmpowerRuneWindow.class) && currentEmpowerRuneHasFusionUnlocked()) {
                addNarrator(outNarrators, "CONGRATS");
            }
            break;
        case S_DIALOG_1:
            if (isModalWindowOnTop(FusionRuneWindow.class)) {
                addNarrator(outNarrators, "DIALOG_1", NarratorState.TAP_TO_CONTINUE);
            }
            break;
        case S_DIALOG_2:
            if (isModalWindowOnTop(FusionRuneWindow.class)) {
                addNarrator(outNarrators, "DIALOG_2", NarratorState.TAP_TO_CONTINUE);
            }
            break;
        case S_DIALOG_3:
            if (isModalWindowOnTop(FusionRuneWindow.class)) {
                addNarrator(outNarrators, "DIALOG_3", NarratorState.TAP_TO_CONTINUE);
            }
            break;
        }
    }

    @Override
    public void getPointers(IUser<?> you, IUserTutorialAct tutorialData, List<TutorialPointerInfo> outPointers) {
        int step = tutorialData.getStep();
        switch (step) {
        case S_CONGRATS:
            if (isModalWindowOnTop(EmpowerRuneWindow.class) && currentEmpowerRuneHasFusionUnlocked()) {
                outPointers.add(new TutorialPointerInfo(TutorialPointerType.QUEST, UIComponentName.RUNES_FUSION_BUTTON, ""));
            }
            break;
        }
    }

    @Override
    public void clear() {
        // do nothing
    }

    @Override
    public int getMaxStep() {
        return S_DONE;
    }

    private boolean currentEmpowerRuneHasFusionUnlocked() {
        EmpowerRuneWindow window = getTopModalWindowOfType(EmpowerRuneWindow.class);
        if (window == null) {
            return false;
        }
        // Compares the open window's rune level with the same unlock level used to enter
        // S_CONGRATS. Returns false when no EmpowerRuneWindow is on top.
        return window.getRune().getLevel() >= RuneHelper.getFusionUnlockLevel();
    }

}
