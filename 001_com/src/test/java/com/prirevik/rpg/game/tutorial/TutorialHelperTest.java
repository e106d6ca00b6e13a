package com.prirevik.rpg.game.tutorial;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.prirevik.rpg.game.ActionHelperTest;
import com.prirevik.rpg.game.event.EventHelper;
import com.prirevik.rpg.game.event.EventPool;
import com.prirevik.rpg.game.objects.IUserTutorialAct;
import com.prirevik.rpg.game.objects.User;
import com.prirevik.rpg.network.messages.ChangeTutorialStep;
import com.prirevik.rpg.network.messages.TutorialActType;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The POWER_POINTS act (at its first step in the boot data) follows the transitions sent on the
 * event bus.
 */
public class TutorialHelperTest {

    @BeforeClass
    public static void startGame() {
        ActionHelperTest.startGame();
        TutorialHelper.init();
    }

    @Before
    public void clearSent() {
        ActionHelperTest.SENT.clear();
    }

    private static void transition(User user, TutorialTransition transition) {
        EventHelper.dispatchEvent(EventPool.createTutorialTransitionEvent(user, transition));
    }

    @Test
    public void actAdvancesOnItsTransitionsAndTellsTheServer() {
        User user = ActionHelperTest.bootUser(10, 10, 0);
        IUserTutorialAct act = user.getTutorialAct(TutorialActType.POWER_POINTS);

        transition(user, TutorialTransition.VIEW_SCREEN);
        assertEquals(1, act.getStep());
        transition(user, TutorialTransition.SIDE_MENU_OPENED);
        assertEquals(2, act.getStep());

        assertEquals(2, ActionHelperTest.SENT.size());
        ChangeTutorialStep change = (ChangeTutorialStep) ActionHelperTest.SENT.get(1);
        assertEquals(TutorialActType.POWER_POINTS, change.type);
        assertEquals(Integer.valueOf(2), change.step);
    }

    @Test
    public void actWaitsWhileItsConditionsDoNotHold() {
        User user = ActionHelperTest.bootUser(10, 1, 0);

        transition(user, TutorialTransition.VIEW_SCREEN);

        assertEquals(0, user.getTutorialAct(TutorialActType.POWER_POINTS).getStep());
        assertTrue(ActionHelperTest.SENT.isEmpty());
    }

    @Test
    public void upgradeButtonCompletesTheAct() {
        User user = ActionHelperTest.bootUser(10, 10, 0);
        IUserTutorialAct act = user.getTutorialAct(TutorialActType.POWER_POINTS);
        act.setStep(5);
        assertFalse(TutorialHelper.completedTutorialAct(user, TutorialActType.POWER_POINTS));

        EventHelper.dispatchEvent(EventPool.createTutorialTransitionEvent(user, TutorialTransition.BUTTON_PRESSED)
                .addData(TransitionDataType.TYPE, UIComponentName.HERO_SUMMARY_UPGRADE_SKILL_BUTTON.name()));

        assertTrue(TutorialHelper.completedTutorialAct(user, TutorialActType.POWER_POINTS));
    }
}
