package com.prirevik.rpg.game.event;

import com.prirevik.rpg.game.objects.IRune;
import com.prirevik.rpg.game.objects.RuneEventType;

/**
 * Pooled event: something happened to a rune.
 */
public class RuneEvent extends GlobalEvent {
    IRune rune;
    RuneEventType runeEventType;

    public IRune getRune() {
        return rune;
    }

    public RuneEventType getRuneEventType() {
        return runeEventType;
    }

    @Override
    public void reset() {
        rune = null;
        runeEventType = null;
    }
}
