package com.prirevik.rpg.game.tutorial;

import com.prirevik.rpg.network.messages.TutorialActType;

/**
 * The DAILY_QUEST act, version 1. It has no steps of its own (see DefaultTutorialAct).
 */
class DailyQuestActV1 extends DefaultTutorialAct {

    @Override
    public TutorialActType getType() {
        return TutorialActType.DAILY_QUEST;
    }

    @Override
    public int getVersion() {
        return 1;
    }
}
