package com.prirevik.rpg.simulation.skills;

import com.prirevik.rpg.game.objects.DamageTypeData;
import com.prirevik.rpg.simulation.DamageSource;
import com.prirevik.rpg.simulation.skills.generic.AnimationSkill;

/**
 * The king imp's shield: the imp is immune to one damage type (MAGIC first, its DamageTypeData);
 * each cast turns the shield to the other type (PHYSICAL or MAGIC).
 */
public class NpcKingImpSkill1 extends AnimationSkill {

    private DamageSource.DamageSourceType damageSourceType = DamageSource.DamageSourceType.MAGIC;

    @Override
    protected void onInitialize() {
        super.onInitialize();
        if (data instanceof DamageTypeData) {
            unit.getData().setDamageTypeData((DamageTypeData) data);
        }
    }

    @Override
    protected void onCast() {
        damageSourceType = damageSourceType == DamageSource.DamageSourceType.MAGIC ? DamageSource.DamageSourceType.PHYSICAL
                : DamageSource.DamageSourceType.MAGIC;
        unit.getData().setDamageTypeData(new DamageTypeData(damageSourceType, null, null, null));
    }

    /**
     * The damage type the imp is immune to now.
     */
    public DamageSource.DamageSourceType getDamageSourceType() {
        return damageSourceType;
    }
}
