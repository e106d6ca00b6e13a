/*
 * Defines a basic attack that fires one projectile at a random combat target and plays the attack
 * sound on that projectile. Unless a damage provider already exists, it builds one with the X
 * damage function and marks its damage source as a basic attack. When no target is found, nothing
 * is launched.
 */
package com.prirevik.rpg.simulation.skills;

import com.prirevik.rpg.assets.Sounds;
import com.prirevik.rpg.game.event.EventHelper;
import com.prirevik.rpg.game.event.EventPool;
import com.prirevik.rpg.game.objects.Projectile;
import com.prirevik.rpg.simulation.ProjectileHelper;
import com.prirevik.rpg.simulation.TargetingHelper;
import com.prirevik.rpg.simulation.skills.generic.AttackSkill;
import com.prirevik.rpg.simulation.skills.generic.SkillDamageProvider;

public class StepladderBrothersSkill0 extends AttackSkill {
    @Override
    protected void onInitialize() {
        // The provider is made before super.onInitialize runs, and a provider that was already set
        // is kept as it is.
        if (this.damageProvider == null) {
            damageProvider = SkillDamageProvider.makeSkill(this, SkillDamageProvider.DamageFunction.X);
            damageProvider.getDamageSource().setBasicAttack(true);
        }
        super.onInitialize();
    }

    @Override
    protected void onCast() {
        target = TargetingHelper.getRandomCombatTarget(unit);
        if (target != null) {
            Projectile projectile = ProjectileHelper.launchProjectile(unit, null, projectileEffect, getProjectileType(), target, null, damageProvider);
            //playing sound to play on projectile simulation entity
            EventHelper.dispatchEvent(EventPool.createEntityPlaySoundEvent(projectile, Sounds.hero_stepladder_brothers_attack_projectile.getAsset()));
        }
    }
}
