/*
 * Base for tutorial acts: each subclass is a small step machine whose current step lives in an
 * IUserTutorialAct. onTutorialTransition advances that step as UI events arrive, and getNarrators
 * and getPointers read it back to decide which hints to draw. Completion comes from comparing the
 * stored step with getMaxStep. Step changes go through changeStep or changeStepForce, which update
 * the stored step and its high-water mark, send a ChangeTutorialStep message through the network
 * provider and dispatch a TutorialStepChangeEvent. The remaining helpers inspect the current
 * screen, its modal windows and the popups, so subclasses can show hints only for what the player
 * is looking at.
 */
package com.prirevik.rpg.game.tutorial;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.Gdx;
import com.prirevik.rpg.RPG;
import com.prirevik.rpg.RPGMain;
import com.prirevik.rpg.ScreenManager;
import com.prirevik.rpg.game.event.EventHelper;
import com.prirevik.rpg.game.objects.IUser;
import com.prirevik.rpg.game.objects.IUserTutorialAct;
import com.prirevik.rpg.network.messages.ChangeTutorialStep;
import com.prirevik.rpg.network.messages.TutorialActType;
import com.prirevik.rpg.ui.screens.BaseMenuScreen;
import com.prirevik.rpg.ui.screens.BaseScreen;
import com.prirevik.rpg.ui.screens.BaseTitleScreen;
import com.prirevik.rpg.ui.screens.MainMenuScreen;
import com.prirevik.rpg.ui.widgets.BaseModalWindow;
import com.prirevik.rpg.ui.widgets.IDropDownMenu;
import com.prirevik.rpg.util.DisplayStringUtil;

import java.util.List;
import java.util.Map;

abstract class AbstractTutorialAct {

    /**
     * IN_PROG means the act still needs input; DONE and REMOVE both count as completed in
     * isCompleted.
     */
    public enum TutCompletionState {
        IN_PROG, DONE, REMOVE;
    }
    
    public abstract TutorialActType getType();
    
    public abstract int getVersion();
    
    /**
     * Returns the completion state of the act.
     * The default implementation returns DONE when the UserTutorialAct's step has reached the maximum step, and IN_PROG otherwise.
     */
    public TutCompletionState getCompletionState(IUser<?> user, IUserTutorialAct userTutAct) {
        // For example, with getMaxStep() of 4, steps 0 to 3 yield IN_PROG and step 4 or any higher
        // value yields DONE.
        return userTutAct.getStep() >= getMaxStep() ? TutCompletionState.DONE : TutCompletionState.IN_PROG;
    }
    
    /**
     * Final, so subclasses cannot change the rule: any state other than IN_PROG, REMOVE included,
     * counts as completed.
     */
    public final boolean isCompleted(IUser<?> user, IUserTutorialAct userTutAct) {
        return getCompletionState(user, userTutAct) != TutCompletionState.IN_PROG;
    }
    
    public abstract int getMaxStep();
    
    public abstract boolean isFlagSet(IUser<?> user, IUserTutorialAct userTutAct, TutorialFlag flag);
    
    public abstract void onTutorialTransition(IUser<?> user, IUserTutorialAct userTutAct, TutorialTransition transition, Map<TransitionDataType, Object> data);
    
    public abstract void getNarrators(IUser<?> user, IUserTutorialAct userTutAct, List<Narrator> output);
    
    public abstract void getPointers(IUser<?> user, IUserTutorialAct userTutAct, List<TutorialPointerInfo> output);
    
    /** Called to clean up when act stops */
    public abstract void clear();
    
    /**
     * Writes the step and notifies even when it equals the current step. The stored max step only
     * grows, so moving back to an earlier step keeps the highest step reached.
     */
    protected void changeStepForce(IUser<?> user, IUserTutorialAct userTutAct, int step) {        
        userTutAct.setStep(step);
        if (step > userTutAct.getMaxStep()) {
            userTutAct.setMaxStep(step);
        }
        
        // The message carries the new step and this act's type.
        ChangeTutorialStep changeStep = new ChangeTutorialStep();
        changeStep.step = step;
        changeStep.type = getType();
        ((RPGMain) Gdx.app.getApplicationListener()).getNetworkProvider().sendMessage(changeStep);
        
        // Notify the rest of the UI for the player to update the tutorial
        EventHelper.dispatchEvent(new TutorialStepChangeEvent(user));
    }
    
    /**
     * Skips the update, the network message and the event when the step is unchanged, so repeated
     * transitions on the same step cause no duplicate traffic.
     */
    protected void changeStep(IUser<?> user, IUserTutorialAct userTutAct, int step) {        
        if (userTutAct.getStep() != step) {
            changeStepForce(user, userTutAct, step);
        }
    }
    
    /**
     * Checks the screen manager's popups first, then the current screen's modal windows, then its
     * sliding window; with no current screen only a popup can make this true.
     */
    protected boolean isAnyPopupShowing() {
        ScreenManager scrMan = RPG.app.getScreenManager();
        
        if (!scrMan.getPopupWindows().isEmpty()) {
            return true;
        }
        
        BaseScreen currScreen = scrMan.getScreen();
        if (currScreen == null) {
            return false;
        }
        
        if (!currScreen.getScreenWindows().isEmpty()) {
            return true;
        }
        
        return currScreen.isSlidingWindowOpen();
    }
    
    /**
     * Looks only at index 0 of the screen's window list, taken as the top window. Screen manager
     * popups are not considered, so a popup above an AchievementWindow still gives true.
     */
    protected boolean isModalWindowOnTop(Class<? extends BaseModalWindow> type) {
        BaseScreen currScreen = ((RPGMain) Gdx.app.getApplicationListener()).getScreenManager().getScreen();
        if (currScreen == null) {
            return false;
        }
        
        List<BaseModalWindow> windows = currScreen.getScreenWindows();
        
        if (!windows.isEmpty()) {
            return type.isInstance(windows.get(0));
        }
        
        return false;
    }
    
