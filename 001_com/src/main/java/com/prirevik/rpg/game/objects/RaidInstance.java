/*
 * Runs one combat scene: it keeps two team unit lists, projectiles, environment entities and an
 * external entity group, and advances them all on each update tick. While update runs the
 * entities, the add and remove methods queue their work instead of changing the lists being
 * iterated. The queued changes and then the delayed actions are applied once all groups have
 * updated. Every entity added directly gets this scene and the next ID from a shared counter, and
 * listeners hear of each add and remove. Victory state comes from the living units, where summons
 * keep only defenders in play, and only in PVE.
 */
package com.prirevik.rpg.game.objects;

import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.ObjectIntMap;
import com.prirevik.common.random.PickingRandom;
import com.prirevik.rpg.BuildOptions;
import com.prirevik.rpg.PerfStats;
import com.prirevik.rpg.ToolType;
import com.prirevik.rpg.game.buff.CastingFreeze;
import com.prirevik.rpg.game.event.EventHelper;
import com.prirevik.rpg.game.event.EventPool;
import com.prirevik.rpg.network.messages.EnvironmentType;
import com.prirevik.rpg.network.messages.SectionType;
import com.prirevik.rpg.network.messages.SkillType;
import com.prirevik.rpg.network.messages.UnitType;
import com.prirevik.rpg.simulation.SummonTargetTest;
import com.prirevik.rpg.simulation.skills.DoppelgangerSkill1;
import com.prirevik.rpg.util.TeamHelper;

import java.util.EnumSet;
import java.util.Random;

public class RaidInstance implements IScene {
    /**
     * Only stored and returned here; nothing in this class reads it.
     */
    protected Array<Array<UnitData>> attackerInfos;
    private boolean combatComplete;
    private Runnable combatCompleteListener;
    private boolean isPVE;
    /**
     * True only during the entity loops of update; every add and remove method checks it and
     * queues instead of changing a list that is being iterated.
     */
    protected boolean isUpdatingEntities;
    /**
     * Stages are zero-based against this count, so with 3 stages isLastStage is true at stage 2.
     */
    protected int numStages;
    protected Array<Array<UnitData>> stageDefenderInfos;
    private boolean stageEnded;
    private boolean victory;
    protected Array<ISceneListener> listeners;
    private EnvironmentType envType;
    protected int stage;
    protected Array<UnitType> extraPreloadedUnits;
    protected Array<Unit> attackers;
    protected Array<Unit> defenders;
    protected Array<Projectile> projectiles;
    protected Array<EnvEntity> envEntities;
    /**
     * Holds entities outside the two team lists, including every TITAN_BUFF unit; its toAdd and
     * toRemove lists are drained by update like the other pending lists.
     */
    protected EntityGroup<Entity> externalGroup;
    /**
     * The pending add and remove lists below fill only while isUpdatingEntities is true and are
     * emptied near the end of each update.
     */
    private Array<Unit> unitsToAdd;
    private Array<Unit> unitsToRemove;
    private Array<Projectile> projectilesToAdd;
    private Array<Projectile> projectilesToRemove;
    private Array<EnvEntity> envEntitiesToAdd;
    private Array<EnvEntity> envEntitiesToRemove;
    /**
     * Runs once at the end of the next update and is then cleared, whether or not entities are
     * being updated when it is queued.
     */
    private Array<Runnable> delayedActions;
    /**
     * Shared by units, projectiles, environment and external entities, so each direct add takes
     * the next value starting from 1.
     */
    private long nextEntityID;
    /**
     * Rebuilt on every update from the CastingFreeze buffs; the LastFrame copy keeps the previous
     * tick's value.
     */
    private boolean isCastingFreeze;
    private boolean isCastingFreezeLastFrame;
    private EnumSet<SceneFlag> flags;
    /**
     * Keys never set read back as their SceneInt default in getSceneInt.
     */
    private ObjectIntMap<SceneInt> sceneInts;
    private boolean shouldShowVictoryAnimations;
    protected PickingRandom random;

