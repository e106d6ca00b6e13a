package com.prirevik.rpg.ui;

import com.badlogic.gdx.scenes.scene2d.ui.Container;
import com.prirevik.rpg.RPG;
import com.prirevik.rpg.g2d.ParticleType;

/**
 * Holds the actor of one particle effect, so the effect can be placed like a widget.
 */
public class ParticleEffectContainer extends Container<ParticleEffectActor> {

    public ParticleEffectContainer(ParticleType type) {
        this(type, false);
    }

    public ParticleEffectContainer(ParticleType type, boolean loop) {
        this(type, loop, null);
    }

    public ParticleEffectContainer(ParticleType type, boolean loop, ParticleEffectActor.ParticleEffectListener listener) {
        super(new ParticleEffectActor(RPG.app.getAssetManager().getParticleEffect(type), loop, listener));
    }

    public ParticleEffectActor getEffectActor() {
        return getActor();
    }

    public ParticleEffectContainer pause() {
        getActor().pause();
        return this;
    }

    public void play() {
        getActor().play();
    }

    public void play(float delay) {
        getActor().play(delay);
    }

    public void reset() {
        getActor().resetEffect();
    }

    public void setEffectScale(float scale) {
        getActor().setScale(scale);
    }

    @Override
    public ParticleEffectContainer bottom() {
        super.bottom();
        return this;
    }
}
