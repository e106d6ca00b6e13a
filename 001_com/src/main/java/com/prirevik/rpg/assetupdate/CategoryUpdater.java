package com.prirevik.rpg.assetupdate;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;
import com.prirevik.rpg.AssetCategory;
import com.prirevik.rpg.BuildOptions;
import com.prirevik.rpg.RPG;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Brings the downloadable content categories up to date from a content location. The location
 * holds a manifest (MANIFEST_NAME, tab separated, a header row with the AssetUpdater.COL_* names)
 * with one row per archive: its category, compression, density and environment (an empty cell
 * fits every value), revision, size in bytes and URL (relative to the location or absolute).
 * start reads the manifest and reports the size of the archives that are newer than the installed
 * revision of their category (or whose category is to be downloaded again); startArchiveDownloads
 * then downloads and unpacks them into the resource folder. The work runs on a thread of its own,
 * and so do the listener's calls.
 */
public class CategoryUpdater {
    private static final Log LOG = LogFactory.getLog(CategoryUpdater.class);

    public static final String MANIFEST_NAME = "manifest.tab";

    public interface UpdateListener {
        void onDownloadReady(long filesize);

        void onProgress(int progress, long bytesSoFar, long filesize);

        void onFinished();

        void onFailed();

        void onCanceled();
    }

    /** One archive of the manifest. */
    static class Archive {
        final AssetCategory category;
        final int revision;
        final long size;
        final String url;

        Archive(AssetCategory category, int revision, long size, String url) {
            this.category = category;
            this.revision = revision;
            this.size = size;
            this.url = url;
        }
    }

    private UpdateListener listener;
    private List<AssetCategory> categories = new ArrayList<>();
    private List<AssetCategory> categoriesToReDownload = new ArrayList<>();
    private final List<Archive> archives = new ArrayList<>();
    private long totalSize;
    private volatile boolean canceled;
    private boolean downloadsStarted;

    /** The folder the downloaded content is kept in (its files are under "Assets"). */
    public static String getResourceFolder() {
        return new File(Gdx.files.getLocalStoragePath(), "content").getAbsolutePath();
    }

    public void setListener(UpdateListener listener) {
        this.listener = listener;
    }

    public void setCategories(List<AssetCategory> categories) {
        this.categories = categories;
    }

    public void setCategoriesToReDownload(List<AssetCategory> categoriesToReDownload) {
        this.categoriesToReDownload = categoriesToReDownload;
    }

    /** Reads the manifest at the content location and reports the size of what is to be downloaded. */
    public void start(final String contentLocation, final String reason) {
        canceled = false;
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    LOG.info("Checking content at " + contentLocation + " (" + reason + ")");
                    readManifest(contentLocation);
                } catch (IOException | RuntimeException e) {
                    LOG.error("Reading the content manifest failed", e);
                    listener.onFailed();
                    return;
                }
                if (canceled) {
                    return;
                }
                if (archives.isEmpty()) {
                    listener.onFinished();
                } else {
                    listener.onDownloadReady(totalSize);
                }
            }
        }, "CategoryUpdater").start();
    }

    private void readManifest(String contentLocation) throws IOException {
        archives.clear();
        totalSize = 0;
        String compression = RPG.app.getCurrentAssetCompression(false).name();
        String density = RPG.app.getCurrentAssetDensity(false).name();
        String environment = BuildOptions.SERVER_TYPE.name();
        Preferences prefs = Gdx.app.getPreferences(AssetUpdater.getUpdaterPrefs());
        URL base = new URL(contentLocation.endsWith("/") ? contentLocation : contentLocation + "/");
        try (BufferedReader reader = new BufferedReader(new InputStreamReader(new URL(base, MANIFEST_NAME).openStream(),
                StandardCharsets.UTF_8))) {
            List<String> header = null;
            String line;
            while ((line = reader.readLine()) != null) {
                if (line.trim().isEmpty()) {
                    continue;
                }
                List<String> cells = new ArrayList<>();
                for (String cell : line.split("\t", -1)) {
                    cells.add(cell.trim());
                }
                if (header == null) {
                    header = cells;
                    continue;
                }
                AssetCategory category = AssetCategory.valueOf(cell(header, cells, AssetUpdater.COL_CATEGORY));
                if (!categories.contains(category) || !fits(cell(header, cells, AssetUpdater.COL_COMPRESSION), compression)
                        || !fits(cell(header, cells, AssetUpdater.COL_DENSITY), density)
                        || !fits(cell(header, cells, AssetUpdater.COL_ENVIRONMENT), environment)) {
                    continue;
                }
                int revision = Integer.parseInt(cell(header, cells, AssetUpdater.COL_REVISION));
                if (revision <= prefs.getInteger(category.name(), 0) && !categoriesToReDownload.contains(category)) {
                    continue;
                }
                long size = Long.parseLong(cell(header, cells, AssetUpdater.COL_SIZE));
                String url = new URL(base, cell(header, cells, AssetUpdater.COL_URL)).toString();
                archives.add(new Archive(category, revision, size, url));
                totalSize += size;
            }
        }
    }

    private static String cell(List<String> header, List<String> cells, String column) {
        int index = header.indexOf(column);
        if (index < 0) {
            throw new IllegalArgumentException("Manifest has no column " + column);
        }
        return index < cells.size() ? cells.get(index) : "";
    }

    private static boolean fits(String cell, String value) {
        return cell.isEmpty() || cell.equals(value);
    }

    /** Downloads and unpacks the archives found by start, then records their revisions. */
    public void startArchiveDownloads() {
        if (downloadsStarted) {
            return;
        }
        downloadsStarted = true;
        new Thread(new Runnable() {
            @Override
            public void run() {
                FileDownloader downloader = new FileDownloader(getResourceFolder(), new SilentExceptionListener() {
                    @Override
                    public void onSilentException(Throwable throwable) {
                        LOG.warn(throwable);
                    }

                    @Override
                    public void onSilentException(Throwable throwable, String errorMessage) {
                        LOG.warn(errorMessage, throwable);
                    }
                });
                Preferences prefs = Gdx.app.getPreferences(AssetUpdater.getUpdaterPrefs());
                final long[] done = new long[1];
                try {
                    for (Archive archive : archives) {
                        if (canceled) {
                            return;
                        }
                        final long before = done[0];
                        downloader.downloadArchive(archive.url, new FileDownloader.ProgressListener() {
                            @Override
                            public void onBytes(long bytesSoFar) {
                                long bytes = Math.min(totalSize, before + bytesSoFar);
                                listener.onProgress(totalSize == 0 ? 100 : (int) (bytes * 100 / totalSize), bytes, totalSize);
                            }
                        });
                        done[0] = before + archive.size;
                        prefs.putInteger(archive.category.name(), archive.revision);
                        prefs.flush();
                    }
                } catch (IOException | RuntimeException e) {
                    LOG.error("Content download failed", e);
                    listener.onFailed();
                    return;
                }
                listener.onProgress(100, totalSize, totalSize);
                listener.onFinished();
            }
        }, "CategoryUpdater downloads").start();
    }

    /** Starts the downloads that wait for the player's go-ahead (a no-op once they run). */
    public void startWarnedDownload() {
        startArchiveDownloads();
    }

    public void cancel() {
        canceled = true;
        listener.onCanceled();
    }
}
