/*
 * Guides the player through equipping a hero skin on the skin screen, using a step number stored
 * in the tutorial act. onTutorialTransition moves that step with changeStep, but only once skins
 * are unlocked, the user has the HAS_SKIN_FOR_TUTORIAL flag and the MYSTIC_CLOSET act is complete.
 * getPointers and getNarrators read the same step, together with what is on screen, to choose the
 * arrow and the dialogue. The path runs from initial, to a dialogue on the skin screen, to an
 * arrow at the equip button inside the SkinDetailWindow, to a tap-to-continue step, then done.
 * Hiding the window at the arrow step sends the act back to the dialogue.
 */
package com.prirevik.rpg.game.tutorial;

import com.prirevik.rpg.RPG;
import com.prirevik.rpg.game.data.misc.Unlockable;
import com.prirevik.rpg.game.data.misc.Unlockables;
import com.prirevik.rpg.game.objects.IUser;
import com.prirevik.rpg.game.objects.IUserTutorialAct;
import com.prirevik.rpg.game.objects.UserFlag;
import com.prirevik.rpg.network.messages.TutorialActType;
import com.prirevik.rpg.ui.screens.SkinScreen;
import com.prirevik.rpg.ui.widgets.SkinDetailWindow;

import java.util.List;
import java.util.Map;

public class MysticClosetActV2 extends AbstractTutorialAct {
    
    /**
     * Step numbers kept in the act; S_DONE is also what getMaxStep reports.
     */
    private static final int S_INITIAL = 0;
    private static final int S_DIALOGUE_1 = 1;
    private static final int S_ARROW_TO_HERO = 2;
    private static final int S_ARROW_TO_BUTTON = 3;
    private static final int S_DONE = 4;
    
    public TutorialActType getType() {
        return TutorialActType.MYSTIC_CLOSET_EQUIP;
    }

    public int getVersion() {
        return 1;
    }
    
    public int getMaxStep() {
        return S_DONE;
    }
    
    public void onTutorialTransition(IUser<?> user, IUserTutorialAct act, TutorialTransition trans, Map <TransitionDataType, Object> data) {            
        // Read once, so a step change made earlier in this call does not affect later checks,
        // including checks reached by fall-through.
        int step = act.getStep();
        // All three conditions must hold, or every transition is ignored and the step stays where
        // it is.
        if (!Unlockables.isUnlocked(Unlockable.SKINS, user) || !user.hasFlag(UserFlag.HAS_SKIN_FOR_TUTORIAL) ||
            !TutorialHelper.completedTutorialAct(user, TutorialActType.MYSTIC_CLOSET)) {
            return;
        }
        
        switch (trans) {
            // Closing the detail window before equipping sends the act back to the dialogue step,
            // so the player is pointed at the skin row again.
            case MODAL_WINDOW_HIDDEN:
                if (step == S_ARROW_TO_HERO) {
                    if (isOnScreen(SkinScreen.class)) {
                        changeStep(user, act, S_DIALOGUE_1);
                    }
                }
                // falls through to the initial-step check
            case VIEW_SCREEN:
                // A reset from the arrow step does not trigger this change, because step still
                // holds the value read at the top (2, not 0).
                if (step == S_INITIAL) {
                    if (isOnScreen(SkinScreen.class)) {
                        changeStep(user, act, S_DIALOGUE_1);
                    }
                }
                break;
                
            case MODAL_WINDOW_SHOWN: {
                if (step == S_DIALOGUE_1) {
                    if (isOnScreen(SkinScreen.class)) {
                        // The window's own arrows are turned off while the player is walked
                        // through equipping, and turned back on at the tap-to-continue step. The
                        // step advances whenever the skin screen is showing, even if the top
                        // window is not a SkinDetailWindow.
                        if (isModalWindowOnTop(SkinDetailWindow.class)) {
                            SkinDetailWindow skinDetailWindow = (SkinDetailWindow) getTopModalWindow();
                            
                            skinDetailWindow.disableArrows();
                        }
                        // Go to next step.
                        changeStep(user, act, S_ARROW_TO_HERO);
                    }
                }
            }
            break;
            case GENERIC_TAP_TO_CONTINUE: {
                if (step == S_ARROW_TO_BUTTON) {
                    if (isModalWindowOnTop(SkinDetailWindow.class)) {
                        SkinDetailWindow skinDetailWindow = (SkinDetailWindow) getTopModalWindow();
                        
                        skinDetailWindow.enableArrows();
                    }
                    // Go to next step.
                    changeStep(user, act, S_DONE);
                }
            }
            break;
            case HERO_SKIN_EQUIPPED: {
                if (step == S_ARROW_TO_HERO) {
                    // Relies on the current screen being a SkinScreen. Only equipping the screen's
                    // tutorial skin unit type advances; equipping another hero's skin leaves the
                    // act at the arrow step.
                    if (isModalWindowOnTop(SkinDetailWindow.class)) {
                        SkinDetailWindow skinDetailWindow = (SkinDetailWindow) getTopModalWindow();
                        SkinScreen skinScreen = (SkinScreen) RPG.app.getScreenManager().getScreen();
                        if (skinDetailWindow.getUnitType().equals(skinScreen.getTutorialSkinUnitType().getType())) {
                            changeStep(user, act, S_ARROW_TO_BUTTON);
                        }
                    }
                }
            }
            break;
        default:
            break;
        }
    }

