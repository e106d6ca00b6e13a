/*
 * Once the unit's health fraction first falls to Y or below, hits every enemy each time its
 * cooldown ends while the unit is alive. update latches hasBegun, then deals the damage, restarts
 * the cooldown and spawns skin-matched motes at the unit's hit bone.
 */
package com.prirevik.rpg.simulation.skills;

import com.badlogic.gdx.utils.Array;
import com.esotericsoftware.spine.Bone;
import com.prirevik.rpg.g2d.ParticleType;
import com.prirevik.rpg.game.event.EventHelper;
import com.prirevik.rpg.game.event.EventPool;
import com.prirevik.rpg.game.logic.CombatHelper;
import com.prirevik.rpg.game.objects.Unit;
import com.prirevik.rpg.network.messages.ItemType;
import com.prirevik.rpg.simulation.AnimationHelper;
import com.prirevik.rpg.simulation.DamageSource;
import com.prirevik.rpg.simulation.TargetingHelper;
import com.prirevik.rpg.simulation.ai.AIHelper;
import com.prirevik.rpg.simulation.ai.Direction;
import com.prirevik.rpg.simulation.skills.generic.PassiveCombatSkill;
import com.prirevik.rpg.simulation.skills.generic.SkillDamageProvider;

public class SpectralDragonSkill4 extends PassiveCombatSkill {
    /**
     * Set once and never cleared, so healing back above the threshold does not stop the pulses.
     */
    private boolean hasBegun = false;
    
    private SkillDamageProvider damageProvider;
    
    public SpectralDragonSkill4() {
        
    }

    @Override
    protected void onInitialize() {
        super.onInitialize();
        
        damageProvider = SkillDamageProvider.makeSkill(this, SkillDamageProvider.DamageFunction.X);
        // Pulse damage never crits.
        damageProvider.setCritBehavior(DamageSource.CritBehaviorType.NEVER);
    }

    @Override
    public void update(long delta) {
        super.update(delta);
        
        float y = getY();
        
        // For example, with a Y of 0.3 and a max HP of 1000, the latch sets once HP is 300 or
        // less.
        if(!hasBegun && (unit.getHP() / unit.getMaxHP()) <= y) {
            hasBegun = true;
        }
        
        if(hasBegun && getCurrentCooldown() <= 0 && unit.getHP() > 0) {
            Array<Unit> targets = TargetingHelper.getAllEnemyTargets(unit);
            
            // One call damages the whole enemy list, which is then handed back through
            // freeTargets.
            CombatHelper.doDamageToTarget(unit, damageProvider, targets);
            
            TargetingHelper.freeTargets(targets);
            
            // The next pulse waits a full effect duration.
            setCurrentCooldown(getEffectDuration());
            spawnParticles();
        }
    }
    
    private void spawnParticles() {
        Bone hitBone = AnimationHelper.getBone(unit, "hit_location_bone");
        
        // Without the bone no particles spawn, but the damage has already been dealt.
        if (hitBone != null) {
            ParticleType myType = ParticleType.HeroSpectralDragon_skill4_motes;
            if (unit.getData().getSkinType() == ItemType.SKIN_SPECTRAL_DRAGON_REDDRAGON) {
                myType = ParticleType.HeroSpectralDragon_skin_spectral_dragon_reddragon_skill4_motes;
            }
            // Particles are flipped when the unit faces left.
            EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(unit, hitBone, myType, AIHelper.getDirection(unit) == Direction.LEFT, 1000L));
        }
    }
}
