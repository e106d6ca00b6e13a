package com.prirevik.rpg.game.tutorial;

import com.prirevik.rpg.network.messages.TutorialActType;

/**
 * The TEMPLE_INVITE act, version 1. It has no steps of its own (see DefaultTutorialAct).
 */
class TempleInviteActV1 extends DefaultTutorialAct {

    @Override
    public TutorialActType getType() {
        return TutorialActType.TEMPLE_INVITE;
    }

    @Override
    public int getVersion() {
        return 1;
    }
}
