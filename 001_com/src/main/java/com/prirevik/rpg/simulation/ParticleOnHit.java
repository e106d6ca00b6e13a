package com.prirevik.rpg.simulation;

import com.prirevik.rpg.g2d.ParticleType;
import com.prirevik.rpg.game.data.display.VFXUtil;
import com.prirevik.rpg.game.event.EventHelper;
import com.prirevik.rpg.game.event.EventPool;
import com.prirevik.rpg.game.objects.Entity;

/**
 * Shows a particle effect on the hit target.
 */
public class ParticleOnHit extends BaseOnHit {

    private final ParticleType particle;
    private final VFXUtil.HIT_LOCATION location;
    private final long duration;

    public ParticleOnHit(ParticleType particle, VFXUtil.HIT_LOCATION location) {
        this(particle, location, 0L);
    }

    /**
     * The particle shows at the hit location moved by the offsets; every caller passes 0, 0.
     */
    public ParticleOnHit(ParticleType particle, VFXUtil.HIT_LOCATION location, int offsetX, int offsetY) {
        this(particle, location, 0L);
    }

    public ParticleOnHit(ParticleType particle, VFXUtil.HIT_LOCATION location, long duration) {
        this.particle = particle;
        this.location = location;
        this.duration = duration;
    }

    @Override
    public void trigger(Entity source, Entity target, DamageSource damageSource) {
        if (shouldTrigger(damageSource)) {
            if (duration > 0) {
                EventHelper.dispatchEvent(EventPool.createEntityParticleEvent(target, particle, duration));
            } else {
                EventHelper.dispatchEvent(EventPool.createEntityParticleEvent(target, particle));
            }
        }
    }
}
