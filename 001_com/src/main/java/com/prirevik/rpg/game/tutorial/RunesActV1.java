/*
 * Runs the runes tutorial as a step machine. onTutorialTransition moves the step stored in
 * userTutorialAct forward by exactly one as UI events arrive. getNarrators, getPointers and
 * isFlagSet read that step, together with what the UI currently shows, to decide which narrator
 * keys, pointers and flags apply. The path runs from viewing the rune screen with a qualifying
 * rune, to attaching it, empowering it once, waiting for an empower failure and then S_DONE, with
 * tap-to-continue info steps in between. Apart from the stored step, the only state is
 * empoweringInProgress. The static findTutorialRuneID caches its choice of rune in RPG.app.
 */
package com.prirevik.rpg.game.tutorial;

import com.badlogic.gdx.Gdx;
import com.prirevik.rpg.RPG;
import com.prirevik.rpg.RPGMain;
import com.prirevik.rpg.game.objects.IRune;
import com.prirevik.rpg.game.objects.IUser;
import com.prirevik.rpg.game.objects.IUserTutorialAct;
import com.prirevik.rpg.game.objects.User;
import com.prirevik.rpg.network.messages.RuneEquipSlot;
import com.prirevik.rpg.network.messages.RuneSetType;
import com.prirevik.rpg.network.messages.TutorialActType;
import com.prirevik.rpg.ui.runes.AttachRuneWindow;
import com.prirevik.rpg.ui.runes.EmpowerRuneWindow;
import com.prirevik.rpg.ui.runes.RuneScreen;
import com.prirevik.rpg.ui.screens.BaseScreen;
import com.prirevik.rpg.ui.widgets.BaseModalWindow;

import java.util.List;
import java.util.Map;

public class RunesActV1 extends AbstractTutorialAct {

    /**
     * Step values stored through userTutorialAct, ordered as the tutorial runs; every changeStep
     * call below goes from one value to the next, and getMaxStep reports S_DONE as the last.
     */
    private static final int S_INITAL = 0;
    private static final int S_TAP_NEW_RUNE = 1;
    private static final int S_CONFIRM_ATTACH = 2;
    private static final int S_ATTACH_INFO = 3;
    private static final int S_TAP_EQUIPED_RUNE = 4;
    private static final int S_DO_EMPOWER = 5;
    private static final int S_EMPOWER_INFO = 6;
    private static final int S_WAIT_FOR_FAILURE = 7;
    private static final int S_FIRST_FAIL = 8;
    private static final int S_DONE = 9;

    /**
     * Set when the enabled empower button is pressed in S_DO_EMPOWER; reset only by
     * RUNE_EMPOWERING_SUCCESS and clear(), and not persisted with the step.
     */
    private boolean empoweringInProgress;

