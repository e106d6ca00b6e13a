package com.prirevik.rpg.game.event;

import com.prirevik.rpg.network.messages.HeroesForHire;

/**
 * Sent when a HeroesForHire list arrives.
 */
public class HeroesForHireUpdateEvent extends GlobalEvent {
    private final HeroesForHire heroesForHire;

    public HeroesForHireUpdateEvent(HeroesForHire heroesForHire) {
        this.heroesForHire = heroesForHire;
    }

    public HeroesForHire getHeroesForHire() {
        return heroesForHire;
    }
}
