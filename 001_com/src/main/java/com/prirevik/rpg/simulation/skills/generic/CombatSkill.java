package com.prirevik.rpg.simulation.skills.generic;

import org.apache.commons.logging.Log;

import com.badlogic.gdx.utils.Array;
import com.esotericsoftware.spine.Animation;
import com.esotericsoftware.spine.AnimationState;
import com.prirevik.common.log.LogHelper;
import com.prirevik.rpg.game.buff.IDisableActiveSkillBuff;
import com.prirevik.rpg.game.buff.ISkillActivationControlBuff;
import com.prirevik.rpg.game.buff.IBuff;
import com.prirevik.rpg.game.buff.IPauseSkillCooldownsBuff;
import com.prirevik.rpg.game.buff.IStunBuff;
import com.prirevik.rpg.game.buff.SilenceBuff;
import com.prirevik.rpg.game.data.unit.ProjectileStats;
import com.prirevik.rpg.game.data.unit.skill.SkillStats;
import com.prirevik.rpg.game.objects.AnimationElement;
import com.prirevik.rpg.game.objects.Entity;
import com.prirevik.rpg.game.objects.IScene;
import com.prirevik.rpg.game.objects.ProjectileType;
import com.prirevik.rpg.game.objects.Unit;
import com.prirevik.rpg.network.messages.HeroBattleData;
import com.prirevik.rpg.network.messages.SkillType;
import com.prirevik.rpg.simulation.ActionPool;
import com.prirevik.rpg.simulation.DamageSource;
import com.prirevik.rpg.simulation.MoveAction;
import com.prirevik.rpg.simulation.SimAction;
import com.prirevik.rpg.simulation.ai.AIHelper;
import com.prirevik.rpg.util.TempVars;

/**
 * A skill of a unit in combat. CombatSkillHelper makes one per learned skill: setData, then
 * initialize (which calls onInitialize), then onPostInitialize once all the unit's skills exist.
 * The unit updates it every tick. While it is not running, its cooldown counts down, and when it
 * can activate (and casts by itself, or was asked to cast when ready) it activates. A running
 * skill has queued actions on its unit; when the last of them is done the skill completes.
 * The numbers come from the skill stats: X, Y, Z, W and the effect duration from the dynamic
 * stats (by skill level), cooldowns, ranges, energy gain and damage type from the skill table.
 */
public class CombatSkill {

    protected static final Log LOG = LogHelper.getCallerLog();

    protected Unit unit;
    protected Unit target;
    protected IScene scene;
    protected SkillType skill;
    protected int skillLevel;
    protected Object data;
    protected long currentCooldown;
    protected Array<SimAction> skillActions = new Array<SimAction>();
    protected int activations;
    protected int completions;
    protected final Array<IBuff> tempBuffArray = new Array<IBuff>();

    private boolean updating;
    private boolean autoCast = true;
    private boolean castWhenReady;
    private long lastPlayedAudio;

    private final Runnable completeRunnable = new Runnable() {
        @Override
        public void run() {
            if (updating) {
                endSkill(true, false);
            }
        }
    };

    public void setData(Object data) {
        this.data = data;
    }

    public void initialize(Unit unit, SkillType skillType, int skillLevel) {
        this.unit = unit;
        this.scene = unit.getScene();
        this.skill = skillType;
        this.skillLevel = skillLevel;
        this.currentCooldown = SkillStats.getInitalCooldown(skillType);
        onInitialize();
    }

    protected void onInitialize() {
    }

    /**
     * Runs once every skill of the unit has been made.
     */
    public void onPostInitialize() {
    }

    /**
     * Runs once every unit of the scene has its skills.
     */
    public void onTeamInit() {
    }

    public void onFinalInit() {
    }

    /**
     * Takes over what has to last from the same skill of the previous stage.
     */
    public void updateFromPreviousStage(CombatSkill previous) {
    }

    public void savePersistentState(HeroBattleData data) {
    }

    public void restorePersistentState(HeroBattleData data) {
    }

    public SkillType getSkillType() {
        return skill;
    }

    public Unit getHero() {
        return unit;
    }

    public Unit getTarget() {
        return target;
    }

    public int getSkillLevel() {
        return skillLevel;
    }

    /**
     * The level the skill's numbers are computed with (the skill level plus its rarity offset).
     */
    public int getEffectiveLevel() {
        return (int) SkillStats.getEffectiveLevel(skill, skillLevel);
    }

    /**
     * Called when the unit's stats changed; the skill's numbers follow the stats by themselves.
     */
    public void updateLevel() {
    }

    public float getX() {
        return SkillStats.getX(this);
    }

    public float getY() {
        return SkillStats.getY(this);
    }

    public float getZ() {
        return SkillStats.getZ(this);
    }

    public float getW() {
        return SkillStats.getW(this);
    }