    public RaidInstance(PickingRandom rand) {
        this.listeners = new Array();
        // The starting environment depends on the build's tool mode; setEnvType can replace it.
        this.envType = BuildOptions.TOOL_MODE == ToolType.ANIMATION ? EnvironmentType.CH3_COMBAT_2 : EnvironmentType.CH1_COMBAT_SM;
        this.stage = 0;
        this.extraPreloadedUnits = new Array();
        this.attackers = new Array();
        this.defenders = new Array();
        this.projectiles = new Array();
        this.envEntities = new Array();
        this.externalGroup = new EntityGroup();
        this.unitsToAdd = new Array();
        this.unitsToRemove = new Array();
        this.projectilesToAdd = new Array();
        this.projectilesToRemove = new Array();
        this.envEntitiesToAdd = new Array();
        this.envEntitiesToRemove = new Array();
        this.delayedActions = new Array();
        this.nextEntityID = 1;
        this.isCastingFreeze = false;
        this.isCastingFreezeLastFrame = false;
        this.flags = EnumSet.noneOf(SceneFlag.class);
        this.sceneInts = new ObjectIntMap();
        this.shouldShowVictoryAnimations = true;
        this.random = rand;
    }

    @Override
    public void update(long delta, boolean quickCombat) {
        PerfStats.start("RaidInstance.update");
        // The previous tick's value is saved before the reset, and any entity below that has a
        // CastingFreeze buff sets the flag true again.
        this.isCastingFreezeLastFrame = this.isCastingFreeze;
        this.isCastingFreeze = false;
        // Set before any entity updates, so spawns and deaths they trigger are queued rather than
        // applied mid-loop.
        this.isUpdatingEntities = true;
        PerfStats.start("RaidInstance.update attackers");
        int i = 0;
        // The size is read once; this holds because additions made during this phase go to the
        // pending lists.
        for (int n = this.attackers.size; i < n; i++) {
            Unit e = this.attackers.get(i);
            e.update(delta, quickCombat);
            if (e.hasBuff(CastingFreeze.class)) {
                this.isCastingFreeze = true;
            }
        }
        PerfStats.end("RaidInstance.update attackers");
        PerfStats.start("RaidInstance.update defenders");
        i = 0;
        for (int n = this.defenders.size; i < n; i++) {
            Unit e = this.defenders.get(i);
            e.update(delta, quickCombat);
            if (e.hasBuff(CastingFreeze.class)) {
                this.isCastingFreeze = true;
            }
        }
        PerfStats.end("RaidInstance.update defenders");
        PerfStats.start("RaidInstance.update projectiles");
        i = 0;
        for (int n = this.projectiles.size; i < n; i++) {
            Projectile p = this.projectiles.get(i);
            p.update(delta, quickCombat);
            if (p.hasBuff(CastingFreeze.class)) {
                this.isCastingFreeze = true;
            }
        }
        PerfStats.end("RaidInstance.update projectiles");
        PerfStats.start("RaidInstance.update externalEntities");
        i = 0;
        for (int n = this.externalGroup.entities.size; i < n; i++) {
            Entity e = this.externalGroup.entities.get(i);
            e.update(delta, quickCombat);
            if (e.hasBuff(CastingFreeze.class)) {
                this.isCastingFreeze = true;
            }
        }
        PerfStats.end("RaidInstance.update externalEntities");
        PerfStats.start("RaidInstance.update envEntities");
        i = 0;
        for (int n = this.envEntities.size; i < n; i++) {
            EnvEntity e = this.envEntities.get(i);
            e.update(delta, quickCombat);
            if (e.hasBuff(CastingFreeze.class)) {
                this.isCastingFreeze = true;
            }
        }
        PerfStats.end("RaidInstance.update envEntities");
        this.isUpdatingEntities = false;
        PerfStats.start("RaidInstance.update add/remove/delayed");
        // Once either side has no valid units left, the freeze is dropped and every TITAN_BUFF
        // unit in the external group is set to 0 HP and queued for removal in the drain below.
        if (this.isBattleOver()) {
            this.isCastingFreeze = false;
            i = 0;
            for (int n = this.externalGroup.entities.size; i < n; i++) {
                Entity e = this.externalGroup.entities.get(i);
                if (e instanceof Unit && ((Unit)e).getData().getType() == UnitType.TITAN_BUFF) {
                    e.setHP(0.0f);
                    this.unitsToRemove.add((Unit)e);
                }
            }
        }
        // Apply the additions and removals that were queued while entities were updating
        for (Unit e : this.unitsToAdd) {
            // The flag is now false, so addUnit applies directly here; a queued TITAN_BUFF unit is
            // sent on to the external group.
            this.addUnit(e);
        }
        this.unitsToAdd.clear();
        // Removals run after additions, so a unit queued for both in one tick ends up added and
        // then removed.
        for (Unit e : this.unitsToRemove) {
            this.removeUnit(e);
        }
        this.unitsToRemove.clear();
        for (Entity e : this.externalGroup.toAdd) {
            this.addExternalEntity(e);
        }
        this.externalGroup.toAdd.clear();
        for (Entity e : this.externalGroup.toRemove) {
            this.removeExternalEntity(e);
        }
        this.externalGroup.toRemove.clear();
        for (Projectile p : this.projectilesToAdd) {
            this.addProjectile(p);
        }
        this.projectilesToAdd.clear();
        for (Projectile p : this.projectilesToRemove) {
            this.removeProjectile(p);
        }
        this.projectilesToRemove.clear();
        for (EnvEntity e : this.envEntitiesToAdd) {
            this.addEnvEntity(e);
        }
        this.envEntitiesToAdd.clear();
        for (EnvEntity e : this.envEntitiesToRemove) {
            this.removeEnvEntity(e);
        }
        this.envEntitiesToRemove.clear();
        // Size is read each pass so actions queued by other actions also run
        i = 0;
        for (; i < this.delayedActions.size; i++) {
            this.delayedActions.get(i).run();
        }
        // Clearing only after the loop means actions queued during this pass have already run, not
        // carried to the next tick.
        this.delayedActions.clear();
        PerfStats.end("RaidInstance.update add/remove/delayed");
        PerfStats.end("RaidInstance.update");
    }

