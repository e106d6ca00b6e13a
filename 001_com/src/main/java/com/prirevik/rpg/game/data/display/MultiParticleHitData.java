package com.prirevik.rpg.game.data.display;

import com.badlogic.gdx.utils.Array;

/**
 * The particles spawned where a hit lands.
 */
public class MultiParticleHitData {
    private final Array<ParticleHitData> particles = new Array<>();

    public Array<ParticleHitData> getParticles() {
        return particles;
    }
}
