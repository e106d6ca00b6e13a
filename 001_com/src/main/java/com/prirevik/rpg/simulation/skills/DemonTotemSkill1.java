/*
 * Splits a parent unit into three section units named RED, BLUE and GREEN, then hands control to
 * DemonTotemSkill5. On activation the farthest enemy's position is recorded. onCast builds each
 * section through makeSection, queues its animation and a delayed first hit, and gives each
 * section's own copy of this skill the same sections map. It then parks the parent at x = -3000.
 * Listeners keep the parent's HP equal to the summed section HP, and its energy at the sections'
 * rounded-up average. Once all three sections report their first attack, DemonTotemSkill5 receives
 * the map and is activated; onEndStage and onRemove drop the listeners and clear the map.
 */
package com.prirevik.rpg.simulation.skills;

import aurelienribon.tweenengine.BaseTween;
import aurelienribon.tweenengine.Tween;
import aurelienribon.tweenengine.TweenCallback;

import com.badlogic.gdx.math.Vector3;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.ObjectMap;
import com.prirevik.rpg.game.buff.BuffHelper;
import com.prirevik.rpg.game.buff.HeavyTagBuff;
import com.prirevik.rpg.game.buff.IAddAwareBuff;
import com.prirevik.rpg.game.buff.ICopyToSpawnBuff;
import com.prirevik.rpg.game.buff.IDebuffImmune;
import com.prirevik.rpg.game.buff.IPartiallyDefeatedBuff;
import com.prirevik.rpg.game.buff.IStunBuff;
import com.prirevik.rpg.game.buff.IUntargetable;
import com.prirevik.rpg.game.buff.IWaitBuff;
import com.prirevik.rpg.game.buff.InvisibleBuff;
import com.prirevik.rpg.game.event.EntityEnergyChangeEvent;
import com.prirevik.rpg.game.event.EntityHPChangeEvent;
import com.prirevik.rpg.game.event.EventHelper;
import com.prirevik.rpg.game.event.EventListener;
import com.prirevik.rpg.game.event.EventPool;
import com.prirevik.rpg.game.logic.CombatHelper;
import com.prirevik.rpg.game.objects.Entity;
import com.prirevik.rpg.game.objects.RaidInstance;
import com.prirevik.rpg.game.objects.Unit;
import com.prirevik.rpg.game.objects.UnitData;
import com.prirevik.rpg.network.messages.SkillType;
import com.prirevik.rpg.network.messages.UnitType;
import com.prirevik.rpg.simulation.ActionPool;
import com.prirevik.rpg.simulation.AnimationHelper;
import com.prirevik.rpg.simulation.AnimationType;
import com.prirevik.rpg.simulation.TargetingHelper;
import com.prirevik.rpg.simulation.ai.AIHelper;
import com.prirevik.rpg.simulation.ai.Direction;
import com.prirevik.rpg.simulation.skills.generic.CastingSkill;
import com.prirevik.rpg.simulation.skills.generic.CombatSkillHelper;
import com.prirevik.rpg.simulation.skills.generic.SkillDamageProvider;
import com.prirevik.rpg.simulation.targettests.PositionTargetReducers;
import com.prirevik.rpg.util.TempVars;

import java.util.HashSet;

public class DemonTotemSkill1 extends CastingSkill {
    
    // Indexed each separate Section
    protected ObjectMap<String, Unit> sections = new ObjectMap<>();
    
    /**
     * For a parent this is its own ID; for a section it is the parent's ID. Set in onInitialize.
     */
    private long parentID;
    // Max HP of the whole unit, cached at initialization
    private float maxTotalHp;
    // Indicates this skill was activated
    private boolean wasActivated;
    // Section types that have completed their initial attack
    private HashSet<String> sectionsCompletedInitialAttack = new HashSet<>();
    
    /**
     * Set in onActivate to the farthest enemy's position and used by onCast as the anchor for RED
     * and BLUE. It keeps its previous value when no enemy is found.
     */
    private Vector3 furthestEnemyPosition = Vector3.Zero;