    @Override
    public void addSceneListener(ISceneListener l) {
        this.listeners.add(l);
    }

    @Override
    public void removeSceneListener(ISceneListener l) {
        // Matches by identity, not equals, and removes only the first such entry.
        this.listeners.removeValue(l, true);
    }

    public EnvironmentType getEnvType() {
        return this.envType;
    }

    @Override
    public int getStage() {
        return this.stage;
    }

    public void setStage(int s) {
        this.stage = s;
        // Fires the next-stage event on every call, even when the value is unchanged.
        EventHelper.dispatchEvent(EventPool.createNextStageEvent());
    }

    public void setNumStages(int numStages) {
        this.numStages = numStages;
    }

    @Override
    public int getNumStages() {
        return this.numStages;
    }

    @Override
    public boolean isLastStage() {
        // Compares against numStages - 1, e.g. stage 2 of 3 is last; with numStages never set (0)
        // no stage matches.
        return this.getStage() == this.getNumStages() - 1;
    }

    @Override
    public void addUnit(Unit unit) {
        // TITAN_BUFF units skip the team lists entirely and take the external path, queued or
        // direct.
        if (unit.getData().getType() == UnitType.TITAN_BUFF) {
            this.addExternalEntity(unit);
        } else if (this.isUpdatingEntities) {
            this.unitsToAdd.add(unit);
        } else {
            unit.setScene(this);
            unit.setID(this.nextEntityID++);
            // Any team other than ATTACKING_TEAM is placed with the defenders.
            if (unit.getTeam() == TeamHelper.ATTACKING_TEAM) {
                this.attackers.add(unit);
            } else {
                this.defenders.add(unit);
            }
            // Listeners are told only after the scene, the ID and the list membership are set.
            this.fireEntityAdded(unit);
        }
    }

