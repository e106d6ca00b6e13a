/*
 * Runs a finisher, never auto-cast, for a parent unit that drives several child section units,
 * keyed by color name in the map given to setSections. On activation it picks the enemy with the
 * lowest HP percentage and decides once whether to execute it. It then hooks the shared animation
 * listener onto each section and queues a start animation, a repositioning callback and an end
 * animation on every section. When the trigger event fires, the parent either instantly kills the
 * target or each section hits it once. The skill keeps updating while any queued section action
 * remains, and completion detaches the listeners.
 */
package com.prirevik.rpg.simulation.skills;

import aurelienribon.tweenengine.BaseTween;
import aurelienribon.tweenengine.Tween;
import aurelienribon.tweenengine.TweenCallback;

import com.badlogic.gdx.math.Vector3;
import com.badlogic.gdx.utils.ObjectMap;
import com.esotericsoftware.spine.Event;
import com.prirevik.rpg.game.logic.CombatHelper;
import com.prirevik.rpg.game.objects.AnimationElement;
import com.prirevik.rpg.game.objects.Entity;
import com.prirevik.rpg.game.objects.Unit;
import com.prirevik.rpg.network.messages.SkillType;
import com.prirevik.rpg.network.messages.UnitType;
import com.prirevik.rpg.simulation.ActionPool;
import com.prirevik.rpg.simulation.DamageSource;
import com.prirevik.rpg.simulation.SimAction;
import com.prirevik.rpg.simulation.TargetingHelper;
import com.prirevik.rpg.simulation.ai.AIHelper;
import com.prirevik.rpg.simulation.skills.generic.AnimationSkill;
import com.prirevik.rpg.simulation.skills.generic.SkillDamageProvider;
import com.prirevik.rpg.simulation.targettests.HPTargetReducers;
import com.prirevik.rpg.util.TempVars;

import java.util.ArrayList;
import java.util.Iterator;

public class DemonTotemSkill5 extends AnimationSkill {
    
    /**
     * Color name to section unit; getSectionType reads these keys to choose where a section lands,
     * and every per-section loop iterates its values.
     */
    private ObjectMap<String, Unit> sections = new ObjectMap<String, Unit>();
    /**
     * Every action queued on each section, kept so shouldStillUpdate can tell whether any of them
     * is still on its unit.
     */
    private ObjectMap<Unit, ArrayList<SimAction<?>>> sectionsActionMap = new ObjectMap<Unit, ArrayList<SimAction<?>>>();
    private SkillDamageProvider damageProvider;
    /**
     * Decided once in addActivationActions and read when the trigger event fires, so HP changes in
     * between do not alter the choice.
     */
    private boolean shouldExecute;
    private static final float MAX_PERCENT_HEALTH_TO_EXECUTE = 0.33f;
    
    @Override
    protected void onInitialize() {
        super.onInitialize();
        this.setAutoCast(false);
        this.damageProvider = SkillDamageProvider.makeSkill(this, SkillDamageProvider.DamageFunction.X);
    }
    
    @Override
    public boolean canActivate() {
        // skill1 must have been activated
        DemonTotemSkill1 skill1 = (DemonTotemSkill1) unit.getCombatSkill(SkillType.DEMON_TOTEM_1);
        if(!skill1.wasActivated()) {
            return false;
        }
        // only a unit without a parent can activate this skill
        if(unit.getParent() != null) { 
            return false;
        }
        return super.canActivate();
    }
    
    @Override
    protected boolean isUnitInPlayableBounds(Entity unit) {
        // The root unit counts as in bounds only when every section is; with an empty map this
        // returns true. Child units fall through to the base check.
        if(unit.getParent() == null) {
            for(Unit u : new ObjectMap.Values<Unit>(sections)) {
                if(!isUnitInPlayableBounds(u)) {
                    return false;
                }
            }
            return true;
        }
        return super.isUnitInPlayableBounds(unit);
    }
    
    @Override
    protected boolean hasStunBuffs(Entity source) {
        // For the root unit, a stun on any one section counts for the whole; with no sections this
        // is false.
        if (source.getParent() == null) {
            for(Unit u : new ObjectMap.Values<Unit>(sections)) {
                if(hasStunBuffs(u)) {
                    return true;
                }
            }
            return false;
        }
        return super.hasStunBuffs(source);
    }
    
    @Override
    protected void addActivationActions() {
        this.target = TargetingHelper.getSingleEnemyTarget(unit, HPTargetReducers.LOWEST_PERCENT_HP);
        // Execute only at or below a third of max HP and only on non-boss types; e.g. 300 of 1000
        // HP gives 0.3, so it executes unless the target is one of the three types in isBoss.
        shouldExecute = this.target.getHP()/this.target.getMaxHP() <= MAX_PERCENT_HEALTH_TO_EXECUTE && !isBoss(target);
        for(Unit section : new ObjectMap.Values<Unit>(sections)) {
            AnimationElement animEl = section.getAnimationElement();
            // Sections without an animation element get no listener but are still animated.
            if (animEl != null) {
                animEl.getAnimState().addListener(animationEventListener);
            }
            playAnimation(section);
        }
    }
    
    public void setSections(ObjectMap<String, Unit> sections) {
        this.sections = sections;
    }
    