    public DemonTotemSkill1() {
    }
    
    @Override
    public boolean canActivate() {
        // Sections never activate this skill themselves
        if (unit.getParent() != null) {
            return false;
        } else {
            return super.canActivate();
        }
    }
    
    public boolean wasActivated() {
        return this.wasActivated;
    }

    /**
     * Only a parent at stage 0 gets getX() added to its starting energy. maxTotalHp is read here,
     * before any split, so for a parent it holds the whole unit's max HP.
     */
    @Override
    protected void onInitialize() {
        super.onInitialize();
        this.damageProvider = SkillDamageProvider.makeSkill(this, SkillDamageProvider.DamageFunction.Y);
        if (unit.getScene().getStage() == 0 && unit.getParent() == null) {
            unit.initEnergy(unit.getEnergy() + getX());
        }
        this.parentID = unit.getParent() == null ? unit.getID() : unit.getParent().getID();     
        this.maxTotalHp = getMaxHP();
        this.wasActivated = false;
    }

    /**
     * When activated, the parent counts as in bounds only if every section is.
     */
    @Override
    protected boolean isUnitInPlayableBounds(Entity unit) {
        // Each section recurses through this same override, but because a section has a parent it
        // falls through to the super check.
        if (this.wasActivated && unit.getParent() == null) {
            for (Unit u : new ObjectMap.Values<>(this.sections)) {
                boolean inPlayableBounds = isUnitInPlayableBounds(u);
                if (!inPlayableBounds) {
                    return false;
                }
            }
            return true;
        } else {
            return super.isUnitInPlayableBounds(unit);
        }
    }

    /**
     * When activated, the parent counts as stunned if any section is.
     */
    @Override
    protected boolean hasStunBuffs(Entity unit) {
        // As with the bounds check, each section passes through this override and reaches the
        // super check, because it has a parent.
        if (wasActivated && unit.getParent() == null) {
            for (Unit u : new ObjectMap.Values<>(this.sections)) {
                boolean hasStunBuff = hasStunBuffs(u);
                if (hasStunBuff) {
                    return true;
                }
            }
            return false;
        } else {
            return super.hasStunBuffs(unit);
        }
    }

    /**
     * Call DemonTotemSkill5's areTargetsInRange() when parent's unit,
     * otherwise childs should try to target as normal (sections)
     */
    @Override
    public boolean areTargetsInRange() {
        if (this.wasActivated && this.unit.getParent() == null) {
            DemonTotemSkill5 skill = (DemonTotemSkill5) this.unit.getCombatSkill(SkillType.DEMON_TOTEM_5);
            
            if (skill == null) {
                return false; 
            } else {
                return skill.areTargetsInRange();
            }
        } else {
            return super.areTargetsInRange();
        }
    }
    
    /* Always calls the super method; the parent also sets every section's energy to its own current energy */
    @Override
    public void reduceEnergy() {
        super.reduceEnergy();
        // Keeping every section at the parent's value after a spend keeps the sections in step
        // with the parent.
        if (unit.getParent() == null) {
            float energy = unit.getEnergy();
            for (Unit unit : new ObjectMap.Values<>(this.sections)) {
                unit.setEnergy(energy);
            }
        }
    }
    
    /* Once activated, activation is delegated to DemonTotemSkill5. */
    @Override
    protected boolean onActivate() {
        if (this.wasActivated) {
            DemonTotemSkill5 skill = (DemonTotemSkill5) this.unit.getCombatSkill(SkillType.DEMON_TOTEM_5);
            
            if (skill == null) {
                return false; 
            } else {
                return skill.activate();
            }
        } else {
            // Before the first split, the farthest enemy's position is stored so onCast can place
            // RED and BLUE relative to it.
            Entity target = TargetingHelper.getSingleEnemyTarget(this.unit, PositionTargetReducers.FARTHEST_FROM_SOURCE);
            if (target != null) {
                furthestEnemyPosition = target.getPosition();
            }            
            return super.onActivate();
        }
    }

