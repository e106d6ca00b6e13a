package com.prirevik.rpg.game.tutorial;

import com.prirevik.rpg.network.messages.TutorialActType;
import com.prirevik.rpg.network.messages.UnitType;

/**
 * The story told around the boss pit fights with the NPC_GOLD_COLOSSUS.
 */
class GoldenColossusStory extends BossStoryAct {

    @Override
    public TutorialActType getType() {
        return TutorialActType.GOLD_COLOSSUS_STORY;
    }

    @Override
    protected UnitType getBossUnitType() {
        return UnitType.NPC_GOLD_COLOSSUS;
    }
}
