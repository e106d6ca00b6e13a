package com.prirevik.rpg.ui.widgets;

/**
 * Told which team (0 for the first) was chosen in a SelectTeamStack.
 */
public interface SelectTeamListener {
    void onTeamSelected(int index);
}
