package com.prirevik.rpg.game.event;

import com.prirevik.rpg.network.messages.UnitType;

/**
 * Sent when a hero's legendary quest is completed; unlockedSkill tells whether it unlocked a skill.
 */
public class LegendaryQuestCompletedEvent extends GlobalEvent {
    private final UnitType hero;
    private final boolean unlockedSkill;

    public LegendaryQuestCompletedEvent(UnitType hero, boolean unlockedSkill) {
        this.hero = hero;
        this.unlockedSkill = unlockedSkill;
    }

    public UnitType getHero() {
        return hero;
    }

    public boolean unlockedSkill() {
        return unlockedSkill;
    }
}
