package com.prirevik.rpg.assetupdate;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

/**
 * Downloads content archives (zip files) and unpacks them into the external content folder.
 */
public class FileDownloader {
    /** The bytes a download has read so far, reported while it runs. */
    public interface ProgressListener {
        void onBytes(long bytesSoFar);
    }

    private final File folder;
    private final SilentExceptionListener exceptionListener;

    public FileDownloader(String folder, SilentExceptionListener exceptionListener) {
        this.folder = new File(folder);
        this.exceptionListener = exceptionListener;
    }

    /**
     * Reads the zip archive at the URL and writes its files under the content folder's Assets
     * folder. Entries that would land outside that folder are skipped.
     */
    public void downloadArchive(String url, ProgressListener progress) throws IOException {
        File assets = new File(folder, "Assets").getCanonicalFile();
        byte[] buffer = new byte[8192];
        long total = 0;
        try (InputStream in = new URL(url).openStream(); ZipInputStream zip = new ZipInputStream(in)) {
            ZipEntry entry;
            while ((entry = zip.getNextEntry()) != null) {
                File target = new File(assets, entry.getName()).getCanonicalFile();
                if (!target.toPath().startsWith(assets.toPath())) {
                    exceptionListener.onSilentException(new IOException("Archive entry outside the content folder"), entry.getName());
                    continue;
                }
                if (entry.isDirectory()) {
                    target.mkdirs();
                    continue;
                }
                target.getParentFile().mkdirs();
                try (OutputStream out = new FileOutputStream(target)) {
                    int read;
                    while ((read = zip.read(buffer)) > 0) {
                        out.write(buffer, 0, read);
                        total += read;
                        progress.onBytes(total);
                    }
                }
            }
        }
    }

    /** Deletes everything in the content folder. */
    public void deleteExternalContentForTesting() {
        delete(folder);
    }

    private void delete(File file) {
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                delete(child);
            }
        }
        if (file.exists() && !file.delete()) {
            exceptionListener.onSilentException(new IOException("Could not delete " + file));
        }
    }
}
