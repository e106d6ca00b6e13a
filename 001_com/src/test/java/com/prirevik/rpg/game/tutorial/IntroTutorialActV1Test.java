package com.prirevik.rpg.game.tutorial;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.ApplicationAdapter;
import com.badlogic.gdx.ApplicationListener;
import com.badlogic.gdx.Files;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.backends.headless.HeadlessApplication;
import com.badlogic.gdx.backends.headless.HeadlessApplicationConfiguration;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.ObjectMap;
import com.prirevik.rpg.BuildOptions;
import com.prirevik.rpg.BuildType;
import com.prirevik.rpg.RPGMain;
import com.prirevik.rpg.desktop.DesktopDeviceInfo;
import com.prirevik.rpg.desktop.DesktopNative;
import com.prirevik.rpg.desktop.DesktopPurchasing;
import com.prirevik.rpg.desktop.DesktopSupport;
import com.prirevik.rpg.game.data.unit.UnitStats;
import com.prirevik.rpg.game.event.EventHelper;
import com.prirevik.rpg.game.logic.RewardHelper;
import com.prirevik.rpg.game.objects.IUserTutorialAct;
import com.prirevik.rpg.game.objects.UnitData;
import com.prirevik.rpg.network.NetworkProvider;
import com.prirevik.rpg.network.messages.BootData;
import com.prirevik.rpg.network.messages.BuildSource;
import com.prirevik.rpg.network.messages.CampaignType;
import com.prirevik.rpg.network.messages.ClientInfo;
import com.prirevik.rpg.network.messages.HeroEquipSlot;
import com.prirevik.rpg.network.messages.ItemType;
import com.prirevik.rpg.network.messages.RewardDrop;
import com.prirevik.rpg.network.messages.TutorialAct;
import com.prirevik.rpg.network.messages.TutorialActType;
import com.prirevik.rpg.network.messages.UnitType;
import com.prirevik.rpg.social.SocialNetworkManager;
import com.prirevik.rpg.ui.UINavHelperTest;
import com.prirevik.rpg.ui.screens.BaseScreen;
import com.prirevik.rpg.ui.screens.CampaignAttackScreen;
import com.prirevik.rpg.ui.resources.Strings;
import com.prirevik.rpg.ui.widgets.campaign.MapNode;

import java.lang.reflect.Field;
import java.lang.reflect.Proxy;

import org.junit.After;
import org.junit.Test;

/**
 * A new player starts in the intro and, doing what its narrators, pointers and screens ask, plays
 * its two fights and the interlude into the home scene, opens the gold chest (the centaur) and the
 * silver chest (a paper crown), equips the crown on the centaur, wins the first campaign level and
 * so completes the intro; one who skips it wins the first chapter's first three levels with the
 * three starting heroes (the game booted headless from a BootData).
 */
public class IntroTutorialActV1Test {

    static final String PREFS = ".prefs/IntroTutorialActV1Test/";
    HeadlessApplication app;
    RPGMain game;
    /** Where the screen is touched for the next frame (the home scene polls the input for its far icons). */
    Vector2 touchedAt = new Vector2();
    boolean touched;

    @Test
    public void newPlayerPlaysTheIntroToItsEnd() throws Exception {
        forgetTutorialListeners();
        boot();
        IUserTutorialAct act = game.getYourUser().getTutorialAct(TutorialActType.INTRO);
        // 20 frames are a second: a tap a second until the intro ends
        int firstFightWonAt = -1;
        for (int frame = 0; frame < 12000 && act.getStep() < 72; frame++) {
            if (firstFightWonAt < 0 && act.getStep() >= 15) {
                firstFightWonAt = frame;
            }
            app.executeRunnables();
            game.render();
            touched = false;
            if (frame % 20 == 19) {
                tapWhatTheTutorialAsks();
            }
        }
        assertEquals(72, act.getStep());
        // the casts the intro asks for win the first fight (step 15) long before its 90 s timer
        assertTrue(firstFightWonAt < 60 * 20);
        assertTrue(TutorialHelper.completedIntroTutorial(game.getYourUser()));
        assertSame(ItemType.PAPER_CROWN, game.getYourUser().getHero(UnitType.CENTAUR_OF_ATTENTION).getItem(HeroEquipSlot.ONE).getType());
    }

