package com.prirevik.rpg.simulation;

import com.prirevik.rpg.game.buff.BuffHelper;
import com.prirevik.rpg.game.buff.IBuff;
import com.prirevik.rpg.game.buff.ICopyableBuff;
import com.prirevik.rpg.game.objects.Entity;
import com.prirevik.rpg.simulation.skills.generic.CombatSkill;

/**
 * Like BuffAddOnHit, but the buff is a debuff of the skill, and it lands only when the skill's
 * debuff roll against the target succeeds (BuffHelper.tryDebuff).
 */
public class BuffTryOnHit extends BaseOnHit {

    protected CombatSkill skill;
    protected IBuff buff;

    public BuffTryOnHit(CombatSkill skill, IBuff buff) {
        this.skill = skill;
        this.buff = buff;
    }

    @Override
    public void trigger(Entity source, Entity target, DamageSource damageSource) {
        if (shouldTrigger(damageSource) && target.getHP() > 0 && BuffHelper.tryDebuff(skill.getHero(), target, skill)) {
            target.addBuff(buff instanceof ICopyableBuff ? BuffHelper.makeCopy((ICopyableBuff) buff) : buff, source);
        }
    }
}
