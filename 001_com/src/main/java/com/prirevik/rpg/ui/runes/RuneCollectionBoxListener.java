package com.prirevik.rpg.ui.runes;

import com.prirevik.rpg.game.objects.IRune;

/**
 * Told by the {@link RuneCollectionBox} when a rune of the collection is picked, unpicked or the
 * picked rune is cleared.
 */
public interface RuneCollectionBoxListener {
    void clearSourceRune();

    void selectSourceRune(IRune rune);

    void removeRune(IRune rune);
}
