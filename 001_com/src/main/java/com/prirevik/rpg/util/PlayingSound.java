package com.prirevik.rpg.util;

import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.utils.Pool;

/**
 * A sound instance an entity is playing, kept by SoundManager so that it can be faded or stopped
 * with the entity. Records are pooled; reset clears them for reuse.
 */
public class PlayingSound implements Pool.Poolable {
    public Sound sound;
    public long soundID;
    public float volume;
    public boolean fading;

    @Override
    public void reset() {
        sound = null;
        soundID = 0L;
        volume = 0f;
        fading = false;
    }
}
