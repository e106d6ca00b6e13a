/*
 * Traps one enemy between two door entities, sinks it below the floor, then moves it to the far
 * side of the field, stuns it and deals the skill's damage. onCast picks the strongest eligible
 * enemy and drops the cast if that enemy is of an excluded unit type. Otherwise it spawns a back
 * door and a foreground door at the enemy's feet and queues two actions on the enemy that cannot
 * be cleared: a downward move, then a runnable that does the teleport and the damage. The doors
 * are kept in fields so removeDoors can take them out of the scene from a queued cleanup,
 * onEndStage, onCancel or onUpdate. The temp vectors and bounding box that onCast borrows are
 * returned to TempVars only inside those queued runnables.
 */
package com.prirevik.rpg.simulation.skills;

import com.badlogic.gdx.math.Vector3;
import com.badlogic.gdx.utils.Array;
import com.prirevik.rpg.assets.Sounds;
import com.prirevik.rpg.g2d.ParticleType;
import com.prirevik.rpg.game.buff.BlindBuff;
import com.prirevik.rpg.game.buff.DungeonManTrappedBuff;
import com.prirevik.rpg.game.buff.GiantPlantInvincibleBuff;
import com.prirevik.rpg.game.buff.IBuff;
import com.prirevik.rpg.game.buff.ImmovableBuff;
import com.prirevik.rpg.game.buff.SimpleStunBuff;
import com.prirevik.rpg.game.buff.UntargetableBuffWithDungeonManSkill3;
import com.prirevik.rpg.game.buff.WeredragonEnergyDrainBuff;
import com.prirevik.rpg.game.data.display.DisplayDataUtil;
import com.prirevik.rpg.game.data.item.StatType;
import com.prirevik.rpg.game.event.EventHelper;
import com.prirevik.rpg.game.event.EventPool;
import com.prirevik.rpg.game.logic.CombatHelper;
import com.prirevik.rpg.game.objects.EnvEntity;
import com.prirevik.rpg.game.objects.EnvEntityType;
import com.prirevik.rpg.game.objects.Unit;
import com.prirevik.rpg.network.messages.UnitType;
import com.prirevik.rpg.simulation.ActionPool;
import com.prirevik.rpg.simulation.AnimateAction;
import com.prirevik.rpg.simulation.AnimationType;
import com.prirevik.rpg.simulation.BuffsTargetTest;
import com.prirevik.rpg.simulation.InterpolationMoveAction;
import com.prirevik.rpg.simulation.RunnableAction;
import com.prirevik.rpg.simulation.TargetingHelper;
import com.prirevik.rpg.simulation.ai.AIHelper;
import com.prirevik.rpg.simulation.ai.Direction;
import com.prirevik.rpg.simulation.ai.NpcUmlautthefifthFirstAI;
import com.prirevik.rpg.simulation.skills.generic.CastingSkill;
import com.prirevik.rpg.simulation.targettests.StatTargetReducer;
import com.prirevik.rpg.util.TeamHelper;
import com.prirevik.rpg.util.TempVars;

public class DungeonManSkill3 extends CastingSkill {
    private static final int sortingOffset = 1;
    /**
     * One buff instance is reused across casts: onCast adds it to the target, and
     * moveTargetOffScreen removes it once the stun is on.
     */
    private final IBuff trapBuff = new DungeonManTrappedBuff();
    private EnvEntity swingingDoor;
    private EnvEntity doorForeground;
    /**
     * Set on every cast; the queued runnables read this field when they execute, not the value it
     * had when they were queued.
     */
    private Unit specialTarget;

    /**
     * Puts the unit at x = 2700, or at x = -2700 for the attacking team, keeps its y, and sets z
     * to its type's flying height; a null unit is ignored. For example, an attacking unit at (500,
     * 30, -2000) ends up at (-2700, 30, flying height).
     */
    public static void moveUnitToSpawnArea(Unit unit) {
        if (unit != null) {
            float flyingHeight = DisplayDataUtil.getFlyingHeight(unit.getData().getType());
            unit.setPosition(2700f * (unit.getTeam() == TeamHelper.ATTACKING_TEAM ? -1 : 1), unit.getPosition().y, flyingHeight);
        }
    }

    @Override
    protected String getCastAnimation() {
        return AnimationType.skill3.name();
    }

    @Override
    public boolean canActivate() {
        // Can't activate while blinded
        return (unit.hasBuff(BlindBuff.class)) ? false : super.canActivate();
    }

