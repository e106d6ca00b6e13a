/*
 * Holds one line of tutorial dialogue: where it is placed, its text and an optional narrator type,
 * which the two-argument constructor leaves null. Location, text and type are fixed at
 * construction. The display state and the close callback can be changed afterwards, and
 * setCloseCallback returns the narrator so the call can be chained after the constructor.
 */
package com.prirevik.rpg.game.tutorial;

import com.prirevik.rpg.ui.widgets.NarratorView;

/**
 * Represents a person talking during the tutorial.
 */
public class Narrator {

    private final NarratorLocation  location;
    private final String            text;
    private final NarratorType      narratorType;
    
    /**
     * Null until setState is called; neither constructor sets it.
     */
    private NarratorState state;
    private NarratorView.NarratorCloseCallback closeCallback;
    
    public Narrator(NarratorLocation location, String text, NarratorType type) {
        this.location = location;
        this.text = text;
        this.narratorType = type;
    }
    
    public Narrator(NarratorLocation location, String text) {
        this.location = location;
        this.text = text;
        this.narratorType = null;
    }
    
    public NarratorLocation getLocation() {
        return location;
    }
    
    public String getText() {
        return text;
    }
    
    public NarratorType getNarratorType() {
        return narratorType;
    }

    public NarratorView.NarratorCloseCallback getCloseCallback() {
        return closeCallback;
    }

    public Narrator setCloseCallback(NarratorView.NarratorCloseCallback callback) {
        this.closeCallback = callback;
        return this;
    }

    public void setState(NarratorState state) {
        this.state = state;
    }

    public NarratorState getState() {
        return state;
    }
}
