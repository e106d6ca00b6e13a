/*
 * Drives a tutorial that walks the user from a hero summary to a finished promotion, through step
 * values 0 to 4. Its only progress is the step stored on tutorialData. onTutorialTransition reads
 * that step once per event and moves it forward with changeStep when the UI event matches the
 * current step. getNarrators and getPointers read the same step and add a narrator key or a
 * pointer only while the matching window is on top, so hints disappear when the player wanders off
 * and come back on return.
 */
package com.prirevik.rpg.game.tutorial;

import com.prirevik.rpg.RPG;
import com.prirevik.rpg.game.logic.HeroHelper;
import com.prirevik.rpg.game.objects.IUser;
import com.prirevik.rpg.game.objects.IUserTutorialAct;
import com.prirevik.rpg.network.messages.TutorialActType;
import com.prirevik.rpg.ui.widgets.BaseModalWindow;
import com.prirevik.rpg.ui.widgets.DecisionPrompt;
import com.prirevik.rpg.ui.widgets.HeroSummaryWindow;
import com.prirevik.rpg.ui.widgets.custom.PromoteOutcomePrompt;

import java.util.List;
import java.util.Map;

class PromoteHeroActV1 extends AbstractTutorialAct {

    // The basic premise of this act is to teach the user how to promote heroes

    private static final int S_INITAL = 0;
    /**
     * Steps run 0 to 4 in the order listed, and getMaxStep reports S_DONE, 4, as the last one.
     */
    private static final int S_TAP_PROMOTE = 1;
    private static final int S_TAP_CONFIRM = 2;
    private static final int S_FINAL_MSG = 3;
    private static final int S_DONE = 4;

    @Override
    public TutorialActType getType() {
        return TutorialActType.PROMOTE_HERO;
    }

    @Override
    public int getVersion() {
        return 1;
    }

    @Override
    public void onTutorialTransition(IUser<?> you, IUserTutorialAct tutorialData, TutorialTransition transition, Map<TransitionDataType, Object> transitionData) {
        int step = tutorialData.getStep();
        switch(transition) {
        case VIEW_SCREEN:
            // Any screen view while the final message is up ends the act, just as a tap or closing
            // the outcome prompt does.
            if (step == S_FINAL_MSG) {
                changeStep(you, tutorialData, S_DONE);
            }
            break;
        case BUTTON_PRESSED:
            String buttonType = (String)transitionData.get(TransitionDataType.TYPE);
            // Unlike the other two ways out of step 0, this one does not check that the shown hero
            // can be promoted.
            if (step == S_INITAL && UIComponentName.EQUIP_GEAR_PROMPT_EQUIP_BUTTON.name().equals(buttonType)) {
                // we showed the equipped stuff and tapped "equip"
                changeStep(you, tutorialData, S_TAP_PROMOTE);
            }
            break;
        case MODAL_WINDOW_HIDDEN:
            BaseModalWindow hiddenWindow = (BaseModalWindow)transitionData.get(TransitionDataType.WINDOW);
            // The hidden window is not used here. What matters is that a HeroSummaryWindow is left
            // on top once the other window closes.
            if (step == S_INITAL && isModalWindowOnTop(HeroSummaryWindow.class)) {
                // We got done equipping stuff without tapping "equip", but it's ok
                if (isShowingHeroYouCanPromote()) {
                    changeStep(you, tutorialData, S_TAP_PROMOTE);
                }
            } else if (step == S_FINAL_MSG && hiddenWindow instanceof PromoteOutcomePrompt) {
                changeStep(you, tutorialData, S_DONE);
            }
            break;
        case MODAL_WINDOW_SHOWN:
            BaseModalWindow shownWindow = (BaseModalWindow)transitionData.get(TransitionDataType.WINDOW);
            // These three checks each test a different value of the step read at entry, so one
            // shown window advances at most one step. A DecisionPrompt showing at step 0 does
            // nothing.
            if (step == S_INITAL && shownWindow instanceof HeroSummaryWindow && isShowingHeroYouCanPromote()) {
                // we showed the hero they can promote
                changeStep(you, tutorialData, S_TAP_PROMOTE);
            }
            if (step == S_TAP_PROMOTE && shownWindow instanceof DecisionPrompt) {
                // we showed the decision prompt
                changeStep(you, tutorialData, S_TAP_CONFIRM);
            }
            if (step == S_TAP_CONFIRM && shownWindow instanceof PromoteOutcomePrompt) {
                // we promoted the char
                changeStep(you, tutorialData, S_FINAL_MSG);
            }
            break;
        case GENERIC_TAP_TO_CONTINUE:
            if (step == S_FINAL_MSG) {
                // We're done, hide everything
                changeStep(you, tutorialData, S_DONE);
            }
            break;
        default:
            break;
        }
    }

    private boolean isShowingHeroYouCanPromote() {
        HeroSummaryWindow window = getTopModalWindowOfType(HeroSummaryWindow.class);
        if (window == null) {
            return false;
        }
        // Takes the hero type from the topmost HeroSummaryWindow and asks HeroHelper about the
        // app's own user, not the you argument the callers receive.
        return HeroHelper.canPromoteManually(window.getHeroData().getType(), RPG.app.getYourUser());

    }

    @Override
    public boolean isFlagSet(IUser<?> you, IUserTutorialAct tutorialData, TutorialFlag flag) {
        // Sets no flags: the switch has only a default, so every flag yields false.
        int step = tutorialData.getStep();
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
        case S_TAP_PROMOTE:
            if (isShowingHeroYouCanPromote()) {
                addNarrator(outNarrators, "TAP_PROMOTE");
            }
            break;
        case S_TAP_CONFIRM:
            if (isModalWindowOnTop(DecisionPrompt.class)) {
                addNarrator(outNarrators, "TAP_CONFIRM");
            }
            break;
        case S_FINAL_MSG:
            // The final message has no window condition and waits for a tap to continue.
            addNarrator(outNarrators, "FINAL_MSG", NarratorState.TAP_TO_CONTINUE);
            break;
        }
    }

    @Override
    public void getPointers(IUser<?> you, IUserTutorialAct tutorialData, List<TutorialPointerInfo> outPointers) {
        int step = tutorialData.getStep();
        switch (step) {
        case S_TAP_PROMOTE:
            if (isShowingHeroYouCanPromote()) {
                outPointers.add(new TutorialPointerInfo(TutorialPointerType.QUEST, UIComponentName.HERO_SUMMARY_PROMOTE_BUTTON, ""));
            }
            break;
        case S_TAP_CONFIRM:
            // Step 2 is kept if the player closes the prompt. With the summary back on top, the
            // pointer returns to the promote button, and a reopened prompt gets its confirm
            // pointer again.
            if (isModalWindowOnTop(DecisionPrompt.class)) {
                outPointers.add(new TutorialPointerInfo(TutorialPointerType.QUEST, UIComponentName.DECISION_PROMPT_BUTTON_2, ""));
            } else if (isShowingHeroYouCanPromote()) {
                // we're back on the summary screen showing that we can promote
                outPointers.add(new TutorialPointerInfo(TutorialPointerType.QUEST, UIComponentName.HERO_SUMMARY_PROMOTE_BUTTON, ""));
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

}
