/*
 * On cast, picks the enemy with the highest agility and draws a beam to it. A hit particle spawns
 * at that enemy's hit_location_bone when the bone exists. The target also gets a debuff that
 * subtracts X armor and Y magic resistance for the effect duration. Casting again on a target that
 * holds the debuff replaces it with the new one instead of stacking. When no enemy is found the
 * cast does nothing.
 */
package com.prirevik.rpg.simulation.skills;

import com.badlogic.gdx.utils.ObjectMap;
import com.esotericsoftware.spine.Bone;
import com.prirevik.rpg.g2d.ParticleType;
import com.prirevik.rpg.game.buff.IBuff;
import com.prirevik.rpg.game.buff.IDebuff;
import com.prirevik.rpg.game.buff.IPirateShieldBuff;
import com.prirevik.rpg.game.buff.IPreventEnergyGainBuff;
import com.prirevik.rpg.game.buff.IVoidableBuff;
import com.prirevik.rpg.game.buff.SimpleDurationBuff;
import com.prirevik.rpg.game.buff.StatSubtractionBuff;
import com.prirevik.rpg.game.data.item.StatType;
import com.prirevik.rpg.game.event.EventHelper;
import com.prirevik.rpg.game.event.EventPool;
import com.prirevik.rpg.game.objects.Unit;
import com.prirevik.rpg.simulation.AnimationHelper;
import com.prirevik.rpg.simulation.AnimationType;
import com.prirevik.rpg.simulation.ProjectileHelper;
import com.prirevik.rpg.simulation.TargetingHelper;
import com.prirevik.rpg.simulation.ai.AIHelper;
import com.prirevik.rpg.simulation.ai.Direction;
import com.prirevik.rpg.simulation.skills.generic.CastingSkill;
import com.prirevik.rpg.simulation.skills.generic.CombatSkill;
import com.prirevik.rpg.simulation.targettests.StatTargetReducer;

/**
 * Wizard Skill 2
 * Reductoid Ray: Shoots a ray at the enemy with the highest agility
 * Reduces the target's armor and magic resistance by X and Y respectively for the effect duration.
 */
public class EternalEnchanterSkill2 extends CastingSkill {

    /**
     * Used for both the beam and the hit particle, so both last the same time.
     */
    private static final int PARTICLE_DURATION = 1000;

    public EternalEnchanterSkill2() {
    }

    @Override
    protected void onCast() {
        // The AGILITY reducer keeps the single highest enemy; the result is null when there is
        // none.
        Unit agilityTarget = TargetingHelper.getSingleEnemyTarget(this.unit, StatTargetReducer.highest(StatType.AGILITY));
        if (agilityTarget != null) {
            ProjectileHelper.createBeamProjectile(agilityTarget, this.unit, getProjectileType(), PARTICLE_DURATION);

            // dispatch hit effects
            Bone hitLocationBone = AnimationHelper.getBone(agilityTarget, "hit_location_bone");
            // Without the bone only the hit particle is skipped; the beam and the debuff are still
            // applied.
            if (hitLocationBone != null) {
                // Flip follows the caster's facing, not the target's.
                boolean flipped = AIHelper.getDirection(this.unit) == Direction.LEFT;
                EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(agilityTarget,
                                                                             hitLocationBone,
                                                                             ParticleType.HeroEternalEnchanter_Skill2_Hit,
                                                                             flipped,
                                                                             PARTICLE_DURATION));
            }

            // Add the buff
            agilityTarget.addBuff(new EternalEnchanterReducto(this), this.unit);
        }
    }

    public class EternalEnchanterReducto extends StatSubtractionBuff implements IDebuff, IPirateShieldBuff, IPreventEnergyGainBuff, IVoidableBuff {

        /**
         * Maps each reduced stat to the amount to subtract; filled once in the constructor.
         */
        private ObjectMap<StatType, Float> statDebuffs;

        public EternalEnchanterReducto(CombatSkill sourceSkill) {
            this.statDebuffs = new ObjectMap<>();
            // X and Y are read when the debuff is built, so the amounts are fixed for this
            // instance.
            this.statDebuffs.put(StatType.ARMOR, sourceSkill.getX());
            this.statDebuffs.put(StatType.MAGIC_RESISTANCE, sourceSkill.getY());
            // Duration is set at construction, before the buff is added to the target.
            this.initDuration(sourceSkill.getEffectDuration());
            this.initStatModification(this.statDebuffs);
        }
        @Override
        protected StackingEffect getStackingEffect(IBuff addedBuff) {
            // KEEP_NEW lets a recast replace the old debuff with fresh amounts and duration
            // instead of adding to it.
            return StackingEffect.KEEP_NEW;
        }
    }

    @Override
    protected String getCastAnimation() {
        return AnimationType.skill2.name();
    }

}
