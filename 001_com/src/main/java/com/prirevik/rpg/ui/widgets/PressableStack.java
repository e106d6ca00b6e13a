package com.prirevik.rpg.ui.widgets;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Stack;

/**
 * A stack that shrinks a little while it is pressed, like a button.
 */
public class PressableStack extends Stack {

    private static final float PRESSED_SCALE = 0.91f;

    private boolean pressAnimationEnabled = true;

    public PressableStack() {
        setTouchable(Touchable.enabled);
        addListener(new InputListener() {
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                if (pressAnimationEnabled) {
                    setTransform(true);
                    setOrigin(getWidth() * 0.5f, getHeight() * 0.5f);
                    clearActions();
                    addAction(Actions.scaleTo(PRESSED_SCALE, PRESSED_SCALE, 0.07f));
                }
                return true;
            }

            @Override
            public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
                clearActions();
                addAction(Actions.scaleTo(1f, 1f, 0.15f));
            }
        });
    }

    public void setPressAnimationEnabled(boolean enabled) {
        this.pressAnimationEnabled = enabled;
    }
}
