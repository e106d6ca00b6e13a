/*
 * Downloads external asset categories through CategoryUpdater, once while booting and later in the
 * background. start reads two flags from the "rpgPrefs" preferences to choose the boot categories,
 * puts every other external category in the background list and runs a boot updater. The boot
 * listener drives the LoadingScreen, begins archive downloads once sizes are known, and clears the
 * flags when it finishes. startAsync later runs a second updater, by default over the background
 * list, so it must follow start to receive any categories. The active flag is set when an updater
 * starts and cleared when it finishes, fails or is cancelled.
 */
package com.prirevik.rpg.assetupdate;

import com.badlogic.gdx.Preferences;
import com.badlogic.gdx.utils.Timer;
import com.badlogic.gdx.Gdx;
import com.prirevik.common.localization.BundleLoader;
import com.prirevik.rpg.AssetCategory;
import com.prirevik.rpg.BuildOptions;
import com.prirevik.rpg.BuildType;
import com.prirevik.rpg.RPG;
import com.prirevik.rpg.RPGMain;
import com.prirevik.rpg.assets.RPGFileHandleResolver;
import com.prirevik.rpg.ui.resources.Strings;
import com.prirevik.rpg.ui.screens.LoadingScreen;
import com.prirevik.rpg.ui.widgets.DecisionListener;
import com.prirevik.rpg.ui.widgets.DecisionResult;
import com.prirevik.rpg.ui.widgets.OneButtonPrompt;
import com.prirevik.rpg.util.DisplayStringUtil;
import com.prirevik.rpg.util.UIHelper;

import java.util.ArrayList;
import java.util.List;

public class AssetUpdater {
    private static final String TAG = "AssetUpdater";

    public static final String DOWNLOAD_ADDITIONAL_ON_BOOT = "shouldDownloadAdditionalWorld";

    public static final String MISSING_ADDITIONAL = "missingAdditionalWorld";

    public static final String TEST_CONTENT_DOWNLOAD_ENABLED = "testContentDownloadEnabled";

    public static final String COL_CATEGORY = "Category";
    public static final String COL_COMPRESSION = "Compression";
    public static final String COL_DENSITY = "Density";
    public static final String COL_ENVIRONMENT = "Environment";
    public static final String COL_REVISION = "Revision";
    public static final String COL_SIZE = "Size";
    public static final String COL_URL = "URL";

    public static final boolean VERBOSE_LOGGING = false;

    /**
     * Filled by start from the persisted flags; also read by the boot listener to decide which
     * flags to clear and which caches to reset when it finishes.
     */
    private List<AssetCategory> bootCategories = new ArrayList<>();
    /**
     * External categories left out of the boot list; start appends to this list and
     * startAsync(long) downloads it.
     */
    private List<AssetCategory> backgroundCategories = new ArrayList<>();

    private CategoryUpdater bootUpdater;
    private CategoryUpdater asyncUpdater;

    private RPGMain game;

    /**
     * True while an updater may be running; set by start and startAsyncInner, cleared by
     * cancelUpdate and by the listeners' finish, fail and cancel paths.
     */
    private boolean active;
    /**
     * Holds the Timer used to schedule the post-boot error check, so a later start can clear it
     * before the check fires.
     */
    private Timer finishedTimer;

    public AssetUpdater() {
        super();
        this.active = true;
        this.game = RPG.app;
    }

    /**
     * Returns an empty list unless content is flagged missing, a boot download was requested, or a
     * test override is passed; then it returns the four additional categories together.
     */
    private List<AssetCategory> getBootCategories(boolean testDownloadOverride) {
        List<AssetCategory> categories = new ArrayList<AssetCategory>();
        Preferences prefs = Gdx.app.getPreferences("rpgPrefs");
        // getBoolean is false for an absent key, while contains is true for any stored reason,
        // even an empty one.
        if (prefs.getBoolean(MISSING_ADDITIONAL) || prefs.contains(DOWNLOAD_ADDITIONAL_ON_BOOT) || testDownloadOverride) {
            categories.add(AssetCategory.WORLD_ADDITIONAL);
            categories.add(AssetCategory.UI_DYNAMIC);
            categories.add(AssetCategory.SOUND);
            categories.add(AssetCategory.TEXT);
        }
        return categories;
    }

