/*
 * Basic attack that switches damage on whether the caster holds LastDefenderHammerBuff. In hammer
 * mode it hits the closest enemy with the Y damage function and adds undodgeable true damage from
 * skill 3 to targets carrying KillMarkDebuff. Otherwise it hits with the X function.
 * onPostInitialize must run before any cast, since it builds the providers.
 */
package com.prirevik.rpg.simulation.skills;

import com.prirevik.rpg.g2d.ParticleType;
import com.prirevik.rpg.game.buff.KillMarkDebuff;
import com.prirevik.rpg.game.buff.LastDefenderHammerBuff;
import com.prirevik.rpg.game.data.display.VFXUtil;
import com.prirevik.rpg.game.logic.CombatHelper;
import com.prirevik.rpg.network.messages.SkillType;
import com.prirevik.rpg.simulation.AnimationType;
import com.prirevik.rpg.simulation.DamageSource;
import com.prirevik.rpg.simulation.ParticleOnHit;
import com.prirevik.rpg.simulation.TargetingHelper;
import com.prirevik.rpg.simulation.skills.generic.CastingSkill;
import com.prirevik.rpg.simulation.skills.generic.CombatSkill;
import com.prirevik.rpg.simulation.skills.generic.SkillDamageProvider;
import com.prirevik.rpg.simulation.targettests.PositionTargetReducers;

public class LastDefenderSkill0 extends CastingSkill {

    CombatSkill skill5;
    
    SkillDamageProvider healProvider;
    
    SkillDamageProvider hammerDamageProvider;
    SkillDamageProvider skill3DamageProvider;
    
    @Override
    public void onPostInitialize() {
        // damageProvider is the inherited field used outside hammer mode.
        damageProvider = SkillDamageProvider.makeBasicAttack(this).setDamageFunction(SkillDamageProvider.DamageFunction.X);
        hammerDamageProvider = SkillDamageProvider.makeBasicAttack(this).setDamageFunction(SkillDamageProvider.DamageFunction.Y);
        
        // The kill-mark bonus exists only if the unit has skill 3; otherwise the provider stays
        // null and the bonus is skipped.
        CombatSkill skill3 = unit.getCombatSkill(SkillType.LAST_DEFENDER_3);
        if (skill3 != null) {
            // Damage comes from skill 3's X value, ignores dodge, is typed TRUE and shows the
            // skill 3 particle at the hit position.
            skill3DamageProvider = SkillDamageProvider.makeSkill(skill3, SkillDamageProvider.DamageFunction.X).setCanBeDodged(false);
            skill3DamageProvider.setDamageSourceType(DamageSource.DamageSourceType.TRUE);
            skill3DamageProvider.addOnHitTrigger(new ParticleOnHit(ParticleType.HeroLastDefender_Skill3_Passive, VFXUtil.HIT_LOCATION.HIT_POS));
        } else {
            skill3DamageProvider = null;
        }
    }
    
    @Override
    protected void onCast() {
        // Picks the enemy closest to the caster; with none, the cast does nothing.
        target = TargetingHelper.getSingleEnemyTarget(unit, PositionTargetReducers.CLOSEST_TO_SOURCE);
        if (target != null) {
            // The buff is checked on every cast, so a change of mode applies from the next attack.
            if (unit.hasBuff(LastDefenderHammerBuff.class)) {
                CombatHelper.doDamageToTarget(unit, hammerDamageProvider, target);
                // The bonus hit follows the hammer hit and needs both skill 3 and a kill mark on
                // the target.
                if (skill3DamageProvider != null && target.hasBuff(KillMarkDebuff.class)) {
                    CombatHelper.doDamageToTarget(unit, skill3DamageProvider, target);
                }
                if (skill5 != null) {
                    CombatHelper.doHeal(unit, unit, healProvider.getDamageSource(), skill5);
                }
                
            } else {
                CombatHelper.doDamageToTarget(unit, damageProvider, target);
            }
        }
    }
    
    @Override
    protected String getCastAnimation() {
        // Both modes play the same attack animation.
        return AnimationType.attack.name();
    }
    
    /**
     * Returns true if Hammer mode is currently active
     */
    public boolean isHammmerMode() {
        // Uses the same buff test as onCast.
        return unit.hasBuff(LastDefenderHammerBuff.class);
    }
}
