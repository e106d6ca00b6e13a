package com.prirevik.rpg.simulation;

import com.prirevik.rpg.game.buff.BuffHelper;
import com.prirevik.rpg.game.buff.IBuff;
import com.prirevik.rpg.game.buff.ICopyableBuff;
import com.prirevik.rpg.game.objects.Entity;

/**
 * Adds a buff to the target that was hit (a copy of it when the buff can be copied).
 */
public class BuffAddOnHit extends BaseOnHit {

    protected IBuff buff;

    public BuffAddOnHit(IBuff buff) {
        this.buff = buff;
    }

    @Override
    public void trigger(Entity source, Entity target, DamageSource damageSource) {
        if (shouldTrigger(damageSource) && target.getHP() > 0) {
            target.addBuff(buff instanceof ICopyableBuff ? BuffHelper.makeCopy((ICopyableBuff) buff) : buff, source);
        }
    }
}
