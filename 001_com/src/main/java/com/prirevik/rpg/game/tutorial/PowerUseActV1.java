/*
 * Reminds the player twice to use a hero's active skill in campaign attacks, each time once the
 * battle reaches stage index 2. Entering a campaign attack screen arms a reminder, and using a
 * skill at stage 2 clears it. The next campaign attack then arms the second reminder, and clearing
 * that one ends the act. While a reminder is armed, getNarrators and getPointers show it and point
 * at the ready hero's button, and isFlagSet hides the attack screen's thought bubbles from stage 2
 * on. The screen and stage are read from the application's screen manager on each call, not
 * stored.
 */
package com.prirevik.rpg.game.tutorial;

import com.badlogic.gdx.Gdx;
import com.prirevik.rpg.RPG;
import com.prirevik.rpg.RPGMain;
import com.prirevik.rpg.game.objects.IUser;
import com.prirevik.rpg.game.objects.IUserTutorialAct;
import com.prirevik.rpg.network.messages.TutorialActType;
import com.prirevik.rpg.ui.screens.AttackScreen;
import com.prirevik.rpg.ui.screens.BaseScreen;
import com.prirevik.rpg.ui.screens.CampaignAttackScreen;

import java.util.List;
import java.util.Map;

class PowerUseActV1 extends AbstractTutorialAct {
    
    /**
     * Steps kept in the act; each reminder is followed by a wait that lasts until the next
     * campaign attack screen is viewed.
     */
    private static final int S_INITAL = 0;
    private static final int S_REMINDER_1 = 1;
    private static final int S_WAIT_1 = 2;
    private static final int S_REMINDER_2 = 3;
    private static final int S_DONE = 4;
    
    public TutorialActType getType() {
        return TutorialActType.POWER_USE;
    }

    public int getVersion() {
        return 1;
    }
    
    public int getMaxStep() {
        return S_DONE;
    }
    
    public void onTutorialTransition(IUser<?> user, IUserTutorialAct act, TutorialTransition trans, Map<TransitionDataType, Object> data) {      
        // Read once, so entering a campaign screen at step 0 moves only to the first reminder,
        // never further in the same call.
        int step = act.getStep();
        switch (trans) {
        case VIEW_SCREEN: {
            BaseScreen newScreen = (BaseScreen) data.get(TransitionDataType.SCREEN);
            if (step == S_INITAL) {
                if (newScreen instanceof CampaignAttackScreen) {
                    changeStep(user, act, S_REMINDER_1);
                }
            }
            if (step == S_WAIT_1) {
                if (newScreen instanceof CampaignAttackScreen) {
                    changeStep(user, act, S_REMINDER_2);
                }
            }
        }
        break;
        case ACTIVE_SKILL_READY: {
            // Only reminder steps at exactly stage 2 request the delayed update; other steps and
            // stages leave the act as it is.
            if (step == S_REMINDER_1 || step == S_REMINDER_2) {
                BaseScreen newScreen = RPG.app.getScreenManager().getScreen();
                if (newScreen instanceof CampaignAttackScreen) {
                    CampaignAttackScreen caScreen = (CampaignAttackScreen) newScreen;
                    if (caScreen.getCurrStage() == 2) {
                        TutorialHelper.updateForTutorialDelayed(1.0f);
                    }
                }
            }
        }
        break;
        case ACTIVE_SKILL_USED: {
            BaseScreen newScreen = RPG.app.getScreenManager().getScreen();
            if (newScreen instanceof CampaignAttackScreen) {
                CampaignAttackScreen caScreen = (CampaignAttackScreen) newScreen;
                // The stage must be exactly 2 here, while the helpers below accept 2 or later, so
                // a skill used on a later stage does not advance the act.
                if (caScreen.getCurrStage() == 2) {
                    if (step == S_REMINDER_1) {
                        changeStep(user, act, S_WAIT_1);
                    }
                    if (step == S_REMINDER_2) {
                        changeStep(user, act, S_DONE);
                    }
                }
            }
        }
        default:
            break;
        }
    }
    
    /**
     * An index of 0 or more counts as ready, and -1 means no hint.
     */
    private boolean hasSkillReadyToUse() {
        return getSkillReadyToUse() >= 0;
    }
    
    /**
     * Returns the attack screen's ready-skill index, or -1 when there is no screen, the screen is
     * not an AttackScreen, or the stage index is below 2. For example, stage 1 gives -1 even if a
     * skill is ready.
     */
    private int getSkillReadyToUse() {
        BaseScreen currentScreen = ((RPGMain) Gdx.app.getApplicationListener()).getScreenManager().getScreen();
        if (currentScreen == null) {
            return -1;
        }
        if (!(currentScreen instanceof AttackScreen)) {
            return -1;
        }
        AttackScreen attScreen = (AttackScreen) currentScreen;
        if (attScreen.getCurrStage() < 2) {
            return -1;
        }
        return attScreen.getSkillReadyToUse();
    }
    
    /**
     * True from stage index 2 on, for any AttackScreen and not only campaign ones.
     */
    private boolean isOnThirdStage() {
        BaseScreen currentScreen = ((RPGMain) Gdx.app.getApplicationListener()).getScreenManager().getScreen();
        if (currentScreen == null) {
            return false;
        }
        if (!(currentScreen instanceof AttackScreen)) {
            return false;
        }
        AttackScreen attScreen = (AttackScreen) currentScreen;
        return attScreen.getCurrStage() >= 2;
    }

    public boolean isFlagSet(IUser<?> user, IUserTutorialAct act, TutorialFlag flag) {
        int step = act.getStep();
        switch (flag) {
        // Thought bubbles are hidden only during a reminder step, and only from stage index 2 on.
        case ATTACK_SCREEN_HIDE_THOUGHT_BUBBLES:
            if (step == S_REMINDER_1 || step == S_REMINDER_2) {
                if (isOnThirdStage()) {
                    return true;
                }
            }
            break;
        default:
            break;
        }
        return false;
    }
    
    public void getNarrators(IUser<?> user, IUserTutorialAct act, List<Narrator> activeNarrators) {
        int step = act.getStep();
        switch (step) {
        case S_REMINDER_1:
            if (hasSkillReadyToUse() && !isAnyPopupShowing()) {
                addNarrator(activeNarrators, "REMINDER_1");
            }
            break;
        case S_REMINDER_2:
            if (hasSkillReadyToUse() && !isAnyPopupShowing()) {
                addNarrator(activeNarrators, "REMINDER_2");
            }
            break;
        }
    }

    public void getPointers(IUser<?> user, IUserTutorialAct act, List<TutorialPointerInfo> activePointers) {
        int step = act.getStep();

        switch (step) {
        case S_REMINDER_1:
        case S_REMINDER_2:
            // The ready-skill index chooses which hero button the pointer targets; it is computed
            // again for the pointer after this check.
            if (hasSkillReadyToUse() && !isAnyPopupShowing()) {
                activePointers.add(new TutorialPointerInfo(TutorialPointerType.QUEST,
                        UIComponentName.ATTACK_SCREEN_HERO_BUTTON, "").setPointAtIndex(getSkillReadyToUse()));
            }
            break;
        }
    }

    /**
     * No state is held between calls, so clear has nothing to reset.
     */
    public void clear() {}

}
