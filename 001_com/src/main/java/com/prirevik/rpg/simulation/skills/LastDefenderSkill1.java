/*
 * Active skill that switches the hero into hammer mode, plus shield buffs kept up while hammer
 * mode is off. Post-initialization builds the damage providers and stat maps from skills 2 and 3.
 * It then puts a shield on the caster and, when skill 2 is learned, on allies, and listens on the
 * caster's buff events. When the hammer buff is removed, the shields come back. Activation adds
 * the hammer buff, which makes every shield expire, and then plays a start and a loop animation.
 * Casts during the loop hit the closest enemy in front and knock back every enemy. onRemove
 * unregisters the listeners.
 */
package com.prirevik.rpg.simulation.skills;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.ObjectMap;
import com.prirevik.rpg.g2d.BuffIcon;
import com.prirevik.rpg.g2d.ParticleType;
import com.prirevik.rpg.game.buff.IBuffIcon;
import com.prirevik.rpg.game.buff.IModifyTakenDamageStage2;
import com.prirevik.rpg.game.buff.IVoidableBuff;
import com.prirevik.rpg.game.buff.KillMarkDebuff;
import com.prirevik.rpg.game.buff.LastDefenderHammerBuff;
import com.prirevik.rpg.game.buff.StatAdditionBuff;
import com.prirevik.rpg.game.data.display.VFXUtil;
import com.prirevik.rpg.game.data.item.StatType;
import com.prirevik.rpg.game.data.unit.skill.SkillStats;
import com.prirevik.rpg.game.event.BuffAddedEvent;
import com.prirevik.rpg.game.event.BuffUpdatedEvent;
import com.prirevik.rpg.game.event.EventHelper;
import com.prirevik.rpg.game.event.EventListener;
import com.prirevik.rpg.game.logic.CombatHelper;
import com.prirevik.rpg.game.objects.AnimationElement;
import com.prirevik.rpg.game.objects.Entity;
import com.prirevik.rpg.game.objects.Unit;
import com.prirevik.rpg.network.messages.HeroTag;
import com.prirevik.rpg.network.messages.SkillType;
import com.prirevik.rpg.simulation.ActionPool;
import com.prirevik.rpg.simulation.DamageSource;
import com.prirevik.rpg.simulation.ParticleOnHit;
import com.prirevik.rpg.simulation.TargetingHelper;
import com.prirevik.rpg.simulation.ai.AIHelper;
import com.prirevik.rpg.simulation.skills.generic.CastingSkill;
import com.prirevik.rpg.simulation.skills.generic.CombatSkill;
import com.prirevik.rpg.simulation.skills.generic.SkillDamageProvider;
import com.prirevik.rpg.simulation.targettests.PositionTargetReducers;
import com.prirevik.rpg.util.TempVars;

public class LastDefenderSkill1 extends CastingSkill {
    
    /**
     * onCast acts only while the loop animation plays; casts during the start animation do
     * nothing.
     */
    private final static String ANIM_SKILL1_ACTIVE = "skill1_loop";
    private final static String ANIM_SKILL1_ACTIVE_START = "skill1_start";

    private SkillDamageProvider hitDamageProvider;
    private SkillDamageProvider skill3DamageProvider;
    
    public boolean isPassiveActivated = false;
    
    /**
     * Kept so that onRemove can unregister exactly the listeners added here.
     */
    private final Array<EventListener<?>> listeners = new Array<EventListener<?>>();
    
    /**
     * Stats for the hammer buff: tenacity equal to skill 2's Y, and empty if skill 2 is missing.
     */
    private final ObjectMap<StatType, Float> buffBoosts = new ObjectMap<StatType, Float>();
    /**
     * The caster's shield stats: armor and magic resistance both equal to Y.
     */
    private final ObjectMap<StatType, Float> shieldBuff = new ObjectMap<StatType, Float>();
    /**
     * The allies' shield stats, scaled by skill 2's X.
     */
    private final ObjectMap<StatType, Float> shieldBuff2 = new ObjectMap<StatType, Float>();
    
