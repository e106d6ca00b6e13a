package com.prirevik.rpg.game.tutorial;

import com.prirevik.rpg.network.messages.TutorialActType;

/**
 * The INTRO act, version 0. It has no steps of its own (see DefaultTutorialAct).
 */
class IntroTutorialActV0 extends DefaultTutorialAct {

    @Override
    public TutorialActType getType() {
        return TutorialActType.INTRO;
    }

    @Override
    public int getVersion() {
        return 0;
    }
}