    @Test
    public void newPlayerWhoSkipsTheIntroWinsChapterOnesFirstThreeLevels() throws Exception {
        forgetTutorialListeners();
        boot();
        // as the server has it after "Skip tutorial": the intro at its last step, the three starting heroes at level 1
        game.getYourUser().getTutorialAct(TutorialActType.INTRO).setStep(72);
        CampaignAttackScreen attack = null;
        for (int level = 0; level < 3; level++) {
            if (attack != null) {
                // back from the won level (the next screen's show lets it go; the last one goes with the game)
                game.getScreenManager().popScreen();
            }
            Array<UnitData> lineup = new Array<UnitData>();
            for (UnitData hero : game.getYourUser().getHeroes()) {
                lineup.add(hero);
            }
            // as the hero chooser's Fight starts it; each skill cast as soon as its energy is full (as Auto does)
            attack = new CampaignAttackScreen(lineup, CampaignType.NORMAL, 0, level);
            game.getScreenManager().pushScreen(attack);
            attack.setAutoAttack(true);
            for (int frame = 0; frame < 20 * 300 && game.getYourUser().getCampaignLevel(CampaignType.NORMAL, 0, level).getStars() == 0; frame++) {
                app.executeRunnables();
                game.render();
            }
            assertTrue("level " + (level + 1) + " won", game.getYourUser().getCampaignLevel(CampaignType.NORMAL, 0, level).getStars() > 0);
        }
    }

    /**
     * The narrator waiting for a tap, else the actor a pointer points at, else what the screen
     * itself asks for (a touch at its centre).
     */
    void tapWhatTheTutorialAsks() {
        for (Narrator narrator : TutorialHelper.getNarrators(game.getYourUser())) {
            if (narrator.getState() == NarratorState.TAP_TO_CONTINUE) {
                game.getScreenManager().getScreen().clickNarrators();
                return;
            }
        }
        for (TutorialPointerInfo pointer : TutorialHelper.getPointers(game.getYourUser())) {
            Actor target = game.getStage().getRoot().findActor(pointer.getActorTutorialName());
            if (target != null && target.isVisible()) {
                tap(target);
                return;
            }
        }
        Actor asked = askedByTheScreen(game.getStage().getRoot());
        if (asked != null) {
            tap(asked);
        }
    }

    void tap(Actor target) {
        Vector2 at = game.getStage().stageToScreenCoordinates(target.localToStageCoordinates(
                new Vector2(target.getWidth() / 2, target.getHeight() / 2)));
        if (at.x < 0 || at.x > Gdx.graphics.getWidth()) {
            // off the view of the home scene: a swipe towards it, the tap follows
            int from = Gdx.graphics.getWidth() / 2, to = at.x < 0 ? from + 300 : from - 300;
            game.getStage().touchDown(from, (int) at.y, 0, 0);
            game.getStage().touchDragged(to, (int) at.y, 0);
            game.getStage().touchUp(to, (int) at.y, 0, 0);
            return;
        }
        game.getStage().touchDown((int) at.x, (int) at.y, 0, 0);
        game.getStage().touchUp((int) at.x, (int) at.y, 0, 0);
        touchedAt = at;
        touched = true;
    }