    @Override
    public void onPostInitialize() {
        super.onPostInitialize();
        
        hitDamageProvider = SkillDamageProvider.makeSkill(this, SkillDamageProvider.DamageFunction.X);
        
        CombatSkill skill2 = unit.getCombatSkill(SkillType.LAST_DEFENDER_2);
        if (skill2 != null) {
            // With Y=100 and skill 2's X=0.5, allies get 50 armor and 50 magic resistance.
            shieldBuff2.put(StatType.ARMOR, getY() * skill2.getX());
            shieldBuff2.put(StatType.MAGIC_RESISTANCE, getY() * skill2.getX());
            buffBoosts.put(StatType.TENACITY, skill2.getY());
        }
        
        CombatSkill skill3 = unit.getCombatSkill(SkillType.LAST_DEFENDER_3);
        if (skill3 != null) {
            skill3DamageProvider = SkillDamageProvider.makeSkill(skill3, SkillDamageProvider.DamageFunction.X).setCanBeDodged(false);
            skill3DamageProvider.setDamageSourceType(DamageSource.DamageSourceType.TRUE);
            skill3DamageProvider.addOnHitTrigger(new ParticleOnHit(ParticleType.HeroLastDefender_Skill3_Passive, VFXUtil.HIT_LOCATION.HIT_POS));
        } else {
            skill3DamageProvider = null;
        }
        
        // Must come after the skill 2 maps are filled, because it applies the shields at once.
        addBuffEvent();
    }
    
    private void addBuffEvent() {
        // Filled before updateBuffs, which hands this map to the caster's shield.
        shieldBuff.put(StatType.ARMOR, getY());
        shieldBuff.put(StatType.MAGIC_RESISTANCE, getY());
        updateBuffs(false);
        
        EventListener<BuffAddedEvent> added = new EventListener<BuffAddedEvent>() {
            @Override
            public void onEvent(BuffAddedEvent event) {
                if (event.getBuff() instanceof LastDefenderHammerBuff) {
                    // With true, updateBuffs changes nothing; the shields end through their own
                    // update, which checks for the hammer buff.
                    updateBuffs(true);
                }
            }
        };

        EventListener<BuffUpdatedEvent> removed = new EventListener<BuffUpdatedEvent>() {
            @Override
            public void onEvent(BuffUpdatedEvent event) {
                if (event.getBuff() instanceof LastDefenderHammerBuff) {
                    // Only the removal of the hammer buff brings the shields back.
                    if (event.wasRemoved()) {
                        updateBuffs(false);
                    }
                }
            }
        };
        
        // Both listeners are tied to the caster as event source.
        EventHelper.addSourceEventListener(BuffAddedEvent.class, unit, added);
        EventHelper.addSourceEventListener(BuffUpdatedEvent.class, unit, removed);
        listeners.add(added);
        listeners.add(removed);
    }
    
    private void updateBuffs(boolean hammerMode) {
        if (!hammerMode) {
            
            // Flat damage cut from skill 4's X, or 0 if skill 4 is not learned.
            float cutDamage = 0;
            CombatSkill skill4 = unit.getCombatSkill(SkillType.LAST_DEFENDER_4);
            if (skill4 != null) {
                cutDamage = skill4.getX();
            }
            
            // Skipped when a shield is already present, so repeated per-tick calls never stack
            // shields.
            if (!unit.hasBuff(LastDefenderShieldBuff.class)) {
                addBuff(unit, new LastDefenderShieldBuff(cutDamage, false), shieldBuff);
            }
            
            CombatSkill skill2 = unit.getCombatSkill(SkillType.LAST_DEFENDER_2);
            if (skill2 != null) {
                // Allies cut less: with cutDamage 30 and skill 2's X of 0.5, each ally shield
                // removes 15.
                float tempDmgBlock = skill2.getX() * cutDamage;
                Array<Unit> targets = TargetingHelper.getAllyTargets(unit);
                
                for (Entity target : targets) {
                    // The caster is excluded by identity, since it already holds its own shield.
                    if (target != unit && !target.hasBuff(LastDefenderShieldBuff.class)) {
                        addBuff(target, new LastDefenderShieldBuff(tempDmgBlock, true), shieldBuff2);
                    }
                }
                
                // The pooled ally array is returned here and must not be kept.
                TempVars.free(targets);
            }
        }   
    }
    