    private void playAnimation(final Unit goblinSection) {
        // Place each section around the target depending on its section type
        addSectionAction(goblinSection, ActionPool.createAnimateAction(goblinSection, "skill5_start", 1, false));
        addSectionAction(goblinSection, ActionPool.createTweenAction(goblinSection, Tween.call(new TweenCallback() {
            @Override
            public void onEvent(int type, BaseTween<?> source) {
                final Vector3 goblinStartPos = TempVars.obtainVec3();
                
                // Keeps the section's own z and takes the target's x and y as the base point.
                goblinStartPos.set(goblinSection.getPosition());
                goblinStartPos.x = target.getPosition().x;
                goblinStartPos.y = target.getPosition().y;
                switch (getSectionType(goblinSection)) {
                default:
                    // Covers any key other than BLUE or RED; a section right of the target lands
                    // 500 to its left, otherwise 500 to its right, so it crosses to the far side.
                    int xAmount = goblinSection.getPosition().x > target.getPosition().x ? -1 : 1;
                    goblinStartPos.x += 500 * xAmount;
                    break;
                case "BLUE":
                    // BLUE mirrors the section across the target diagonally; e.g. a section at
                    // (100,100) against a target at (300,200) gets xAmount -1 and yAmount -1 and
                    // lands at (750,450).
                    xAmount = goblinSection.getPosition().x < target.getPosition().x ? -1 : 1;
                    int yAmount = goblinSection.getPosition().y < target.getPosition().y ? -1 : 1;
                    goblinStartPos.x -= 450 * xAmount;
                    goblinStartPos.y -= 250 * yAmount;
                    break;
                case "RED":
                    xAmount = goblinSection.getPosition().x < target.getPosition().x ? -1 : 1;
                    // RED gives the same result as BLUE except when the y values are equal: RED
                    // then lands 250 above, BLUE 250 below.
                    yAmount = goblinSection.getPosition().y > target.getPosition().y ? -1 : 1;
                    goblinStartPos.x -= 450 * xAmount;
                    goblinStartPos.y += 250 * yAmount;
                    break;
                }
                
                // Turns the section to face opposite the parent's yaw.
                goblinSection.setYaw(unit.getYaw() + 180);
                goblinSection.setPosition(goblinStartPos);
                // The pooled vector goes back to TempVars before the clamp, which works on the
                // section's own position instead.
                TempVars.free(goblinStartPos);
                
                AIHelper.keepInBounds(goblinSection.getPosition());
            }
        })));
        addSectionAction(goblinSection, ActionPool.createAnimateAction(goblinSection, "skill5_end", 1, false));
    }

    @Override
    protected void onTriggerEffect(Event event) {
        if (shouldExecute) {
            // A pooled source takes the provider's settings, then gets the huge damage and the
            // instant-kill flag; it is freed at the end of this branch.
            DamageSource trueDmg = DamageSource.obtain();
            trueDmg.copy(damageProvider.getDamageSource());
            trueDmg.setDamage(2.1474836E9f);
            trueDmg.setIsInstantKill(true);
            CombatHelper.doDirectDamage(unit, target, trueDmg, this);
            // Energy goes to the parent only when the execute actually left the target at zero HP
            // or less.
            if (target.getHP() <= 0.0f) {
                CombatHelper.doEnergyChange(unit, unit, getY(), true);
            }
            DamageSource.free(trueDmg);
        } else {
            // Without an execute, each section hits the target once with the provider's damage, so
            // N sections give N hits.
            for(Unit section : new ObjectMap.Values<Unit>(sections)) {
                CombatHelper.doDirectDamage(section, target, damageProvider.getDamageSource(), this);
            }
        }
        
        super.onTriggerEffect(event);
    }
    
    @Override
    protected boolean shouldStillUpdate() {
        // The skill stays alive while any section still holds any action this skill queued, then
        // defers to the base rule.
        for(Unit section : new ObjectMap.Values<Unit>(sections)) {
            for(SimAction<?> action : sectionsActionMap.get(section)) {
                if(section.hasAction(action)) {
                    return true;
                }
            }
        }
        return super.shouldStillUpdate();
    }
    
    @Override
    protected void onComplete() {
        for (Unit t : new ObjectMap.Values<Unit>(sections)) {
            AnimationElement animEl = t.getAnimationElement();
            if (animEl != null) {
                animEl.getAnimState().removeListener(this.animationEventListener);
            }
        }
        super.onComplete();
    }
    
    private boolean isBoss(Unit target) {
        // Targets of these three types are never executed.
        return target.getData().getType() == UnitType.NPC_EVIL_WIZARD || target.getData().getType() == UnitType.NPC_GIANT_PLANT || target.getData().getType() == UnitType.NPC_GOLD_COLOSSUS;
        
    }
    
    public String getSectionType(Unit section) {
        // Matches by entity ID and returns that section's key; a unit not in the map yields
        // DEFAULT, which playAnimation handles like any key other than BLUE or RED.
        Iterator<Unit> entities = sections.values();
        while (entities.hasNext()) {
            Entity entity = entities.next();
            if (section.getID() == entity.getID()) {
                return sections.findKey(entity, false);
            }
        }
        return "DEFAULT";
    }
    
    private void addSectionAction(Unit t, SimAction<Entity> action) {
        t.addSimAction(action);
        // Creates the per-section list on first use; later activations append to the same list.
        ArrayList<SimAction<?>> actions = sectionsActionMap.get(t);
        if(actions == null) {
            actions = new ArrayList<SimAction<?>>();
            sectionsActionMap.put(t, actions);
        }
        actions.add(action);
    }
}