    public void refreshUnitCostume(Unit u) {
        this.fireUnitCostumeRefresh(u);
    }

    public void refreshUnitCoffin(Unit u) {
        // Listeners drop the unit's rendering and then get it again as a new entity; the unit's
        // list membership and ID stay the same.
        this.fireUnitRemoveRendering(u);
        this.fireEntityAdded(u);
    }

    @Override
    public boolean removeUnit(Unit unit) {
        boolean result;
        // Returns false when queued, even though the removal will still happen in the next drain.
        if (unit.getData().getType() == UnitType.TITAN_BUFF) {
            result = this.removeExternalEntity(unit);
        } else if (this.isUpdatingEntities) {
            this.unitsToRemove.add(unit);
            result = false;
        } else {
            // The list to search is picked by the unit's team at the time of removal; removal is
            // by identity.
            if (unit.getTeam() == TeamHelper.ATTACKING_TEAM) {
                result = this.attackers.removeValue(unit, true);
            } else {
                result = this.defenders.removeValue(unit, true);
            }
            // Listeners are notified and the unit's combat skills are cleared only when the unit
            // was actually found.
            if (result) {
                this.fireEntityRemoved(unit);
                unit.clearCombatSkills();
            }
        }
        return result;
    }

    public int getNumberOfAttackers(boolean attackersPregame) {
        int amount;
        // Before the game, every attacker counts, summons included.
        if (attackersPregame) {
            amount = this.attackers.size;
        } else {
            amount = 0;
            // Otherwise each non-summon adds one, and a DOPPELGANGER whose DOPPELGANGER_1 skill
            // reports getIsSkill takes one away; e.g. three non-summons, one of them such a
            // doppelganger, give 3 - 1 = 2.
            for (Unit unit : this.attackers) {
                if (UnitType.DOPPELGANGER.equals(unit.getData().getType())) {
                    DoppelgangerSkill1 dopplegangerCombatSkill = (DoppelgangerSkill1) unit.getCombatSkill(SkillType.DOPPELGANGER_1);
                    if (dopplegangerCombatSkill != null && dopplegangerCombatSkill.getIsSkill()) {
                        amount--;
                    }
                }
                amount = SummonTargetTest.isSummonUnitType(unit) ? amount : amount + 1;
            }
        }
        return amount;
    }

    @Override
    public Array<Unit> getAttackers() {
        return this.attackers;
    }

    @Override
    public Array<Unit> getDefenders() {
        return this.defenders;
    }

    @Override
    public Array<Unit> getOpponentsOfUnit(Unit unit) {
        // Returns the live lists, so changes made by callers affect the scene.
        return unit.isAttacking() ? this.getDefenders() : this.getAttackers();
    }

    @Override
    public Array<Unit> getAlliesOfUnit(Unit unit) {
        return unit.isAttacking() ? this.getAttackers() : this.getDefenders();
    }

    /**
     * Scans the unit's own team, the unit included, for a FRONT-section unit with HP above 0; once
     * one is found the result stays true.
     */
    public boolean hasTankAllies(Unit unit) {
        boolean tankFound = false;
        Array<Unit> enemies;
        if (unit.isAttacking()) {
            enemies = this.attackers;
            for (Unit attacker : enemies) {
                tankFound = attacker.getSectionType() == SectionType.FRONT && attacker.getHP() > 0.0f ? true : tankFound;
            }
        } else {
            enemies = this.defenders;
            for (Unit deffender : enemies) {
                tankFound = deffender.getSectionType() == SectionType.FRONT && deffender.getHP() > 0.0f ? true : tankFound;
            }
        }
        return tankFound;
    }

