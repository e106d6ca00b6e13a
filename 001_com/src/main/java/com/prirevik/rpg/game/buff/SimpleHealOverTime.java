package com.prirevik.rpg.game.buff;

import com.prirevik.rpg.game.logic.CombatHelper;
import com.prirevik.rpg.game.objects.Entity;

/**
 * Healing over time: every tick the owner is healed by the provider's amount.
 */
public class SimpleHealOverTime extends SimpleIntervalBuff {

    @Override
    protected void doTick(Entity owner) {
        if (damageProvider != null && owner.getHP() > 0) {
            CombatHelper.doHeal(source != null ? source : owner, owner, damageProvider, damageProvider.getSkillSource());
        }
    }
}
