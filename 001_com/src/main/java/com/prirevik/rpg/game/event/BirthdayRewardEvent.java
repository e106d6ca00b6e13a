package com.prirevik.rpg.game.event;

/**
 * Pooled event: birthday event points were earned.
 */
public class BirthdayRewardEvent extends GlobalEvent {
    int points;

    public int getPoints() {
        return points;
    }

    @Override
    public void reset() {
        points = 0;
    }
}
