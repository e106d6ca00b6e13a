/*
 * Wraps an Animation as an RPGSprite that swaps its atlas region as time passes. It starts on the
 * frame at time zero; update adds delta to the state time and swaps regions only when the key
 * frame changes, and resetState rewinds the state time.
 */
package com.prirevik.rpg.g2d;

import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;

public class RPGAnimatedSprite extends RPGSprite {

    private Animation animation;
    protected float stateTime;
    private TextureAtlas.AtlasRegion currFrame;
    
    public RPGAnimatedSprite(Animation anim) {
        // The cast requires the animation's key frames to be AtlasRegion instances.
        super((TextureAtlas.AtlasRegion) anim.getKeyFrame(0f));
        this.animation = anim;
        currFrame = (TextureAtlas.AtlasRegion) animation.getKeyFrame(0f);
    }

    public void update(float delta) {
        this.stateTime += delta;
        TextureAtlas.AtlasRegion newFrame = (TextureAtlas.AtlasRegion) animation.getKeyFrame(stateTime);
        // A reference comparison, so setAtlasRegion is called only when a different frame object
        // comes up.
        if (newFrame != currFrame) {
            setAtlasRegion(newFrame);
            currFrame = newFrame;
        }
    }
    
    /**
     * Only the time is rewound; the shown frame stays until the next update.
     */
    public void resetState() {
        this.stateTime = 0;
    }
    
    public Animation getAnimation() {
        return animation;
    }

    public boolean isAnimationComplete() {
        // Complete once the state time has passed the end of the last frame.
        return this.animation.isAnimationFinished(stateTime);
    }
    
    public float getDuration() {
    	// For example, 8 frames at 0.1s each give 0.8s.
    	return animation.getKeyFrames().length * animation.getFrameDuration();
    }
}
