package com.prirevik.rpg.game.objects;

import com.badlogic.gdx.math.Rectangle;
import com.esotericsoftware.spine.Animation;
import com.esotericsoftware.spine.AnimationState;
import com.esotericsoftware.spine.AnimationStateData;
import com.esotericsoftware.spine.Skeleton;
import com.esotericsoftware.spine.SkeletonBounds;
import com.esotericsoftware.spine.SkeletonData;
import com.prirevik.rpg.animation.IAnimationMapping;
import com.prirevik.rpg.simulation.AnimationType;

/**
 * The Spine skeleton of an entity or widget and the animation state that poses it.
 */
public class AnimationElement {
    private final Skeleton skeleton;
    private final AnimationState animState;
    private final SkeletonBounds bounds = new SkeletonBounds();
    private final Rectangle posedBounds = new Rectangle();
    private IAnimationMapping animMapping;

    public AnimationElement(SkeletonData skeletonData) {
        skeleton = new Skeleton(skeletonData);
        animState = new AnimationState(new AnimationStateData(skeletonData));
    }

    public Skeleton getSkeleton() {
        return skeleton;
    }

    public AnimationState getAnimState() {
        return animState;
    }

    public IAnimationMapping getAnimMapping() {
        return animMapping;
    }

    public void setAnimMapping(IAnimationMapping animMapping) {
        this.animMapping = animMapping;
    }

    /**
     * Starts the animation at once, played at the entity's animation speed, and poses the
     * skeleton with its first frame. An animation the skeleton lacks is ignored.
     */
    public void setAnimationImmediately(Entity entity, String animationName, boolean loop) {
        if (skeleton.getData().findAnimation(animationName) == null) {
            return;
        }
        animState.setAnimation(0, animationName, loop).setTimeScale(entity.getAnimateSpeedMultiplier());
        animState.apply(skeleton);
        skeleton.updateWorldTransform();
    }

    /**
     * The length of the animation in seconds, or 0 if the skeleton lacks it.
     */
    public float getAnimationLength(String animationName) {
        Animation animation = skeleton.getData().findAnimation(animationName);
        return animation == null ? 0 : animation.getDuration();
    }

    /**
     * The name of the animation playing on the first track, or null when none plays.
     */
    public String getPrimaryAnimation() {
        AnimationState.TrackEntry entry = animState.getCurrent(0);
        return entry == null || entry.getAnimation() == null ? null : entry.getAnimation().getName();
    }

    /**
     * The length in seconds of the animation the type names, or 0 if the skeleton lacks it.
     */
    public float getAnimationLength(AnimationType type) {
        return getAnimationLength(type.name());
    }

    public void updateWorldTransform() {
        skeleton.updateWorldTransform();
    }

    /**
     * The bounds of the skeleton's attachments in its current pose.
     */
    public Rectangle getPosedBounds() {
        skeleton.updateWorldTransform();
        bounds.update(skeleton, true);
        return posedBounds.set(bounds.getMinX(), bounds.getMinY(), bounds.getWidth(), bounds.getHeight());
    }

    /**
     * How far the top of the posed skeleton is above its origin.
     */
    public float getHeightFromOrigin() {
        return getPosedBounds().y + posedBounds.height - skeleton.getY();
    }

    /**
     * Back to the setup pose with no animation playing.
     */
    public void reset() {
        animState.clearTracks();
        skeleton.setToSetupPose();
        skeleton.updateWorldTransform();
    }
}
