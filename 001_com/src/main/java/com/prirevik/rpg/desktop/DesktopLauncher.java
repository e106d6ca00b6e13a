package com.prirevik.rpg.desktop;

import com.badlogic.gdx.backends.lwjgl3.Lwjgl3Application;
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3ApplicationConfiguration;
import com.prirevik.rpg.BuildOptions;
import com.prirevik.rpg.BuildType;
import com.prirevik.rpg.RPGMain;
import com.prirevik.rpg.network.messages.AuthType;
import com.prirevik.rpg.network.messages.BuildSource;
import com.prirevik.rpg.social.SocialNetworkManager;

/**
 * Starts the game in a desktop window. The game server's "host:port" is the first argument or the
 * system property rpg.server.
 */
public class DesktopLauncher {

    public static void main(String[] args) {
        String server = args.length > 0 ? args[0] : System.getProperty("rpg.server");
        if (server == null) {
            throw new IllegalArgumentException("No game server: give host:port as argument or -Drpg.server");
        }
        BuildOptions.BUILD_TYPE = BuildType.DEVELOPER;
        BuildOptions.USE_EXTERNAL_ASSETS = false;
        Lwjgl3ApplicationConfiguration config = new Lwjgl3ApplicationConfiguration();
        config.setTitle("RPG");
        config.setWindowedMode(1280, 720);
        new Lwjgl3Application(new RPGMain(new DesktopNative(), new DesktopDeviceInfo(), new DesktopPurchasing(),
                new SocialNetworkManager(new DesktopSocialNetwork(AuthType.FACEBOOK),
                        new DesktopSocialNetwork(AuthType.GOOGLE_PLUS), null, null),
                new DesktopSupport(), null, null, null, null, BuildSource.GOOGLE, server), config);
    }
}
