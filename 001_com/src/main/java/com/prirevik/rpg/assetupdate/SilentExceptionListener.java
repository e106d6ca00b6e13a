package com.prirevik.rpg.assetupdate;

/**
 * Told about errors that are reported but do not stop the program.
 */
public interface SilentExceptionListener {
    void onSilentException(Throwable throwable);

    void onSilentException(Throwable throwable, String errorMessage);
}
