/*
 * Fires a projectile at the closest enemy in front of the caster. On impact, it deals the
 * projectile's damage and leaves two debuffs on the hit unit for the skill's effect duration. One
 * is a damage-over-time that ticks every 1000 ms and totals Y across its ticks. The other lowers
 * ATTACK_SPEED_MODIFIER by Z. Both the per-tick provider and the debuff stat map are built once in
 * onInitialize and shared by every buff this skill applies.
 */
package com.prirevik.rpg.simulation.skills;

import com.badlogic.gdx.math.Vector3;
import com.badlogic.gdx.utils.ObjectMap;
import com.prirevik.rpg.game.buff.IVoidableBuff;
import com.prirevik.rpg.game.buff.SimpleDOT;
import com.prirevik.rpg.game.buff.StatReductionBuff;
import com.prirevik.rpg.game.data.item.StatType;
import com.prirevik.rpg.game.data.unit.skill.SkillStats;
import com.prirevik.rpg.game.logic.CombatHelper;
import com.prirevik.rpg.game.objects.Projectile;
import com.prirevik.rpg.game.objects.Unit;
import com.prirevik.rpg.simulation.AnimationType;
import com.prirevik.rpg.simulation.BaseProjectileEffect;
import com.prirevik.rpg.simulation.ProjectileHelper;
import com.prirevik.rpg.simulation.ai.AIHelper;
import com.prirevik.rpg.simulation.skills.generic.CastingSkill;
import com.prirevik.rpg.simulation.skills.generic.CombatSkill;
import com.prirevik.rpg.simulation.skills.generic.SkillDamageProvider;

public class BoneDragonSkill2 extends CastingSkill {
    private static final int TICK_INTERVAL = 1_000;
    private SkillDamageProvider dotProvider;
    private BaseProjectileEffect projectileEffect;
    /**
     * Shared by every BoneDragonStatReductionBuff this skill creates; it holds
     * ATTACK_SPEED_MODIFIER mapped to Z.
     */
    private ObjectMap<StatType, Float> statDebuff = new ObjectMap<>();

    @Override
    protected void onInitialize() {
        super.onInitialize();
        // Spreads Y over the ticks: with a 4000 ms duration the factor is 0.25, so four 1000 ms
        // ticks add up to Y. The effect duration must not be zero.
        dotProvider = SkillDamageProvider.makeSkill(this, SkillDamageProvider.DamageFunction.Y)
                .scaleDamage((float) TICK_INTERVAL / getEffectDuration())
                .setCanCauseHits(false);

        // Attack Speed reduction debuff
        statDebuff.put(StatType.ATTACK_SPEED_MODIFIER, getZ());

        projectileEffect = new BaseProjectileEffect(unit) {
            @Override
            public void doActionEffect(Projectile projectile, Unit possibleTarget, Vector3 currentPosition) {
                if (possibleTarget != null) {
                    // The impact damage goes to the skill's target field set in onCast, while the
                    // two buffs below go to possibleTarget.
                    CombatHelper.doDamageToTarget(BoneDragonSkill2.this.unit, projectile.getDamageProvider(),
                            BoneDragonSkill2.this.target);
                    // Apply the DOT and the attack speed debuff to the hit unit
                    possibleTarget.addBuff(new BoneDragonDOT().initDamageProvider(dotProvider).initTickInterval(TICK_INTERVAL).initDuration(BoneDragonSkill2.this.getEffectDuration()), BoneDragonSkill2.this.unit);
                    possibleTarget.addBuff(new BoneDragonStatReductionBuff().initStatModification(statDebuff).initDuration(BoneDragonSkill2.this.getEffectDuration()), BoneDragonSkill2.this.unit);
                }
            }
        };
    }

    @Override
    protected void onCast() {
        // When no enemy is found, target stays null and no projectile is launched.
        target = AIHelper.getClosestEnemyInFront(unit);
        if (target != null) {
            ProjectileHelper.launchProjectile(unit, null, projectileEffect, SkillStats.getProjectileType(skill), target, null, damageProvider);
        }
    }

    public CombatSkill getSkillSource() {
        return this;
    }

    @Override
    protected String getCastAnimation() {
        return AnimationType.skill2.name();
    }

    // region Buffs and Debuffs

    public static class BoneDragonStatReductionBuff extends StatReductionBuff implements IVoidableBuff {
    }

    /**
     * An empty subclass, so this skill's damage-over-time can be told apart by type from other
     * SimpleDOT buffs.
     */
    public static class BoneDragonDOT extends SimpleDOT {
    }

    // endregion
}
