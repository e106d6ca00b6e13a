package com.prirevik.rpg.game.buff;

/**
 * A buff that lasts a time; its duration can be scaled (tenacity, longer disables).
 */
public interface IDurationBuff extends IBuff {

    long getTimeLeft();

    void setDurationScale(float durationScale);

    float getDurationScale();
}