    /**
     * The effect duration in milliseconds.
     */
    public long getEffectDuration() {
        return (long) SkillStats.getEffectDuration(skill, unit.getData());
    }

    public long getCooldown() {
        return SkillStats.getCooldown(skill);
    }

    public long getCurrentCooldown() {
        return currentCooldown;
    }

    public void setCurrentCooldown(long currentCooldown) {
        this.currentCooldown = currentCooldown;
    }

    public void clearCooldown() {
        currentCooldown = 0;
    }

    public float getTriggerRange() {
        return SkillStats.getTriggerRange(skill);
    }

    public float getCastRange() {
        return SkillStats.getCastRange(skill);
    }

    public float getSplashRange() {
        return SkillStats.getSplashRange(skill);
    }

    public float getMiscRange() {
        return SkillStats.getMiscRange(skill);
    }

    public ProjectileType getProjectileType() {
        return SkillStats.getProjectileType(skill);
    }

    public DamageSource.DamageSourceType getDamageType() {
        return SkillStats.getDamageType(skill);
    }

    public DamageSource.DamageSubType getDamageSubType() {
        return SkillStats.getDamageSubType(skill);
    }

    public boolean isActiveSkill() {
        return SkillStats.isActive(skill);
    }

    public boolean canBeDodged() {
        return true;
    }

    public boolean shouldFreezeOthers() {
        return false;
    }

    public boolean isAutoCast() {
        return autoCast;
    }

    public void setAutoCast(boolean autoCast) {
        this.autoCast = autoCast;
    }

    public void setCastWhenReady(boolean castWhenReady) {
        this.castWhenReady = castWhenReady;
    }

    public long getLastPlayedAudio() {
        return lastPlayedAudio;
    }

    public void setLastPlayedAudio(long lastPlayedAudio) {
        this.lastPlayedAudio = lastPlayedAudio;
    }

    public boolean isUpdating() {
        return updating;
    }

    /**
     * True when the unit has the energy for its active skill (a full bar).
     */
    public boolean activeAvailable() {
        return unit.getEnergy() >= unit.getMaxEnergy() && energyBaselineCheck();
    }

    public boolean energyBaselineCheck() {
        return true;
    }

    /**
     * Spends the energy of an active skill.
     */
    public void reduceEnergy() {
        unit.setEnergy(0);
    }

    /**
     * Whether the skill may start now: it is not running, its cooldown is over, the unit is alive,
     * not stunned and not running another skill, and no buff forbids it. An active skill also needs
     * a full energy bar and no buff that disables active skills; a skill other than the basic
     * attack is held back by silence.
     */
    public boolean canActivate() {
        if (updating || currentCooldown > 0 || unit.getHP() <= 0 || hasStunBuffs(unit) || !isUnitInPlayableBounds(unit)) {
            return false;
        }
        for (CombatSkill other : unit.getCombatSkills()) {
            if (other != this && other.isUpdating()) {
                return false;
            }
        }
        boolean active = isActiveSkill();
        if (active && (!activeAvailable() || unit.hasBuff(IDisableActiveSkillBuff.class))) {
            return false;
        }
        if (SkillStats.getCategory(skill) != SkillCategory.AUTO_ATTACK && unit.hasBuff(SilenceBuff.class)) {
            return false;
        }
        Array<ISkillActivationControlBuff> buffs = unit.getBuffs(ISkillActivationControlBuff.class, TempVars.<IBuff>obtainArray());
        boolean allowed = true;
        for (ISkillActivationControlBuff buff : buffs) {
            if (!buff.onSkillActivate(unit, this)) {
                allowed = false;
                break;
            }
        }
        TempVars.free(buffs);
        return allowed && isTargetAvailable();
    }

    /**
     * Picks the target the skill works on (activate calls it before it checks canActivate again, so
     * a canActivate that picks a target has the last word); a skill that picks its own targets
     * leaves it as is.
     */
    protected void acquireTarget() {
    }

    /**
     * Whether the skill has something to work on now (checked last by canActivate).
     */
    protected boolean isTargetAvailable() {
        return areTargetsInRange();
    }

    /**
     * Whether the skill picks its target by itself (acquireTarget) when it starts.
     */
    protected boolean shouldAutoTarget() {
        return true;
    }

    public void setTarget(Unit target) {
        this.target = target;
    }

    /**
     * Whether an enemy is within the skill's trigger range (always, for a skill without one).
     */
    public boolean areTargetsInRange() {
        float range = getTriggerRange();
        if (range < 0) {
            return true;
        }
        Unit closest = AIHelper.getClosestEnemy(unit);
        return closest != null && AIHelper.getRange(unit, closest) <= range;
    }

    protected boolean isUnitInPlayableBounds(Entity entity) {
        return AIHelper.isInBounds(entity.getPosition());
    }

