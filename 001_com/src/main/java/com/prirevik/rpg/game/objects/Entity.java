package com.prirevik.rpg.game.objects;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.math.Vector3;
import com.badlogic.gdx.math.collision.BoundingBox;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.utils.Array;
import com.prirevik.rpg.game.buff.CastingFreeze;
import com.prirevik.rpg.game.buff.IBuff;
import com.prirevik.rpg.game.buff.IStunBuff;
import com.prirevik.rpg.game.buff.OverrideMaxEnergyBuff;
import com.prirevik.rpg.game.event.EventHelper;
import com.prirevik.rpg.game.event.EventPool;
import com.prirevik.rpg.game.logic.CombatHelper;
import com.prirevik.rpg.simulation.SimAction;
import com.prirevik.rpg.simulation.ai.Direction;
import com.prirevik.rpg.util.TempVars;

/**
 * Something in the combat simulation: it has a position, a team, HP and energy, buffs, and the
 * actions it performs. The sequential actions run one after the other (the head of actionQueue);
 * the parallel actions all run at once. While the entity is stunned, actions that stop on stun
 * wait.
 */
public class Entity implements IEntity {

    protected long id;
    protected IScene scene;
    protected int team;
    protected Entity parent;
    protected float hp;
    protected float energy;
    /** A positive value replaces the max HP. */
    protected int overrideMaxHP;
    private float lastHPLoss;
    protected boolean initialized;
    protected boolean buffsDirty;
    protected final Array<SimAction> actionQueue = new Array<SimAction>();
    protected final Array<SimAction> parallelActions = new Array<SimAction>();
    /** The action in its update now: one cleared from there (e.g. by its own callback) is freed when it returns. */
    private SimAction running;
    protected final Array<IBuff> buffs = new Array<IBuff>();
    protected final Vector3 position = new Vector3();
    protected float scale = 1.0f;
    protected float yaw;
    protected boolean visible = true;
    protected AnimationElement animationElement;
    private final Vector2 hpOffset = new Vector2();
    private final Array<Actor> labels = new Array<Actor>();

    public Entity() {
    }

    public Entity(IScene scene) {
        this.scene = scene;
    }

    public long getID() {
        return id;
    }

    public void setID(long id) {
        this.id = id;
    }

    public IScene getScene() {
        return scene;
    }

    public void setScene(IScene scene) {
        this.scene = scene;
    }

    public int getTeam() {
        return team;
    }

    public void setTeam(int team) {
        this.team = team;
    }

    /**
     * The entity that made this one (the caster of a projectile, the owner of a summon), or null.
     */
    public Entity getParent() {
        return parent;
    }

    public void setParent(Entity parent) {
        this.parent = parent;
    }

    public void setInitialized(boolean initialized) {
        this.initialized = initialized;
    }

    public Vector3 getPosition() {
        return position;
    }

    public void setPosition(float x, float y) {
        position.set(x, y, position.z);
    }

    public void setPosition(float x, float y, float z) {
        position.set(x, y, z);
    }

    public void setPosition(Vector3 newPosition) {
        position.set(newPosition);
    }

    public float getScale() {
        return scale;
    }

    public void setScale(float scale) {
        this.scale = scale;
    }

    /**
     * The facing angle in degrees.
     */
    public float getYaw() {
        return yaw;
    }

    public void setYaw(float yaw) {
        this.yaw = yaw;
    }

    /**
     * The side the entity faces, read from the yaw: LEFT for a yaw between 90 and 270 degrees
     * (180 faces left), else RIGHT.
     */
    public Direction getDirection() {
        float angle = ((yaw % 360f) + 360f) % 360f;
        return angle > 90f && angle < 270f ? Direction.LEFT : Direction.RIGHT;
    }

    /**
     * Faces LEFT (yaw 180) or RIGHT (yaw 0); UP and DOWN leave the facing as it is.
     */
    public void setDirection(Direction direction) {
        if (direction == Direction.LEFT) {
            yaw = 180f;
        } else if (direction == Direction.RIGHT) {
            yaw = 0f;
        }
    }

    public boolean isVisible() {
        return visible;
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
    }

    public AnimationElement getAnimationElement() {
        return animationElement;
    }

    public void setAnimationElement(AnimationElement animationElement) {
        this.animationElement = animationElement;
    }

    /**
     * Where the health bar sits relative to the entity's screen position.
     */
    public Vector2 getHPOffset() {
        return hpOffset;
    }

    /**
     * The combat text labels shown over the entity, newest first.
     */
    public Array<Actor> getLabels() {
        return labels;
    }

    /**
     * The bounds of the entity in world space: its position, scaled to 100 units wide and 200
     * high at scale 1. Returns out.
     */
    public BoundingBox calcBounds(BoundingBox out) {
        float halfWidth = 50.0f * scale;
        Vector3 min = TempVars.obtainVec3().set(position.x - halfWidth, position.y, position.z);
        Vector3 max = TempVars.obtainVec3().set(position.x + halfWidth, position.y, position.z + 200.0f * scale);
        out.set(min, max);
        TempVars.free(min);
        TempVars.free(max);
        return out;
    }

