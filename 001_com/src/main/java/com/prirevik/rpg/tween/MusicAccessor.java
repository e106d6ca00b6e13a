/*
 * Fades music by tweening its volume through getVolume and setVolume.
 */
package com.prirevik.rpg.tween;

import aurelienribon.tweenengine.TweenAccessor;

import com.badlogic.gdx.audio.Music;

public class MusicAccessor implements TweenAccessor<Music> {
    /**
     * The only supported id; any other trips an assertion.
     */
    public static final int VOLUME = 1;

    @Override
    public int getValues(Music target, int tweenType, float[] returnValues) {
        switch (tweenType) {
            case VOLUME:
                returnValues[0] = target.getVolume();
                return 1;
            default:
                assert false;
                return -1;
        }
    }

    @Override
    public void setValues(Music target, int tweenType, float[] newValues) {
        switch (tweenType) {
            case VOLUME:
                // The interpolated value is passed straight to setVolume.
                target.setVolume(newValues[0]);
                return;
            default:
                assert false;
                return;
        }
    }
}
