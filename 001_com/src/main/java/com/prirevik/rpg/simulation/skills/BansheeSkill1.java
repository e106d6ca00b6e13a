/*
 * A channelled scream. Activation spends 100 energy and queues a start animation, a runnable that
 * begins the scream, and an endless loop animation. It also faces the closest enemy (or a random
 * combat target) and registers a death listener that gives X energy while the scream lasts. During
 * the scream every enemy carries a debuff that zeroes its healing and life steal and heals the
 * banshee when it dies. The banshee carries a buff that drains W energy per tick and keeps the
 * breath particle attached, plus a filter on energy changes. Running out of energy, a disable or
 * possession, secondary activation, cancel and stage end all call stopScreaming, which removes
 * these buffs, clears queued actions and plays the end animation.
 */
package com.prirevik.rpg.simulation.skills;

import aurelienribon.tweenengine.BaseTween;
import aurelienribon.tweenengine.Timeline;
import aurelienribon.tweenengine.Tween;
import aurelienribon.tweenengine.TweenCallback;

import com.prirevik.rpg.g2d.ParticleType;
import com.prirevik.rpg.game.buff.CharmedBuff;
import com.prirevik.rpg.game.buff.IBuff;
import com.prirevik.rpg.game.buff.IDeathAwareBuff;
import com.prirevik.rpg.game.buff.IDebuff;
import com.prirevik.rpg.game.buff.IDisableBuff;
import com.prirevik.rpg.game.buff.IDrainBar;
import com.prirevik.rpg.game.buff.IImmovable;
import com.prirevik.rpg.game.buff.IInvincible;
import com.prirevik.rpg.game.buff.IOnHealedBuff;
import com.prirevik.rpg.game.buff.IOnLifeSteal;
import com.prirevik.rpg.game.buff.IOtherBuffAddAwareBuff;
import com.prirevik.rpg.game.buff.IOtherBuffRemoveAwareBuff;
import com.prirevik.rpg.game.buff.IPreEnergyChange;
import com.prirevik.rpg.game.buff.ISteadfast;
import com.prirevik.rpg.game.buff.IUpdateAwareBuff;
import com.prirevik.rpg.game.buff.SimpleDurationBuff;
import com.prirevik.rpg.game.buff.SimpleIntervalBuff;
import com.prirevik.rpg.game.event.EntityDeathEvent;
import com.prirevik.rpg.game.event.EventHelper;
import com.prirevik.rpg.game.event.EventListener;
import com.prirevik.rpg.game.logic.CombatHelper;
import com.prirevik.rpg.game.objects.Entity;
import com.prirevik.rpg.game.objects.EnvEntity;
import com.prirevik.rpg.game.objects.ProjectileType;
import com.prirevik.rpg.game.objects.Unit;
import com.prirevik.rpg.simulation.ActionPool;
import com.prirevik.rpg.simulation.DamageSource;
import com.prirevik.rpg.simulation.IDamageProvider;
import com.prirevik.rpg.simulation.ProjectileHelper;
import com.prirevik.rpg.simulation.TargetingHelper;
import com.prirevik.rpg.simulation.ai.AIHelper;
import com.prirevik.rpg.simulation.skills.generic.CombatSkill;
import com.prirevik.rpg.simulation.skills.generic.SkillDamageProvider;
import com.prirevik.rpg.simulation.targettests.PositionTargetReducers;

public class BansheeSkill1 extends CombatSkill {

    private static final String ANIM_SKILL1_START = "skill1_start";
    private static final String ANIM_SKILL1_LOOP = "skill1_loop";
    private static final String ANIM_SKILL1_END = "skill1_end";

    /**
     * The heal amount comes from the Y function; BansheeHealBlockDebuff.onDeath uses it when a
     * debuffed enemy dies.
     */
    private final IDamageProvider healProvider = SkillDamageProvider.makeHeal(this, SkillDamageProvider.DamageFunction.Y);
    /**
     * Queued after the start animation in onActivate, so the debuffs and buffs are applied at that
     * point in the sequence.
     */
    private final Runnable addDebuffs = new Runnable() {
        @Override
        public void run() {
            startScreaming();
        }
    };
    private EventListener<EntityDeathEvent> listener;
    private String listenerID;
    private static final int ACTIVATION_ENERGY = 100;
    private EnvEntity breathEntity;
    /**
     * False from the start of the scream until the delayed breath particle spawns, so
     * activateSecondary cannot stop the scream before then.
     */
    private boolean canManuallyCancel;
    private boolean canFreeze = true;
    /**
     * Read by the delayed particle callback and by activateSecondary so they do nothing after the
     * scream has stopped.
     */
    private boolean isScreaming;

