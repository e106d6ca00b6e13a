package com.prirevik.rpg.game.data.sound;

import com.prirevik.rpg.assets.Sounds;

/**
 * The sound a skill's hit plays and how it is played.
 */
public class SoundData {

    /** How a hit sound is played: once per hit, once for a splash, or for a damage over time. */
    public enum SoundType {
        NORMAL,
        SPLASH,
        DOT
    }

    private final Sounds sound;
    private final SoundType soundType;

    public SoundData(Sounds sound, SoundType soundType) {
        this.sound = sound;
        this.soundType = soundType;
    }

    public Sounds getSound() {
        return sound;
    }

    public SoundType getSoundType() {
        return soundType;
    }
}
