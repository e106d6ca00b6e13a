package com.prirevik.rpg.ui.prompts;

/**
 * Told when the {@link ExpeditionDifficultyWindow} has asked the server for a reset.
 */
public interface ExpeditionDifficultyWindowListener {
    void onResetRequested();
}
