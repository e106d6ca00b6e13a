package com.prirevik.rpg.game.event;

import com.prirevik.rpg.network.messages.RankType;

/**
 * Sent when rankings of one rank type arrive.
 */
public class RankingDataChangeEvent extends GlobalEvent {
    private final RankType type;

    public RankingDataChangeEvent(RankType type) {
        this.type = type;
    }

    public RankType getType() {
        return type;
    }
}
