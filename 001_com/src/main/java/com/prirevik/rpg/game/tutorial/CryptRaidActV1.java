package com.prirevik.rpg.game.tutorial;

import com.prirevik.rpg.network.messages.TutorialActType;

/**
 * The CRYPT act, version 1. It has no steps of its own (see DefaultTutorialAct).
 */
class CryptRaidActV1 extends DefaultTutorialAct {

    @Override
    public TutorialActType getType() {
        return TutorialActType.CRYPT;
    }

    @Override
    public int getVersion() {
        return 1;
    }
}
