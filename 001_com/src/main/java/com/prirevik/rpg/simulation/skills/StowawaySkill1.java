/*
 * Fires one randomly chosen piece of thrown ammo per cast. The first trigger of a cast picks an
 * index into five particle types, or uses a forced outcome. Each later trigger sets up the shared
 * damage provider with that ammo's damage subtype and on-hit triggers, then launches a projectile
 * at the furthest enemy. The boomerang follows a looping tween path out past the target and back,
 * damaging enemies as it passes; every other ammo uses a directed attack with splash. A Spine
 * animation listener is attached on activation and removed on completion, and it spawns the
 * matching ammo particle at a bone when the vfx_skill1 event fires.
 */
package com.prirevik.rpg.simulation.skills;

import aurelienribon.tweenengine.Tween;
import aurelienribon.tweenengine.TweenEquations;
import aurelienribon.tweenengine.TweenPaths;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.math.Vector3;
import com.badlogic.gdx.utils.Array;
import com.esotericsoftware.spine.AnimationState;
import com.esotericsoftware.spine.Bone;
import com.esotericsoftware.spine.Event;
import com.prirevik.rpg.assets.Sounds;
import com.prirevik.rpg.g2d.ParticleType;
import com.prirevik.rpg.game.buff.BlindBuff;
import com.prirevik.rpg.game.buff.BuffHelper;
import com.prirevik.rpg.game.buff.IBuff;
import com.prirevik.rpg.game.buff.ICopyableBuff;
import com.prirevik.rpg.game.buff.SilenceBuff;
import com.prirevik.rpg.game.buff.SimpleStunBuff;
import com.prirevik.rpg.game.data.display.VFXUtil;
import com.prirevik.rpg.game.event.EventHelper;
import com.prirevik.rpg.game.event.EventPool;
import com.prirevik.rpg.game.logic.CombatHelper;
import com.prirevik.rpg.game.objects.AnimationElement;
import com.prirevik.rpg.game.objects.Entity;
import com.prirevik.rpg.game.objects.IScene;
import com.prirevik.rpg.game.objects.Projectile;
import com.prirevik.rpg.game.objects.Unit;
import com.prirevik.rpg.simulation.ActionPool;
import com.prirevik.rpg.simulation.AnimationHelper;
import com.prirevik.rpg.simulation.AnimationType;
import com.prirevik.rpg.simulation.AudioOnHit;
import com.prirevik.rpg.simulation.BaseOnHit;
import com.prirevik.rpg.simulation.BaseProjectileEffect;
import com.prirevik.rpg.simulation.DamageSource;
import com.prirevik.rpg.simulation.EmptyProjectileEffect;
import com.prirevik.rpg.simulation.KnockbackOnHit;
import com.prirevik.rpg.simulation.ParticleOnHit;
import com.prirevik.rpg.simulation.ProjectileAction;
import com.prirevik.rpg.simulation.ProjectileHelper;
import com.prirevik.rpg.simulation.TargetingHelper;
import com.prirevik.rpg.simulation.ai.AIHelper;
import com.prirevik.rpg.simulation.ai.Direction;
import com.prirevik.rpg.simulation.skills.generic.CastingSkill;
import com.prirevik.rpg.simulation.skills.generic.IRandomSkill;
import com.prirevik.rpg.tween.Vector3Accessor;
import com.prirevik.rpg.util.TempVars;

public class StowawaySkill1 extends CastingSkill implements IRandomSkill {

    /**
     * Enemies the current boomerang has already damaged, so each enemy is hit once per throw even
     * though the path passes it twice; it is cleared whenever a boomerang is launched.
     */
    private Array<Entity> hitEnemies = new Array<>();
    /**
     * Forced outcome index. Any negative value, including the default -1, leaves the choice to the
     * scene's random generator. Nothing in this class resets it after use, so a forced outcome
     * applies to every later cast.
     */
    private int overrideRandom = -1;

    /**
     * The order of this array defines the outcome numbers used by typeIndex, overrideOutcome and
     * getNumberOfOutcomes, and onCast's switch keys on each entry's name.
     */
    private ParticleType[] particleTypes = { ParticleType.HeroStowaway_skill1_boomerang_proj,
            ParticleType.HeroStowaway_skill1_coin_proj,
            ParticleType.HeroStowaway_skill1_photobomb_proj,
            ParticleType.HeroStowaway_skill1_tearJar_proj,
            ParticleType.HeroStowaway_skill1_grenade_proj };

