package com.prirevik.rpg.game.tutorial;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.prirevik.rpg.RPG;
import com.prirevik.rpg.game.event.EventHelper;
import com.prirevik.rpg.game.event.EventPool;
import com.prirevik.rpg.game.event.GlobalEvent;
import com.prirevik.rpg.game.objects.IUser;

import java.util.EnumMap;
import java.util.Map;

/**
 * Pooled event: something happened that a tutorial act may advance on. The transition data says
 * more (the screen, the window, the button type ...).
 */
public class TutorialTransitionEvent extends GlobalEvent {
    private IUser<?> user;
    private TutorialTransition transition;
    private final Map<TransitionDataType, Object> transitionData = new EnumMap<TransitionDataType, Object>(TransitionDataType.class);

    /**
     * Sends BUTTON_PRESSED for your user, with the pressed actor's tutorial name (its name) as the
     * TYPE.
     */
    public static void fireButtonPress(Actor actor) {
        TutorialTransitionEvent event = EventPool.createTutorialTransitionEvent(RPG.app.getYourUser(), TutorialTransition.BUTTON_PRESSED);
        EventHelper.dispatchEvent(event.addData(TransitionDataType.TYPE, actor.getName()));
    }

    public IUser<?> getUser() {
        return user;
    }

    public void setUser(IUser<?> user) {
        this.user = user;
    }

    public TutorialTransition getTransition() {
        return transition;
    }

    public void setTransition(TutorialTransition transition) {
        this.transition = transition;
    }

    public Map<TransitionDataType, Object> getTransitionData() {
        return transitionData;
    }

    /**
     * Puts one piece of transition data and returns the event, for chaining.
     */
    public TutorialTransitionEvent addData(TransitionDataType type, Object value) {
        transitionData.put(type, value);
        return this;
    }

    @Override
    public void reset() {
        user = null;
        transition = null;
        transitionData.clear();
    }
}
