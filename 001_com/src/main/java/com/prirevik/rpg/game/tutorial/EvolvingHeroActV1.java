package com.prirevik.rpg.game.tutorial;

import com.prirevik.rpg.network.messages.TutorialActType;

/**
 * The EVOLVING_HERO act, version 1. It has no steps of its own (see DefaultTutorialAct).
 */
class EvolvingHeroActV1 extends DefaultTutorialAct {

    @Override
    public TutorialActType getType() {
        return TutorialActType.EVOLVING_HERO;
    }

    @Override
    public int getVersion() {
        return 1;
    }
}