    @Override
    protected void onInitialize() {
        // No initialization needed
    }

    @Override
    protected void acquireTarget() {
        // The target is acquired in onActivate
    }

    @Override
    protected boolean onActivate() {
        // Cleared on every activation; canFreeze() returns this field.
        canFreeze = false;
        // Cost the energy for this
        CombatHelper.doEnergyChange(unit, unit, -ACTIVATION_ENERGY, true);
        // Play the start animation
        addAction(ActionPool.createAnimateAction(unit, ANIM_SKILL1_START, 1, false));
        // Run the add debuff action at this point
        addAction(ActionPool.createRunnableAction(unit, addDebuffs));
        // After the debuff action, loop indefinitely
        addAction(ActionPool.createAnimateForDurationAction(unit, ANIM_SKILL1_LOOP, Long.MAX_VALUE));

        target = TargetingHelper.getSingleEnemyTarget(unit, PositionTargetReducers.CLOSEST_TO_SOURCE);
        if (target == null) {
            target = TargetingHelper.getRandomCombatTarget(unit);
        }
        AIHelper.faceEntity(unit, target);

        listener = new EventListener<EntityDeathEvent>() {
            @Override
            public void onEvent(EntityDeathEvent event) {
                Entity deadEntity = event.getSource();

                // Only count deaths on the target's team
                if (deadEntity.getTeam() != target.getTeam()) {
                    return;
                }

                if (deadEntity instanceof Unit) {
                    // Energy is granted only while the screaming buff is present; the listener
                    // itself stays registered.
                    if (unit.hasBuff(BansheeScreamingBuff.class)) {
                        CombatHelper.doEnergyChange(unit, unit, getX(), true);
                    }
                }
            }
        };
        // The ID combines the listener class, the event name and the unit's string form, so each
        // unit gets its own key.
        listenerID = listener.getClass().getName() + ":" + EntityDeathEvent.class.getSimpleName() + unit;
        EventHelper.addEventListener(listenerID, EntityDeathEvent.class, listener);

        // "activate" the skill as an update skill so our update method starts being called every frame
        startUpdate();

        return true;
    }

    private void startScreaming() {
        isScreaming = true;
        canManuallyCancel = false;
        com.badlogic.gdx.utils.Array<Unit> enemies = TargetingHelper.getEnemyTargets(unit, null);
        for (Unit enemy : enemies) {
            // We're using a special debuff so we can handle it when the enemy dies and get a heal for ourselves
            enemy.addBuff(new BansheeHealBlockDebuff(), enemy);
        }
        unit.addBuff(new BansheeScreamingBuff(), unit);
        unit.addBuff(new BlockEnergyDamage(), unit);

        Timeline showParticleSequence = Timeline.createSequence();
        // Show the breath particle after a short delay
        showParticleSequence.pushPause(0.125f);
        showParticleSequence.push(Tween.call(new TweenCallback() {
            @Override
            public void onEvent(int type, BaseTween<?> source) {
                // Make sure we haven't stopped screaming in the meantime
                if (isScreaming) {
                    breathEntity = new EnvEntity(ParticleType.HeroBanshee_skill1);
                    breathEntity.setPosition(unit.getPosition());
                    ProjectileHelper.adjustLaunchPosition(unit, ProjectileType.BANSHEE_1, breathEntity.getPosition());
                    breathEntity.setYaw(unit.getYaw());
                    unit.getScene().addEnvEntity(breathEntity);
                    canManuallyCancel = true;
                }
            }
        }));
        // Runs beside the skill's action queue, so the loop animation is not delayed by the
        // particle sequence.
        unit.addParallelSimAction(ActionPool.createTweenAction(unit, showParticleSequence).setUpdateAnimElement(false));
    }

    protected void stopScreaming() {
        isScreaming = false;

        com.badlogic.gdx.utils.Array<Unit> enemies = TargetingHelper.getAllEnemyTargets(unit);
        for (Unit enemy : enemies) {
            enemy.removeBuffs(BansheeHealBlockDebuff.class);
        }
        TargetingHelper.freeTargets(enemies);

        unit.removeBuffs(BlockEnergyDamage.class);
        unit.removeBuffs(BansheeScreamingBuff.class);

        // Clearing the unit's sim actions and zeroing skillActions removes the endless loop, so
        // the end animation queued next can play.
        unit.clearSimActions(false);
        skillActions.size = 0;
        unit.addSimAction(ActionPool.createAnimateAction(unit, ANIM_SKILL1_END, 1, false));

        // If the scream stops before the delayed callback runs, breathEntity is still null here,
        // and the callback then sees isScreaming false and spawns nothing.
        if (breathEntity != null) {
            breathEntity.clearSimActions(true);
            breathEntity.addSimAction(ActionPool.createRemoveAction(breathEntity));
            breathEntity = null;
        }
    }

