package com.prirevik.rpg.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.ApplicationAdapter;
import com.badlogic.gdx.Audio;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.backends.headless.HeadlessApplication;
import com.prirevik.rpg.RPGMain;
import com.prirevik.rpg.assets.RPGAssetManager;
import com.prirevik.rpg.assets.Sounds;
import com.prirevik.rpg.desktop.DesktopDeviceInfo;
import com.prirevik.rpg.network.messages.BuildSource;
import com.prirevik.rpg.ui.UINavHelperTest;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The music the player hears, on an audio that keeps what it is told.
 */
public class SoundManagerTest {
    private static HeadlessApplication app;
    private static Audio audio;

    /** The tracks playing now. */
    private static final List<String> playing = new ArrayList<>();

    private SoundManager sounds;
    private RPGAssetManager assets;

    @BeforeClass
    public static void startGdx() {
        app = new HeadlessApplication(new ApplicationAdapter() {
        });
        // the screen's density is read when the art folders are first named (the figures of the booted UI tests)
        Gdx.graphics = UINavHelperTest.screen();
        audio = Gdx.audio;
        Gdx.audio = (Audio) Proxy.newProxyInstance(Audio.class.getClassLoader(), new Class<?>[] { Audio.class }, (a, made, file) ->
                Proxy.newProxyInstance(Audio.class.getClassLoader(), new Class<?>[] { made.getReturnType() }, (track, method, args) -> {
                    switch (method.getName()) {
                        case "play":
                            playing.add(file[0].toString());
                            return method.getReturnType() == long.class ? 1L : null;
                        case "stop":
                            playing.remove(file[0].toString());
                            return null;
                        case "isPlaying":
                            return playing.contains(file[0].toString());
                        default:
                            return null;
                    }
                }));
    }

    @AfterClass
    public static void stopGdx() {
        Gdx.audio = audio;
        app.exit();
    }

    @Before
    public void startSounds() {
        playing.clear();
        RPGMain game = new RPGMain(null, null, null, null, null, null, null, null, null, BuildSource.GOOGLE, "localhost:0") {
            private final RPGAssetManager assetManager = new RPGAssetManager();

            @Override
            public RPGAssetManager getAssetManager() {
                return assetManager;
            }
        };
        assets = game.getAssetManager();
        sounds = new SoundManager(game);
        sounds.setDeviceInfo(new DesktopDeviceInfo());
    }

    @Test
    public void aBattleStartedWhileTheHomeMusicLoadsPlaysOnlyItsOwnMusic() {
        sounds.startAmbientMusic(Sounds.main_screen_music.getAsset());
        sounds.startAttackMusic(Sounds.battle_music.getAsset());
        assets.finishLoading();
        assertEquals(1, playing.size());
        assertTrue(playing.get(0).contains(Sounds.battle_music.name()));
    }

    @Test
    public void aBattleLeftWhileItsMusicLoadsPlaysOnlyTheHomeMusic() {
        sounds.startAttackMusic(Sounds.battle_music.getAsset());
        sounds.startAmbientMusic(Sounds.main_screen_music.getAsset());
        assets.finishLoading();
        assertEquals(1, playing.size());
        assertTrue(playing.get(0).contains(Sounds.main_screen_music.name()));
    }
}
