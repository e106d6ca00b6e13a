package com.prirevik.rpg.game.buff;

import com.prirevik.rpg.game.objects.Entity;

/**
 * The genie is coming back: while it lasts it takes no damage, cannot be targeted and takes no
 * other buff; when it ends the genie has the X of its skill (a share of its max HP) again.
 */
public class GenieRevivingBuff extends SimpleDurationBuff implements IInvincible, IUntargetable, ISteadfast, IUnclearableBuff {

    @Override
    public boolean onOtherBuffAdd(Entity owner, Entity source, IBuff buff) {
        return true;
    }

    @Override
    public void onRemove(Entity owner) {
        if (skill != null) {
            owner.setHP(skill.getX() * owner.getMaxHP(), "GenieRevivingBuff");
        }
    }
}
