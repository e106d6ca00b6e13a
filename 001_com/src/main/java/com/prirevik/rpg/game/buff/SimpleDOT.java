package com.prirevik.rpg.game.buff;

import com.prirevik.rpg.game.logic.CombatHelper;
import com.prirevik.rpg.game.objects.Entity;

/**
 * Damage over time: every tick the source deals the damage provider's damage to the owner.
 */
public class SimpleDOT extends SimpleIntervalBuff implements IDebuff {

    @Override
    protected void doTick(Entity owner) {
        if (damageProvider != null && owner.getHP() > 0) {
            CombatHelper.doDamageToTarget(source != null ? source : owner, damageProvider, owner);
        }
    }
}
