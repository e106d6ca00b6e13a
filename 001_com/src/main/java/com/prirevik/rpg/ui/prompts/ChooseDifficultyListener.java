package com.prirevik.rpg.ui.prompts;

import com.prirevik.rpg.game.data.ModeDifficulty;

/**
 * Told which difficulty was picked in a {@link com.prirevik.rpg.ui.widgets.DifficultyChooserWindow}.
 */
public interface ChooseDifficultyListener {
    void onDifficulty(ModeDifficulty difficulty);
}