    @Override
    public TutorialActType getType() {
        return TutorialActType.RUNES;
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
    public void onTutorialTransition(IUser<?> user, IUserTutorialAct userTutorialAct, TutorialTransition thisTransition, Map<TransitionDataType, Object> data) {
        final int step = userTutorialAct.getStep();
        switch (thisTransition) {
            case VIEW_SCREEN:
                // The act waits in S_INITAL until the rune screen is viewed while the user owns a
                // qualifying rune; every later view of the screen in that step checks again.
                BaseScreen shownScreen = (BaseScreen)data.get(TransitionDataType.SCREEN);
                if (step == S_INITAL) {
                    if (shownScreen instanceof RuneScreen) {
                        if (userHasRune()) {
                            this.changeStep(user, userTutorialAct, S_TAP_NEW_RUNE);
                        }
                    }
                }
                break;
            case MODAL_WINDOW_SHOWN:
                BaseModalWindow shownWindow = (BaseModalWindow)data.get(TransitionDataType.WINDOW);
                if (step == S_TAP_NEW_RUNE) {
                    if (shownWindow instanceof AttachRuneWindow) {
                        this.changeStep(user, userTutorialAct, S_CONFIRM_ATTACH);
                    }
                }
                // The two checks are separate ifs, but since step is fixed for this call, at most
                // one of them can advance it.
                if (step == S_TAP_EQUIPED_RUNE) {
                    if (shownWindow instanceof EmpowerRuneWindow) {
                        this.changeStep(user, userTutorialAct, S_DO_EMPOWER);
                    }
                }
                break;
            case RUNE_ATTACHED:
                if (step == S_CONFIRM_ATTACH) {
                    this.changeStep(user, userTutorialAct, S_ATTACH_INFO);
                }
                break;
            case BUTTON_PRESSED:
                String button = (String)data.get(TransitionDataType.TYPE);
                if (step == S_DO_EMPOWER) {
                    if (UIComponentName.RUNES_DO_EMPOWER_BUTTON_ENABLED.name().equals(button)) {
                        empoweringInProgress = true; // hides the empower pointer and runicite hint until the result arrives
                        TutorialHelper.updateForTutorialDelayed();
                    }
                }
                break;
            case RUNE_EMPOWERING_FAILURE:
                // A failure counts only once the success info has been read; failures in earlier
                // steps leave the step unchanged.
                if (step == S_WAIT_FOR_FAILURE) {
                    this.changeStep(user, userTutorialAct, S_FIRST_FAIL);
                }
                break;
            case RUNE_EMPOWERING_SUCCESS:
                // The flag is cleared in any step, but the step advances only when a NEW_VALUE
                // payload is present and the act is in S_DO_EMPOWER.
                empoweringInProgress = false;
                Integer newBonus = (Integer)data.get(TransitionDataType.NEW_VALUE);
                if (newBonus != null) {
                    if (step == S_DO_EMPOWER) {
                        this.changeStep(user, userTutorialAct, S_EMPOWER_INFO);
                    }
                }
                break;
            // The three info steps show their narrators with TAP_TO_CONTINUE, so one generic tap
            // event advances whichever of them is current.
            case GENERIC_TAP_TO_CONTINUE:
                if (step == S_ATTACH_INFO) {
                    this.changeStep(user, userTutorialAct, S_TAP_EQUIPED_RUNE);
                } else if (step == S_EMPOWER_INFO) {
                    this.changeStep(user, userTutorialAct, S_WAIT_FOR_FAILURE);
                } else if (step == S_FIRST_FAIL) {
                    this.changeStep(user, userTutorialAct, S_DONE);
                }
                break;
        }
    }

    @Override
    public boolean isFlagSet(IUser<?> user, IUserTutorialAct userTutorialAct, TutorialFlag flag) {
        final int step = userTutorialAct.getStep();
        switch (flag) {
            case RUNE_TEMPLE_SCROLL_TO_FIRST_RUNE:
                // True in steps 0 and 1, that is, until the attach window has been opened.
                if (step <= S_TAP_NEW_RUNE) {
                    return true;
                }
                return false;
            default:
                return false;
        }
    }

    @Override
    public void getNarrators(IUser<?> user, IUserTutorialAct userTutorialAct, List<Narrator> narrators) {
        final int step = userTutorialAct.getStep();
        switch (step) {
            case S_TAP_NEW_RUNE:
                if (isShowingNewRuneToEquip() && !isAnyPopupShowing()) {
                    // When the attach button is visible, the attach narrator takes precedence over
                    // the one asking the player to tap the rune.
                    if (isUIElementShowing(UIComponentName.RUNES_ATTACH_BUTTON.name())) {
                        this.addNarrator(narrators, "TAP_ATTACH");
                    } else if (this.isUIElementShowing(UIComponentName.RUNES_ATTACHABLE_RUNE.name())) {
                        this.addNarrator(narrators, "TAP_NEW_RUNE");
                    }
                }
                break;
            case S_CONFIRM_ATTACH:
                if (this.isModalWindowOnTop(AttachRuneWindow.class)) {
                    this.addNarrator(narrators, "CONFIRM_ATTACH");
                }
                break;
            case S_ATTACH_INFO:
                if (this.isOnScreen(RuneScreen.class)) {
                    this.addNarrator(narrators, "ATTACH_INFO", NarratorState.TAP_TO_CONTINUE);
                }
                break;
            case S_TAP_EQUIPED_RUNE:
                if (isShowingEmpowerableRune() && !isAnyPopupShowing()) {
                    if (isUIElementShowing(UIComponentName.RUNES_EMPOWER_BUTTON.name())) {
                        this.addNarrator(narrators, "TAP_EMPOWER");
                    } else if (this.isUIElementShowing(UIComponentName.RUNES_EMPOWERABLE_RUNE.name())) {
                        this.addNarrator(narrators, "TAP_EMPOWERABLE_RUNE");
                    }
                }
                break;
            case S_DO_EMPOWER:
                if (this.isModalWindowOnTop(EmpowerRuneWindow.class)) {
                    // Runicite is judged only by whether the enabled empower button is visible;
                    // when it isn't, the shortage narrator is suppressed while an empower request
                    // is pending.
                    if (hasEnoughRunicite()) {
                        this.addNarrator(narrators, "DO_EMPOWER");
                    } else if (!empoweringInProgress) {
                        this.addNarrator(narrators, "NOT_ENOUGH_RUNICITE");
                    }
                }
                break;
            case S_EMPOWER_INFO:
                // Requires the enabled empower button as well as the window, so the info narrator
                // appears only when the button can be pressed again.
                if (this.isModalWindowOnTop(EmpowerRuneWindow.class) && isUIElementShowing(UIComponentName.RUNES_DO_EMPOWER_BUTTON_ENABLED.name())) {
                    this.addNarrator(narrators, "EMPOWER_INFO", NarratorState.TAP_TO_CONTINUE);
                }
                break;
            case S_FIRST_FAIL:
                if (this.isModalWindowOnTop(EmpowerRuneWindow.class)) {
                    this.addNarrator(narrators, "FIRST_FAIL", NarratorState.TAP_TO_CONTINUE);
                }
                break;
        }
    }

    /**
     * Reads the UI state rather than the user's resources, so the result follows whatever the
     * empower window currently renders.
     */
    private boolean hasEnoughRunicite() {
        return isUIElementShowing(UIComponentName.RUNES_DO_EMPOWER_BUTTON_ENABLED.name());
    }

    @Override
    public void getPointers(IUser<?> user, IUserTutorialAct userTutorialAct, List<TutorialPointerInfo> pointers) {
        final int step = userTutorialAct.getStep();
        switch (step) {
            case S_TAP_NEW_RUNE:
                if (isShowingNewRuneToEquip() && !isAnyPopupShowing()) {
                    if (isUIElementShowing(UIComponentName.RUNES_ATTACH_BUTTON.name())) {
                        TutorialPointerInfo info = new TutorialPointerInfo(TutorialPointerType.QUEST, UIComponentName.RUNES_ATTACH_BUTTON, "");
                        pointers.add(info);
                    } else {
                        TutorialPointerInfo info = new TutorialPointerInfo(TutorialPointerType.QUEST, UIComponentName.RUNES_ATTACHABLE_RUNE, "");
                        pointers.add(info);
                    }
                }
                break;
            case S_CONFIRM_ATTACH:
                if (this.isModalWindowOnTop(AttachRuneWindow.class)) {
                    TutorialPointerInfo info = new TutorialPointerInfo(TutorialPointerType.QUEST, UIComponentName.RUNES_ATTACH_CONFIRM_BUTTON, "");
                    pointers.add(info);
                }
                break;
            case S_TAP_EQUIPED_RUNE:
                if (isShowingEmpowerableRune() && !isAnyPopupShowing()) {
                    if (isUIElementShowing(UIComponentName.RUNES_EMPOWER_BUTTON.name())) {
                        TutorialPointerInfo info = new TutorialPointerInfo(TutorialPointerType.QUEST, UIComponentName.RUNES_EMPOWER_BUTTON, "");
                        pointers.add(info);
                    } else {
                        TutorialPointerInfo info = new TutorialPointerInfo(TutorialPointerType.QUEST, UIComponentName.RUNES_EMPOWERABLE_RUNE, "");
                        pointers.add(info);
                    }
                }
                break;
            case S_DO_EMPOWER:
                // The pointer on the empower button is hidden from the press until a success
                // clears the flag.
                if (this.isModalWindowOnTop(EmpowerRuneWindow.class) && !empoweringInProgress) {
                    TutorialPointerInfo info = new TutorialPointerInfo(TutorialPointerType.QUEST, UIComponentName.RUNES_DO_EMPOWER_BUTTON_ENABLED, "");
                    pointers.add(info);
                }
                break;
        }
    }

    @Override
    public void clear() {
        empoweringInProgress = false;
    }

    private boolean isShowingNewRuneToEquip() {
        // Requires three things: the current screen is a RuneScreen, it shows a hero that can have
        // runes, and the attachable rune element is visible.
        RPGMain rpg = ((RPGMain)Gdx.app.getApplicationListener());
        BaseScreen screen = rpg.getScreenManager().getScreen();
        if (!(screen instanceof RuneScreen)) {
            return false;
        }
        if (!((RuneScreen)screen).isShowingHeroThatCanHaveRunes()) {
            return false;
        }
        return isUIElementShowing(UIComponentName.RUNES_ATTACHABLE_RUNE.name());
    }

    private boolean isShowingEmpowerableRune() {
        return isUIElementShowing(UIComponentName.RUNES_EMPOWERABLE_RUNE.name());
    }

    private boolean userHasRune() {
        return RunesActV1.findTutorialRuneID() > 0;
    }

    /**
     * Returns the cached ID if it is positive. Otherwise it returns 0 when there is no user or the
     * user's ID is not positive. Otherwise it picks the first rune whose slot is neither KEYSTONE
     * nor DEFAULT and whose set type is not DEFAULT, then caches and returns that rune's ID. A
     * result of 0 means none was found, which userHasRune tests with > 0.
     */
    public static long findTutorialRuneID() {
        long cachedTutorialRuneID = RPG.app.getCachedTutorialRuneID();
        if (cachedTutorialRuneID > 0) {
            return cachedTutorialRuneID;
        }
        User yourUser = RPG.app.getYourUser();
        if (yourUser == null) {
            return 0;
        }
        if (yourUser.getID() <= 0) {
            return 0;
        }

        IRune tutorialRune = null;
        for (IRune rune : yourUser.getRunes()) {
            // The null test keeps the first match; the loop still visits the remaining runes but
            // never replaces it.
            if (tutorialRune == null
                    && rune.getSlot() != RuneEquipSlot.KEYSTONE
                    && rune.getSlot() != RuneEquipSlot.DEFAULT
                    && rune.getRuneSetType() != RuneSetType.DEFAULT) {
                tutorialRune = rune;
            }
        }

        if (tutorialRune == null) {
            return 0;
        }
        // The ID is cached only on a hit, so a miss is recomputed on the next call. Example: runes
        // in order with slot DEFAULT, then an equipped non-DEFAULT set rune with ID 42, then ID
        // 57, yield 42; later calls return 42 without scanning, even if the runes change.
        RPG.app.setCachedTutorialRuneID(tutorialRune.getID());
        return tutorialRune.getID();
    }
}