    public float getHP() {
        return hp;
    }

    public int getMaxHP() {
        return overrideMaxHP;
    }

    public void setOverrideMaxHP(int overrideMaxHP) {
        this.overrideMaxHP = overrideMaxHP;
    }

    /**
     * Sets the HP, kept between 0 and the max HP. Reaching 0 from above kills the entity unless it
     * has a special death.
     */
    public void setHP(float newHP) {
        float oldHP = hp;
        hp = Math.max(0, Math.min(newHP, getMaxHP()));
        lastHPLoss = oldHP - hp;
        if (oldHP > 0 && hp <= 0 && !hasSpecialDeath()) {
            onDeath();
        }
    }

    /**
     * Sets the HP as setHP does, and sends an EntityHPChangeEvent with the HP lost (negative for
     * a heal) and the reason, which names the cause for the debug log.
     */
    public void setHP(float newHP, String reason) {
        float oldHP = hp;
        setHP(newHP);
        EventHelper.dispatchEvent(EventPool.createEntityHPChangeEvent(this, oldHP - hp, reason));
    }

    public float getEnergy() {
        return energy;
    }

    public void setEnergy(float energy) {
        this.energy = energy;
    }

    /**
     * The max energy, CombatHelper.MAX_ENERGY unless an OverrideMaxEnergyBuff sets another.
     */
    public float getMaxEnergy() {
        OverrideMaxEnergyBuff override = getBuff(OverrideMaxEnergyBuff.class);
        return override != null ? override.getMaxEnergy() : CombatHelper.MAX_ENERGY;
    }

    public boolean isStunned() {
        return hasBuff(IStunBuff.class);
    }

    /**
     * How much faster than normal the entity's animations play.
     */
    public float getAnimateSpeedMultiplier() {
        return 1.0f;
    }

    public boolean isWearingCostume() {
        return false;
    }

    /**
     * Called when the entity dies: tells its buffs and sends an EntityDeathEvent carrying the HP
     * the last change took.
     */
    public void onDeath() {
        Array<IBuff> current = TempVars.obtainArray();
        current.addAll(buffs);
        for (IBuff buff : current) {
            buff.onDeath(this, true);
        }
        TempVars.free(current);
        EventHelper.dispatchEvent(EventPool.createEntityDeathEvent(this, lastHPLoss));
    }

    /**
     * True when the entity does something else instead of dying at 0 HP. An entity has no special
     * death of its own.
     */
    protected boolean hasSpecialDeath() {
        return false;
    }

    // --- buffs ---

    /**
     * Adds a buff given by source (may be null). Each buff the entity has may block it
     * (IBuff.onOtherBuffAdd returns true); a blocked buff is not added and false is returned.
     */
    public boolean addBuff(IBuff buff, Entity source) {
        for (int i = buffs.size - 1; i >= 0; i--) {
            if (i < buffs.size && buffs.get(i).onOtherBuffAdd(this, source, buff)) {
                return false;
            }
        }
        buff.setSource(source);
        buffs.add(buff);
        buff.onAdd(this);
        buffsDirty = true;
        EventHelper.dispatchEvent(EventPool.createBuffAddedEvent(this, buff, source));
        return true;
    }

    public void removeBuff(IBuff buff) {
        if (buffs.removeValue(buff, true)) {
            buff.onRemove(this);
            buffsDirty = true;
            for (int i = buffs.size - 1; i >= 0; i--) {
                if (i < buffs.size) {
                    buffs.get(i).onOtherBuffRemove(this, buff);
                }
            }
            EventHelper.dispatchEvent(EventPool.createBuffUpdatedEvent(this, buff, true));
        }
    }

    /**
     * Removes every buff of the given class or interface.
     */
    public void removeBuffs(Class<?> type) {
        Array<Object> found = getBuffs(type);
        for (Object buff : found) {
            removeBuff((IBuff) buff);
        }
        TempVars.free(found);
    }

    public void clearAllBuffs() {
        while (buffs.size > 0) {
            removeBuff(buffs.peek());
        }
    }

    public boolean hasBuff(Class<?> type) {
        return getBuff(type) != null;
    }

    /**
     * The first buff of the given class or interface, or null.
     */
    @SuppressWarnings("unchecked")
    public <T> T getBuff(Class<T> type) {
        for (IBuff buff : buffs) {
            if (type.isInstance(buff)) {
                return (T) buff;
            }
        }
        return null;
    }

    public Array<IBuff> getBuffs() {
        return buffs;
    }

    /**
     * The buffs of the given class or interface, in a TempVars array the caller frees; the array
     * may be typed as the class or any supertype of it (e.g. IBuff).
     */
    @SuppressWarnings("unchecked")
    public <T> Array<T> getBuffs(Class<? extends T> type) {
        Array<T> out = TempVars.obtainArray();
        for (IBuff buff : buffs) {
            if (type.isInstance(buff)) {
                out.add((T) buff);
            }
        }
        return out;
    }

