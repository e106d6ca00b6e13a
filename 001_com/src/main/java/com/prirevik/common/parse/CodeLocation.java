package com.prirevik.common.parse;

/**
 * Where the running code and its text assets come from: packaged with the program, or the updater's folder.
 */
public enum CodeLocation {
    INTERNAL,
    EXTERNAL
}
