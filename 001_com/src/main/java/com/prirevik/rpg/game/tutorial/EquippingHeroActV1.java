package com.prirevik.rpg.game.tutorial;

import com.prirevik.rpg.network.messages.TutorialActType;

/**
 * The EQUIPPING_HERO act, version 1. It has no steps of its own (see DefaultTutorialAct).
 */
class EquippingHeroActV1 extends DefaultTutorialAct {

    @Override
    public TutorialActType getType() {
        return TutorialActType.EQUIPPING_HERO;
    }

    @Override
    public int getVersion() {
        return 1;
    }
}
