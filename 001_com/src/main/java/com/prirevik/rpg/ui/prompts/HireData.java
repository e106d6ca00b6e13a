package com.prirevik.rpg.ui.prompts;

import com.prirevik.rpg.game.objects.UnitData;
import com.prirevik.rpg.network.messages.MercenaryHeroData;

/**
 * One mercenary offered in the {@link HireHeroPickerWindow}: its hero, the server data and when its
 * hire cooldown in the window's mode ends (0 = available now).
 */
class HireData {
    UnitData unitData;
    MercenaryHeroData mercenaryData;
    long activeEndTime;
}
