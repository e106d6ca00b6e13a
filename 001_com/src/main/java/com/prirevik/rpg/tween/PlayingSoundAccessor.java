/*
 * Lets the tween engine animate a PlayingSound's volume: getValues supplies the start value, and
 * setValues writes each interpolated value to the field and to the live sound instance for
 * soundID.
 */
package com.prirevik.rpg.tween;

import aurelienribon.tweenengine.TweenAccessor;

import com.prirevik.rpg.util.PlayingSound;

/**
 * Tween accessor for {@link PlayingSound} fields
 */
public class PlayingSoundAccessor implements TweenAccessor<PlayingSound> {

    public static final int VOLUME = 1;

    @Override
    public int getValues(PlayingSound target, int tweenType, float[] returnValues) {
        int returnVal = -1;
        switch (tweenType) {
            case VOLUME:
                returnValues[0] = target.volume;
                returnVal = 1;
                break;
            default:
                assert(false);
        }
        return returnVal;
    }

    @Override
    public void setValues(PlayingSound target, int tweenType, float[] newValues) {
        switch (tweenType) {
            case VOLUME:
                target.volume = newValues[0];
                if (target.sound != null) {
                    // At or below zero the instance is stopped rather than set silent, so a fade
                    // to 0 ends playback on its last step.
                    if (target.volume <= 0.0f) {
                        target.sound.stop(target.soundID);
                    } else {
                        target.sound.setVolume(target.soundID, target.volume);
                    }
                }
                break;
            default:
                assert (false);
        }
    }
}
