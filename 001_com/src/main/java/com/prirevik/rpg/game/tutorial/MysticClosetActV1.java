package com.prirevik.rpg.game.tutorial;

import com.prirevik.rpg.network.messages.TutorialActType;

/**
 * The MYSTIC_CLOSET act, version 1. It has no steps of its own (see DefaultTutorialAct).
 */
class MysticClosetActV1 extends DefaultTutorialAct {

    @Override
    public TutorialActType getType() {
        return TutorialActType.MYSTIC_CLOSET;
    }

    @Override
    public int getVersion() {
        return 1;
    }
}
