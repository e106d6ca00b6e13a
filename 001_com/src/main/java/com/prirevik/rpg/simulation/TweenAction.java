package com.prirevik.rpg.simulation;

import aurelienribon.tweenengine.BaseTween;
import com.prirevik.rpg.game.objects.Entity;

/**
 * Runs a tween (or timeline) on simulation time; done when the tween is finished.
 */
public class TweenAction extends SimAction<Entity> {

    private BaseTween<?> tween;
    private boolean updateAnimElement = true;

    void init(Entity entity, BaseTween<?> tween) {
        init(entity);
        this.tween = tween;
    }

    /**
     * With false, the entity's animation element is not moved along by this tween.
     */
    public TweenAction setUpdateAnimElement(boolean updateAnimElement) {
        this.updateAnimElement = updateAnimElement;
        return this;
    }

    @Override
    protected void onStart() {
        tween.start();
    }

    @Override
    protected boolean act(long delta) {
        tween.update(delta / 1000f);
        return tween.isFinished();
    }

    @Override
    public void cancel() {
        tween.kill();
    }

    @Override
    public void reset() {
        super.reset();
        tween = null;
        updateAnimElement = true;
    }
}
