package com.prirevik.rpg;

/**
 * The kinds of build: with developer tools, a test build without store purchases, or the release.
 */
public enum BuildType {
    DEVELOPER,
    BETA,
    RELEASE
}