    /**
     * Returns a new vector on each call, which callers may keep.
     */
    public static Vector2 getOffset(Entity unit) {
        // Stays (0,0) unless the entity is a Unit with an animation element; y is never set.
        Vector2 offset = new Vector2();
        AnimationElement element = unit.getAnimationElement();
        if (unit instanceof Unit && element != null) {
            // The value is taken from the posed bounds' width.
            float hitHeight = element.getPosedBounds().width;
            // Dragons use a fixed fraction of their height, others scale with it
            switch (((Unit)unit).getData().getType()) {
                case SNAP_DRAGON:
                case MAGIC_DRAGON:
                case SPIKEY_DRAGON:
                case BONE_DRAGON:
                case TRIPLE_THREAT:
                    offset.x = hitHeight * 0.25f;
                    break;
                default:
                    // Grows with the square of the size: 425 gives 106.25, and 850 gives 425.
                    offset.x = (hitHeight / 425.0f) * (hitHeight * 0.25f);
                    break;
            }
        }
        return offset;
    }
    
    private boolean addBuff(Entity target, StatAdditionBuff buff, ObjectMap<StatType, Float> stats) {
        // Every buff from here gets a duration of -1 and is linked to this skill, which lets the
        // shield's update look up the hero.
        buff.initStatModification(stats);
        buff.initDuration(-1);
        buff.connectSourceSkill(this);
        return target.addBuff(buff, unit);
    }
    
    @Override
    public void onRemove() {
        super.onRemove();
        // Unregisters from the caster and then clears the list, so a repeat call does nothing.
        for (int i = 0, n = listeners.size; i < n; i++) {
            EventHelper.removeSourceEventListener(unit, listeners.get(i));
        }
        
        listeners.clear();
    }

    @Override
    protected void addActivationActions() {
        // Pick the target, then play the animation
        target = TargetingHelper.getSingleEnemyTarget(unit, PositionTargetReducers.FARTHEST_FROM_SOURCE);
        
        if (target != null) {
            addAction(ActionPool.createAnimateAction(unit, ANIM_SKILL1_ACTIVE_START, 1, false));
            addAction(ActionPool.createAnimateAction(unit, ANIM_SKILL1_ACTIVE, 1, false));
        }
    }
    
    @Override
    protected String getCastAnimation() {
        // Null, because the animations are queued in addActivationActions.
        return null;
    }

    @Override
    public void reduceEnergy() {
        // No energy reduction while the skill is updating
        if (!isUpdating()) {
            super.reduceEnergy();
        }
    }
    
    @Override
    protected boolean onActivate() {
        // The hammer buff carries the tenacity boost and ticks every W, truncated to int (1500.7
        // gives 1500); it is added before the base activation runs.
        LastDefenderHammerBuff buff = new LastDefenderHammerBuff().initStatModification(buffBoosts).initSourceSkill(this);
        buff.connectSourceSkill(this);
        buff.initTickInterval((int)getW()).initDuration(-1);
        unit.addBuff(buff, unit);
        
        return super.onActivate();
    }

