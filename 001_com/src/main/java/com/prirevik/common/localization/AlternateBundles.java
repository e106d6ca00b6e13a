package com.prirevik.common.localization;

import java.io.File;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLClassLoader;

/**
 * A folder of text bundles (e.g. downloaded by the asset updater) that {@link BundleLoader} reads before the ones
 * packaged with the program.
 */
public final class AlternateBundles {
    static ClassLoader loader;

    public static void setLocation(File folder) throws MalformedURLException {
        setLocation(folder, null);
    }

    /** The folder's bundles are loaded through a loader whose parent is the given one. */
    public static void setLocation(File folder, ClassLoader parent) throws MalformedURLException {
        loader = new URLClassLoader(new URL[] { folder.toURI().toURL() }, parent);
    }
}
