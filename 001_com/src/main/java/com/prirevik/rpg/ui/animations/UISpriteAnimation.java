/*
 * Wraps an animated sprite, loaded through the app's asset manager, as a scene2d widget. Each draw
 * stretches the sprite to the actor's size, tints it with the actor's color and centers it on the
 * actor. act advances the sprite unless it is paused or still waiting out a start delay, and it
 * tells the listener about completion at most once. By default the sprite is disposed when the
 * actor leaves its stage.
 */
package com.prirevik.rpg.ui.animations;

import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.WidgetGroup;
import com.prirevik.rpg.AssetLoadType;
import com.prirevik.rpg.RPG;
import com.prirevik.rpg.g2d.RPGAnimatedSprite;
import com.prirevik.rpg.g2d.RotationType;
import com.prirevik.rpg.game.data.display.AnimatedDisplayData;

public class UISpriteAnimation extends WidgetGroup {

    public interface AnimationListener {
        /**
         * Called when the animation completes
         */
        void animationComplete();
    }

    protected AnimationListener listener;
    protected RPGAnimatedSprite sprite;
    /**
     * Seconds left before the sprite starts advancing; counted down only in unpaused act calls.
     */
    protected float delay = 0.0f;
    private boolean paused = false;
    /**
     * Only ever set true, so the listener hears of completion at most once per instance.
     */
    private boolean complete = false;
    private boolean disposeOnStageRemove = true;

    public UISpriteAnimation(String atlasFile, String animationName, RotationType rotationType, float frameDuration) {
        this(atlasFile, animationName, rotationType, frameDuration, 0.0f);
    }

    public UISpriteAnimation(String atlasFile, String animationName, RotationType rotationType, float frameDuration, float delay) {
        AnimatedDisplayData animData = new AnimatedDisplayData(atlasFile, animationName, rotationType, frameDuration);
        this.delay = delay;
        this.sprite = RPG.app.getAssetManager().loadAnimation(animData.atlasPath, animData.regionPrefix, animData.rotation, animData.frameDuration, Animation.PlayMode.NORMAL, AssetLoadType.FULL);
    }

    public void setAnimationListener(AnimationListener listener) {
        this.listener = listener;
    }

    @Override
    public void draw(com.badlogic.gdx.graphics.g2d.Batch batch, float parentAlpha) {
        // Layout runs on every draw so the sprite scale follows the actor size even without a
        // layout pass.
        layout();
        this.sprite.setColor(getColor());
        float x = getX() + getWidth() / 2.0f;
        float y = getY() + getHeight() / 2.0f;
        this.sprite.setCenter(x, y);
        this.sprite.draw(batch);
    }

    /**
     * If true, the sprite will be disposed when the actor is removed from a Stage
     */
    public void setDisposeOnStageRemove(boolean disposeOnStageRemove) {
        this.disposeOnStageRemove = disposeOnStageRemove;
    }

    public void disposeSprite() {
        this.sprite.dispose(RPG.app.getAssetManager());
    }

    @Override
    public void setStage(Stage stage) {
        Stage oldStage = getStage();
        super.setStage(stage);
        // Disposes only when leaving a stage for none; moving directly between two stages keeps
        // the sprite.
        if (this.disposeOnStageRemove && stage == null && oldStage != null) {
            this.sprite.dispose(RPG.app.getAssetManager());
        }
    }

    @Override
    public void layout() {
        float width = getWidth();
        float height = getHeight();
        float spriteWidth = this.sprite.getWidth();
        float spriteHeight = this.sprite.getHeight();
        // Stretches per axis: a 100x50 actor over a 50x50 sprite scales by 2 and 1, and a
        // zero-size actor scales to 0.
        this.sprite.setScale(width / spriteWidth, height / spriteHeight);
    }

    public void resetState() {
        this.sprite.resetState();
    }

    @Override
    public float getPrefWidth() {
        return 0.0f;
    }

    @Override
    public float getPrefHeight() {
        return 0.0f;
    }

    /**
     * Pauses the animation.
     */
    public UISpriteAnimation pause() {
        paused = true;
        return this;
    }

    public UISpriteAnimation play() {
        // Starts immediately and replaces any delay given to the constructor.
        return play(0.0f);
    }

    public UISpriteAnimation setPlayMode(Animation.PlayMode playMode) {
        this.sprite.getAnimation().setPlayMode(playMode);
        return this;
    }

    /**
     * Plays the animation with a certain delay before the update starts
     */
    public UISpriteAnimation play(float delay) {
        paused = false;
        this.delay = delay;
        return this;
    }

    @Override
    public void act(float delta) {
        super.act(delta);
        if (paused) {
            // Zero delta freezes both the delay countdown and the sprite, while actions still run
            // through super.act.
            delta = 0.0f;
        }
        if (delay > 0.0f) {
            // The frame that brings the delay to zero or below is spent here: delay 0.5 with 0.2 s
            // frames goes to 0.3, 0.1, then -0.1, and the sprite first advances on the frame after
            // that.
            this.delay -= delta;
        } else {
            this.sprite.update(delta);
            if (this.sprite.isAnimationComplete() && !this.complete) {
                this.complete = true;
                if (this.listener != null) {
                    listener.animationComplete();
                }
            }
        }
    }

    public float getDuration() {
        return this.sprite.getDuration();
    }
}
