package com.prirevik.rpg.ui.widgets;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Timer;

/**
 * Repeats an event while the actor is held: once on the press, then after a short wait again and
 * again, faster the longer it is held, until doEvent returns false or the press ends.
 */
public abstract class ExperienceRepeatClickListener extends ClickListener {

    private static final float FIRST_DELAY = 0.4f;
    private static final float START_INTERVAL = 0.2f;
    private static final float MIN_INTERVAL = 0.05f;

    private final Actor actor;
    private Timer.Task repeatTask;
    private int recentPress;
    private int totalPress;
    private float interval;

    public ExperienceRepeatClickListener(Actor actor) {
        this.actor = actor;
    }

    protected abstract void startEvent(Actor actor);

    /**
     * @param recentPress how many events this press has had before (0 for the first)
     * @param totalPress how many events succeeded in all
     * @return whether the event did something; false stops the repeating
     */
    protected abstract boolean doEvent(Actor actor, int recentPress, int totalPress);

    protected abstract void endEvent(Actor actor, int totalPress);

    @Override
    public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
        boolean handled = super.touchDown(event, x, y, pointer, button);
        recentPress = 0;
        interval = START_INTERVAL;
        startEvent(actor);
        if (fire()) {
            schedule(FIRST_DELAY);
        }
        return handled;
    }

    @Override
    public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
        super.touchUp(event, x, y, pointer, button);
        stop();
    }

    private boolean fire() {
        boolean done = doEvent(actor, recentPress++, totalPress);
        if (done) {
            totalPress++;
        }
        return done;
    }

    private void schedule(float delay) {
        repeatTask = new Timer.Task() {
            @Override
            public void run() {
                if (!isPressed() || !fire()) {
                    stop();
                    return;
                }
                interval = Math.max(MIN_INTERVAL, interval * 0.8f);
                schedule(interval);
            }
        };
        Timer.schedule(repeatTask, delay);
    }

    private void stop() {
        if (repeatTask != null) {
            repeatTask.cancel();
            repeatTask = null;
            endEvent(actor, totalPress);
        }
    }
}
