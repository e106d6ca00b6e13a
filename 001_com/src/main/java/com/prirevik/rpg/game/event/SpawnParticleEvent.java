package com.prirevik.rpg.game.event;

import com.badlogic.gdx.math.Vector3;
import com.esotericsoftware.spine.Bone;
import com.prirevik.rpg.g2d.ParticleType;
import com.prirevik.rpg.game.objects.Entity;

/**
 * Pooled event: spawn a particle effect, either at a fixed location (getSourceLoc() not null) or
 * following an entity and, optionally, one of its bones. A duration of -1 lets the effect run out
 * by itself.
 */
public class SpawnParticleEvent extends GlobalEvent {
    private final Vector3 location = new Vector3();
    Vector3 sourceLoc;
    Entity followEntity;
    Bone followBone;
    ParticleType type;
    boolean flipX;
    long duration = -1;
    float scale = 1.0f;

    void setSourceLoc(Vector3 position) {
        sourceLoc = position == null ? null : location.set(position);
    }

    public Vector3 getSourceLoc() {
        return sourceLoc;
    }

    public Entity getFollowEntity() {
        return followEntity;
    }

    public Bone getFollowBone() {
        return followBone;
    }

    public ParticleType getType() {
        return type;
    }

    public boolean isFlipX() {
        return flipX;
    }

    public long getDuration() {
        return duration;
    }

    public float getScale() {
        return scale;
    }

    /**
     * Sets the size of the effect (1 is normal) and returns the event, for chaining.
     */
    public SpawnParticleEvent setScale(float scale) {
        this.scale = scale;
        return this;
    }

    @Override
    public void reset() {
        sourceLoc = null;
        followEntity = null;
        followBone = null;
        type = null;
        flipX = false;
        duration = -1;
        scale = 1.0f;
    }
}
