package com.prirevik.rpg.game.buff;

import com.prirevik.rpg.game.objects.Entity;
import com.prirevik.rpg.simulation.DamageSource;
import com.prirevik.rpg.simulation.skills.generic.CombatSkill;

/**
 * The giant plant takes no damage while it has this buff; with allowDOT, damage over time still
 * hurts it.
 */
public class GiantPlantInvincibleBuff extends SimpleDurationBuff implements IModifyTakenDamageStage2 {

    private boolean allowDOT;

    public GiantPlantInvincibleBuff setAllowDOT(boolean allowDOT) {
        this.allowDOT = allowDOT;
        return this;
    }

    @Override
    public float modifyDamage(Entity source, Entity target, float damage, DamageSource damageSource, CombatSkill skill) {
        return allowDOT && damageSource.isDOT() ? damage : 0f;
    }

    @Override
    public float getModifyTakenDamagePriority() {
        return 0f;
    }
}
