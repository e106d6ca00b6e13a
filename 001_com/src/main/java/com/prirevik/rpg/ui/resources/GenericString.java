package com.prirevik.rpg.ui.resources;

/**
 * A text of the UI, shown in the user's language.
 */
public interface GenericString extends CharSequence {

    /**
     * The text with the arguments put into its %s (and other java.util.Formatter) places.
     */
    String format(Object... args);
}
