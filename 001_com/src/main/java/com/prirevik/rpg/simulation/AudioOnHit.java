package com.prirevik.rpg.simulation;

import com.prirevik.rpg.assets.Sounds;
import com.prirevik.rpg.game.event.EventHelper;
import com.prirevik.rpg.game.event.EventPool;
import com.prirevik.rpg.game.objects.Entity;

/**
 * Plays a sound on the hit target.
 */
public class AudioOnHit extends BaseOnHit {

    private final Sounds sound;

    public AudioOnHit(Sounds sound) {
        this.sound = sound;
    }

    @Override
    public void trigger(Entity source, Entity target, DamageSource damageSource) {
        if (shouldTrigger(damageSource)) {
            EventHelper.dispatchEvent(EventPool.createEntityPlaySoundEvent(target, sound.getAsset()));
        }
    }
}