    protected void fireEntityAdded(IEntity entity) {
        for (ISceneListener l : this.listeners) {
            l.entityAdded(entity);
        }
    }

    protected void fireUnitCostumeRefresh(IEntity u) {
        for (ISceneListener l : this.listeners) {
            l.unitCostumeRefresh(u);
        }
    }

    protected void fireUnitRemoveRendering(IEntity u) {
        for (ISceneListener l : this.listeners) {
            l.unitRemoveRendering(u);
        }
    }

    protected void fireEntityRemoved(IEntity entity) {
        for (ISceneListener l : this.listeners) {
            l.entityRemoved(entity);
        }
        // The cast to Entity means every entity passed here must be an Entity.
        EventHelper.dispatchEvent(EventPool.createEntityRemovedEvent((Entity)entity));
    }

    /**
     * Stops every attacker's, defender's and projectile's sim actions and empties those three
     * lists without firing any removal events; environment entities, the external group and the
     * pending lists are left as they are.
     */
    public void clear() {
        for (Unit u : this.attackers) {
            u.clearSimActions(true);
            u.clearParallelSimActions(true);
        }
        this.attackers.clear();
        for (Unit u : this.defenders) {
            u.clearSimActions(true);
            u.clearParallelSimActions(true);
        }
        this.defenders.clear();
        for (Projectile p : this.projectiles) {
            p.clearSimActions(true);
            p.clearParallelSimActions(true);
        }
        this.projectiles.clear();
    }

    public void endStage() {
        // Marks the stage ended first, then lets each unit on both teams run its own end-of-stage
        // step.
        this.setStageEnded(true);
        for (Entity e : this.attackers) {
            if (e instanceof Unit) {
                ((Unit)e).endStage();
            }
        }
        for (Entity e : this.defenders) {
            if (e instanceof Unit) {
                ((Unit)e).endStage();
            }
        }
    }

    @Override
    public EntityFactory<Projectile> getProjectileFactory() {
        return ClientEntityFactories.getProjectileFactory();
    }

    @Override
    public EntityFactory<Unit> getUnitFactory() {
        return ClientEntityFactories.getUnitFactory();
    }

    @Override
    public void addProjectile(Projectile proj) {
        if (this.isUpdatingEntities) {
            this.projectilesToAdd.add(proj);
        } else {
            proj.setScene(this);
            proj.setID(this.nextEntityID++);
            this.projectiles.add(proj);
            this.fireEntityAdded(proj);
        }
    }

    @Override
    public boolean removeProjectile(Projectile proj) {
        boolean result;
        if (this.isUpdatingEntities) {
            this.projectilesToRemove.add(proj);
            result = false;
        } else {
            // Buffs are cleared on the direct path even when the projectile was not in the list;
            // the queued path reaches this step later through the drain in update.
            result = this.projectiles.removeValue(proj, true);
            if (result) {
                this.fireEntityRemoved(proj);
            }
            proj.clearAllBuffs();
        }
        return result;
    }

    @Override
    public void addEnvEntity(EnvEntity entity) {
        if (this.isUpdatingEntities) {
            this.envEntitiesToAdd.add(entity);
        } else {
            entity.setScene(this);
            entity.setID(this.nextEntityID++);
            this.envEntities.add(entity);
            this.fireEntityAdded(entity);
        }
    }

    @Override
    public boolean removeEnvEntity(EnvEntity entity) {
        boolean result;
        if (this.isUpdatingEntities) {
            this.envEntitiesToRemove.add(entity);
            result = false;
        } else {
            result = this.envEntities.removeValue(entity, true);
            if (result) {
                this.fireEntityRemoved(entity);
            }
        }
        return result;
    }

    @Override
    public Array<? extends Projectile> getProjectiles() {
        return this.projectiles;
    }

