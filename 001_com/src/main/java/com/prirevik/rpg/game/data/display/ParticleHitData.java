package com.prirevik.rpg.game.data.display;

import com.badlogic.gdx.math.Vector3;
import com.prirevik.rpg.g2d.ParticleType;

/**
 * One hit particle. Without a duration it plays as authored and is removed once complete; with one
 * it emits for that many milliseconds (-1: until it is removed).
 */
public class ParticleHitData extends MultiParticleHitData {
    private final ParticleType particleType;
    public final VFXUtil.HIT_LOCATION position;
    public final long duration;
    public final boolean removeOnCompletion;
    public Vector3 offset;

    public ParticleHitData(ParticleType particleType, VFXUtil.HIT_LOCATION position) {
        this(particleType, position, -1L, true);
    }

    public ParticleHitData(ParticleType particleType, VFXUtil.HIT_LOCATION position, long duration) {
        this(particleType, position, duration, false);
    }

    private ParticleHitData(ParticleType particleType, VFXUtil.HIT_LOCATION position, long duration, boolean removeOnCompletion) {
        this.particleType = particleType;
        this.position = position;
        this.duration = duration;
        this.removeOnCompletion = removeOnCompletion;
        getParticles().add(this);
    }

    public ParticleType getParticleType() {
        return particleType;
    }
}