    /**
     * Splits the unit into three sections; each section makes one initial attack,
     * and the parent is moved off-screen.
     */
    @Override
    protected void onCast() {
        // Clearing this set makes each cast count the three initial attacks afresh.
        this.sectionsCompletedInitialAttack.clear();
        
        // The farthest enemy is looked up again for RED and BLUE's first hit, while the closest
        // enemy becomes this.target for GREEN's hit.
        Entity furthestEnemy = TargetingHelper.getSingleEnemyTarget(this.unit, PositionTargetReducers.FARTHEST_FROM_SOURCE);
        this.target = TargetingHelper.getSingleEnemyTarget(this.unit, PositionTargetReducers.CLOSEST_TO_SOURCE);
        this.unit.removeBuffs(KrakenKingSkill4.KrakenKingHealDebuff.class);
        this.unit.removeBuffs(IDebuffImmune.class);
        this.unit.removeBuffs(DemonTotemSkill6.DemonTotemDeathBuff.class);
        
        // RED and BLUE are anchored at the farthest enemy's recorded position; GREEN is anchored
        // at the parent's own position.
        this.makeSection("RED", furthestEnemyPosition);
        this.makeSection("BLUE", furthestEnemyPosition);
        this.makeSection("GREEN", unit.getPosition());
        
        // The split buff is added after the sections exist. Its onAdd clears the parent's queued
        // actions, and it carries the stun, wait, untargetable and partially-defeated markers
        // while the parent is parked.
        unit.addBuff(new DemonTotemSplitBuff(), unit);
        for (final Unit section : this.sections.values()) {
            section.addSimAction(ActionPool.createAnimateAction(section, AnimationType.skill1, 1));
            // The hit fires 0.35 seconds into a tween that runs in parallel with the skill1
            // animation. Each section attacks once and then reports through
            // onSectionInitialAttack.
            section.addParallelSimAction(ActionPool.createTweenAction(section,
                    Tween.call(new TweenCallback() {
                        @Override
                        public void onEvent(int type, BaseTween<?> source) {
                            Unit greenSection = sections.get("GREEN");
                            if (greenSection != null && section != null && greenSection.getID() == section.getID()) {
                                // Always attack to closest target if green section
                                CombatHelper.doDamageToTarget(section, damageProvider, target);
                            } else {
                                CombatHelper.doDamageToTarget(section, damageProvider, furthestEnemy);
                            }
                            
                            onSectionInitialAttack(section);
                        }
                    }).delay(0.35f)));
            // Each section gets its AI set up, and its DemonTotemSkill1 is pointed at this same
            // map. That lets getSectionType called on a section's skill find the section by ID.
            if (section.getParent() != null) {
                AIHelper.onInit(section);
                DemonTotemSkill1 sectionSkill1 = (DemonTotemSkill1) section.getCombatSkill(SkillType.DEMON_TOTEM_1);
                sectionSkill1.sections = this.sections;
            }
            this.successionBuff(section);
        }
        // Moving the parent to x = -3000 takes it off the field while the sections fight.
        // wasActivated then routes later activation, range, bounds and stun checks through the
        // sections and DemonTotemSkill5.
        unit.setPosition(-3000, unit.getPosition().y);
        this.wasActivated = true;
        // Keep the parent's energy at the average energy of its sections
        EventHelper.addEventListener(EntityEnergyChangeEvent.class, new EventListener<EntityEnergyChangeEvent>() {
            @Override
            public void onEvent(EntityEnergyChangeEvent event) {
                // The listener is registered for every energy change, so it filters for a totem
                // section. Example: section energies 40, 50 and 61 give the parent ceil(151 / 3) =
                // 51.
                Unit unit = (Unit) event.getSource();
                if (unit.getData().getType() == UnitType.DEMON_TOTEM && unit.getParent() != null
                        && sections.size != 0) {
                    unit.getParent().setEnergy(getNormalisedSectionsEnergy());
                }
            }
        });
    }
    
    
    /**
     * Each section copies the parent's data and gets a third of the parent's max HP as both its
     * max and current HP; a 9000 max gives 3000 each. It starts with the parent's energy and team
     * and is flagged initialized before being added to the scene.
     */
    private void makeSection(String sectionName, Vector3 targetPosition) {
        RaidInstance scene = ((RaidInstance) unit.getScene());
        UnitData data = unit.getData();
        Unit section = new Unit(scene);
        section.setData(data);
        section.setOverrideMaxHP(unit.getMaxHP() / 3);
        section.setHP(unit.getMaxHP() / 3);
        section.initEnergy(unit.getMaxEnergy());
        section.setEnergy(unit.getEnergy());
        section.setTeam(unit.getTeam());
        section.setParent(this.unit);
        section.setInitialized(true);
        
        // A death buff tagged with the section's name is attached only when the parent has
        // DemonTotemSkill6.
        if (unit.getCombatSkill(SkillType.DEMON_TOTEM_6) != null) {
            DemonTotemSkill6.DemonTotemDeathBuff deathBuff = new DemonTotemSkill6.DemonTotemDeathBuff(sectionName);
            deathBuff.skill = unit.getCombatSkill(SkillType.DEMON_TOTEM_6);
            section.addBuff(deathBuff, section);
        }
        
        scene.addUnit(section);
        Vector3 location = TempVars.obtainVec3();
        location.set(targetPosition);
        // x is a sign that mirrors the offsets for facing. Facing right, RED lands 500 units ahead
        // of and 250 below the anchor; facing left, it lands 500 units behind.
        int x = (AIHelper.getDirection(unit) == Direction.RIGHT) ? 1 : -1;
        
        // Every HP change on a section rewrites the parent's HP as the sum of all section HP, so
        // damage to any section shows on the parent.
        EventHelper.addSourceEventListener(EntityHPChangeEvent.class, section, new EventListener<EntityHPChangeEvent>() {
            @Override
            public void onEvent(EntityHPChangeEvent event) {
                if (sections.size != 0) {
                    unit.setHP(getSectionsHP());
                }
            }
        });
        
        // GREEN has no case, so it keeps its anchor position and the parent's yaw. RED and BLUE
        // are turned 180 degrees.
        switch (sectionName) {
            case "RED":
                location.x = location.x + (x * 500);
                location.y = location.y - 250;
                section.setYaw(unit.getYaw() + 180.0f);
                break;
            case "BLUE":
                location.x = location.x + (x * 450);
                location.y = location.y + 250;
                section.setYaw(unit.getYaw() + 180.0f);
                break;
        }
        section.setPosition(location);
        TempVars.free(location);
        AIHelper.keepInBounds(section.getPosition());
        // Buffs marked for copying to spawns are duplicated onto the section with a null source.
        // Copies that makeCopy returns as null are skipped.
        for (ICopyToSpawnBuff parentBuff : unit.getBuffs(ICopyToSpawnBuff.class, tempBuffArray)) {
            ICopyToSpawnBuff copy = BuffHelper.makeCopy(parentBuff);
            if (copy != null) {
                section.addBuff(copy, null);
            }
        }
        // Combat skills are created last, after data, HP, energy and parent are set, and only then
        // is the section registered under its name.
        CombatSkillHelper.createCombatSkills(section);
        this.sections.put(sectionName, section);
    }
    