    @Override
    public void addExternalEntity(Entity entity) {
        if (this.isUpdatingEntities) {
            this.externalGroup.toAdd.add(entity);
        } else {
            entity.setScene(this);
            entity.setID(this.nextEntityID++);
            this.externalGroup.entities.add(entity);
            this.fireEntityAdded(entity);
        }
    }

    @Override
    public boolean removeExternalEntity(Entity entity) {
        boolean result;
        if (this.isUpdatingEntities) {
            this.externalGroup.toRemove.add(entity);
            result = false;
        } else {
            result = this.externalGroup.entities.removeValue(entity, true);
            if (result) {
                this.fireEntityRemoved(entity);
            }
        }
        return result;
    }

    @Override
    public Array<? extends Entity> getExternalEntities() {
        return this.externalGroup.entities;
    }

    @Override
    public Random getRnd() {
        return this.random;
    }

    @Override
    public boolean isCombatComplete() {
        return this.combatComplete;
    }

    public void setCombatCompleteListener(Runnable listener) {
        this.combatCompleteListener = listener;
    }

    @Override
    public void setCombatComplete(boolean combatComplete) {
        this.combatComplete = combatComplete;
        if (this.combatCompleteListener != null) {
            // The stored listener is posted to the application loop and then dropped, so it runs
            // at most once, on the first call after it is set, whatever the value passed.
            com.badlogic.gdx.Gdx.app.postRunnable(this.combatCompleteListener);
            this.combatCompleteListener = null;
        }
    }

    public void setEnvType(EnvironmentType envType) {
        this.envType = envType;
    }

    @Override
    public boolean isCastingFreeze() {
        return this.isCastingFreeze;
    }

    @Override
    public boolean isCastingFreezeLastFrame() {
        return this.isCastingFreezeLastFrame;
    }

    @Override
    public void addDelayedAction(Runnable runnable) {
        this.delayedActions.add(runnable);
    }

    @Override
    public boolean isUpdatingEntities() {
        return this.isUpdatingEntities;
    }

    @Override
    public boolean isFlagSet(SceneFlag P_FLAG) {
        return this.flags.contains(P_FLAG);
    }

    public void setFlag(SceneFlag P_FLAG, boolean set) {
        if (set) {
            this.flags.add(P_FLAG);
        } else {
            this.flags.remove(P_FLAG);
        }
    }

    @Override
    public Array<? extends EnvEntity> getEnvEntities() {
        return this.envEntities;
    }

    public Array<Array<UnitData>> getStageDefenderInfos() {
        return this.stageDefenderInfos;
    }

    public void setStageDefenderInfos(Array<Array<UnitData>> stageDefenderInfos) {
        this.stageDefenderInfos = stageDefenderInfos;
    }

    public Array<Array<UnitData>> getAttackerInfos() {
        return this.attackerInfos;
    }

    public void setAttackerInfos(Array<Array<UnitData>> attackerInfos) {
        this.attackerInfos = attackerInfos;
    }

    public Array<UnitType> getExtraPreloadedUnits() {
        return this.extraPreloadedUnits;
    }

    public void setExtraPreloadedUnits(Array<UnitType> extraPreloadedUnits) {
        this.extraPreloadedUnits = extraPreloadedUnits;
    }

    public void addExtraPreloadedUnits(UnitType unit) {
        this.extraPreloadedUnits.add(unit);
    }

    public boolean isAttackersLeft() {
        return this.isValidUnitsLeft(this.attackers, false);
    }

    public boolean isDefendersLeft() {
        // Defender summons keep the defenders alive only in PVE; attacker summons never count.
        return this.isValidUnitsLeft(this.defenders, this.isPVE);
    }

    /**
     * Returns at the first unit with HP above 0 that passes the summon filter; an empty team gives
     * false.
     */
    private boolean isValidUnitsLeft(Array<Unit> p_team, boolean p_allowSummons) {
        Unit unit;
        boolean isUnitValidAlive;
        int i = 0;
        for (int n = p_team.size; i < n; i++) {
            unit = p_team.get(i);
            isUnitValidAlive = unit.getHP() > 0.0f && (p_allowSummons || !SummonTargetTest.isSummonUnitType(unit));
            if (isUnitValidAlive) {
                return true;
            }
        }
        return false;
    }