    /** What the screen itself asks for: the level the campaign map's arrow lights, the shown "tap to continue". */
    static Actor askedByTheScreen(Group group) {
        for (Actor child : group.getChildren()) {
            if (child instanceof MapNode && ((MapNode) child).getChildren().first().getColor().equals(Color.YELLOW)
                    || child instanceof Label && ((Label) child).getText().toString().equals(Strings.TAP_TO_CONTINUE.toString())
                    && child.getColor().a > 0 && group.getColor().a > 0) {
                return child;
            }
            Actor found = child instanceof Group && child.isVisible() ? askedByTheScreen((Group) child) : null;
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** The desktop game (a developer build with its content shipped) and a new player's BootData. */
    void boot() throws Exception {
        HeadlessApplicationConfiguration config = new HeadlessApplicationConfiguration();
        config.updatesPerSecond = -1;
        config.preferencesDirectory = PREFS;
        app = new HeadlessApplication(new ApplicationAdapter() {
        }, config) {
            @Override
            public ApplicationListener getApplicationListener() {
                return game;
            }

            @Override
            public ApplicationType getType() {
                return ApplicationType.Desktop;
            }
        };
        Gdx.files.external(PREFS).deleteDirectory();
        Gdx.graphics = UINavHelperTest.screen();
        Gdx.gl = Gdx.gl20 = UINavHelperTest.noGL();
        // the desktop game reads its local art from its working folder; here it ships on the class path
        final Files files = Gdx.files;
        final Input input = Gdx.input;
        Gdx.input = (Input) Proxy.newProxyInstance(Input.class.getClassLoader(), new Class<?>[] { Input.class }, (proxy, method, args) ->
                method.getName().equals("isTouched") ? touched : method.getName().equals("getX") ? (int) touchedAt.x
                        : method.getName().equals("getY") ? (int) touchedAt.y : method.invoke(input, args));
        Gdx.files = (Files) Proxy.newProxyInstance(Files.class.getClassLoader(), new Class<?>[] { Files.class }, (proxy, method, args) ->
                method.getName().equals("local") ? files.internal((String) args[0]) : method.invoke(files, args));
        BuildOptions.BUILD_TYPE = BuildType.DEVELOPER;
        BuildOptions.USE_EXTERNAL_ASSETS = false;
        game = new RPGMain(new DesktopNative(), new DesktopDeviceInfo(), new DesktopPurchasing(), new SocialNetworkManager(null, null, null, null),
                new DesktopSupport(), null, null, null, null, BuildSource.GOOGLE, "localhost:0") {
            // no server: the test hands the game its BootData
            private final NetworkProvider network = new NetworkProvider(this, "localhost", 0) {
                @Override
                public synchronized void connect(ClientInfo hello) {
                }
            };

            @Override
            public NetworkProvider getNetworkProvider() {
                return network;
            }
        };
        game.create();
        BootData boot = new BootData();
        boot.serverTime = System.currentTimeMillis();
        boot.firstBoot = true;
        boot.userInfo.basicInfo.iD = 1L;
        boot.userInfo.basicInfo.teamLevel = 1;
        boot.userInfo.creationTime = boot.serverTime;
        TutorialAct intro = new TutorialAct();
        intro.type = TutorialActType.INTRO;
        intro.version = 1;
        intro.step = 0;
        boot.userExtra.tutorialActs.add(intro);
        game.handleServerMessage(boot);
        // the heroes the stand-in server gives a new player
        for (UnitType type : new UnitType[] { UnitType.DRAGON_LADY, UnitType.UNSTABLE_UNDERSTUDY, UnitType.CRIMSON_WITCH }) {
            RewardDrop hero = new RewardDrop();
            hero.itemType = UnitStats.getHeroItemType(type);
            hero.quantity = 1;
            RewardHelper.giveReward(game.getYourUser(), hero, false, "start");
        }
    }

    /**
     * The event bus is static: each game booted in this JVM left the tutorial's listener on it, and
     * a transition heard twice moves the intro two steps.
     */
    @SuppressWarnings("unchecked")
    static void forgetTutorialListeners() throws ReflectiveOperationException {
        Field listeners = EventHelper.class.getDeclaredField("LISTENERS");
        listeners.setAccessible(true);
        ((ObjectMap<Object, ?>) listeners.get(null)).remove(TutorialTransitionEvent.class);
    }

    @After
    public void stopGame() throws ReflectiveOperationException {
        forgetTutorialListeners();
        for (BaseScreen screen : game.getScreenManager().getScreens()) {
            screen.dispose();
        }
        Gdx.gl = Gdx.gl20 = null;
        BuildOptions.BUILD_TYPE = BuildType.RELEASE;
        BuildOptions.USE_EXTERNAL_ASSETS = true;
    }
}