    public float getMaxHP() {
        return this.unit.getMaxHP();
    }
    
    /**
     * Finds the section's key by matching IDs against the map. It returns DEFAULT for a parent
     * that has not split, or for a unit not in the map.
     */
    public String getSectionType(Unit unit) {
        if (this.wasActivated || unit.getParent() != null) {
            for (Entity u : this.sections.values()) {
                if (unit.getID() == u.getID()) {
                    return this.sections.findKey(u, false);
                }
            }
            return "DEFAULT";            
        }
        return "DEFAULT";
    }
    
    @Override
    protected String getCastAnimation() {
        return AnimationType.skill1.name();
    }
    
    /**
     * Each section's HP is floored and negative values are ignored before summing, so 1200.7, 0
     * and -5 give 1200.
     */
    private int getSectionsHP() {
        int total = 0;
        for (Entity unit : this.sections.values()) {
            double hp = Math.floor(Math.max(0, unit.getHP()));
            if (hp > 0) {
                total += hp;
            }
        }
        return total;
    }
    
    /**
     * Rounds the mean up. Callers check that the map is non-empty before calling.
     */
    private float getNormalisedSectionsEnergy() {
        float total = 0;
        for (Entity unit : new ObjectMap.Values<>(this.sections)) {
            total += unit.getEnergy();
        }
        return (float) Math.ceil(total / this.sections.size);
    }
    
