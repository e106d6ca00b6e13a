/*
 * Grants the caster a combined steadfast, invincible and unknockbackable buff for the length of
 * the cast, and damages with knockback around the closest enemy. The buff is added in onActivate
 * and removed by three paths. One is a non-clearable runnable queued after the activation actions,
 * one is onCancel, and one is a BuffAddedEvent listener that fires when a DungeonManTrappedBuff
 * lands on the caster. Listeners registered in onInitialize are tracked in a list so onRemove can
 * unregister them.
 */
package com.prirevik.rpg.simulation.skills;

import com.badlogic.gdx.utils.Array;
import com.prirevik.rpg.game.buff.DungeonManTrappedBuff;
import com.prirevik.rpg.game.buff.IInvincible;
import com.prirevik.rpg.game.buff.IUnKnockbackBuff;
import com.prirevik.rpg.game.buff.SteadfastBuff;
import com.prirevik.rpg.game.event.BuffAddedEvent;
import com.prirevik.rpg.game.event.EventHelper;
import com.prirevik.rpg.game.event.EventListener;
import com.prirevik.rpg.game.logic.CombatHelper;
import com.prirevik.rpg.game.objects.Unit;
import com.prirevik.rpg.simulation.ActionPool;
import com.prirevik.rpg.simulation.AnimationType;
import com.prirevik.rpg.simulation.KnockbackOnHit;
import com.prirevik.rpg.simulation.RadiusTargetTest;
import com.prirevik.rpg.simulation.RunnableAction;
import com.prirevik.rpg.simulation.TargetingHelper;
import com.prirevik.rpg.simulation.ai.AIHelper;
import com.prirevik.rpg.simulation.skills.generic.CastingSkill;
import com.prirevik.rpg.util.TempVars;

/**
 * Digger Mole active. Damages and knocks back enemies around the closest enemy.
 */
public class DiggerMoleSkill4 extends CastingSkill {
    
    /**
     * Listeners registered on the caster by this skill. onRemove unregisters each one and then
     * empties the list.
     */
    private final Array<EventListener<?>> listeners = new Array<EventListener<?>>();
    
    /** Give yourself steadfast! */
    public class DiggerMoleSteadfastBuff extends SteadfastBuff implements IInvincible, IUnKnockbackBuff {

        @Override
        public String getBuffName() {
            return "DiggerMoleSteadfastBuff";
        }
    }

    @Override
    protected void onInitialize() {
        super.onInitialize();
        addBuffEvent();
        // Added once at initialization, so every hit dealt through damageProvider carries a
        // knockback built from the skill's Y value.
        damageProvider.addOnHitTrigger(new KnockbackOnHit(getY()));
    }

    @Override
    protected boolean onActivate() {
        // The buff goes on before the base activation queues its actions, so the caster already
        // holds it while the cast animation runs.
        unit.addBuff(new DiggerMoleSteadfastBuff(), unit);
        return super.onActivate();
    }

    @Override
    protected void addActivationActions() {
        super.addActivationActions();
        RunnableAction action = ActionPool.createRunnableAction(unit, removeBuffRunnable);
        // Marked as not clearable so the removal stays queued if the unit's actions are cleared.
        // Otherwise the buff could outlive the cast.
        action.setCanBeCleared(false);
        addAction(action);
    }

    @Override
    protected void onCast() {
            // Nothing is hit when there is no closest enemy. Otherwise, enemies within splash
            // range of that enemy's position are damaged, and the pooled array is freed.
            Unit closest = AIHelper.getClosestEnemy(unit);
            if(closest != null) {
                Array<Unit> targets = TargetingHelper.getEnemyTargets(unit, RadiusTargetTest.create(closest.getPosition(), getSplashRange()));
                CombatHelper.doDamageToTarget(unit, damageProvider, targets);
                 TempVars.free(targets);
            }
    }

    @Override
    protected String getCastAnimation() {
        return AnimationType.skill4.name();
    }

    @Override
    protected void onCancel() {
        super.onCancel();
        unit.removeBuffs(DiggerMoleSteadfastBuff.class);
    }
    
    @Override
    public void onRemove() {
        super.onRemove();
        for (int i = 0, n = listeners.size; i < n; ++i) {
            EventHelper.removeSourceEventListener(unit, listeners.get(i));
        }
        listeners.clear();
    }
    
    /** Get rid of the buff if the mole gets trapped. */
    private void addBuffEvent() {
        Class<BuffAddedEvent> eventClass = BuffAddedEvent.class;
        EventListener listener = new EventListener<BuffAddedEvent>() {            
            @Override
            public void onEvent(BuffAddedEvent event) {
                // Reacts only to trap buffs added to the caster, and strips the steadfast buff at
                // once.
                if(event.getBuff() instanceof DungeonManTrappedBuff) {
                    unit.removeBuffs(DiggerMoleSteadfastBuff.class);
                }
                
            }
        };
        
        EventHelper.addSourceEventListener(eventClass, unit, listener);
        listeners.add(listener);
    }
    
    /** Removes the steadfast buff once the activation actions have run. */
    private final Runnable removeBuffRunnable = new Runnable() {        
        @Override
        public void run() {
            unit.removeBuffs(DiggerMoleSteadfastBuff.class);    
        }
    };
    
}