    protected boolean hasStunBuffs(Entity entity) {
        return entity.hasBuff(IStunBuff.class);
    }

    /**
     * What the player's second tap on a running skill does; nothing for most skills.
     */
    public void activateSecondary() {
    }

    /**
     * Whether the unit may be held by another unit's casting freeze now.
     */
    public boolean canFreeze() {
        return true;
    }

    public int getCompletions() {
        return completions;
    }

    /**
     * Puts the buff (from this skill) on the target; returns it, or null when the target refused it.
     */
    protected <T extends IBuff> T addBuffTo(Entity target, T buff) {
        buff.connectSourceSkill(this);
        return target.addBuff(buff, unit) ? buff : null;
    }

    /**
     * The animation the unit's Spine state plays now, or null without an animation element.
     */
    protected Animation getCurrentAnimation() {
        AnimationElement element = unit.getAnimationElement();
        if (element == null || element.getAnimState() == null) {
            return null;
        }
        AnimationState.TrackEntry entry = element.getAnimState().getCurrent(0);
        return entry != null ? entry.getAnimation() : null;
    }

    /**
     * Starts the skill. Returns false when it could not start.
     */
    public boolean activate() {
        if (shouldAutoTarget()) {
            acquireTarget();
        }
        if (!canActivate()) {
            return false;
        }
        // the unit stops walking where it is when a skill starts (its target is in range now)
        unit.clearSimActionType(MoveAction.class, false);
        castWhenReady = false;
        updating = true;
        activations++;
        long previousCooldown = currentCooldown;
        currentCooldown = getCooldown();
        skillActions.clear();
        if (!onActivate()) {
            currentCooldown = previousCooldown;
            endSkill(false, skillActions.size > 0);
            return false;
        }
        if (isActiveSkill()) {
            reduceEnergy();
        } else {
            unit.setEnergy(unit.getEnergy() + SkillStats.getEnergyGain(skill));
        }
        if (skillActions.size == 0) {
            endSkill(true, false);
        } else {
            unit.addSimAction(ActionPool.createRunnableAction(unit, completeRunnable));
        }
        return true;
    }

    /**
     * What the skill does when it starts: queues its actions with addAction, or does its work at
     * once. Returns false to give up.
     */
    protected boolean onActivate() {
        return true;
    }

    /**
     * Marks the skill as running without going through activate (a skill started by another).
     */
    public void startUpdate() {
        updating = true;
    }

    /**
     * Queues an action of this skill on the unit.
     */
    protected void addAction(SimAction action) {
        skillActions.add(action);
        unit.addSimAction(action);
    }

    /**
     * Queues an action of this skill; canBeCleared false keeps it when the unit's queue is cleared.
     */
    protected void addAction(SimAction action, boolean canBeCleared) {
        skillActions.add(action);
        unit.addSimAction(action, canBeCleared);
    }

    /**
     * Runs an action of this skill beside the unit's queue.
     */
    protected void addParallelAction(SimAction action) {
        unit.addParallelSimAction(action);
    }

    /**
     * The length in seconds of one of the unit's animations, at the unit's animation speed when
     * scaled is true; 0 without an animation element.
     */
    protected float getAnimationLength(String animation, boolean scaled) {
        AnimationElement element = unit.getAnimationElement();
        if (element == null) {
            return 0f;
        }
        float length = element.getAnimationLength(animation);
        return scaled ? length / unit.getAnimateSpeedMultiplier() : length;
    }

    public void update(long delta) {
        if (updating) {
            onUpdate(delta);
            return;
        }
        if (currentCooldown > 0 && !unit.hasBuff(IPauseSkillCooldownsBuff.class)) {
            currentCooldown = Math.max(0, currentCooldown - delta);
        }
        if (shouldAutoActivate() && canActivate()) {
            activate();
        }
    }

    /**
     * Whether the skill starts by itself when it can: every skill but an active skill that is not
     * on auto cast (the player starts it, or asked for it with setCastWhenReady).
     */
    protected boolean shouldAutoActivate() {
        return !isActiveSkill() || autoCast || castWhenReady;
    }

    protected void onUpdate(long delta) {
    }

    /**
     * Ends the running skill: completed normally, or cancelled (clearActions then drops its
     * queued actions).
     */
    public void endSkill(boolean completed, boolean clearActions) {
        if (!updating) {
            return;
        }
        updating = false;
        if (clearActions) {
            unit.clearSimActions(false);
        }
        skillActions.clear();
        if (completed) {
            completions++;
            onComplete();
        } else {
            onCancel();
        }
    }

    public void cancel() {
        endSkill(false, false);
    }

    protected void onComplete() {
    }

    protected void onCancel() {
    }

    public void onDeath() {
    }

    public void onRemove() {
    }

    public void onEndStage() {
    }
}