    @Override
    public void onCast() {
        // The animation name tells the loop apart from the start, so only loop casts deal damage.
        if (getCurrentAnimation().getName().equals(ANIM_SKILL1_ACTIVE)) {
        
            // This local target is picked fresh at each cast as the closest enemy in front, not
            // the farthest enemy chosen at activation.
            Unit target = TargetingHelper.getSingleEnemyTarget(unit, PositionTargetReducers.CLOSEST_IN_FRONT);
            if (target != null) {
                CombatHelper.doDamageToTarget(unit, hitDamageProvider, target);
                if (skill3DamageProvider != null && target.hasBuff(KillMarkDebuff.class)) {
                    CombatHelper.doDamageToTarget(unit, skill3DamageProvider, target);
                }
            }
            
            Array<Unit> targets = TargetingHelper.getEnemyTargets(unit);
            for (Unit enemy : targets) {
                // Every enemy is pushed along the caster's facing direction by the misc range.
                CombatHelper.doDirectKnockback(unit, enemy, AIHelper.getDirection(unit), getMiscRange());
            }
            TargetingHelper.freeTargets(targets);
        }
    }

    @Override
    public boolean canActivate() {
        // Blocks reactivation while hammer mode is on, so hammer buffs never stack.
        return super.canActivate() && !unit.hasBuff(LastDefenderHammerBuff.class);
    }
    
    @Override
    public void update(long delta) {
        super.update(delta);
        // Each tick while alive, skill 2 is learned and hammer mode is off, shields are reapplied
        // to any ally or caster without one; without skill 2, the caster's shield returns only
        // through the removal listener.
        if (!(unit.getHP() <= 0)) {
            if (unit.getCombatSkill(SkillType.LAST_DEFENDER_2) != null && !unit.hasBuff(LastDefenderHammerBuff.class)) {
                updateBuffs(false);
            }
        }
    }
    
    /**
     * Cuts a flat amount from non-true damage dealt by skills tagged RANGED, and expires when the
     * hero dies or enters hammer mode.
     */
    public static class LastDefenderShieldBuff extends StatAdditionBuff implements IBuffIcon, IModifyTakenDamageStage2, IVoidableBuff {
        
        private CombatSkill skill;
        /**
         * True for the copies given to allies and false for the caster's own shield.
         */
        private boolean putShield;
        private float cutDamage;

        public LastDefenderShieldBuff(float cutDamage, boolean putShield) {
            this.cutDamage = cutDamage;
            this.putShield = putShield;
        }

        @Override
        public void connectSourceSkill(CombatSkill skill) {
            this.skill = skill;
        }

        @Override
        public String getBuffName() {
            return "LastDefenderShieldBuff";
        }

        @Override
        public void getBuffIcons(Array<BuffIcon> buffIcons) {
            buffIcons.add(new BuffIcon("base/buffs/buff_swirl"));
        }

        @Override
        public float modifyDamage(Entity source, Entity target, float damage, DamageSource damageSource, CombatSkill skill) {
            // A shield with no linked skill never cuts damage.
            if (this.skill != null) {
                // Here skill is the attacking skill's parameter, not this buff's field; 120 damage
                // from a ranged non-true skill with a cut of 30 becomes 90, and one RANGED tag is
                // enough.
                for (HeroTag tag : SkillStats.getHeroTags(skill.getSkillType())) {
                    if (tag == HeroTag.RANGED && damageSource.getSourceType() != DamageSource.DamageSourceType.TRUE) {
                        damage -= cutDamage;
                        break;
                    }
                }
            }
            return damage;
        }

        @Override
        public float getModifyTakenDamagePriority() {
            return 0.0f;
        }
        
        public boolean PutShield() {
            return putShield;
        }
        
        @Override
        public void update(Entity entity, long delta) {
            // Expires once the linked hero is dead or holds the hammer buff, and the base update
            // then runs.
            if (this.skill != null && (skill.getHero().getHP() <= 0 || skill.getHero().hasBuff(LastDefenderHammerBuff.class))) {
                forceExpire();
            }

            super.update(entity, delta);
        }
    }
}
