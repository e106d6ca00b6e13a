package com.prirevik.rpg.ui.widgets;

import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Stack;
import com.badlogic.gdx.scenes.scene2d.utils.Drawable;

/**
 * A button whose content goes into a stack that fills it.
 */
public class RPGButton extends Button {

    protected Stack contentStack;

    public RPGButton(Drawable up) {
        this(up, null);
    }

    public RPGButton(Drawable up, Drawable down) {
        super(up, down, null);
        contentStack = new Stack();
        add(contentStack).expand().fill();
    }
}