    /**
     * Popups are searched before the screen's modal windows, and the first match in list order
     * wins; each cast is guarded by isInstance.
     */
    @SuppressWarnings("unchecked")
    protected <T extends BaseModalWindow> T getTopModalWindowOfType(Class<T> type) {
        ScreenManager scrMan = RPG.app.getScreenManager();
        
        // Check popups
        for (Actor popup : scrMan.getPopupWindows()) {
            if (type.isInstance(popup)) {
                return (T) popup;
            }
        }
        
        // Check screen modal windows
        BaseScreen currScreen = scrMan.getScreen();
        if (currScreen == null) {
            return null;
        }
        
        List<BaseModalWindow> modals = currScreen.getScreenWindows();
        if (modals.isEmpty()) {
            return null;
        }
        
        for (Actor modal : modals) {
            if (type.isInstance(modal)) {
                return (T) modal;
            }
        }
        
        return null;
    }
    
    /**
     * Gets the current modal window that is at the top of the stack (in popups or displayed)
     */
    protected BaseModalWindow getTopModalWindow() {
        ScreenManager scrMan = RPG.app.getScreenManager();
        
        // A popup outranks screen windows, and index 0 of each list is taken as the top.
        if (!scrMan.getPopupWindows().isEmpty()) {
            return (BaseModalWindow) scrMan.getPopupWindows().get(0);
        }
        
        BaseScreen currScreen = scrMan.getScreen();
        if (currScreen == null) {
            return null;
        }
        
        List<BaseModalWindow> modals = currScreen.getScreenWindows();
        if (modals.isEmpty()) {
            return null;
        }
        
        return modals.get(0);
    }
    
    /**
     * Searches the whole stage tree by actor name, so any actor with that name matches, whichever
     * screen or window holds it.
     */
    public static boolean isUIElementShowing(String actorName) {
        return RPG.app.getStage().getRoot().findActor(actorName) != null;
    }
    
    protected boolean isOnScreen(Class<? extends BaseScreen> type) {
        BaseScreen currScreen = ((RPGMain) Gdx.app.getApplicationListener()).getScreenManager().getScreen();
        if (currScreen == null) {
            return false;
        }
        
        return type.isInstance(currScreen);
    }
    
    /**
     * True when the current screen is a BaseMenuScreen or a MainMenuScreen.
     */
    protected boolean isOnScreenWithDropDownMenu() {
        return isOnScreen(BaseMenuScreen.class) || isOnScreen(MainMenuScreen.class);
    }
    
    /**
     * Static, so it can be called without an act. BaseMenuScreen reports its own menu state, while
     * MainMenuScreen and BaseTitleScreen are asked through the actor named DropDownMenu; any other
     * screen gives false.
     */
    public static boolean isSideMenuOpen() {
        BaseScreen currScreen = ((RPGMain) Gdx.app.getApplicationListener()).getScreenManager().getScreen();
        if (currScreen == null) {
            return false;
        }
        
        if (currScreen instanceof BaseMenuScreen) {
            return ((BaseMenuScreen) currScreen).isMainMenuOpen();
        } else if (currScreen instanceof MainMenuScreen) {
            IDropDownMenu menu = (IDropDownMenu) currScreen.getRoot().findActor("DropDownMenu");
            return menu.isOpen();
        } else if (currScreen instanceof BaseTitleScreen) {
            IDropDownMenu menu = (IDropDownMenu) currScreen.getRoot().findActor("DropDownMenu");
            return menu.isOpen();
        }
        
        return false;
    }
    
    protected void addNarrator(List<Narrator> addTo, String textKey) {
        addNarrator(addTo, textKey, NarratorState.NORMAL);
    }
    
    /**
     * Looks up the narrator placement and text, and adds the new narrator to the list
     */
    protected void addNarrator(List<Narrator> addTo, String textKey, NarratorState state) {
        // Placement data is a comma-separated location and narrator type, looked up by act type,
        // version and key.
        String rawTextData = DisplayStringUtil.getRawDataForTutorialNarratorText(getType(), getVersion(), textKey);
        NarratorLocation loc = NarratorLocation.LOWER_RIGHT;
        NarratorType type = NarratorType.UNSTABLE_UNDERSTUDY;
        
        // Empty data keeps the LOWER_RIGHT and UNSTABLE_UNDERSTUDY defaults. A missing second
        // field, or a name that valueOf rejects, falls back to the default for that field alone.
        if (rawTextData.length() > 0) {
            String[] rawData = rawTextData.split(",");
            try {
                loc = rawData.length <= 0 ? loc : NarratorLocation.valueOf(rawData[0].trim());
            } catch (Exception ex) {}

            try {
                type = rawData.length <= 1 ? type : NarratorType.valueOf(rawData[1].trim());
            } catch (Exception ex) {}
        }
        
        // Display text is looked up by act type and key in the user's locale, without the version
        // used for placement.
        String text = DisplayStringUtil.getTutorialNarratorTextWithUserLocale(getType(), textKey);
        
        // Blank text adds no narrator, so a key with no localized text shows nothing.
        if (!text.trim().isEmpty()) {
            Narrator narrator = new Narrator(loc, text, type);
            // Only TAP_TO_CONTINUE narrators get the shared generic close callback.
            if (state == NarratorState.TAP_TO_CONTINUE) {
                narrator.setCloseCallback(TutorialHelper.GENERIC_TAP_TO_CONTINUE_LISTENER);
            }
            narrator.setState(state);
            addTo.add(narrator);
        }
    }
}
