package com.prirevik.rpg;

/**
 * Options of this build. A launcher may change them before it creates the game.
 */
public class BuildOptions {

    public static BuildType BUILD_TYPE = BuildType.RELEASE;

    public static ToolType TOOL_MODE = ToolType.NONE;

    public static ServerType SERVER_TYPE = ServerType.LIVE;

    /**
     * True when the downloadable content is read from the downloaded folders, false when it ships with the game.
     */
    public static boolean USE_EXTERNAL_ASSETS = true;
}
