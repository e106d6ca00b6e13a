package com.prirevik.rpg.ui.widgets.bossbattle;

import com.prirevik.rpg.game.specialevent.BossBattleInfo;

/**
 * Told which boss battle level the map shows.
 */
public interface BossBattleMapNodeListener {
    void nodeSelected(BossBattleInfo info, int chapter, int level);
}