    /**
     * Only the dialogue and arrow-to-hero steps have pointers; every other step adds nothing.
     */
    public void getPointers(IUser<?> user, IUserTutorialAct act, List<TutorialPointerInfo> activePointers) {
        int step = act.getStep();

        switch (step) {
        case S_ARROW_TO_HERO:
            if (isModalWindowOnTop(SkinDetailWindow.class)) {
                activePointers.add(new TutorialPointerInfo(TutorialPointerType.QUEST,
                        UIComponentName.HERO_AVAILABLE_SKIN_EQUIP_BUTTON, ""));
            }
            break;
        case S_DIALOGUE_1:
            if (isOnScreen(SkinScreen.class)) {
                activePointers.add(new TutorialPointerInfo(TutorialPointerType.QUEST,
                        UIComponentName.HERO_AVAILABLE_SKIN_ROW, ""));
            }
            break;
        }
    }

    /**
     * Each narrator appears only while the UI its step expects is showing, so the step can stay
     * unchanged while the dialogue comes and goes.
     */
    public void getNarrators(IUser<?> user, IUserTutorialAct act, List<Narrator> activeNarrators) {
        int step = act.getStep();
        switch (step) {
        case S_DIALOGUE_1:
            if (isOnScreen(SkinScreen.class) && !isAnyPopupShowing())
            {
                addNarrator(activeNarrators, "DIALOGUE_1");
            }
            break;
        case S_ARROW_TO_HERO:
            if (getTopModalWindow() instanceof SkinDetailWindow)
            {
                addNarrator(activeNarrators, "ARROW_TO_HERO");
            }
            break;
        case S_ARROW_TO_BUTTON:
            if (getTopModalWindow() instanceof SkinDetailWindow)
            {
                // At this step the act is finished by the GENERIC_TAP_TO_CONTINUE transition, so
                // this narrator is shown in the tap-to-continue state.
                addNarrator(activeNarrators, "ARROW_TO_BUTTON", NarratorState.TAP_TO_CONTINUE);
            }
            break;
        }
    }
    
    /**
     * True when the stage root or any of its descendants holds an actor with this name; libGDX's
     * findActor searches the whole tree, so an actor that is present but not visible also counts.
     */
    public static boolean isUIElementShowing(String name) {
        return RPG.app.getStage().getRoot().findActor(name) != null;
    }

    /**
     * No tutorial flag is raised by this act, and clear has no state to reset.
     */
    public boolean isFlagSet(IUser<?> user, IUserTutorialAct act, TutorialFlag flag) {
        return false;
    }
    
    public void clear() {}
}