    @Override
    protected void onCast() {

        // A unit carrying any of these buffs cannot be chosen; the array is borrowed from TempVars
        // and is freed right after the query.
        Array<Class<? extends IBuff>> targetBuffs = TempVars.obtainArray();
        targetBuffs.add(SpiderQueenSkill1.SpiderQueenCocoon.class);
        targetBuffs.add(SimpleStunBuff.class);
        targetBuffs.add(ImmovableBuff.class);
        targetBuffs.add(GiantPlantInvincibleBuff.class);
        targetBuffs.add(NpcUmlautthefifthFirstAI.NpcUmlautTheFifthFirst_UntargettableSpecialSkill.class);
        targetBuffs.add(UntargetableBuffWithDungeonManSkill3.class);
        // Returns the enemy with the highest strength among those that pass the buff test, or null
        // when none pass.
        specialTarget = TargetingHelper.getSingleEnemyTarget(unit, StatTargetReducer.highest(StatType.STRENGTH), BuffsTargetTest.doesNotHaveAnyBuffs(targetBuffs));
        TempVars.free(targetBuffs);

        // Check for immune enemies:

        if (specialTarget == null || specialTarget.getData().getType() == UnitType.NPC_ANT
                || specialTarget.getData().getType() == UnitType.NPC_GIANT_PLANT_ROOT
                || specialTarget.getData().getType() == UnitType.NPC_GIANT_PLANT
                || specialTarget.getData().getType() == UnitType.NPC_GOLD_COLOSSUS
                || specialTarget.getData().getType() == UnitType.NPC_EVIL_WIZARD
                || specialTarget.getBuff(WeredragonEnergyDrainBuff.WeredragonIOtherBuff.class) != null) {
            // Returning here leaves the cast with no effect at all: no doors, trap buff, movement
            // or damage.
            return;
        }

        // The doors are anchored at the horizontal and vertical centre of the target's bounds, at
        // the box's lowest z.
        com.badlogic.gdx.math.collision.BoundingBox bbx = specialTarget.calcBounds(TempVars.obtainBbx());
        Vector3 targetPos = TempVars.obtainVec3().set(bbx.getCenterX(), bbx.getCenterY(), bbx.min.z);
        Vector3 backgroundDoorPosition = TempVars.obtainVec3().set(targetPos);
        Vector3 foregroundDoorPosition = TempVars.obtainVec3().set(targetPos);

        // The caster's skin chooses the door model; any skin not listed gets the default door.
        switch (unit.getData().getSkinType()) {
            case SKIN_DUNGEON_MAN_MASTERY:
                swingingDoor = new EnvEntity(EnvEntityType.DUNGEON_MAN_DOOR_MASTERY);
                break;
            case SKIN_DUNGEON_MAN_MECHA:
                swingingDoor = new EnvEntity(EnvEntityType.DUNGEON_MAN_DOOR_MECHA);
                break;
            default:
                swingingDoor = new EnvEntity(EnvEntityType.DUNGEON_MAN_DOOR);
                break;
        }

        swingingDoor.setYaw(unit.getYaw());
        swingingDoor.setInitialized(true);


        AnimateAction swingDoorAnimateAction = ActionPool.createAnimateAction(swingingDoor, "door", 1, false);
        swingingDoor.addSimAction(swingDoorAnimateAction);
        // Both doors sit 140 units below the target's base in z; the only other difference between
        // them is a one-unit y offset on the foreground door.
        backgroundDoorPosition.z -= 140.0F;
        swingingDoor.setPosition(backgroundDoorPosition);

        unit.getScene().addEnvEntity(swingingDoor);

        switch (unit.getData().getSkinType()) {
            case SKIN_DUNGEON_MAN_MASTERY:
                doorForeground = new EnvEntity(EnvEntityType.DUNGEON_MAN_DOOR_FOREGROUND_MASTERY);
                break;
            case SKIN_DUNGEON_MAN_MECHA:
                doorForeground = new EnvEntity(EnvEntityType.DUNGEON_MAN_DOOR_FOREGROUND_MECHA);
                break;
            default:
                doorForeground = new EnvEntity(EnvEntityType.DUNGEON_MAN_DOOR_FOREGROUND);
                break;
        }

        doorForeground.setYaw(unit.getYaw());
        doorForeground.setInitialized(true);
        foregroundDoorPosition.y -= 1;
        foregroundDoorPosition.z -= 140.0F;
        doorForeground.setPosition(foregroundDoorPosition);

        EventHelper.dispatchImmediateEvent(EventPool.createSpawnParticleEvent(null, null, foregroundDoorPosition,
                ParticleType.HeroDungeonMan_skill3_shockwave, false, 500, 2));

        unit.getScene().addEnvEntity(doorForeground);

        // The trap buff goes on and the target's queued actions are cleared before the descent is
        // queued, so nothing already in its queue runs ahead of the move.
        specialTarget.addBuff(trapBuff, unit);
        specialTarget.clearSimActions(true);

        // The sink destination is 2000 below the current z, shifted one unit in x toward the way
        // the target faces. For example, a target facing left at (300, 40, 0) moves toward (299,
        // 40, -2000).
        final Vector3 newPosition = TempVars.obtainVec3().set(specialTarget.getPosition());
        newPosition.z -= 2000;
        boolean targetFacingLeft = AIHelper.getDirection(specialTarget) == Direction.LEFT;
        newPosition.x += targetFacingLeft ? -1 * 1 : 1 * 1;
        specialTarget.setDoorScissorPosition(foregroundDoorPosition);

        // The target turns to face the caster only after its facing has already been read for the
        // x shift.
        AIHelper.faceEntity(specialTarget, unit);

        EventHelper.dispatchImmediateEvent(EventPool.createSpawnParticleEvent(null, null, foregroundDoorPosition,
                ParticleType.HeroDungeonMan_skill3_trapdoors, false, 500, 5));

        EventHelper.dispatchImmediateEvent(EventPool.createSpawnParticleEvent(null, null, foregroundDoorPosition,
                ParticleType.HeroDungeonMan_skill3_trap_char, false, 500, 5));

        InterpolationMoveAction moveAction = ActionPool.createInterpolationMoveAction(specialTarget, newPosition, 1);
        // Because this move cannot be cleared, a later clear of the target's actions cannot strand
        // it halfway down.
        moveAction.setCanBeCleared(false);
        specialTarget.addSimAction(moveAction, false);
        EventHelper.dispatchEvent(
                EventPool.createEntityPlaySoundEvent(unit, Sounds.hero_dungeon_man_skill3_hit.getAsset()));

        // Must wait for interpolation to finish to do damage
        RunnableAction nonclearableAction = ActionPool.createRunnableAction(specialTarget,
            new Runnable() {
                @Override
                public void run() {
                    // Teleport and stun come before the damage, and newPosition is freed only
                    // here, once the move that used it has finished.
                    moveTargetOffScreen();
                    CombatHelper.doDamageToTarget(unit, damageProvider, specialTarget);
                    TempVars.free(newPosition);
                }
            }
        );
        // This runnable also cannot be cleared, so the teleport, stun and damage still happen if
        // the target's other actions are wiped.
        nonclearableAction.setCanBeCleared(false);
        specialTarget.addSimAction(nonclearableAction);

        // Remove the doors
        addAction(ActionPool.createRunnableAction(unit, new Runnable() {
            @Override
            public void run() {
                // Free the temp vectors and remove the doors from the foreground door's action queue
                doorForeground.addSimAction(ActionPool.createRunnableAction(doorForeground, new Runnable() {
                    @Override
                    public void run() {
                        // These temps were borrowed in onCast. They are freed only when the
                        // foreground door reaches this runnable in its own queue, which is itself
                        // queued by the caster's action.
                        TempVars.free(bbx);
                        TempVars.free(targetPos);
                        TempVars.free(backgroundDoorPosition);
                        TempVars.free(foregroundDoorPosition);
                        removeDoors();
                    }
                }));
            }
        }), false);
    }

