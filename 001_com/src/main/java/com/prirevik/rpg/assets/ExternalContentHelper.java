package com.prirevik.rpg.assets;

import com.prirevik.rpg.RPG;
import com.prirevik.rpg.network.messages.UnitType;
import com.prirevik.rpg.ui.widgets.ContentDownloadWindow;

import java.util.Collections;
import java.util.EnumSet;
import java.util.Set;

/**
 * Which unit art ships with the program and which comes with the downloadable world content. This
 * build ships the art of every unit, so nothing waits for a download.
 */
public class ExternalContentHelper {
    private static final Set<UnitType> INTERNAL_UNITS = Collections.unmodifiableSet(EnumSet.allOf(UnitType.class));

    public static Set<UnitType> getInternalUnits() {
        return INTERNAL_UNITS;
    }

    /** A unit asset of the downloadable content, or null when no unit art is downloaded. */
    public static String getLastUnitAssetPath() {
        return null;
    }

    /**
     * When the unit's art is downloadable content that is not there yet, downloads it in a window
     * and runs onReady afterwards; returns whether it did so (false: the art is there, go on).
     */
    public static boolean checkForExternalContent(String reason, UnitType unit, Runnable onReady) {
        if (INTERNAL_UNITS.contains(unit) || RPG.app.getAssetManager().getHasWorldAdditional()) {
            return false;
        }
        new ContentDownloadWindow(reason, onReady, false).show();
        return true;
    }
}
