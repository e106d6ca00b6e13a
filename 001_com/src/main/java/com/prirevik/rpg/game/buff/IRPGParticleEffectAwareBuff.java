package com.prirevik.rpg.game.buff;

import com.prirevik.rpg.g2d.RPGParticleEffect;

/**
 * A buff that keeps the particle effect shown for it, so it can end the effect itself.
 */
public interface IRPGParticleEffectAwareBuff extends IBuff {
    void setRPGParticleEffect(RPGParticleEffect effect);

    RPGParticleEffect getRPGParticleEffect();
}