    /**
     * Take the list of categories we would normally download and determine which ones, if any, need to be re downloaded.
     * @param categoriesBeingUpdated - the list of categories being updated
     * @return the list of categories that need to be redownloaded for this update
     */
    private List<AssetCategory> getCategoriesToReDownload(List<AssetCategory> categoriesBeingUpdated) {
        // Keeps only the categories whose marker file isMissingExternals reports as absent; for
        // example, if only SOUND is missing from the four boot categories, the result is just
        // SOUND.
        List<AssetCategory> result = new ArrayList<>();
        for (AssetCategory category : categoriesBeingUpdated) {
            if (isMissingExternals(category)) {
                result.add(category);
            }
        }
        return result;
    }

    /**
     * The missing-content flag takes precedence: if it is set, any stored boot reason is ignored
     * and "Restart-Backstop" is reported; with neither flag the reason is the empty string.
     */
    private String getStatsReasonForDownload() {
        String reasonForDownload = "";
        Preferences prefs = Gdx.app.getPreferences("rpgPrefs");
        if (prefs.getBoolean(MISSING_ADDITIONAL)) {
            reasonForDownload = "Restart-Backstop";
        } else if (prefs.contains(AssetUpdater.DOWNLOAD_ADDITIONAL_ON_BOOT)) {
            reasonForDownload = prefs.getString(AssetUpdater.DOWNLOAD_ADDITIONAL_ON_BOOT);
        }
        return reasonForDownload;
    }

    public void start() {
        start(false);
    }

    /**
     * On non-release builds the persisted test flag gates everything; in release builds the
     * download always proceeds unless the loop check below trips.
     */
    public void start(boolean testDownloadOverride) {
        if (Gdx.app.getType() == com.badlogic.gdx.Application.ApplicationType.Desktop) {
            // On desktop the persisted test flag is overwritten from the build option, so the
            // check below sees the build option's value.
            setTestingContentDownloadEnabled(BuildOptions.USE_EXTERNAL_ASSETS);
            // If we aren't told to use external content then we have to set hasWorldAdditional=true
            if (!BuildOptions.USE_EXTERNAL_ASSETS) {
                game.getAssetManager().setHasWorldAdditional(true);
            }
        }
        if ((BuildOptions.BUILD_TYPE != BuildType.RELEASE) && !isTestingContentDownloadEnabled()) {
            Gdx.app.log(TAG, "Boot Content download disabled by Debug Screen");
            this.active = false;
        } else {
            Gdx.app.log(TAG, "starting sync update from location: " + game.getContentLocation());
            this.active = true;
            // Avoid restarting again if content was already missing after a restart for this location
            Preferences prefs = Gdx.app.getPreferences("rpgPrefs");
            // The content is still missing after an earlier restart for this same location, so
            // instead of downloading again the user sees a prompt whose only button exits the app.
            if (prefs.getBoolean(MISSING_ADDITIONAL) && game.previouslyRestartedForMissingContent(game.getContentLocation())) {
                String message = "Client hit download loop check for " + game.getContentLocation();
                Gdx.app.log(TAG, "Avoiding infinite download loop, external content state is broken");
                RPG.app.getNativeAccess().handleSilentException(new Throwable(message));
                // The prompt is built inside postRunnable so that the UI work runs on the render
                // thread.
                Gdx.app.postRunnable(new Runnable() {
                    @Override
                    public void run() {
                        new OneButtonPrompt(Strings.CONTENT_UPDATE_FAILED_TITLE.toString())
                                .setInfo(Strings.AVOIDING_DOWNLOAD_LOOP).setButtonText(Strings.OK)
                                .setListener(new DecisionListener() {
                                    @Override
                                    public void onDecision(DecisionResult result) {
                                        Gdx.app.exit();
                                    }
                                }).show(true);
                    }
                });
            } else {
                // Records this location so that the next boot with content still missing takes the
                // exit path above.
                if (prefs.getBoolean(MISSING_ADDITIONAL)) {
                    // We restart for corrupt external content, have to keep track of whether this has happened the first time or not.
                    game.setPreviouslyRestartedForMissingContent(game.getContentLocation());
                }
                this.bootCategories = getBootCategories(testDownloadOverride);

                // Stops a post-boot check left over from an earlier run, so it cannot fire during
                // this new boot download.
                if (this.finishedTimer != null) {
                    this.finishedTimer.clear();
                    this.finishedTimer = null;
                }
                // Look for external content that needs to be downloaded at a later time, to be loaded in the background.
                for (AssetCategory category : AssetCategory.values()) {
                    if (category.isExternal() && !this.bootCategories.contains(category)) {
                        this.backgroundCategories.add(category);
                    }
                }

                startNewBootUpdater();
            }
        }
    }

