package com.prirevik.rpg.game.tutorial;

import com.prirevik.rpg.game.event.GlobalEvent;
import com.prirevik.rpg.game.objects.IUser;

/**
 * Sent when a tutorial act of the user changed its step.
 */
public class TutorialStepChangeEvent extends GlobalEvent {
    private final IUser<?> user;

    public TutorialStepChangeEvent(IUser<?> user) {
        this.user = user;
    }
}
