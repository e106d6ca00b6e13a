package com.prirevik.rpg.game.tutorial;

import com.prirevik.rpg.network.messages.TutorialActType;

/**
 * The GUILD_WAR act, version 1. It has no steps of its own (see DefaultTutorialAct).
 */
class GuildWarActV1 extends DefaultTutorialAct {

    @Override
    public TutorialActType getType() {
        return TutorialActType.GUILD_WAR;
    }

    @Override
    public int getVersion() {
        return 1;
    }
}
