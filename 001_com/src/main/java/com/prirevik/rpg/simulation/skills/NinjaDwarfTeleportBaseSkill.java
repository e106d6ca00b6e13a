/*
 * Runs a two-phase ninja attack that can teleport to the highest-intellect enemy and then deals
 * spinning damage whose timing follows each victim's angle around the unit. onActivate picks the
 * target, attaches castingEventListener to the unit's animation state and queues one or two
 * animations. Each "trigger_effect" event from those animations either teleports (first event
 * only) or calls doDamage, which queues a DamageTime per enemy in range. onUpdate counts those
 * timers down and applies damage as each one expires, and onComplete detaches the listener and
 * drops any hits still pending.
 */
package com.prirevik.rpg.simulation.skills;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.utils.Array;
import com.esotericsoftware.spine.AnimationState;
import com.esotericsoftware.spine.Event;
import com.prirevik.rpg.game.buff.IBuff;
import com.prirevik.rpg.game.buff.SteadfastBuff;
import com.prirevik.rpg.game.data.item.StatType;
import com.prirevik.rpg.game.data.unit.skill.SkillStats;
import com.prirevik.rpg.game.event.EventHelper;
import com.prirevik.rpg.game.event.EventPool;
import com.prirevik.rpg.game.event.SkillStatusChangeEvent;
import com.prirevik.rpg.game.logic.CombatHelper;
import com.prirevik.rpg.game.objects.AnimationElement;
import com.prirevik.rpg.game.objects.Entity;
import com.prirevik.rpg.game.objects.Unit;
import com.prirevik.rpg.network.messages.SkillType;
import com.prirevik.rpg.simulation.ActionPool;
import com.prirevik.rpg.simulation.RadiusTargetTest;
import com.prirevik.rpg.simulation.TargetingHelper;
import com.prirevik.rpg.simulation.ai.AIHelper;
import com.prirevik.rpg.simulation.ai.Direction;
import com.prirevik.rpg.simulation.skills.generic.CombatSkill;
import com.prirevik.rpg.simulation.skills.generic.SkillDamageProvider;
import com.prirevik.rpg.util.TempVars;

public abstract class NinjaDwarfTeleportBaseSkill extends CombatSkill {

    // Rotation speed of the spinning attack, in degrees per second.
    private static final float REVOLUTION_SPEED = 1542.8572F;

    protected SkillDamageProvider damageProvider;
    /**
     * damageCount counts doDamage calls and eventCount counts "trigger_effect" events; onActivate
     * resets both to zero after it has queued the animations.
     */
    protected int damageCount = 0;
    protected int eventCount = 0;
    protected AnimationState.AnimationStateAdapter castingEventListener;
    /**
     * Hits waiting to land, each holding milliseconds left until it fires; filled by doDamage,
     * drained by onUpdate, cleared by onComplete.
     */
    protected Array<DamageTime> damageTimes = new Array<>();
    /**
     * Read from the NINJA_DWARF_0 stats in onInitialize, but doDamage takes its radius from
     * getCastRange() and a local of the same name, not from this field.
     */
    protected float triggerRange;
    /**
     * Set by the subclass in setShouldTeleport during onActivate; it decides whether part 1 is
     * queued and whether the first trigger event teleports.
     */
    protected boolean shouldTeleport = true;