    /**
     * Shared by all non-boomerang ammo; its splash radius is taken from the skill's splash range
     * once, at initialization.
     */
    private BaseProjectileEffect projectileEffect;
    private EmptyProjectileEffect boomerangEffect;
    private AnimationState.AnimationStateListener animListener;

    /**
     * Outcome picked on a cast's first trigger and read by later triggers and by the animation
     * listener. Values at or past the array length leave the ammo type null.
     */
    private int typeIndex;
    
    @Override
    protected void onInitialize() {
        super.onInitialize();
        this.projectileEffect = new BaseProjectileEffect(this.unit);
        this.projectileEffect.setSplashRadius(this.getSplashRange());
        // Boomerang hits come from this per-step scan rather than from an impact at the launch
        // target, because the projectile follows a free tween path.
        this.boomerangEffect = new EmptyProjectileEffect(this.unit) {
            @Override
            public void doStepEffect(Projectile projectile, float delta, float actTime) {
                // Check for targets to hit
                Array<Unit> targets = TargetingHelper.getEnemyTargets(StowawaySkill1.this.unit);
                for (Unit target : targets) {
                    // contains with identity false compares entries by equals.
                    if (target == null || hitEnemies.contains(target, false)) {
                        continue;
                    }

                    // Only horizontal distance counts. A projectile at x=600 reaches a target at
                    // x=820 (gap 220) whatever their heights, but not one at x=860 (gap 260).
                    if (Math.abs(projectile.getPosition().x - target.getPosition().x) > 250) {
                        continue;
                    }
                    
                    // Uses the projectile's own damage provider, so the boomerang's on-hit
                    // triggers (knockback, impact particle, sound) apply to each enemy it passes.
                    CombatHelper.doDamageToTarget(StowawaySkill1.this.unit, projectile.getDamageProvider(), target);
                    hitEnemies.add(target);
                }

                // Free list
                TargetingHelper.freeTargets(targets);
            }

        };

    }

    @Override
    public void overrideOutcome(final int outcome) {
        // Stores the outcome for the next first trigger without a range check. An index of
        // particleTypes.length or more later leaves the ammo type null.
        this.overrideRandom = outcome;
    }

    @Override
    public int getNumberOfOutcomes() {
        return this.particleTypes.length;
    }

    @Override
    protected boolean onActivate() {
        // The listener is created and registered once per activation, and onComplete clears it so
        // the next activation registers a fresh one. With no animation element the listener is
        // kept but never attached.
        if (this.animListener == null) {
            this.animListener = createAnimationListener();
            AnimationElement elem = unit.getAnimationElement();
            if (elem != null) {
                elem.getAnimState().addListener(animListener);
            }
        }
        return super.onActivate();
    }