    /**
     * Create and start a new bootUpdater for the current list of bootCategories.
     */
    private void startNewBootUpdater() {
        bootUpdater = new CategoryUpdater();
        bootUpdater.setListener(bootUpdateListener);
        bootUpdater.setCategories(bootCategories);
        bootUpdater.setCategoriesToReDownload(getCategoriesToReDownload(bootCategories));
        bootUpdater.start(game.getContentLocation(), getStatsReasonForDownload());
    }

    /**
     * Cancels both updaters if they exist; calling it while inactive only logs, so repeated calls
     * are harmless.
     */
    public void cancelUpdate() {
        if (!this.active) {
            Gdx.app.log(TAG, "not active, no need to cancel");
        } else {
            this.active = false;
            if (this.bootUpdater != null) {
                this.bootUpdater.cancel();
            }
            if (this.asyncUpdater != null) {
                this.asyncUpdater.cancel();
            }
            Gdx.app.log(TAG, "Cancelled.");
        }
    }

    /**
     * Uses the list filled by start with an empty reason and no extra listener.
     */
    public void startAsync(long delay) {
        startAsync(delay, "", null, backgroundCategories);
    }

    public void startAsync(long delay, final String reason, final CategoryUpdater.UpdateListener extraListener, final List<AssetCategory> asyncCategoriesToUpdate) {
        UIHelper.schedule(new Timer.Task() {
            @Override
            public void run() {
                startAsyncInner(reason, extraListener, asyncCategoriesToUpdate);
            }
        }, delay / 1000);
    }

    /**
     * Checks the debug flag and the platform's data-restriction setting when the task runs, not
     * when it was scheduled.
     */
    private void startAsyncInner(String reason, final CategoryUpdater.UpdateListener extraListener, final List<AssetCategory> asyncCategoriesToUpdate) {
        if ((BuildOptions.BUILD_TYPE != BuildType.RELEASE) && !isTestingContentDownloadEnabled()) {
            Gdx.app.log(TAG, "Async Content download disabled by Debug Screen");
        } else if (RPG.app.getNativeAccess().shouldRestrictDataUsage()) {
            Gdx.app.log(TAG, "Async Content download disabled by restricted network usage");
        } else {
            Gdx.app.log(TAG, "Starting Async Update");
            this.active = true;
            this.asyncUpdater = new CategoryUpdater();
            // Wraps the caller's listener: each event is forwarded to it when present, and finish,
            // fail and cancel also clear active.
            CategoryUpdater.UpdateListener innerListener = new CategoryUpdater.UpdateListener() {
                @Override
                public void onDownloadReady(long filesize) {
                    Gdx.app.log(TAG, "async starting downloads");
                    // Archive downloads begin as soon as the size is known, with no prompt, unlike
                    // the boot path, which first updates the loading screen.
                    asyncUpdater.startArchiveDownloads();
                    if (extraListener != null) {
                        extraListener.onDownloadReady(filesize);
                    }
                }

                @Override
                public void onProgress(int progress, long bytesSoFar, long filesize) {
                    if (extraListener != null) {
                        extraListener.onProgress(progress, bytesSoFar, filesize);
                    }
                }

                @Override
                public void onFinished() {
                    Gdx.app.log(TAG, "finished");
                    if (asyncCategoriesToUpdate.contains(AssetCategory.WORLD_ADDITIONAL)) {
                        try {
                            // Recomputed from the files on disk rather than assumed, so a partial
                            // download leaves the world flag false; exceptions are reported
                            // silently so the listener chain still completes.
                            game.getAssetManager().setHasWorldAdditional(!isMissingExternals(AssetCategory.WORLD_ADDITIONAL));
                        } catch (Exception e) {
                            game.getNativeAccess().handleSilentException(e);
                        }
                    }
                    // Handle platform externals
                    if (asyncCategoriesToUpdate.contains(AssetCategory.TEXT)) {
                        // Cleared so that text bundles are reloaded from the newly downloaded
                        // files.
                        BundleLoader.clearCache();
                    }
                    if (extraListener != null) {
                        extraListener.onFinished();
                    }
                    AssetUpdater.this.active = false;
                }

                @Override
                public void onFailed() {
                    Gdx.app.log(TAG, "async update failed");
                    if (extraListener != null) {
                        extraListener.onFailed();
                    }
                    AssetUpdater.this.active = false;
                }

                @Override
                public void onCanceled() {
                    Gdx.app.log(TAG, "async update canceled");
                    if (extraListener != null) {
                        extraListener.onCanceled();
                    }
                    AssetUpdater.this.active = false;
                }
            };
            this.asyncUpdater.setListener(innerListener);
            this.asyncUpdater.setCategories(asyncCategoriesToUpdate);
            this.asyncUpdater.setCategoriesToReDownload(getCategoriesToReDownload(asyncCategoriesToUpdate));
            this.asyncUpdater.start(game.getContentLocation(), reason);
        }
    }

