package com.prirevik.rpg;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.Files;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3Application;
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3ApplicationConfiguration;
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3Files;
import com.prirevik.rpg.desktop.DesktopDeviceInfo;
import com.prirevik.rpg.desktop.DesktopNative;
import com.prirevik.rpg.desktop.DesktopPurchasing;
import com.prirevik.rpg.desktop.DesktopSupport;
import com.prirevik.rpg.game.logic.SpecialEventsHelper;
import com.prirevik.rpg.game.tutorial.TutorialHelper;
import com.prirevik.rpg.network.messages.BuildSource;
import com.prirevik.rpg.network.messages.GameMode;
import com.prirevik.rpg.network.messages.MerchantType;
import com.prirevik.rpg.social.SocialNetworkManager;
import com.prirevik.rpg.ui.screens.BaseScreen;
import com.prirevik.rpg.ui.screens.MainMenuScreen;
import com.prirevik.stubserver.StandInServer;

import org.junit.Test;

import java.util.concurrent.Callable;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * The game boots on the desktop backend (needs a display: xvfb-run with Mesa) against the
 * stand-in server on localhost.
 */
public class BootTest {

    private static final long WAIT_MS = 120000;
    /** The settings of this test's player, in the home folder, new each run. */
    private static final String PREFS = ".prefs/BootTest/";

    @Test(timeout = 600000)
    public void bootsToTheMainMenuAndReconnects() throws Exception {
        StandInServer server = start(new StandInServer("127.0.0.1", 0));
        final int port = server.getPort();
        BuildOptions.BUILD_TYPE = BuildType.DEVELOPER;
        BuildOptions.USE_EXTERNAL_ASSETS = false;
        final RPGMain game = new RPGMain(new DesktopNative(), new DesktopDeviceInfo(), new DesktopPurchasing(),
                new SocialNetworkManager(null, null, null, null), new DesktopSupport(), null, null, null, null,
                BuildSource.GOOGLE, "127.0.0.1:" + port);
        final Lwjgl3ApplicationConfiguration config = new Lwjgl3ApplicationConfiguration();
        config.setWindowedMode(1024, 600);
        config.setPreferencesConfig(PREFS, Files.FileType.External);
        new Lwjgl3Files().external(PREFS).deleteDirectory();
        Thread app = new Thread(new Runnable() {
            @Override
            public void run() {
                new Lwjgl3Application(game, config);
            }
        });
        app.start();

        // A new player boots into the intro; the test skips it as the skip button does, and the
        // client boots again as the same player.
        await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return game.getYourUser() != null;
            }
        });
        final long userID = game.getYourUser().getID();
        onRenderThread(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                TutorialHelper.finishIntroForced();
                return true;
            }
        });
        await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                BaseScreen screen = game.getScreenManager().getScreen();
                return screen instanceof MainMenuScreen && screen.getLoadState() == BaseScreen.LoadState.CREATED
                        && game.getYourUser() != null;
            }
        });
        assertEquals(userID, game.getYourUser().getID());
        assertEquals("Player" + userID, game.getYourUser().getName());
        // the stand-in's special event opens the modes
        assertTrue(SpecialEventsHelper.isModeOpen(GameMode.RUNES));
        // the merchant's stock, rolled from its drop table
        assertTrue(game.getYourUser().getMerchantItems(MerchantType.NORMAL).iterator().hasNext());

        server.close();
        await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return game.getNetworkProvider().isReconnecting();
            }
        });
        start(new StandInServer("127.0.0.1", port));
        await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return !game.getNetworkProvider().isReconnecting();
            }
        });
        assertTrue(game.getScreenManager().getScreen() instanceof MainMenuScreen);

        Gdx.app.exit();
        app.join(WAIT_MS);
    }

    private static StandInServer start(final StandInServer server) {
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                server.run();
            }
        });
        thread.setDaemon(true);
        thread.start();
        return server;
    }

    /**
     * Asks on the render thread until the answer is true.
     */
    private static void await(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + WAIT_MS;
        while (!onRenderThread(condition)) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            Thread.sleep(200);
        }
    }

    private static boolean onRenderThread(final Callable<Boolean> call) throws Exception {
        if (Gdx.app == null) {
            return false;
        }
        final AtomicBoolean result = new AtomicBoolean();
        final CountDownLatch done = new CountDownLatch(1);
        Gdx.app.postRunnable(new Runnable() {
            @Override
            public void run() {
                try {
                    result.set(call.call());
                } catch (Exception e) {
                    throw new IllegalStateException(e);
                } finally {
                    done.countDown();
                }
            }
        });
        return done.await(WAIT_MS, TimeUnit.MILLISECONDS) && result.get();
    }
}
