package com.prirevik.rpg.ui.prompts;

import com.prirevik.rpg.game.logic.MerchantHelper;

/**
 * Told how the player chose to refresh a merchant in the {@link RefreshMerchantWindow}.
 */
public interface RefreshMerchantListener {
    void doRefresh(MerchantHelper.MerchantRefreshType refreshType, boolean usesGem);
}