    @Override
    protected void onInitialize() {
        damageProvider = SkillDamageProvider.makeSkill(this, SkillDamageProvider.DamageFunction.X);
        triggerRange = SkillStats.getTriggerRange(SkillType.NINJA_DWARF_0);

        // The teleport only happens on the first "trigger_effect" while shouldTeleport is set;
        // every later event, or every event when not teleporting, schedules a round of hits
        // through doDamage.
        castingEventListener = new AnimationState.AnimationStateAdapter() {
            @Override
            public void event(AnimationState.TrackEntry trackIndex, Event event) {
                if (event.getData().getName().equals("trigger_effect")) {
                    /**
                     * Trigger the damage input and/or teleport from the attack.
                     */
                    if (eventCount == 0 && NinjaDwarfTeleportBaseSkill.this.shouldTeleport) {
                        if (!NinjaDwarfTeleportBaseSkill.this.isUpdating()) {
                            LOG.warn("trigger_effect event listener for " + NinjaDwarfTeleportBaseSkill.this.skill + " was invoked but the skill is not updating. Listener may have not been removed");
                        }

                        // Both branches send the same ANIMATION_EVENT status change after acting.
                        teleport();
                        EventHelper.dispatchEvent(EventPool.createSkillStatusChangeEvent(unit, NinjaDwarfTeleportBaseSkill.this, SkillStatusChangeEvent.SkillStatusChangeType.ANIMATION_EVENT));
                    } else {
                        /**
                         * Setup damage times
                         */
                        doDamage();
                        EventHelper.dispatchEvent(EventPool.createSkillStatusChangeEvent(unit, NinjaDwarfTeleportBaseSkill.this, SkillStatusChangeEvent.SkillStatusChangeType.ANIMATION_EVENT));

                    }
                    // Counted on every trigger event in either branch, so a second trigger can
                    // never teleport again.
                    eventCount++;
                }
            }
        };
    }

    /**
     * Ignores distance and keeps the enemy with the strictly highest INTELLECT; since the bar
     * starts at 0, enemies with zero intellect are never chosen, and on a tie the first one found
     * is kept.
     */
    protected void setTarget() {
        // We don't care for distance, just for INT value, so use no filter and pick the highest one
        float highestIntellect = 0f;
        Array<Unit> availableTargets = TargetingHelper.getEnemyTargets(unit);
        for (Unit potentialTarget : availableTargets) {
            if (potentialTarget.getStat(StatType.INTELLECT) > highestIntellect) {
                this.target = potentialTarget;
                highestIntellect = potentialTarget.getStat(StatType.INTELLECT);
            }
        }
        TempVars.free(availableTargets);
    }

    /**
     * Decides whether this activation teleports before attacking.
     */
    abstract protected void setShouldTeleport();

    /**
     * Concrete classes supply the position to teleport to.
     */
    abstract protected Vector2 getTeleportPosition();

    /**
     * The vector from getTeleportPosition is handed back to TempVars, so subclasses must return
     * one taken from TempVars and not keep it. The unit is turned to face the target again after
     * the move.
     */
    protected void teleport() {
        if (this.target != null) {
            Vector2 finalPos = getTeleportPosition();
            unit.setPosition(finalPos.x, finalPos.y);
            TempVars.free(finalPos);
            AIHelper.faceEntity(unit, target);
        }
    }

    abstract protected String getAnimationPart1();

    abstract protected String getAnimationPart2();

    /**
     * Converts an angle into milliseconds at 1542.8572 degrees per second, so a full 360-degree
     * turn takes about 233 ms. Facing RIGHT with 30 degrees gives 30/1542.8572*1000 = 19 ms;
     * facing LEFT the angle becomes 360-30 = 330, which is at least 180, so 330-180 = 150 and the
     * result is 97 ms.
     */
    public static long getTimeTillHit(float angleBetween, Direction direction) {
        // Mirror the angle when facing left
        if (direction == Direction.LEFT) {
            float angle = 360.0f - angleBetween;
            if (angle >= 180) {
                angleBetween = angle - 180.0f;
            } else {
                angleBetween = angle + 180.0f;
            }
        }
        return (long)((angleBetween) / REVOLUTION_SPEED * 1000);
    }