    /**
     * The fields are never reset, so the same doors can reach this more than once per cast: from
     * the queued cleanup, from onEndStage and from onCancel. The null checks cover calls made
     * before any cast has created doors.
     */
    private void removeDoors() {
        if (swingingDoor != null) {
            unit.getScene().removeEnvEntity(swingingDoor);
        }

        if (doorForeground != null) {
            unit.getScene().removeEnvEntity(doorForeground);
        }
    }

    private void moveTargetOffScreen() {

        moveUnitToSpawnArea(specialTarget);
        // The stun lasts 1000 at the skill's effective level; the trap buff is removed only after
        // the stun has been added.
        specialTarget.addBuff(new SimpleStunBuff().initEffectiveLevel(getEffectiveLevel()).initDuration(1000), unit);

        specialTarget.removeBuff(trapBuff);

    }

    @Override
    protected void onUpdate(long timeElapsed) {
        // This check runs on every update. While the skill's target carries the kraken king buff,
        // all of the caster's sequential and parallel actions are cleared and the doors are
        // removed.
        if (target.hasBuff(KrakenKingSkill1.KrakenKingActiveBuff.class)) {
            unit.clearParallelSimActions(true);
            unit.clearSimActions(true);
            removeDoors();
        }
    }

    @Override
    public void onEndStage() {
        removeDoors();
    }

    @Override
    public void onCancel() {
        // The doors are removed before the base cancel logic runs.
        removeDoors();
        super.onCancel();
    }

}