    @Override
    protected void onCast() {
        // Trigger 0 only picks the ammo and launches nothing; projectiles come from later triggers
        // of the same cast.
        if (this.triggerCount == 0) {
            // First trigger choose the ammo type
            if(this.overrideRandom >= 0){
                this.typeIndex = this.overrideRandom;
            }else{
                // Uniform over all five types; for example, nextInt(5) returning 3 selects the
                // tear jar entry.
                this.typeIndex = this.unit.getScene().getRnd().nextInt(this.particleTypes.length);
            }
            
            return;
        }
        
        // Reset the damage provider
        this.damageProvider.setDamageSourceSubType(DamageSource.DamageSubType.NONE);
        this.damageProvider.clearOnHitTriggers();
        
        ParticleType type = null;
        if (this.typeIndex < this.particleTypes.length) {
            type = this.particleTypes[this.typeIndex];
            
            // Matched by name string. A name not listed here falls to default and leaves subtype
            // NONE with no on-hit triggers.
            switch(type.getName()){
                case "HeroStowaway_skill1_boomerang_proj":
                    this.damageProvider.setDamageSourceSubType(DamageSource.DamageSubType.SLASHING);
                    this.damageProvider.addOnHitTrigger(new KnockbackOnHit(this.getMiscRange()));
                    this.damageProvider.addOnHitTrigger(new ParticleOnHit(ParticleType.HeroStowaway_skill1_boomerangImpact, VFXUtil.HIT_LOCATION.HIT_POS, 500L));
                    this.damageProvider.addOnHitTrigger(new AudioOnHit(Sounds.hero_stowaway_skill1_boomerang));
                    break;
                case "HeroStowaway_skill1_coin_proj":
                    this.damageProvider.setDamageSourceSubType(DamageSource.DamageSubType.BASHING);
                    this.damageProvider.addOnHitTrigger(new ParticleOnHit(ParticleType.HeroStowaway_skill1_coinImpact, VFXUtil.HIT_LOCATION.HIT_POS, 500L));
                    this.damageProvider.addOnHitTrigger(new AudioOnHit(Sounds.hero_stowaway_skill1_pennies));
                    break;
                case "HeroStowaway_skill1_photobomb_proj":
                    // A new BuffAllOnHit is created on each trigger, so its one-time flag covers
                    // only this projectile.
                    this.damageProvider.addOnHitTrigger(new BuffAllOnHit(new BlindBuff().initDuration(getEffectDuration())));
                    this.damageProvider.addOnHitTrigger(new ParticleOnHit(ParticleType.HeroStowaway_skill1_photobombImpact, VFXUtil.HIT_LOCATION.HIT_POS, 500L));
                    this.damageProvider.addOnHitTrigger(new AudioOnHit(Sounds.hero_stowaway_skill1_bomb));
                    break;
                case "HeroStowaway_skill1_tearJar_proj":
                    this.damageProvider.addOnHitTrigger(new BuffAllOnHit(new SilenceBuff().initDuration(getEffectDuration())));
                    this.damageProvider.addOnHitTrigger(new ParticleOnHit(ParticleType.HeroStowaway_skill1_tearJarImpact, VFXUtil.HIT_LOCATION.HIT_POS, 500L));
                    this.damageProvider.addOnHitTrigger(new AudioOnHit(Sounds.hero_stowaway_skill1_tears));
                    break;
                case "HeroStowaway_skill1_grenade_proj":
                    this.damageProvider.addOnHitTrigger(new BuffAllOnHit(new SimpleStunBuff().initDuration(getEffectDuration())));
                    this.damageProvider.addOnHitTrigger(new ParticleOnHit(ParticleType.HeroStowaway_skill1_grenadeImpact, VFXUtil.HIT_LOCATION.HIT_POS, 500L));
                    this.damageProvider.addOnHitTrigger(new AudioOnHit(Sounds.hero_stowaway_skill1_grenade));
                    break;
                default:
                    break;
            }
        }
        
        // Tries getFurthestEnemy with false first and falls back to true only when that finds
        // nothing.
        this.target = AIHelper.getFurthestEnemy(this.unit, false);
        if (this.target == null) {
            this.target = AIHelper.getFurthestEnemy(this.unit, true);
        }

        // No Target!
        if (this.target == null) {
            // Returning here launches nothing, even though the damage provider has already been
            // set up for the chosen ammo.
            return;
        }

        IScene scene = this.unit.getScene();

        Projectile projectile;

        // Find the particle effect
        if (type == ParticleType.HeroStowaway_skill1_boomerang_proj) {
            projectile = ProjectileHelper.createProjectile(this.unit, null, this.boomerangEffect,
                    getProjectileType(), this.target, null, this.damageProvider);
            // Cleared at launch so that enemies hit by an earlier throw can be hit again by this
            // one.
            this.hitEnemies.clear();
            // Add the path around the target and back
            Vector3 start = TempVars.obtainVec3();
            Vector2 control = TempVars.obtainVec2();
            Vector3 end = TempVars.obtainVec3();

            // calculateTargetPosition writes into the given vector: start gets the thrower's
            // position and end gets the target's, in x and z.
            ProjectileHelper.calculateTargetPosition(this.unit, getProjectileType(), start);
            ProjectileHelper.calculateTargetPosition(this.target, getProjectileType(), end);

            // Offset the endpoint so it will circle around
            end.x = end.x + ((AIHelper.getDirection(this.unit) == Direction.RIGHT) ? 250 : -250);
            // The control point's x is 2/3 of the span, plus start.x, in either
            // direction. For example, facing right with start.x=100 and end.x=700 gives
            // 400+100=500. Its y sits 300 above the end.
            control.set((end.x - start.x) * 0.6666667f + start.x,
                    end.z + 300);

            // POS_XZ tweens x and z over 0.75 with a linear path and no easing. The path runs
            // through control, then end, then a point 450 below control, and back to start. With
            // end.z=0 it goes out at z=300, turns at z=0 and returns at z=-150, so the outward and
            // return arcs are separated. Waypoint values are passed as floats, which is why the
            // temp vectors can be freed right afterwards.
            projectile.addSimAction(ActionPool.createTweenAction(projectile,
                    Tween.to(projectile.getPosition(), Vector3Accessor.POS_XZ, 0.75f)
                            .waypoint(control.x, control.y)
                            .waypoint(end.x, end.z)
                            .waypoint(control.x, control.y - 450)
                            .target(start.x, start.z)
                            .ease(TweenEquations.easeNone).path(TweenPaths.linear)));

            // Free the vectors
            TempVars.free(start);
            TempVars.free(control);
            TempVars.free(end);
        }
        else {
            projectile = ProjectileHelper.createProjectile(this.unit, null, this.projectileEffect,
                    getProjectileType(), this.target, null, this.damageProvider);

            // The directed attack flies to the projectile's launch target.
            projectile.addSimAction(
                    ProjectileAction.makeDirectedAttack(projectile, this.target, projectile.getLaunchTarget()));
        }

        // type can be null here when typeIndex was out of range.
        projectile.setCustomParticle(type);
        // Added after the movement action, so the projectile is removed once its flight action has
        // run.
        projectile.addSimAction(ActionPool.createRemoveAction(projectile));
        scene.addProjectile(projectile);
    }

