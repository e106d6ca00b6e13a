package com.prirevik.rpg.ui.widgets;

/**
 * Told which button of a prompt was pressed, or CANCEL when the prompt closed another way.
 */
public interface DecisionListener {
    void onDecision(DecisionResult result);
}
