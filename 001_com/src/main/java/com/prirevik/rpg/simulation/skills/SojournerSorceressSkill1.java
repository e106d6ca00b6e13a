/*
 * Casts a projectile that, on impact, applies a stacking bottle debuff to every enemy target,
 * lowering skill level and magic power in proportion to the stack count. The projectile effect is
 * built once in onInitialize and reused by each cast. Stacks grow by one per hit up to getZ(), and
 * each hit rebuilds the debuff's stat map from the current count, so the penalty scales with
 * stacks. The debuff carries a feet particle registered when the class loads.
 */
package com.prirevik.rpg.simulation.skills;

import com.badlogic.gdx.math.Vector3;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.ObjectMap;
import com.prirevik.rpg.assets.Sounds;
import com.prirevik.rpg.g2d.EntityRenderable;
import com.prirevik.rpg.g2d.ParticleType;
import com.prirevik.rpg.game.buff.IBuff;
import com.prirevik.rpg.game.buff.IDebuff;
import com.prirevik.rpg.game.buff.IPirateShieldBuff;
import com.prirevik.rpg.game.buff.IVoidableBuff;
import com.prirevik.rpg.game.buff.StatSubtractionBuff;
import com.prirevik.rpg.game.data.item.StatType;
import com.prirevik.rpg.game.data.unit.skill.SkillStats;
import com.prirevik.rpg.game.event.EventHelper;
import com.prirevik.rpg.game.event.EventPool;
import com.prirevik.rpg.game.objects.Entity;
import com.prirevik.rpg.game.objects.Projectile;
import com.prirevik.rpg.game.objects.ProjectileType;
import com.prirevik.rpg.game.objects.Unit;
import com.prirevik.rpg.simulation.AnimationType;
import com.prirevik.rpg.simulation.BaseProjectileEffect;
import com.prirevik.rpg.simulation.ProjectileHelper;
import com.prirevik.rpg.simulation.TargetingHelper;
import com.prirevik.rpg.simulation.ai.AIHelper;
import com.prirevik.rpg.simulation.skills.generic.CastingSkill;
import com.prirevik.rpg.simulation.skills.generic.SkillDamageProvider;
import com.prirevik.rpg.util.TempVars;

public class SojournerSorceressSkill1 extends CastingSkill {

    static {
        // Runs once when the class loads, so every entity carrying this debuff shows the gas
        // particle from then on.
        EntityRenderable.addBuffParticle(SorceressBottleDebuff.class,
                new EntityRenderable.SimpleBuffParticle(ParticleType.HeroBruteDragon_GreenGasFeet));
    }

    public static class SorceressBottleDebuff extends StatSubtractionBuff implements IDebuff, IPirateShieldBuff, IVoidableBuff {
        // Number of stacks this has
        public int stacks = 1;

        @Override
        protected StackingEffect getStackingEffect(IBuff otherBuff) {
            // Against another bottle debuff the newer one is kept rather than both; any other buff
            // coexists with it.
            return otherBuff instanceof SorceressBottleDebuff ? StackingEffect.KEEP_NEW : StackingEffect.KEEP_BOTH;
        }

        @Override
        public String getBuffName() {
            return "SorceressBottleDebuff";
        }
    }

    protected BaseProjectileEffect projectileEffect;

    @Override
    protected void onInitialize() {
        // A provider set before initialization is kept; otherwise a basic-attack provider is used.
        if (this.damageProvider == null) {
            this.damageProvider = SkillDamageProvider.makeBasicAttack(this);
        }
        // Applied to either provider, so projectile hits cannot be dodged and no damage function
        // is set.
        this.damageProvider.setCanBeDodged(false);
        this.damageProvider.setDamageFunction(null);

        // Built only once and only when the skill has a projectile type; otherwise the effect
        // stays null and onCast never launches.
        if (this.projectileEffect == null && SkillStats.getProjectileType(this.skill) != ProjectileType.NONE) {
            this.projectileEffect = new BaseProjectileEffect(this.unit) {
                @Override
                public void doActionEffect(Projectile projectile, Unit target, Vector3 destination) {
                    super.doActionEffect(projectile, target, destination);
                    Array<Unit> targets = TargetingHelper.getEnemyTargets(SojournerSorceressSkill1.this.unit);
                    // The debuff goes to every enemy target of the caster, not only the one the
                    // projectile struck, each also getting a hit particle and its own hit sound.
                    for (Entity hit : targets) {
                        SorceressBottleDebuff bottleDebuff;
                        if (hit.hasBuff(SorceressBottleDebuff.class)) {
                            bottleDebuff = hit.getBuff(SorceressBottleDebuff.class);
                            // Stacks rise by one per hit until they reach getZ() and then stay;
                            // with getZ() at 3, a fourth hit keeps 3 stacks.
                            if (bottleDebuff.stacks < getZ()) {
                                bottleDebuff.stacks += 1;
                            }
                        } else {
                            bottleDebuff = new SorceressBottleDebuff();
                            bottleDebuff.initDuration(-1);
                        }
                        ObjectMap<StatType, Float> debuffs = new ObjectMap<>();
                        debuffs.put(StatType.SKILL_LEVEL, bottleDebuff.stacks * getX());
                        debuffs.put(StatType.MAGIC_POWER, bottleDebuff.stacks * getY());
                        // A fresh map is built from the current stacks each time; with getX() at
                        // 2, getY() at 10 and 3 stacks, skill level drops by 6 and magic power by
                        // 30.
                        bottleDebuff.initStatModification(debuffs);
                        // Added again even when it is the existing instance, so the updated stat
                        // map goes through addBuff with the caster as source.
                        hit.addBuff(bottleDebuff, SojournerSorceressSkill1.this.unit);
                        Vector3 hitPos = TempVars.obtainVec3();
                        AIHelper.calculateHitPosition(hit, hitPos);
                        EventHelper.dispatchEvent(
                                EventPool.createSpawnParticleEvent(hitPos, ParticleType.HeroSojournerSorceress_Skill1_Hit, false)
                        );
                        TempVars.free(hitPos);
                        EventHelper.dispatchEvent(EventPool.createEntityPlaySoundEvent(SojournerSorceressSkill1.this.unit, Sounds.hero_sojourner_sorceress_skill1_hit.getAsset()));
                    }
                    TempVars.free(targets);
                }
            };
        }
        // Called after the provider and effect are prepared so the parent initializes with them in
        // place.
        super.onInitialize();
    }

    @Override
    protected void onCast() {
        // Nothing is launched without a projectile type or a current target.
        if (SkillStats.getProjectileType(this.skill) != ProjectileType.NONE && this.target != null) {
            ProjectileHelper.launchProjectile(
                    this.unit,
                    null,
                    this.projectileEffect,
                    getProjectileType(),
                    this.target,
                    null,
                    this.damageProvider
            );
        }
    }

    @Override
    protected String getCastAnimation() {
        return AnimationType.skill1.name();
    }
}
