package com.prirevik.rpg.assetupdate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.ApplicationAdapter;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.backends.headless.HeadlessApplication;
import com.badlogic.gdx.backends.headless.HeadlessApplicationConfiguration;
import com.prirevik.rpg.AssetCategory;
import com.prirevik.rpg.RPG;
import com.prirevik.rpg.RPGMain;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Collections;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class CategoryUpdaterTest {
    private static HeadlessApplication app;
    /** This test's settings (the archive revisions), in the home folder, new each run. */
    private static final String PREFS = ".prefs/CategoryUpdaterTest/";

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private String location;

    /** What the updater reported: the download size, and how it ended. */
    private static class Recorder implements CategoryUpdater.UpdateListener {
        final CountDownLatch done = new CountDownLatch(1);
        long readySize = -1;
        String outcome;

        @Override
        public void onDownloadReady(long filesize) {
            readySize = filesize;
            done.countDown();
        }

        @Override
        public void onProgress(int progress, long bytesSoFar, long filesize) {
        }

        @Override
        public void onFinished() {
            outcome = "finished";
            done.countDown();
        }

        @Override
        public void onFailed() {
            outcome = "failed";
            done.countDown();
        }

        @Override
        public void onCanceled() {
        }

        void await() throws InterruptedException {
            assertTrue(done.await(10, TimeUnit.SECONDS));
        }
    }

    @BeforeClass
    public static void startGdx() {
        HeadlessApplicationConfiguration config = new HeadlessApplicationConfiguration();
        config.preferencesDirectory = PREFS;
        app = new HeadlessApplication(new ApplicationAdapter() {
        }, config);
        Gdx.files.external(PREFS).deleteDirectory();
        new RPGMain(null, null, null, null, null, null, null, null, null, null, "localhost:0");
    }

    @AfterClass
    public static void stopGdx() {
        app.exit();
    }

    @Before
    public void writeContent() throws IOException {
        String compression = RPG.app.getCurrentAssetCompression(false).name();
        String density = RPG.app.getCurrentAssetDensity(false).name();
        String manifest = "Category\tCompression\tDensity\tEnvironment\tRevision\tSize\tURL\n"
                + "UI_DYNAMIC\t" + compression + "\t" + density + "\t\t3\t120\tui.zip\n"
                + "UI_DYNAMIC\tPVR\t" + density + "\t\t3\t500\tui-pvr.zip\n"
                + "SOUND\t\t\t\t2\t700\tsound.zip\n";
        Files.write(new File(folder.getRoot(), CategoryUpdater.MANIFEST_NAME).toPath(), manifest.getBytes(StandardCharsets.UTF_8));
        try (ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(new File(folder.getRoot(), "ui.zip")))) {
            zip.putNextEntry(new ZipEntry("UI_DYNAMIC/ui/external_test.atlas"));
            zip.write("atlas".getBytes(StandardCharsets.UTF_8));
            zip.closeEntry();
        }
        location = folder.getRoot().toURI().toString();
    }

    @After
    public void removeDownloads() {
        Gdx.app.getPreferences(AssetUpdater.getUpdaterPrefs()).clear();
        Gdx.app.getPreferences(AssetUpdater.getUpdaterPrefs()).flush();
        new FileDownloader(CategoryUpdater.getResourceFolder(), null).deleteExternalContentForTesting();
    }

    private Recorder start(CategoryUpdater updater) throws InterruptedException {
        Recorder recorder = new Recorder();
        updater.setListener(recorder);
        updater.setCategories(Collections.singletonList(AssetCategory.UI_DYNAMIC));
        updater.start(location, "test");
        recorder.await();
        return recorder;
    }

    @Test
    public void downloadsTheArchivesOfItsCategoriesArtAndRecordsTheRevision() throws Exception {
        CategoryUpdater updater = new CategoryUpdater();
        Recorder ready = start(updater);
        // only the UI_DYNAMIC row of this build's compression and density counts
        assertEquals(120L, ready.readySize);

        Recorder downloaded = new Recorder();
        updater.setListener(downloaded);
        updater.startArchiveDownloads();
        downloaded.await();
        assertEquals("finished", downloaded.outcome);
        File unpacked = new File(CategoryUpdater.getResourceFolder(), "Assets/UI_DYNAMIC/ui/external_test.atlas");
        assertEquals("atlas", new String(Files.readAllBytes(unpacked.toPath()), StandardCharsets.UTF_8));
        assertEquals(3, Gdx.app.getPreferences(AssetUpdater.getUpdaterPrefs()).getInteger(AssetCategory.UI_DYNAMIC.name(), 0));
    }

    @Test
    public void aCategoryAtTheManifestRevisionHasNothingToDownload() throws Exception {
        Gdx.app.getPreferences(AssetUpdater.getUpdaterPrefs()).putInteger(AssetCategory.UI_DYNAMIC.name(), 3).flush();
        Recorder recorder = start(new CategoryUpdater());
        assertEquals("finished", recorder.outcome);
        assertEquals(-1L, recorder.readySize);
    }

    @Test
    public void aCategoryToDownloadAgainIsDownloadedAtItsRevision() throws Exception {
        Gdx.app.getPreferences(AssetUpdater.getUpdaterPrefs()).putInteger(AssetCategory.UI_DYNAMIC.name(), 3).flush();
        CategoryUpdater updater = new CategoryUpdater();
        updater.setCategoriesToReDownload(Arrays.asList(AssetCategory.UI_DYNAMIC));
        assertEquals(120L, start(updater).readySize);
    }

    @Test
    public void aManifestThatCannotBeReadFails() throws Exception {
        location = new File(folder.getRoot(), "missing").toURI().toString();
        assertEquals("failed", start(new CategoryUpdater()).outcome);
    }
}
