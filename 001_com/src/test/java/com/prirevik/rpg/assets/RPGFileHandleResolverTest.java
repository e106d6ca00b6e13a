package com.prirevik.rpg.assets;

import static org.junit.Assert.assertEquals;

import com.badlogic.gdx.ApplicationAdapter;
import com.badlogic.gdx.backends.headless.HeadlessApplication;
import com.prirevik.rpg.BuildOptions;
import com.prirevik.rpg.RPG;
import com.prirevik.rpg.RPGMain;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

public class RPGFileHandleResolverTest {
    private static HeadlessApplication app;
    private static String artFolders;
    private final boolean useExternalAssets = BuildOptions.USE_EXTERNAL_ASSETS;

    @BeforeClass
    public static void startGdx() {
        app = new HeadlessApplication(new ApplicationAdapter() {
        });
        new RPGMain(null, null, null, null, null, null, null, null, null, null, "localhost:0");
        artFolders = RPG.app.getCurrentAssetCompression(false).name() + "/" + RPG.app.getCurrentAssetDensity(false).name() + "/";
    }

    @AfterClass
    public static void stopGdx() {
        app.exit();
    }

    @After
    public void restoreBuildOptions() {
        BuildOptions.USE_EXTERNAL_ASSETS = useExternalAssets;
    }

    private static String resolve(boolean useExternalAssets, String path) {
        BuildOptions.USE_EXTERNAL_ASSETS = useExternalAssets;
        return new RPGFileHandleResolver().resolveToString(path);
    }

    @Test
    public void internalUiArtLosesItsFolderPrefixAndGetsTheArtFolders() {
        assertEquals(artFolders + "ui/common.atlas", resolve(false, "RPG/Assets/ui/common.atlas"));
    }

    @Test
    public void fontsAreInternalAndKeepTheirPath() {
        assertEquals("fonts/Klepto.fnt", resolve(false, "assets/fonts/Klepto.fnt"));
    }

    @Test
    public void dynamicUiOfAPackagedBuildIsInItsCategoryFolder() {
        assertEquals("assets/UI_DYNAMIC/" + artFolders + "ui/external_skins.atlas", resolve(false, "ui/external_skins.atlas"));
    }

    @Test
    public void downloadedContentGetsTheExternalPrefix() {
        // the headless backend is not the desktop one, so downloaded content sits under Assets/
        assertEquals("Assets/" + artFolders + "ui/external_skins.atlas", resolve(true, "ui/external_skins.atlas"));
    }
}