    @Override
    public void activateSecondary() {
        // Secondary activation is ignored until the breath particle has spawned.
        if (isScreaming && canManuallyCancel) {
            stopScreaming();
        }
    }

    @Override
    protected void onCancel() {
        stopScreaming();
    }

    @Override
    public void onEndStage() {
        stopScreaming();
    }
    
    @Override
    public void reduceEnergy() {
    	// Don't reduce energy while the skill is active
        if (!isUpdating()) {
        	super.reduceEnergy();
        }
    }

    @Override
    public boolean energyBaselineCheck() {
        // The energy baseline check passes only while the unit has less than 500 energy.
        return unit.getEnergy() < 500.0f;
    }

    @Override
    public boolean canFreeze() {
        return canFreeze;
    }

    class BansheeHealBlockDebuff extends SimpleDurationBuff implements IDeathAwareBuff, IDebuff, IOnHealedBuff, IOnLifeSteal {
        private BansheeHealBlockDebuff() {
        }

        @Override
        public void onDeath(Entity buffOwner, boolean showBuffAnimation) {
            // The heal runs only when showBuffAnimation is true; doHeal receives the dying enemy
            // and the banshee along with healProvider.
            if (showBuffAnimation) {
                CombatHelper.doHeal(buffOwner, unit, healProvider, BansheeSkill1.this);
            }
        }

        // Block healing and life steal
        @Override
        public float onLifeSteal(Entity source, Entity target, float amountHealed) {
            return 0.0f;
        }

        @Override
        public float onHeal(Entity healer, Entity target, DamageSource source, float amountHealed) {
            return 0.0f;
        }
    }

    public class BansheeScreamingBuff extends SimpleIntervalBuff implements ISteadfast, IOtherBuffAddAwareBuff,
            IOtherBuffRemoveAwareBuff, IInvincible, IUpdateAwareBuff, IDrainBar, IImmovable {

        public BansheeScreamingBuff() {
            // The tick interval is the skill's effect duration truncated to an int.
            initTickInterval((int) BansheeSkill1.this.getEffectDuration());
        }

        @Override
        protected void doTick(Entity buffOwner) {
            float costPerSecond = getW();
            // If there's not enough energy for another tick, stop screaming
            if (unit.getEnergy() - costPerSecond <= 0) {
                buffOwner.setEnergy(0.0f);
                buffOwner.removeBuff(this);
                stopScreaming();
                return;
            }

            CombatHelper.doEnergyChange(buffOwner, buffOwner, -costPerSecond, false);
        }

        @Override
        public IBuff makeInstance() {
            return new BansheeScreamingBuff();
        }

        @Override
        public boolean onOtherBuffAdd(Entity buffOwner, Entity source, IBuff buff) {
            // Stop screaming when disabled or possessed
            if (buff instanceof IDisableBuff || buff instanceof SpectralDragonSkill1.SpectralDragonPosession) {
                buffOwner.removeBuff(this);
                stopScreaming();
                // Both branches return false; in the disable or possession case the scream is
                // ended first.
                return false;
            }
            return false;
        }

        @Override
        public void onOtherBuffRemove(Entity buffOwner, IBuff buff) {
            // Stop screaming when a charm or possession ends
            if (buff instanceof CharmedBuff || buff instanceof SpectralDragonSkill1.SpectralDragonPosession) {
                buffOwner.removeBuff(this);
                stopScreaming();
            }
        }

        @Override
        public void update(Entity entity, long millis) {
            super.update(entity, millis);
            // Keep the breath effect attached to the banshee
            if (breathEntity != null) {
                breathEntity.setPosition(unit.getPosition());
                ProjectileHelper.adjustLaunchPosition(unit, ProjectileType.BANSHEE_1, breathEntity.getPosition());
                breathEntity.setYaw(unit.getYaw());
            }
        }
    }

    class BlockEnergyDamage implements IPreEnergyChange {

        private BlockEnergyDamage() {
        }

        @Override
        public String getBuffName() {
            return this.getClass().getSimpleName();
        }

        @Override
        public boolean onPreEnergyChange(Entity buffOwner, Entity source, float change, CombatSkill skill) {
            // Energy changes from another team are blocked
            if (buffOwner == null || source == null || buffOwner.getTeam() == source.getTeam()) {
                return true;
            }

            return false;
        }
    }
}
