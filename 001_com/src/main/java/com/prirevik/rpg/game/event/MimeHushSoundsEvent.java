package com.prirevik.rpg.game.event;

/**
 * Lowers the effect and music volumes by the given reductions until a MimeResetSoundsEvent.
 */
public class MimeHushSoundsEvent extends GlobalEvent {
    private float effectReduction;
    private float musicReduction;

    public MimeHushSoundsEvent(float effectReduction, float musicReduction) {
        this.effectReduction = effectReduction;
        this.musicReduction = musicReduction;
    }

    public float getEffectReduction() {
        return effectReduction;
    }

    public float getMusicReduction() {
        return musicReduction;
    }
}
