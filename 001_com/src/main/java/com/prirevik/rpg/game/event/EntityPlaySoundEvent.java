package com.prirevik.rpg.game.event;

import com.prirevik.rpg.game.objects.Entity;

/**
 * Pooled event: play a sound asset for the source entity.
 */
public class EntityPlaySoundEvent extends EntityEvent<Entity> {
    String soundName;
    float volume = 1.0f;

    public String getSoundName() {
        return soundName;
    }

    public float getVolume() {
        return volume;
    }

    @Override
    public void reset() {
        super.reset();
        soundName = null;
        volume = 1.0f;
    }
}
