package com.prirevik.rpg.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.prirevik.common.random.RandomHolder;
import com.prirevik.rpg.game.data.rune.RuneStats;
import com.prirevik.rpg.game.logic.SpecialEventsHelper;
import com.prirevik.rpg.game.objects.IRune;
import com.prirevik.rpg.game.objects.UnitData;
import com.prirevik.rpg.game.objects.User;
import com.prirevik.rpg.network.messages.ItemType;
import com.prirevik.rpg.network.messages.Rarity;
import com.prirevik.rpg.network.messages.RuneData;
import com.prirevik.rpg.network.messages.RuneEquipSlot;
import com.prirevik.rpg.network.messages.RuneSetType;
import com.prirevik.rpg.network.messages.RuneShrineActivationResults;
import com.prirevik.rpg.network.messages.RuneShrineActivationType;
import com.prirevik.rpg.network.messages.RuneShrineType;
import com.prirevik.rpg.ui.UINavHelper.Destination;
import com.prirevik.rpg.ui.runes.RuneIcon;
import com.prirevik.rpg.ui.runes.RuneScreen;
import com.prirevik.rpg.ui.runes.ShrineResultsWindow;
import com.prirevik.rpg.ui.widgets.ToggleButton;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The rune screen shows the player's runes, and a rune shrine's activation gives the runes the
 * server rolled (the game booted headless from a BootData, as UINavHelperTest boots it).
 */
public class RunesTest {

    /** The settings of this test's player, in the home folder, new each run. */
    static final String PREFS = ".prefs/RunesTest/";

    @BeforeClass
    public static void bootGame() {
        UINavHelperTest.bootGame(PREFS);
        // Runes open only while the server opens their mode.
        SpecialEventsHelper.openAllModesDebug();
    }

    @AfterClass
    public static void stopGame() {
        UINavHelperTest.stopGame();
    }

    @After
    public void goHome() {
        UINavHelperTest.game.getScreenManager().popToMainMenuScreen();
        UINavHelperTest.frames(2);
    }

    @Test
    public void theRuneScreenShowsTheRunesThePlayerOwns() {
        RuneData data = new RuneData();
        data.type = RuneSetType.FIRE;
        data.slot = RuneEquipSlot.MAJOR_1;
        data.rarity = Rarity.GREEN;
        IRune rune = UINavHelperTest.game.getYourUser().giveRune(data);

        UINavHelper.navigateTo(UINavHelper.RPG_URI_PREFIX + Destination.RUNES.getKey(), "");
        UINavHelperTest.frames(5);

        assertSame(RuneScreen.class, UINavHelperTest.shown().getClass());
        assertTrue(shows(UINavHelperTest.game.getStage().getRoot(), rune));
    }

    @Test
    public void aShrineActivationGivesTheRunesTheServerRolled() {
        User user = UINavHelperTest.game.getYourUser();
        user.addItem(ItemType.OFFERING_TREE, 1, false, true);
        UINavHelper.navigateTo(UINavHelper.RPG_URI_PREFIX + Destination.RUNE_SHRINE.getKey(), "");
        UINavHelperTest.frames(5);
        int runes = user.getRuneCount();
        // the wooden shrine costs nothing: the client asks for it with 0 diamonds
        RuneShrineActivationResults results = new RuneShrineActivationResults();
        results.shrineType = RuneShrineType.WOODEN;
        results.activationType = RuneShrineActivationType.DIAMONDS;
        results.offerings.add(ItemType.OFFERING_TREE);
        results.runes.addAll(RuneStats.rollShrineDrops(RuneShrineType.WOODEN, RuneSetType.TREE, RuneEquipSlot.DEFAULT, user,
                RandomHolder.getInstance()));

        UINavHelperTest.game.handleServerMessage(results);
        // the shrine's animation, then its results
        UINavHelperTest.frames(60);

        assertTrue(results.runes.size() > 0);
        assertEquals(runes + results.runes.size(), user.getRuneCount());
        assertEquals(0, user.getItemAmount(ItemType.OFFERING_TREE));
        assertSame(ShrineResultsWindow.class, UINavHelperTest.shown().getClass());
    }

    /** Asked by the rune tutorial, the rune screen shows its rune info toggle for a hero at the rune level. */
    @Test
    public void theRuneInfoToggleShowsForAHeroAtTheRuneLevel() {
        User user = UINavHelperTest.game.getYourUser();
        for (UnitData hero : user.getHeroes()) {
            hero.setLevel(RuneStats.getHeroLevelReq(user.getShardID()));
        }
        UINavHelper.navigateTo(UINavHelper.RPG_URI_PREFIX + Destination.RUNES.getKey(), "");
        UINavHelperTest.frames(5);
        RuneScreen screen = (RuneScreen) UINavHelperTest.shown();
        boolean canHaveRunes = screen.isShowingHeroThatCanHaveRunes();
        for (UnitData hero : user.getHeroes()) {
            hero.setLevel(1);
        }

        assertTrue(canHaveRunes);
        assertTrue(UINavHelperTest.find(screen.getUIRoot(), ToggleButton.class).get(0).isVisible());
    }

    /** Whether a rune icon on show holds the rune. */
    static boolean shows(Group group, IRune rune) {
        for (Actor child : group.getChildren()) {
            if (child instanceof RuneIcon && ((RuneIcon) child).getRune() == rune
                    || child instanceof Group && shows((Group) child, rune)) {
                return true;
            }
        }
        return false;
    }
}
