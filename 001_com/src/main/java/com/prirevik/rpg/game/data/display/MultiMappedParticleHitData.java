package com.prirevik.rpg.game.data.display;

import java.util.HashMap;
import java.util.Map;

/**
 * Hit particles per animation mapping state (e.g. "DEFAULT", a skin state).
 */
public class MultiMappedParticleHitData {
    private final Map<String, MultiParticleHitData> particles = new HashMap<>();

    public MultiMappedParticleHitData() {
    }

    /** The same particles for every state, filed under "DEFAULT". */
    public MultiMappedParticleHitData(MultiParticleHitData particles) {
        addParticles("DEFAULT", particles);
    }

    public void addParticles(String state, MultiParticleHitData data) {
        particles.put(state, data);
    }

    public MultiParticleHitData getParticles(String state) {
        return particles.get(state);
    }
}
