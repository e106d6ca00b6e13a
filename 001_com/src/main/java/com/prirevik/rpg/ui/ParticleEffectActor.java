package com.prirevik.rpg.ui;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.ParticleEffect;
import com.badlogic.gdx.graphics.g2d.ParticleEmitter;
import com.badlogic.gdx.scenes.scene2d.Actor;

/**
 * An actor that plays a particle effect at its position, scaled by its scale and tinted by its
 * color.
 */
public class ParticleEffectActor extends Actor {

    /**
     * onReset comes each time a looping effect starts over, onComplete and then onEnd once a
     * non-looping effect is done.
     */
    public interface ParticleEffectListener {
        void onReset(ParticleEffectActor effect);

        void onEnd();

        void onComplete(ParticleEffectActor effect);
    }

    private final ParticleEffect effect;
    private final boolean loop;
    private final ParticleEffectListener listener;
    private boolean playing = true;
    private float delay;
    private float appliedScale = 1f;
    private final Color appliedColor = new Color(Color.WHITE);

    public ParticleEffectActor(ParticleEffect effect, boolean loop) {
        this(effect, loop, null);
    }

    public ParticleEffectActor(ParticleEffect effect, boolean loop, ParticleEffectListener listener) {
        this.effect = effect;
        this.loop = loop;
        this.listener = listener;
        effect.start();
    }

    public ParticleEffect getEffect() {
        return effect;
    }

    /**
     * Stops the effect and takes it back to its start.
     */
    public ParticleEffectActor pause() {
        playing = false;
        resetEffect();
        return this;
    }

    public void play() {
        play(0f);
    }

    /**
     * Plays the effect from its start after the given seconds.
     */
    public void play(float delay) {
        this.delay = delay;
        resetEffect();
        playing = true;
    }

    public void resetEffect() {
        effect.reset();
        appliedScale = 1f;
    }

    @Override
    public void act(float delta) {
        super.act(delta);
        if (!playing) {
            return;
        }
        if (delay > 0) {
            delay -= delta;
            return;
        }
        effect.update(delta);
        if (effect.isComplete()) {
            if (loop) {
                resetEffect();
                if (listener != null) {
                    listener.onReset(this);
                }
            } else {
                playing = false;
                if (listener != null) {
                    listener.onComplete(this);
                    listener.onEnd();
                }
            }
        }
    }

    @Override
    public void draw(Batch batch, float parentAlpha) {
        if (!playing || delay > 0) {
            return;
        }
        if (getScaleX() != appliedScale) {
            effect.scaleEffect(getScaleX() / appliedScale);
            appliedScale = getScaleX();
        }
        if (!getColor().equals(appliedColor)) {
            appliedColor.set(getColor());
            for (ParticleEmitter emitter : effect.getEmitters()) {
                emitter.getTint().setColors(new float[] {appliedColor.r, appliedColor.g, appliedColor.b});
            }
        }
        effect.setPosition(getX(), getY());
        effect.draw(batch);
    }
}
