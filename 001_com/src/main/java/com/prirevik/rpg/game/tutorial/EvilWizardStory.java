package com.prirevik.rpg.game.tutorial;

import com.prirevik.rpg.network.messages.TutorialActType;
import com.prirevik.rpg.network.messages.UnitType;

/**
 * The story told around the boss pit fights with the NPC_EVIL_WIZARD.
 */
class EvilWizardStory extends BossStoryAct {

    @Override
    public TutorialActType getType() {
        return TutorialActType.EVIL_WIZARD_STORY;
    }

    @Override
    protected UnitType getBossUnitType() {
        return UnitType.NPC_EVIL_WIZARD;
    }
}
