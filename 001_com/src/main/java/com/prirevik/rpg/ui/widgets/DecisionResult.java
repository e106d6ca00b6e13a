package com.prirevik.rpg.ui.widgets;

/**
 * The answer to a prompt.
 */
public enum DecisionResult {
    BUTTON_1,
    BUTTON_2,
    BUTTON_3,
    CANCEL
}
