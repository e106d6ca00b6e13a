package com.prirevik.rpg.game.tutorial;

import com.prirevik.rpg.network.messages.TutorialActType;
import com.prirevik.rpg.network.messages.UnitType;

/**
 * The act of one hero's legendary quest; TutorialHelper finds it by the hero. It has no steps of
 * its own (see DefaultTutorialAct).
 */
class LegendaryQuestStoryAct extends DefaultTutorialAct {
    private final UnitType hero;
    private final TutorialActType type;

    LegendaryQuestStoryAct(UnitType hero, TutorialActType type) {
        this.hero = hero;
        this.type = type;
    }

    @Override
    public TutorialActType getType() {
        return type;
    }

    public UnitType getHeroUnitType() {
        return hero;
    }
}
