/*
 * Defines a casting skill that fires one projectile at the furthest enemy. An on-hit trigger on
 * the damage provider tries to apply a stun, and setRequireDamage(true) is set on that trigger.
 * After initialization the skill registers with the unit's SPIKEY_DRAGON_5 passive, if the unit
 * has it, so that passive can add its own buff for this skill. Each launch also dispatches a
 * legendary quest data event named by LQ_NIGHT_QUILL_STUN, with a count of one.
 */
package com.prirevik.rpg.simulation.skills;

import com.prirevik.rpg.game.buff.SimpleStunBuff;
import com.prirevik.rpg.game.data.unit.skill.SkillStats;
import com.prirevik.rpg.game.event.EventHelper;
import com.prirevik.rpg.game.event.EventPool;
import com.prirevik.rpg.network.messages.SkillType;
import com.prirevik.rpg.simulation.AnimationType;
import com.prirevik.rpg.simulation.BaseProjectileEffect;
import com.prirevik.rpg.simulation.BuffTryOnHit;
import com.prirevik.rpg.simulation.ProjectileHelper;
import com.prirevik.rpg.simulation.ai.AIHelper;
import com.prirevik.rpg.simulation.skills.generic.CastingSkill;

public class SpikeyDragonSkill2 extends CastingSkill {
    private static final String LQ_NIGHT_QUILL_STUN = "NIGHT_QUILL_STUN";

    private BaseProjectileEffect projectileEffect;

    @Override
    protected void onInitialize() {
        super.onInitialize();

        projectileEffect = new BaseProjectileEffect(unit);
        // The stun's level and duration are read once here, from the skill's effective level and
        // effect duration at initialization time, not at each hit.
        damageProvider.addOnHitTrigger(new BuffTryOnHit(this, new SimpleStunBuff()
                                                              .initEffectiveLevel(getEffectiveLevel())
                                                              .initDuration(getEffectDuration())).setRequireDamage(true));
    }

    @Override
    public void onPostInitialize() {
        // The result is cast to SpikeyDragonSkill5 with no instanceof check. A null result means
        // the unit lacks that skill, and then nothing is registered.
        SpikeyDragonSkill5 skill5 = (SpikeyDragonSkill5)unit.getCombatSkill(SkillType.SPIKEY_DRAGON_5);
        if (skill5 != null) {
            skill5.addForSkill2();
        }
    }

    @Override
    protected void onCast() {
        // The target is stored in the inherited field. If no enemy is found, no projectile is
        // launched and no quest event is sent.
        target = AIHelper.getFurthestEnemy(unit, true);
        if (target != null) {
            // The projectile carries damageProvider, so the stun trigger added in onInitialize
            // goes with it. The projectile type comes from this skill's stats.
            ProjectileHelper.launchProjectile(unit, null, projectileEffect, SkillStats.getProjectileType(skill), target, null, damageProvider);

            // Notify LQ of stun event.
            EventHelper.dispatchEvent(EventPool.createLegendaryQuestDataEvent(unit, LQ_NIGHT_QUILL_STUN).setCount(1));
        }
    }

    @Override
    protected String getCastAnimation() {
        return AnimationType.skill2.name();
    }
}
