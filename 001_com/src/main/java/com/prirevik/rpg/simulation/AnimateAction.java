package com.prirevik.rpg.simulation;

import com.esotericsoftware.spine.AnimationState;
import com.prirevik.rpg.game.objects.AnimationElement;
import com.prirevik.rpg.game.objects.Entity;

/**
 * Plays an animation of the entity a number of times (or for a time). Its length is the Spine
 * animation's length at the entity's animation speed; an entity without an animation element
 * (a simulation with no rendering) has no animation time, so the action ends at once.
 */
public class AnimateAction extends SimAction<Entity> {

    protected String animation;
    protected float loopCount;
    protected long duration = -1;
    protected boolean shouldLoop;
    private float offset;
    private AnimationState.AnimationStateAdapter additionalListener;

    public void initLoopCount(Entity entity, String animation, int loopCount) {
        init(entity);
        this.animation = animation;
        this.loopCount = loopCount;
        this.duration = -1;
    }

    public void initDuration(Entity entity, String animation, long duration) {
        init(entity);
        this.animation = animation;
        this.loopCount = 1;
        this.duration = duration;
        this.shouldLoop = true;
    }

    public AnimateAction setShouldLoop(boolean shouldLoop) {
        this.shouldLoop = shouldLoop;
        return this;
    }

    /**
     * Starts the animation this many seconds in.
     */
    public AnimateAction setOffset(float offset) {
        this.offset = offset;
        return this;
    }

    /**
     * A listener that hears the Spine events of this animation while it plays.
     */
    public AnimateAction setAdditionalListener(AnimationState.AnimationStateAdapter additionalListener) {
        this.additionalListener = additionalListener;
        return this;
    }

    @Override
    protected void onStart() {
        elapsed += (long) (offset * 1000f);
        AnimationElement element = entity.getAnimationElement();
        if (element != null) {
            element.setAnimationImmediately(entity, animation, shouldLoop || loopCount > 1);
            if (offset > 0 && element.getAnimState() != null && element.getAnimState().getCurrent(0) != null) {
                element.getAnimState().getCurrent(0).setTrackTime(offset);
            }
            if (additionalListener != null && element.getAnimState() != null) {
                element.getAnimState().addListener(additionalListener);
            }
        }
    }

    @Override
    protected boolean act(long delta) {
        if (duration >= 0) {
            return elapsed >= duration;
        }
        AnimationElement element = entity.getAnimationElement();
        float length = element != null ? element.getAnimationLength(animation) * 1000f / entity.getAnimateSpeedMultiplier() : 0f;
        return elapsed >= length * Math.max(1f, loopCount);
    }

    @Override
    protected void onEnd() {
        AnimationElement element = entity.getAnimationElement();
        if (additionalListener != null && element != null && element.getAnimState() != null) {
            element.getAnimState().removeListener(additionalListener);
        }
    }

    @Override
    public void reset() {
        super.reset();
        animation = null;
        loopCount = 0;
        duration = -1;
        shouldLoop = false;
        offset = 0;
        additionalListener = null;
    }
}
