package com.prirevik.rpg.ui.prompts;

import com.prirevik.rpg.game.logic.BossBattleCampaignHelper;

/**
 * Told how the player chose to reset a boss battle chapter in the {@link ResetBossBattleWindow}.
 */
public interface ResetBossBattleListener {
    void doReset(BossBattleCampaignHelper.BossBattleResetType type, boolean isTA);
}