    public static boolean isMissingExternals(AssetCategory category) {
        // TEXT is checked by its assets location, and every other category by a single external
        // path resolved by RPGFileHandleResolver.
        boolean missing = true;
        RPGFileHandleResolver resolver = new RPGFileHandleResolver();

        if (category == AssetCategory.TEXT) {
            missing = !DisplayStringUtil.getTextAssetsLocation().exists();
        } else {
            String fileName = RPGFileHandleResolver.getSingleExternalPath(category);
            // A category with no external path has nothing to download, so it is reported as
            // present rather than missing.
            if (fileName == null) {
                missing = false;
                Gdx.app.log(TAG, "Nothing in " + category);
            } else {
                Gdx.app.log(TAG, "Checking file for " + category + ": " + fileName);
                missing = resolver.resolve(fileName).exists() == false;
                Gdx.app.log(TAG, (missing ? "" : "Not ") + "Missing " + category);
            }
        }
        return missing;
    }

    public boolean isActive() {
        return this.active;
    }

    /**
     * Stores the reason so that the additional external content is also downloaded on the next boot.
     *
     * @param reason the reason the external content is also being downloaded
     */
    public void enableAdditionalBootDownload(String reason) {
        // Any call, even with an empty reason, creates the key, and that alone makes the next boot
        // include the additional categories.
        Preferences prefs = Gdx.app.getPreferences("rpgPrefs");
        prefs.putString(DOWNLOAD_ADDITIONAL_ON_BOOT, reason);
        prefs.flush();
    }

    public boolean isAdditionalBootDownloadEnabled() {
        return Gdx.app.getPreferences("rpgPrefs").contains(DOWNLOAD_ADDITIONAL_ON_BOOT);
    }

    /**
     * Non-release builds only, deletes all external content folders
     */
    public void deleteAllExternalContentForTesting() {
        // Cancels running updaters before deleting, so that no download writes into the folders
        // being removed.
        if (BuildOptions.BUILD_TYPE != BuildType.RELEASE) {
            cancelUpdate();
            FileDownloader downloader = new FileDownloader(CategoryUpdater.getResourceFolder(), new SilentExceptionListener() {
                @Override
                public void onSilentException(Throwable throwable) {
                    RPG.app.getNativeAccess().handleSilentException(throwable);
                }

                @Override
                public void onSilentException(Throwable throwable, String errorMessage) {
                    RPG.app.getNativeAccess().handleSilentException(throwable);
                }
            });
            downloader.deleteExternalContentForTesting();
        }
    }

    public void setTestingContentDownloadEnabled(boolean value) {
        // Updates the build option as well as the stored flag; turning it off also cancels any
        // running updater.
        BuildOptions.USE_EXTERNAL_ASSETS = value;
        Preferences prefs = Gdx.app.getPreferences("rpgPrefs");
        prefs.putBoolean(TEST_CONTENT_DOWNLOAD_ENABLED, value);
        prefs.flush();
        if (!value) {
            cancelUpdate();
        }
    }

    public boolean isTestingContentDownloadEnabled() {
        // Defaults to true when the key has never been stored.
        return Gdx.app.getPreferences("rpgPrefs").getBoolean(TEST_CONTENT_DOWNLOAD_ENABLED, true);
    }

    public static String getUpdaterPrefs() {
        // Non-release builds keep separate archive preferences for each server type, so switching
        // servers does not reuse another server's records.
        return BuildOptions.BUILD_TYPE == BuildType.RELEASE ? "rpg_archive_prefs" : "rpg_archive_prefs_" + BuildOptions.SERVER_TYPE;
    }


