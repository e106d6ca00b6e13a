package com.prirevik.rpg.game.tutorial;

import com.prirevik.rpg.network.messages.TutorialActType;
import com.prirevik.rpg.network.messages.UnitType;

/**
 * The story told around the boss pit fights with the NPC_GIANT_PLANT.
 */
class GiantPlantStory extends BossStoryAct {

    @Override
    public TutorialActType getType() {
        return TutorialActType.GIANT_PLANT_STORY;
    }

    @Override
    protected UnitType getBossUnitType() {
        return UnitType.NPC_GIANT_PLANT;
    }
}