    /**
     * Every enemy within the cast radius gets its own DamageTime from its current angle and the
     * unit's facing, so enemies farther around the spin are hit later.
     */
    protected void doDamage() {
        float triggerRange = getCastRange();
        Array<Unit> entities = TargetingHelper.getEnemyTargets(unit, RadiusTargetTest.create(triggerRange));
        for (int i = 0; i < entities.size; i++) {
            Entity entity = entities.get(i);
            float angleBetween = AIHelper.getAngleBetween(unit, entity);
            Direction direction = AIHelper.getDirection(unit);
            long timeTillHit = getTimeTillHit(angleBetween, direction);
            DamageTime damageTime = new DamageTime(entity, timeTillHit);
            this.damageTimes.add(damageTime);
        }
        damageCount++;
        TargetingHelper.freeTargets(entities);
    }

    /**
     * Returns false with nothing queued if the unit has no animation element or no target is
     * found.
     */
    @Override
    protected boolean onActivate() {
        AnimationElement animationElement = unit.getAnimationElement();
        if (animationElement == null) {
            return false;
        }
        if (unit.hasBuff(KrakenKingSkill1.KrakenKingTargetBuff.class)) {
            unit.addBuff(new NinjaDwarfActiveBuff(), unit);
        }
        setTarget();
        if (this.target == null) {
            return false;
        }
        // The listener must be attached before the animations are queued so that their
        // "trigger_effect" events reach it; onComplete removes it.
        animationElement.getAnimState().addListener(castingEventListener);

        setShouldTeleport();
        AIHelper.faceEntity(unit, this.target);
        if (shouldTeleport) {
            addAction(ActionPool.createAnimateAction(unit, getAnimationPart1(), 1, false));
        }
        addAction(ActionPool.createAnimateAction(unit, getAnimationPart2(), 1, false));

        // The steadfast buff lasts for the length of both parts whether or not part 1 was queued;
        // for example, 0.8 s plus 1.2 s gives a 2000 ms buff.
        float part1Duration = animationElement.getAnimationLength(getAnimationPart1());
        float part2Duration = animationElement.getAnimationLength(getAnimationPart2());
        long totalDuration = (long)((part1Duration + part2Duration) * 1000);
        unit.addBuff(new SteadfastBuff().initDuration(totalDuration), unit);

        startUpdate();

        this.damageCount = 0;
        this.eventCount = 0;
        return true;
    }

    @Override
    protected void onUpdate(long delta) {
        super.onUpdate(delta);

        // Walks backwards so that removeIndex does not shift entries that have not been checked
        // yet.
        for (int i = damageTimes.size - 1; i >= 0; i--) {
            DamageTime damageTime = this.damageTimes.get(i);
            damageTime.timeTillHit -= delta;
            if (damageTime.timeTillHit <= 0) {
                damageEntity(damageTime.target);
                damageTimes.removeIndex(i);
            }
        }
    }

    protected void damageEntity(Entity enemy) {
        CombatHelper.doDamageToTarget(unit, this.damageProvider, enemy);
    }

    @Override
    protected void onComplete() {
        super.onComplete();

        AnimationElement animationElement = unit.getAnimationElement();
        if (animationElement != null) {
            animationElement.getAnimState().removeListener(this.castingEventListener);
        }
        this.damageTimes.clear();
    }

    @Override
    public void onDeath() {
        super.onDeath();
        // Removes the buff that onActivate adds while the unit carries the KrakenKing target buff.
        if (unit.hasBuff(NinjaDwarfActiveBuff.class)) {
            unit.removeBuffs(NinjaDwarfActiveBuff.class);
        }
    }

    /**
     * Pairs an enemy with the milliseconds left before the spin reaches it; onUpdate lowers
     * timeTillHit by each delta.
     */
    class DamageTime {
        public Entity target;
        public long timeTillHit;

        public DamageTime(Entity enemy, long timeTillHit) {
            this.target = enemy;
            this.timeTillHit = timeTillHit;
        }
    }

    public class NinjaDwarfActiveBuff implements IBuff {
        @Override
        public String getBuffName() {
            return "NinjaDwarfActiveBuff";
        }
    };
}
