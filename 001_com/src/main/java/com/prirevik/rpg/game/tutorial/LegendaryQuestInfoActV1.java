package com.prirevik.rpg.game.tutorial;

import com.prirevik.rpg.network.messages.TutorialActType;

/**
 * The LEGENDARY_QUEST_INFO act, version 1. It has no steps of its own (see DefaultTutorialAct).
 */
class LegendaryQuestInfoActV1 extends DefaultTutorialAct {

    @Override
    public TutorialActType getType() {
        return TutorialActType.LEGENDARY_QUEST_INFO;
    }

    @Override
    public int getVersion() {
        return 1;
    }
}