    public void killRemainingSummons() {
        // Clears the losing side; when getWinningTeam falls back to DEFENDING_TEAM, including a
        // draw or a fight still going, the attackers' summons are the ones killed.
        Array<Unit> team = this.getWinningTeam() == TeamHelper.ATTACKING_TEAM ? this.defenders : this.attackers;
        int i = 0;
        for (int n = team.size; i < n; i++) {
            Unit unit = team.get(i);
            // Only living summons are touched, and they are set to 0 HP without being removed from
            // the team.
            if (!(unit.getHP() > 0.0f) || !SummonTargetTest.isSummonUnitType(unit)) continue;
            unit.setHP(0.0f);
        }
    }

    public int getAttackersRemaining(boolean includeSummons) {
        int remaining = 0;
        int i = 0;
        for (int n = this.attackers.size; i < n; i++) {
            Unit attacker = this.attackers.get(i);
            // Counts units with HP above 0, skipping summons when includeSummons is false.
            remaining = attacker.getHP() > 0.0f && (includeSummons || !SummonTargetTest.isSummonUnitType(attacker)) ? ++remaining : remaining;
        }
        return remaining;
    }

    @Override
    public int getAttackersRemaining() {
        return this.getAttackersRemaining(true);
    }

    public int getDefendersRemaining(boolean includeSummons) {
        int remaining = 0;
        int i = 0;
        for (int n = this.defenders.size; i < n; i++) {
            Unit deffender = this.defenders.get(i);
            remaining = deffender.getHP() > 0.0f && (includeSummons || !SummonTargetTest.isSummonUnitType(deffender)) ? ++remaining : remaining;
        }
        return remaining;
    }

    @Override
    public int getDefendersRemaining() {
        return this.getDefendersRemaining(true);
    }

    public boolean isBattleOver() {
        // Over when either side has no valid units by the rules of isAttackersLeft and
        // isDefendersLeft.
        return !this.isAttackersLeft() || !this.isDefendersLeft();
    }

    public int getWinningTeam() {
        boolean attackersLeft = this.isAttackersLeft();
        boolean deffendersLeft = this.isDefendersLeft();
        // Attackers win only when they have valid units and the defenders have none; every other
        // case, both sides empty or both alive, returns DEFENDING_TEAM.
        return attackersLeft && !deffendersLeft ? TeamHelper.ATTACKING_TEAM : TeamHelper.DEFENDING_TEAM;
    }

    @Override
    public void setIsVictory(boolean value) {
        this.victory = value;
    }

    @Override
    public boolean isVictory() {
        return this.victory;
    }

    @Override
    public void setStageEnded(boolean value) {
        this.stageEnded = value;
    }

    @Override
    public boolean isStageEnded() {
        return this.stageEnded;
    }

    public boolean isAttacker(Unit unit) {
        // Checks by identity in the attackers list, so TITAN_BUFF units are never reported as
        // attackers.
        return this.attackers.contains(unit, true);
    }

    @Override
    public int getSceneInt(SceneInt sceneInt) {
        return this.sceneInts.get(sceneInt, sceneInt.getDefaultValue());
    }

    @Override
    public void setSceneInt(SceneInt sceneInt, int value) {
        this.sceneInts.put(sceneInt, value);
    }

    @Override
    public boolean shouldShowVictoryAnimations() {
        return this.shouldShowVictoryAnimations;
    }

    public void setShouldShowVictoryAnimations(boolean shouldShowVictoryAnimations) {
        this.shouldShowVictoryAnimations = shouldShowVictoryAnimations;
    }

    public void setIsPVE(boolean isPVE) {
        this.isPVE = isPVE;
    }
}