    /**
     * Create our listener to track the vfx events
     */
    private AnimationState.AnimationStateAdapter createAnimationListener() {
        return new AnimationState.AnimationStateAdapter() {
            @Override
            public void event(AnimationState.TrackEntry trackIndex, Event e) {
                // All other Spine events are ignored.
                if (!e.getData().getName().equals("vfx_skill1")) {
                    return;
                }

                // Mirror for direction
                boolean mirror = AIHelper.getDirection(unit) == Direction.LEFT;

                // The particle is anchored to bone10; if that bone is missing, no particle is
                // spawned.
                Bone bone = AnimationHelper.getBone(unit, "bone10");

                // Find the particle effect
                ParticleType type = null;
                // Reads the typeIndex chosen on the cast's first trigger, so the particle shown
                // matches the ammo that will be thrown.
                if (typeIndex < particleTypes.length) {
                    type = particleTypes[typeIndex];

                    // Spawns the particle by dispatching an event rather than creating it
                    // directly.
                    if (type != null && bone != null) {
                        // Create the event to spawn the vfx
                        EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(unit, bone, type,
                                mirror, 400L));
                    }
                }
            }
        };
    }

    @Override
    protected String getCastAnimation() {
        return AnimationType.skill1.name();
    }

    @Override
    public void onComplete() {
        // Calls the parent first, then detaches the listener. Setting it to null lets the next
        // onActivate create and attach a new one.
        super.onComplete();

        // Remove our animation listener
        if (this.animListener != null) {
            AnimationElement elem = this.unit.getAnimationElement();
            if (elem != null) {
                elem.getAnimState().removeListener(this.animListener);
            }

            this.animListener = null;
        }
    }
    
    /**
     * On-hit trigger that, on its first call, gives a copy of a template buff to every enemy of
     * the skill's unit, not only the one that was hit.
     */
    class BuffAllOnHit extends BaseOnHit {
        /**
         * Ensures the team-wide buff is handed out once even if the projectile triggers on several
         * hits, for example through splash.
         */
        boolean hasBeenActivated = false;

        /** The buff copied onto each enemy */
        protected ICopyableBuff buffTemplate;

        public BuffAllOnHit(IBuff buffTemplate) {
            // Rejects templates that cannot be copied, so trigger can always pass the template to
            // BuffHelper.makeCopy.
            if (!(buffTemplate instanceof ICopyableBuff)) throw new IllegalArgumentException("buffTemplate must be an ICopyableBuff");
            this.buffTemplate = (ICopyableBuff) buffTemplate;
        }

        @Override
        public void trigger(Entity source, Entity target, DamageSource damageSource) {
            if (!hasBeenActivated) {
                Array<Unit> targets = TargetingHelper.getAllEnemyTargets(StowawaySkill1.this.unit);

                for (Entity potentialTarget : targets) {
                    // Each enemy gets its own copy; when a copy comes back null, that enemy is
                    // skipped.
                    ICopyableBuff buffCopy = BuffHelper.makeCopy(buffTemplate);
                    if (buffCopy != null) {
                        // The buff's source is the trigger's source entity, not necessarily the
                        // skill's unit.
                        potentialTarget.addBuff(buffCopy, source);
                    }
                }

                // Free list
                TargetingHelper.freeTargets(targets);

                hasBeenActivated = true;
            }
        }
    }
}
