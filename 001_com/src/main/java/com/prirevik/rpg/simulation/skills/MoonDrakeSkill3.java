/*
 * Casts a projectile at a random combat target, and the projectile blinds whoever it hits. The
 * projectile effect is built once in onInitialize and reused by every cast. onCast picks the
 * target and launches the projectile. When it hits, the effect's base class applies its hit
 * handling first, and then the blind debuff is attempted.
 */
package com.prirevik.rpg.simulation.skills;

import com.badlogic.gdx.math.Vector3;
import com.prirevik.rpg.game.buff.BlindBuff;
import com.prirevik.rpg.game.buff.BuffHelper;
import com.prirevik.rpg.game.data.unit.skill.SkillStats;
import com.prirevik.rpg.game.objects.Projectile;
import com.prirevik.rpg.game.objects.Unit;
import com.prirevik.rpg.simulation.AnimationType;
import com.prirevik.rpg.simulation.BaseProjectileEffect;
import com.prirevik.rpg.simulation.ProjectileHelper;
import com.prirevik.rpg.simulation.TargetingHelper;
import com.prirevik.rpg.simulation.skills.generic.CastingSkill;

public class MoonDrakeSkill3 extends CastingSkill {
    
    private BaseProjectileEffect effect;
    
    @Override
    protected void onInitialize() {
        super.onInitialize();
        
        // The anonymous effect reaches the skill through MoonDrakeSkill3.this, so the blind takes
        // the skill's effective level and effect duration as read at hit time, not at launch.
        effect = new BaseProjectileEffect(unit) {
            @Override
            public void doActionEffect(Projectile proj, Unit target, Vector3 hitLocation) {
                super.doActionEffect(proj, target, hitLocation);
                
                // Blind the hit unit if the debuff lands.
                if (BuffHelper.tryDebuff(MoonDrakeSkill3.this.unit, target, MoonDrakeSkill3.this)) {
                    target.addBuff(new BlindBuff().initEffectiveLevel(MoonDrakeSkill3.this.getEffectiveLevel()).initDuration(MoonDrakeSkill3.this.getEffectDuration()), MoonDrakeSkill3.this.unit);
                }
            }
        };
    }

    @Override
    protected void onCast() {
        target = TargetingHelper.getRandomCombatTarget(unit);
        
        // With no combat target the cast launches nothing.
        if (target == null) {
            return;
        }
        
        // The target unit is passed with no launch position and no target point, and damage comes
        // from the inherited damageProvider.
        ProjectileHelper.launchProjectile(unit, null, effect, SkillStats.getProjectileType(skill), target, null, damageProvider);
    }

    @Override
    protected String getCastAnimation() {
        return AnimationType.skill3.name();
    }
}