    @Override
    public void onEndStage() {
        super.onEndStage();
        // Clears the sections at the end of the stage
        if (unit.getParent() == null) {  // Only the parent owns the sections
            // The HP listeners were registered with each section as their source, so removing them
            // per section stops updates to the parent. Resetting wasActivated returns later checks
            // to the unsplit behaviour.
            for (Entity unit : this.sections.values()) {
                EventHelper.removeAllSourceEventListeners(unit);
            }
            this.sections.clear();
            this.wasActivated = false;
        }
    }
    
    @Override
    public void onRemove() {
        // Unlike onEndStage, this runs for sections too. A section holds the parent's map object,
        // so clearing it here also empties the parent's map.
        super.onRemove();
        for (Entity unit : this.sections.values()) {
            EventHelper.removeAllSourceEventListeners(unit);
        }
        this.sections.clear();
    }
    
    @Override
    public void onTeamInit() {
        super.onTeamInit();
        // For the parent, every attacker or defender whose parent is this unit is hidden and set
        // to 0 HP. The split buff and the DEFAULT animation mapping are then restored on the
        // parent.
        if (this.unit.getParent() == null) {
            Array<Unit> allUnits = TempVars.obtainArray();
            allUnits.addAll(this.unit.getScene().getAttackers());
            allUnits.addAll(this.unit.getScene().getDefenders());
            
            for (Unit u : allUnits) {
                if (u.getParent() != null && u.getParent().equals(this.unit)) {
                    u.setVisible(false);
                    u.setHP(0);
                }
            }
            unit.removeBuffs(DemonTotemSplitBuff.class);
            AnimationHelper.setAnimationMapping(unit, "DEFAULT");
            TempVars.free(allUnits);
        }
    }
    
    public long getParentID() {
        return this.parentID;
    }
    
    public float getMaxTotalHp() {
        return this.maxTotalHp;
    }
    
    /**
     * The set holds section names, so a repeat report from the same section counts once. The third
     * distinct name hands the map to DemonTotemSkill5 and activates it.
     */
    private void onSectionInitialAttack(Unit unit) {
        String type = getSectionType(unit);
        if (type != "DEFAULT") {
            this.sectionsCompletedInitialAttack.add(type);            
        }
        if (this.sectionsCompletedInitialAttack.size() >= 3) {
            DemonTotemSkill5 skill = (DemonTotemSkill5) this.unit.getCombatSkill(SkillType.DEMON_TOTEM_5);
            if (skill != null) {
                skill.setSections(this.sections);
                skill.activate();
            }
        }
    }
    
    /**
     * Copies HeavyTagBuff to the section, with the parent as its source, only when the parent
     * carries it.
     */
    private void successionBuff(Unit section) {
        if (this.unit.hasBuff(HeavyTagBuff.class)) {
            section.addBuff(new HeavyTagBuff(), this.unit);
        }
    }
    
    public static class DemonTotemSplitBuff extends InvisibleBuff implements IAddAwareBuff, IPartiallyDefeatedBuff, IStunBuff, IUntargetable, IWaitBuff {
        @Override
        public void onAdd(Entity owner) {
            owner.clearSimActions(true);
            owner.clearParallelSimActions(true);
            EventHelper.dispatchEvent(EventPool.createEntityStopSoundsEvent(owner));
        }
        
        @Override
        public String getBuffName() {
            return this.getClass().getSimpleName();
        }
    }
    
}
