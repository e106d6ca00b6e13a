package com.prirevik.rpg.game.tutorial;

import com.prirevik.rpg.network.messages.TutorialActType;

/**
 * The ENCHANTING act, version 1. It has no steps of its own (see DefaultTutorialAct).
 */
class EnchantingActV1 extends DefaultTutorialAct {

    @Override
    public TutorialActType getType() {
        return TutorialActType.ENCHANTING;
    }

    @Override
    public int getVersion() {
        return 1;
    }
}
