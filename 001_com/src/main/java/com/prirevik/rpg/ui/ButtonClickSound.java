package com.prirevik.rpg.ui;

import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Event;
import com.badlogic.gdx.scenes.scene2d.EventListener;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.ui.Button;

/**
 * The tap sound of buttons: LISTENER, added to the stage as a capture listener, plays clickSound
 * when an enabled button is touched, unless disableClickSound was called on that button.
 */
public final class ButtonClickSound {

    public static Sound clickSound;
    public static float clickSoundVolume = 1f;

    /**
     * Marks a button whose click sound is off.
     */
    private static final EventListener NO_CLICK_SOUND = new EventListener() {
        @Override
        public boolean handle(Event event) {
            return false;
        }
    };

    public static final EventListener LISTENER = new InputListener() {
        @Override
        public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
            for (Actor actor = event.getTarget(); actor != null; actor = actor.getParent()) {
                if (actor instanceof Button) {
                    Button pressed = (Button) actor;
                    if (clickSound != null && !pressed.isDisabled() && !pressed.getListeners().contains(NO_CLICK_SOUND, true)) {
                        clickSound.play(clickSoundVolume);
                    }
                    break;
                }
            }
            return false;
        }
    };

    private ButtonClickSound() {
    }

    public static void disableClickSound(Button button) {
        button.addListener(NO_CLICK_SOUND);
    }
}
