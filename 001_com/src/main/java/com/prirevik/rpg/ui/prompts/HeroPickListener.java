package com.prirevik.rpg.ui.prompts;

import com.prirevik.rpg.game.objects.UnitData;

/**
 * Told which hero was picked in an {@link EnchantingChooseHeroWindow}.
 */
public interface HeroPickListener {
    void onHeroPicked(UnitData hero);
}
