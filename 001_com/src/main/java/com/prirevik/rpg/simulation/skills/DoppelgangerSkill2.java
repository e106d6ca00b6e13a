/*
 * Fires a damage-less projectile at an enemy chosen by AIHelper from its Strength stat, and lets
 * on-hit triggers carry the whole effect. onInitialize builds a blind buff and an
 * armor-subtracting debuff, both lasting the effect duration. It attaches them, along with impact
 * particles and a hit sound, to the damage provider. Every trigger is flagged as not requiring
 * damage, because the damage function is NONE. onCast only picks the target and launches.
 */
package com.prirevik.rpg.simulation.skills;

import com.badlogic.gdx.utils.ObjectMap;
import com.prirevik.rpg.assets.Sounds;
import com.prirevik.rpg.g2d.ParticleType;
import com.prirevik.rpg.game.buff.BlindBuff;
import com.prirevik.rpg.game.buff.IBuff;
import com.prirevik.rpg.game.buff.SimpleDurationBuff;
import com.prirevik.rpg.game.buff.StatSubtractionBuff;
import com.prirevik.rpg.game.data.display.VFXUtil;
import com.prirevik.rpg.game.data.item.StatType;
import com.prirevik.rpg.simulation.AnimationType;
import com.prirevik.rpg.simulation.AudioOnHit;
import com.prirevik.rpg.simulation.BaseProjectileEffect;
import com.prirevik.rpg.simulation.BuffAddOnHit;
import com.prirevik.rpg.simulation.ParticleOnHit;
import com.prirevik.rpg.simulation.ProjectileHelper;
import com.prirevik.rpg.simulation.ai.AIHelper;
import com.prirevik.rpg.simulation.skills.generic.CastingSkill;
import com.prirevik.rpg.simulation.skills.generic.SkillDamageProvider;

public class DoppelgangerSkill2 extends CastingSkill {
    private BaseProjectileEffect projectileEffect;
    /**
     * Stat amounts subtracted by the debuff. onInitialize sets ARMOR to the skill's X and passes
     * the map to the debuff it builds.
     */
    private ObjectMap<StatType, Float> buffBoosts = new ObjectMap<StatType, Float>();
    
    public static class DoppelgangerAmrorDebuff extends StatSubtractionBuff {
                
        @Override
        protected SimpleDurationBuff.StackingEffect getStackingEffect(IBuff other) {
            if(other instanceof DoppelgangerAmrorDebuff) {
                return SimpleDurationBuff.StackingEffect.MAX_TIME_KEEP_OLD;
            }
            
            return SimpleDurationBuff.StackingEffect.KEEP_BOTH;
        }

        @Override
        public String getBuffName() {
            return "DoppelgangerAmrorDebuff";
        }
    }

    @Override
    protected void onInitialize() {
        super.onInitialize();

        projectileEffect = new BaseProjectileEffect(unit);

        buffBoosts.put(StatType.ARMOR, getX());

        BlindBuff blindBuff = new BlindBuff();
        blindBuff.initDuration(getEffectDuration());

        DoppelgangerAmrorDebuff armorBuff = new DoppelgangerAmrorDebuff();
        armorBuff.initStatModification(buffBoosts);
        armorBuff.initDuration(getEffectDuration());
        armorBuff.connectSourceSkill(this);

        // With no damage dealt, the triggers below fire only because each is set not to require
        // damage.
        damageProvider.setDamageFunction(SkillDamageProvider.DamageFunction.NONE);
        damageProvider.addOnHitTrigger((new BuffAddOnHit(blindBuff)).setRequireDamage(false));
        damageProvider.addOnHitTrigger((new BuffAddOnHit(armorBuff)).setRequireDamage(false));
        damageProvider.addOnHitTrigger((new ParticleOnHit(ParticleType.HeroDoppelganger_attackImpact, VFXUtil.HIT_LOCATION.HIT_POS)).setRequireDamage(false));
        damageProvider.addOnHitTrigger((new AudioOnHit(Sounds.hero_doppelganger_skill2_hit)).setRequireDamage(false));
    }

    @Override
    protected void onCast() {
        // Target an enemy chosen by its Strength stat.
        target = AIHelper.getEnemyWithStat(unit, StatType.STRENGTH, false);
        ProjectileHelper.launchProjectile(unit, null, projectileEffect, getProjectileType(), target, null, damageProvider);
    }

    @Override
    protected String getCastAnimation() {
        return AnimationType.skill2.name();
    }

}
