/*
 * Recycles particle objects in two stacks: one for particles with an atlas sprite, one for all
 * others. obtain pops a pooled particle and copies the requested sprite into it, or builds a new
 * particle when that stack is empty. free zeroes the particle's motion and life fields, resets
 * rotation and scale, then pushes it onto the matching stack.
 */
package com.badlogic.gdx.graphics.g2d;

import com.badlogic.gdx.utils.Array;

public class ParticleEmitter$ParticlePool {
    protected Array<ParticleEmitter$Particle> atlasParticles = new Array<>();
    protected Array<ParticleEmitter$Particle> baseSpriteParticles = new Array<>();
    /**
     * The cap applies to each stack separately, so 1000 allows up to 2000 pooled particles;
     * lowering it later keeps entries already pooled.
     */
    private int maxPoolSize = 1000;

    public ParticleEmitter$Particle obtain(Sprite particleSprite) {
        ParticleEmitter$Particle particle;
        if (particleSprite instanceof TextureAtlas$AtlasSprite) {
            if (atlasParticles.size == 0) {
                particle = new ParticleEmitter$Particle(particleSprite);
            } else {
                // Only the atlas region is carried over here, whereas the plain branch below
                // copies the whole sprite with set.
                particle = atlasParticles.pop();
                ((TextureAtlas$AtlasSprite)particle.sprite).setAtlasRegion(((TextureAtlas$AtlasSprite)particleSprite).getAtlasRegion());
            }
        } else if (baseSpriteParticles.size == 0) {
            particle = new ParticleEmitter$Particle(particleSprite);
        } else {
            particle = baseSpriteParticles.pop();
            particle.sprite.set(particleSprite);
        }
        return particle;
    }

    public void free(ParticleEmitter$Particle particle) {
        particle.z = 0f;
        particle.oldZ = 0f;
        particle.oldY = 0f;
        particle.oldX = 0f;
        particle.currentLife = 0;
        particle.life = 0;
        particle.scaleXDiff = 0f;
        particle.particleScaleX = 0f;
        particle.scaleYDiff = 0f;
        particle.particleScaleY = 0f;
        particle.rotationDiff = 0f;
        particle.rotation = 0f;
        particle.velocityDiff = 0f;
        particle.velocity = 0f;
        particle.angle = 0f;
        particle.angleDiff = 0f;
        particle.angleCos = 0f;
        particle.angleSin = 0f;
        particle.transparencyDiff = 0f;
        particle.transparency = 0;
        particle.windDiff = 0f;
        particle.wind = 0f;
        particle.gravityDiff = 0f;
        particle.gravity = 0;
        particle.tint = null;
        particle.sprite.setRotation(0f);
        particle.sprite.setScale(1f);

        // The stack is chosen by the particle's own sprite type, matching how obtain chose it, so
        // particles return to the stack they came from.
        if (particle.sprite instanceof TextureAtlas$AtlasSprite) {
            // Once a stack is full the particle is simply not kept.
            if (atlasParticles.size < maxPoolSize) {
                atlasParticles.add(particle);
            }
        } else {
            if (baseSpriteParticles.size < maxPoolSize) {
                baseSpriteParticles.add(particle);
            }
        }
    }

    public int getMaxPoolSize() {
        return maxPoolSize;
    }

    public void setMaxPoolSize(int maxPoolSize) {
        this.maxPoolSize = maxPoolSize;
    }
}