    private CategoryUpdater.UpdateListener bootUpdateListener = new CategoryUpdater.UpdateListener() {
        @Override
        public void onDownloadReady(long filesize) {
            // Screen updates are skipped when another screen is showing, but the download itself
            // still starts.
            if (game.getScreenManager().getScreen() instanceof LoadingScreen) {
                ((LoadingScreen) game.getScreenManager().getScreen()).setStartingDownload();
            }
            bootUpdater.startArchiveDownloads();
        }

        @Override
        public void onProgress(int progress, long bytesSoFar, long filesize) {
            if (game.getScreenManager().getScreen() instanceof LoadingScreen) {
                ((LoadingScreen) game.getScreenManager().getScreen()).setUpdateProgress(progress, bytesSoFar, filesize);
            }
        }

        @Override
        public void onFinished() {
            Preferences prefs = Gdx.app.getPreferences("rpgPrefs");
            // Only a boot that included the additional world clears both flags; flushing before
            // the world check keeps the cleared flags stored even if that check throws.
            if (bootCategories.contains(AssetCategory.WORLD_ADDITIONAL)) {
                Gdx.app.log(TAG, "resetting MISSING_ADDITIONAL to false, downloaded in boot");
                prefs.putBoolean(MISSING_ADDITIONAL, false);
                prefs.remove(DOWNLOAD_ADDITIONAL_ON_BOOT);
                prefs.flush();
                try {
                    game.getAssetManager().setHasWorldAdditional(!isMissingExternals(AssetCategory.WORLD_ADDITIONAL));
                } catch (Exception e) {
                    game.getNativeAccess().handleSilentException(e);
                }
            }
            // UI_DYNAMIC is always requested together with WORLD_ADDITIONAL, so this repeats the
            // reset above and keeps it if the lists are ever split.
            if (bootCategories.contains(AssetCategory.UI_DYNAMIC)) {
                Gdx.app.log(TAG, "resetting MISSING_ADDITIONAL to false, downloaded in boot");
                prefs.putBoolean(MISSING_ADDITIONAL, false);
                prefs.flush();
            }
            // Handle platform externals
            if (bootCategories.contains(AssetCategory.TEXT)) {
                BundleLoader.clearCache();
            }
            Gdx.app.log(TAG, "finished");
            active = false;
            Gdx.app.log(TAG, "MISSING_ADDITIONAL afer update finished: " + prefs.getBoolean(AssetUpdater.MISSING_ADDITIONAL));

            // Timer.instance() returns the shared libGDX timer; the error check runs 120 seconds
            // after the boot download finishes.
            finishedTimer = Timer.instance();
            finishedTimer.scheduleTask(new Timer.Task() {

                @Override
                public void run() {
                    game.checkForBootDownloadError();
                }
            }, 120.0F);
            finishedTimer.start();
        }

        @Override
        public void onFailed() {
            // Callbacks may arrive when Gdx.a is null, so every use of it is guarded, including
            // inside the posted runnable.
            if (Gdx.app != null) {
                Gdx.app.log(TAG, "boot update failed");
                Preferences prefs = Gdx.app.getPreferences("rpgPrefs");
                // A retry is offered only while a flag still requires boot content; active stays
                // true on that path because a new updater can start.
                if (prefs.contains(DOWNLOAD_ADDITIONAL_ON_BOOT) || prefs.getBoolean(MISSING_ADDITIONAL)) {
                    Gdx.app.postRunnable(new Runnable() {
                        @Override
                        public void run() {
                            if (Gdx.app != null) {
                                if (RPG.app.getScreenManager().getScreen() instanceof LoadingScreen) {
                                    ((LoadingScreen) RPG.app.getScreenManager().getScreen()).setDownloadFailed(new Runnable() {
                                        @Override
                                        public void run() {
                                            startNewBootUpdater();
                                        }
                                    });
                                }
                            }
                        }
                    });
                } else {
                    // With no flag set, nothing required the content at boot, so the failure just
                    // ends this update.
                    active = false;
                }
            }
        }

        @Override
        public void onCanceled() {
            // Do nothing
        }
    };

    /**
     * Call this method to manually start a download that started with a warning request.
     */
    public void startWarnedDownload() {
        if (bootUpdater != null)
            bootUpdater.startWarnedDownload();
    }
}
