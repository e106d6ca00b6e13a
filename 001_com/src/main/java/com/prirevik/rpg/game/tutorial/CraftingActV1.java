package com.prirevik.rpg.game.tutorial;

import com.prirevik.rpg.network.messages.TutorialActType;

/**
 * The CRAFTING act, version 1. It has no steps of its own (see DefaultTutorialAct).
 */
class CraftingActV1 extends DefaultTutorialAct {

    @Override
    public TutorialActType getType() {
        return TutorialActType.CRAFTING;
    }

    @Override
    public int getVersion() {
        return 1;
    }
}