    /**
     * Clears out, adds the buffs of the given class or interface to it and returns it.
     */
    @SuppressWarnings("unchecked")
    public <T> Array<T> getBuffs(Class<T> type, Array<? super T> out) {
        out.clear();
        for (IBuff buff : buffs) {
            if (type.isInstance(buff)) {
                out.add((T) buff);
            }
        }
        return (Array<T>) out;
    }

    /**
     * Makes the next update rebuild what depends on the buffs, for a buff whose effect changed
     * without being added or removed.
     */
    public void markBuffsDirty() {
        buffsDirty = true;
    }

    /**
     * Called when the buffs changed since the last update.
     */
    protected void onBuffsDirty() {
        buffsDirty = false;
    }

    // --- actions ---

    public void addSimAction(SimAction action) {
        actionQueue.add(action);
    }

    public void addSimAction(SimAction action, boolean canBeCleared) {
        action.setCanBeCleared(canBeCleared);
        addSimAction(action);
    }

    public void addParallelSimAction(SimAction action) {
        parallelActions.add(action);
    }

    public void addParallelSimAction(SimAction action, boolean canBeCleared) {
        action.setCanBeCleared(canBeCleared);
        addParallelSimAction(action);
    }

    /**
     * The action at the head of the sequential queue, or null.
     */
    public SimAction getCurrentAction() {
        return actionQueue.size > 0 ? actionQueue.first() : null;
    }

    public int getActionQueueSize() {
        return actionQueue.size;
    }

    public Array<SimAction> getActions() {
        return actionQueue;
    }

    public Array<SimAction> getParallelActions() {
        return parallelActions;
    }

    /**
     * Drops the queued actions: all of them when force is set, else those that can be cleared.
     */
    public void clearSimActions(boolean force) {
        clearActions(actionQueue, SimAction.class, force);
    }

    public void clearParallelSimActions(boolean force) {
        clearActions(parallelActions, SimAction.class, force);
    }

    /**
     * True while the action is queued or running, sequential or parallel.
     */
    public boolean hasAction(SimAction<?> action) {
        return actionQueue.contains(action, true) || parallelActions.contains(action, true);
    }

    /**
     * Drops the actions (sequential and parallel) of the given class: all of them when force is
     * set, else those that can be cleared.
     */
    public void clearSimActionType(Class<?> type, boolean force) {
        clearActions(actionQueue, type, force);
        clearActions(parallelActions, type, force);
    }

    /**
     * Drops one action (sequential or parallel) if force is set or it can be cleared.
     */
    public void clearAction(SimAction action, boolean force) {
        if (force || action.canBeCleared()) {
            if (actionQueue.removeValue(action, true) || parallelActions.removeValue(action, true)) {
                action.cancel();
                if (action != running) {
                    action.free();
                }
            }
        }
    }

    private void clearActions(Array<SimAction> actions, Class<?> type, boolean force) {
        for (int i = actions.size - 1; i >= 0; i--) {
            if (i >= actions.size) {
                continue;
            }
            SimAction action = actions.get(i);
            if (type.isInstance(action) && (force || action.canBeCleared())) {
                actions.removeIndex(i);
                action.cancel();
                if (action != running) {
                    action.free();
                }
            }
        }
    }

    // --- update ---

    /**
     * One simulation tick of delta milliseconds: buffs, then the actions, then
     * updateAfterActions. An entity held by a CastingFreeze does nothing but update its buffs.
     */
    public void update(long delta, boolean quickCombat) {
        Array<IBuff> current = TempVars.obtainArray();
        current.addAll(buffs);
        for (IBuff buff : current) {
            if (buffs.contains(buff, true)) {
                buff.update(this, delta);
            }
        }
        TempVars.free(current);
        if (buffsDirty) {
            onBuffsDirty();
        }

        boolean frozen = hasBuff(CastingFreeze.class);
        if (!frozen) {
            boolean stunned = isStunned();
            SimAction head = getCurrentAction();
            if (head != null && !(stunned && head.stopsOnStun())) {
                running = head;
                head.update(delta);
                running = null;
                if (head.isComplete()) {
                    actionQueue.removeValue(head, true);
                }
                if (!hasAction(head)) {
                    head.free();
                }
            }
            for (int i = parallelActions.size - 1; i >= 0; i--) {
                if (i >= parallelActions.size) {
                    continue;
                }
                SimAction action = parallelActions.get(i);
                if (!(stunned && action.stopsOnStun())) {
                    running = action;
                    action.update(delta);
                    running = null;
                    if (action.isComplete()) {
                        parallelActions.removeValue(action, true);
                    }
                    if (!hasAction(action)) {
                        action.free();
                    }
                }
            }
        }
        updateAfterActions(delta, !isStunned());
    }

    /**
     * Called at the end of each update; canUpdateSkills is false while the entity is stunned.
     */
    protected void updateAfterActions(long delta, boolean canUpdateSkills) {
    }

    /**
     * Drops the actions and buffs; the entity is not used again.
     */
    public void dispose() {
        clearSimActions(true);
        clearParallelSimActions(true);
        buffs.clear();
        animationElement = null;
    }
}
