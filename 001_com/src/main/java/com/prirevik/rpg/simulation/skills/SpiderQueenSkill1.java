/*
 * Runs the Spider Queen's grab skill. It picks an enemy with the TASTY hero tag, tweens the
 * caster's X toward it through a chain of animations, and on successive animation trigger events
 * spawns two web-string scene entities before wrapping the target in a cocoon stun buff.
 * onActivate marks both caster and target with marker buffs; onTriggerEffect advances the sequence
 * by triggerCount, and the final trigger or an aborted cocoon removes the strings and markers.
 * While a cocoon exists, the caster holds SpiderQueenExistCocoonBuff, which stops this skill from
 * activating again. update keeps the cocoon entity following the target and removes the strings
 * once the caster leaves its skill1 animations.
 */
package com.prirevik.rpg.simulation.skills;

import aurelienribon.tweenengine.BaseTween;
import aurelienribon.tweenengine.Tween;
import aurelienribon.tweenengine.TweenCallback;

import com.badlogic.gdx.utils.Array;
import com.esotericsoftware.spine.Event;
import com.prirevik.rpg.game.buff.BlindBuff;
import com.prirevik.rpg.game.buff.CastingFreeze;
import com.prirevik.rpg.game.buff.IBuff;
import com.prirevik.rpg.game.buff.IDeathAwareBuff;
import com.prirevik.rpg.game.buff.IDebuffImmune;
import com.prirevik.rpg.game.buff.IOtherBuffAddAwareBuff;
import com.prirevik.rpg.game.buff.ISourceAwareBuff;
import com.prirevik.rpg.game.buff.IUntargetable;
import com.prirevik.rpg.game.buff.SadisticDancerAvatarBuff;
import com.prirevik.rpg.game.buff.SimpleStunBuff;
import com.prirevik.rpg.game.data.display.DisplayDataUtil;
import com.prirevik.rpg.game.logic.CombatHelper;
import com.prirevik.rpg.game.objects.AnimationElement;
import com.prirevik.rpg.game.objects.Entity;
import com.prirevik.rpg.game.objects.EnvEntity;
import com.prirevik.rpg.game.objects.EnvEntityType;
import com.prirevik.rpg.game.objects.Environment;
import com.prirevik.rpg.game.objects.Unit;
import com.prirevik.rpg.network.messages.HeroTag;
import com.prirevik.rpg.network.messages.SkillType;
import com.prirevik.rpg.network.messages.UnitType;
import com.prirevik.rpg.simulation.ActionPool;
import com.prirevik.rpg.simulation.BuffTargetTest;
import com.prirevik.rpg.simulation.HeroTagTargetTest;
import com.prirevik.rpg.simulation.TargetingHelper;
import com.prirevik.rpg.simulation.ai.AIHelper;
import com.prirevik.rpg.simulation.ai.Direction;
import com.prirevik.rpg.simulation.skills.generic.AnimationSkill;
import com.prirevik.rpg.simulation.skills.generic.CombatSkill;
import com.prirevik.rpg.simulation.skills.generic.SkillDamageProvider;
import com.prirevik.rpg.simulation.targettests.PositionTargetReducers;
import com.prirevik.rpg.tween.Vector3Accessor;
import com.prirevik.rpg.util.TempVars;

public class SpiderQueenSkill1 extends AnimationSkill {
    
    /**
     * Sibling skill looked up in onPostInitialize. It stays null when the unit has no
     * SPIDER_QUEEN_3, and the cocoon's death handler checks for that before using it or
     * skill3Heal.
     */
    private CombatSkill skill3;
    /**
     * Heal built from skill3's X damage function. It is created only when skill3 exists, so it is
     * null exactly when skill3 is.
     */
    private SkillDamageProvider skill3Heal;
    
    //Web string entities
    private EnvEntity spider_string1;
    /**
     * Each string is removed from the scene before it is replaced, so at most one instance of each
     * is live. Stage end, the caster's death and skill removal also take both down.
     */
    private EnvEntity spider_string2;
    
    @Override
    public void onPostInitialize() {
        super.onPostInitialize();
        // Bonus starting energy
        unit.setEnergy(unit.getEnergy() + getX()); 
        
        // When the unit lacks SPIDER_QUEEN_3, skill3 and skill3Heal both stay null and the
        // cocoon's death bonus is skipped.
        skill3 = unit.getCombatSkill(SkillType.SPIDER_QUEEN_3);
        if (skill3 != null) {
            skill3Heal = SkillDamageProvider.makeHeal(skill3, SkillDamageProvider.DamageFunction.X);
        }
    }

    /**
     * Activation requires four things: the caster is not under KrakenKingActiveBuff, the base
     * checks pass, no cocoon from this caster is still alive, and at least one TASTY enemy is
     * neither debuff-immune, pre-possessed by the spectral dragon, nor already cocooned.
     */
    @Override
    public boolean canActivate() {
        boolean canActivate = false;
        if (!unit.hasBuff(KrakenKingSkill1.KrakenKingActiveBuff.class)) {
            Array<Unit> targets = TargetingHelper.getAllEnemyTargets(unit, 
                            HeroTagTargetTest.HasTag(HeroTag.TASTY), 
                            BuffTargetTest.doesNotHaveBuff(IDebuffImmune.class), 
                            BuffTargetTest.doesNotHaveBuff(SpectralDragonSkill1.SpectralDragonPrePossessionBuff.class),
                            BuffTargetTest.doesNotHaveBuff(SpiderQueenCocoon.class));
            int count = targets.size;

            // The array is handed back right after its size is read, so only the count survives
            // past this line.
            TargetingHelper.freeTargets(targets);
            if (super.canActivate() && !unit.hasBuff(SpiderQueenExistCocoonBuff.class) && count > 0) {
                canActivate = true;
            }
        }
        return canActivate;
    }

    /**
     * A target that is screaming is kept. Otherwise the target becomes the TASTY enemy farthest
     * from the caster that is not pre-possessed or cocooned. That search does not filter out
     * debuff-immune units, while the random fallback does. Marker buffs go on both sides before
     * the base activation runs.
     */
    @Override
    protected boolean onActivate() {
        if (!target.hasBuff(BansheeSkill1.BansheeScreamingBuff.class)) {
            target = TargetingHelper.getSingleEnemyTarget(unit, 
                            PositionTargetReducers.FARTHEST_FROM_SOURCE,
                            HeroTagTargetTest.HasTag(HeroTag.TASTY), 
                            BuffTargetTest.doesNotHaveBuff(SpectralDragonSkill1.SpectralDragonPrePossessionBuff.class),
                            BuffTargetTest.doesNotHaveBuff(SpiderQueenCocoon.class));
            if (target == null) {
                // getRandomEnemy returns null when no enemy passes its filters.
                target = getRandomEnemy();
            }
        }
        
        AIHelper.faceEntity(unit, target);
        // While this marker is on the caster, its onOtherBuffAdd answers true for incoming
        // SimpleStunBuff and BlindBuff.
        unit.addBuff(new SpiderQueenActiveBuff(), unit);
        target.addBuff(new SpiderQueenTargetingBuff(), unit);
        
        return super.onActivate();
    }

    /**
     * Queues four actions that run in order: spray animation, start animation, a half-second X
     * tween, then the end animation. destX lies range units past the target's X, on the side given
     * by attackDirection. For example, with the target at x=200 and range 150, RIGHT gives
     * destX=350 and any other direction gives 50.
     */
    @Override
    protected void addActivationActions() {
        float range = AIHelper.getRange(unit, target);
        float startX = target.getPosition().x;
        AIHelper.faceEntity(unit, target);
        Direction attackDirection = AIHelper.getDirection(target);
        // Every direction other than RIGHT counts as leftward.
        float directionMultiplier = attackDirection == Direction.RIGHT ? 1f : -1f;
        float destX = startX + (directionMultiplier * range);
        
        addAction(ActionPool.createAnimateAction(unit, "skill1_spray", 1, false));
        addAction(ActionPool.createAnimateAction(unit, "skill1_start", 1, false));
        // The tween moves only X to destX over half a second.
        addAction(ActionPool.createTweenAction(unit, Tween.to(unit.getPosition(), Vector3Accessor.POS_X, 0.5f).target(destX)));
        addAction(ActionPool.createAnimateAction(unit, "skill1_end", 1, false));
    }

    /**
     * Branches on triggerCount. Trigger 0 spawns the first string above the caster, 1 swaps to a
     * second string in front, 2 applies or aborts the cocoon, and 3 cleans up. Nothing runs while
     * target is null, so once trigger 2 aborts by clearing target, trigger 3 does nothing.
     */
    @Override
    protected void onTriggerEffect(Event event) {
        super.onTriggerEffect(event);
        
        if (target != null) {
            if (triggerCount == 0) {
                //Spawn the web string above the unit.
                unit.getScene().removeEnvEntity(spider_string1);
                // A string left over from an earlier cast is removed before the new one is
                // created.
                spider_string1 = new EnvEntity(EnvEntityType.SPIDER_QUEEN_STRING);
                //Height offset scaled by the unit's display scale.
                float zpos = unit.getPosition().z + (1050f*DisplayDataUtil.getUnitScale(UnitType.SPIDER_QUEEN));
                // Example: at z=0 with a unit scale of 0.5, the string sits at z=525.
                spider_string1.setPosition(unit.getPosition().x, unit.getPosition().y, zpos);
                unit.getScene().addEnvEntity(spider_string1);
            } else if (triggerCount == 1){
                //Flip to face target
                if (unit.getPosition().x < target.getPosition().x) {
                    // Yaw 0 is used only when the target has the larger X; equal X falls through
                    // to 180.
                    unit.setYaw(0f);
                } else {
                    unit.setYaw(180f);
                }
                unit.getScene().removeEnvEntity(spider_string2);
                spider_string2 = new EnvEntity(EnvEntityType.SPIDER_QUEEN_STRING);
                // Place the second string in front of the unit, at the height of spider string 1.
                float offset = unit.getPosition().x < target.getPosition().x ? 100f : -100f;
                // Relies on trigger 0 having created spider_string1 for its y and z. String 1 is
                // then removed, so only string 2 stays in the scene.
                spider_string2.setPosition(unit.getPosition().x + offset, spider_string1.getPosition().y, spider_string1.getPosition().z);
                unit.getScene().addEnvEntity(spider_string2);
                unit.getScene().removeEnvEntity(spider_string1);
            } else if(triggerCount == 2) {
                //Cocoon the target unless it is screaming, untargetable or no longer an enemy
                if (target.hasBuff(SadisticDancerAvatarBuff.class)) {
                    // The avatar buff is stripped whether or not the cocoon lands.
                    target.removeBuffs(SadisticDancerAvatarBuff.class);
                }
                
                // A screaming target aborts the grab: the string and both markers are removed and
                // target is cleared. This also stops update from driving a cocoon for this target.
                if (target.hasBuff(BansheeSkill1.BansheeScreamingBuff.class)) {
                    unit.getScene().removeEnvEntity(spider_string2);
                    unit.removeBuffs(SpiderQueenActiveBuff.class);
                    target.removeBuffs(SpiderQueenTargetingBuff.class);
                    target = null;
                }
                else if (TargetingHelper.areEnemies(unit, target) && !target.hasBuff(IUntargetable.class)) {
                    // The cocoon's onAdd gives the caster SpiderQueenExistCocoonBuff, which blocks
                    // this skill and enables SpiderQueenSkill2 until the cocoon is removed.
                    target.addBuff(new SpiderQueenCocoon(), unit);
                }
                else {
                    // Same abort path as for a screaming target, taken when the target is no
                    // longer an enemy or is untargetable.
                    unit.getScene().removeEnvEntity(spider_string2);
                    unit.removeBuffs(SpiderQueenActiveBuff.class);
                    target.removeBuffs(SpiderQueenTargetingBuff.class);
                    target = null;
                }
            } else if(triggerCount == 3) {
                //Clean up the string and the activation buffs
                unit.getScene().removeEnvEntity(spider_string2);
                unit.removeBuffs(SpiderQueenActiveBuff.class);
                target.removeBuffs(SpiderQueenTargetingBuff.class);
            }
        }
    }

    /**
     * Calls the cocoon buff's own update each tick so its scene entity follows the target; this
     * happens only while target still points at the cocooned unit. When the caster's primary
     * animation no longer contains skill1, both strings are removed, so a cut-short grab leaves no
     * strings behind.
     */
    @Override
    public void update(long millis) {
        super.update(millis);
        
        if (target != null) {
            SpiderQueenCocoon cocoon = target.getBuff(SpiderQueenCocoon.class);
            if (cocoon != null) {
                cocoon.update(target, millis);
            }
        }
        
        AnimationElement el = unit.getAnimationElement();
        if (el != null) {
            String primaryAnimation = el.getPrimaryAnimation();
            if (primaryAnimation != null) {
                if (!(primaryAnimation.contains("skill1"))) {
                    scene.removeEnvEntity(spider_string1);
                    scene.removeEnvEntity(spider_string2);
                }
            }
        }
    }
    
    /**
     * Marker on the caster for the length of the grab. onOtherBuffAdd returns true for
     * SimpleStunBuff, BlindBuff or their subclasses, and false for everything else.
     */
    public static class SpiderQueenActiveBuff implements IOtherBuffAddAwareBuff {
        @Override
        public boolean onOtherBuffAdd(Entity source, Entity target, IBuff newBuff) {
            if (newBuff instanceof SimpleStunBuff || newBuff instanceof BlindBuff) {
                return true;
            }
            return false;
        }
    
        @Override
        public String getBuffName() {
            return "SpiderQueenActiveBuff";
        }
    }

    /**
     * Stun buff on the grabbed unit. It is an inner, non-static class so that onDeath can reach
     * the skill's unit, skill3 and skill3Heal. onAdd dereferences sourceEntity when it builds the
     * scene entity, so setSource must have run before onAdd.
     */
    public class SpiderQueenCocoon extends SimpleStunBuff implements IDeathAwareBuff, ISourceAwareBuff {
        
        Entity sourceEntity = null;
        /**
         * Scene entity showing the cocoon. It is non-null from onAdd until onRemove, and being
         * non-null keeps onAdd from creating a second one.
         */
        EnvEntity cocoonEnvEntity = null;
        @Override
        public void onAdd(Entity target) {
            super.onAdd(target);
            
            if (sourceEntity != null) {
                sourceEntity.addBuff(new SpiderQueenExistCocoonBuff(), sourceEntity);
            }
            
            if (cocoonEnvEntity == null) {                
                // The target is dragged to a point 300 units from the source, on the target's
                // side. For example, with the source at x=100, a target at x=400 gives destX=400
                // and a target at x=-50 gives destX=-200.
                float destX;
                float startX = sourceEntity.getPosition().x;
                if (startX < target.getPosition().x) {
                    destX = startX + 300f;
                } else {
                    destX = startX - 300f;
                }
                // Points beyond half the playable width are pulled back to 49% of it. With a width
                // of 2000, destX=1100 becomes 980 and destX=-1100 becomes -980.
                if (destX > Environment.PLAYABLE_BOUNDS.width * 0.5f) {
                    destX = Environment.PLAYABLE_BOUNDS.width * 0.49f;
                } else if (destX < Environment.PLAYABLE_BOUNDS.width * -0.5f) {
                    destX = Environment.PLAYABLE_BOUNDS.width * -0.49f;
                }
                
                cocoonEnvEntity = new EnvEntity(EnvEntityType.SPIDER_QUEEN_COCOON);
                cocoonEnvEntity.removeBuffs(CastingFreeze.class);
                cocoonEnvEntity.setParent(target);
                cocoonEnvEntity.setTeam(target.getTeam());
                //location of where on the string the entity is "attached" to.
                float zPos = 0.9f;
                cocoonEnvEntity.setPosition(target.getPosition().x, target.getPosition().y, zPos);
                // The parallel tween moves the target itself, not the cocoon, to (destX, source y)
                // in 0.15 s. The cocoon animation is queued as a sequential action with a count of
                // 999.
                cocoonEnvEntity.addParallelSimAction(ActionPool.createTweenAction(cocoonEnvEntity, Tween.to(target.getPosition(), Vector3Accessor.POS_XY, 0.15f).target(destX, sourceEntity.getPosition().y)));
                cocoonEnvEntity.addSimAction(ActionPool.createAnimateAction(cocoonEnvEntity, "cocoon", 999, true));
                sourceEntity.getScene().addEnvEntity(cocoonEnvEntity);
                // The target stays hidden until the callback queued in onRemove shows it again.
                target.setVisible(false);
            }
            
        }
    
        @Override
        public void onRemove(final Entity target) {
            super.onRemove(target);
            
            if (sourceEntity != null) {
                sourceEntity.removeBuffs(SpiderQueenExistCocoonBuff.class);
            }
            
            
            if (cocoonEnvEntity != null && 0f < target.getHP()) {
                cocoonEnvEntity.clearSimActions(false);
                cocoonEnvEntity.addSimAction(ActionPool.createAnimateAction(cocoonEnvEntity, "cocoon_pop", 1, false));
            }
            cocoonEnvEntity.addSimAction(ActionPool.createTweenAction(cocoonEnvEntity, 
                                                Tween.call(new TweenCallback() {
                                                    @Override
                                                    public void onEvent(int type, BaseTween<?> source) {
                                                        target.setVisible(true);
                                                    }
                                                })));
            cocoonEnvEntity.addSimAction(ActionPool.createRemoveAction(cocoonEnvEntity));
            // Cleared so that a later onAdd on this same instance would build a fresh entity.
            cocoonEnvEntity = null;
        }

        @Override
        public void onDeath(Entity deadEntity, boolean killedByMe) {
            if (cocoonEnvEntity != null) {
                cocoonEnvEntity.clearSimActions(false);
                cocoonEnvEntity.addSimAction(ActionPool.createAnimateAction(cocoonEnvEntity, "cocoon_deflate", 1, false));
                if (skill3 != null) {
                    CombatHelper.doHeal(unit, unit, skill3Heal, skill3);
                    CombatHelper.doEnergyChange(unit, unit, skill3.getY(), true);
                }
            }
        }
        
        @Override
        public void setSource(Entity source) {
            sourceEntity = source;
        }
    
        @Override
        public Entity getSource() {
            return sourceEntity;
        }
    
        @Override
        public String getBuffName() {
            return getClass().getSimpleName();
        }
        
        @Override
        public void update(Entity target, long millis) {
            super.update(target, millis);
            if (cocoonEnvEntity != null && target != null) {
                cocoonEnvEntity.setPosition(target.getPosition().x, target.getPosition().y, 0.9f);
            }
        }
    }
    
    /**
     * Marker on the caster while one of its cocoons exists. This skill's canActivate refuses while
     * it is present, and SpiderQueenSkill2 requires it.
     */
    public static class SpiderQueenExistCocoonBuff implements IBuff {

        @Override
        public String getBuffName() {
            return getClass().getSimpleName();
        }
    }
    
    /**
     * Marks the grab victim from activation until trigger 3 or an abort removes it.
     */
    public static class SpiderQueenTargetingBuff implements IBuff {
        @Override
        public String getBuffName() {
            return "SpiderQueenTargetingBuff";
        }
    }
    
    /**
     * Stage end, the caster's death and skill removal all take both strings out of the scene, in
     * case a grab was in progress.
     */
    @Override
    public void onEndStage() {
        super.onEndStage();
        unit.getScene().removeEnvEntity(spider_string1);
        unit.getScene().removeEnvEntity(spider_string2);
    }
    
    @Override
    public void onDeath() {
        super.onDeath();
        unit.getScene().removeEnvEntity(spider_string1);
        unit.getScene().removeEnvEntity(spider_string2);
    }
    
    @Override
    public void onRemove() {
        super.onRemove();
        unit.getScene().removeEnvEntity(spider_string1);
        unit.getScene().removeEnvEntity(spider_string2);
    }

    /**
     * Picks uniformly among TASTY enemies that are not debuff-immune, pre-possessed or cocooned,
     * using the scene's random source; with three candidates, nextInt(3) gives index 0 to 2. It
     * overwrites target as a side effect and leaves it null when none qualify.
     */
    public Unit getRandomEnemy() {
        target = null;
        Array<Unit> targets = TargetingHelper.getAllEnemyTargets(unit, 
                        HeroTagTargetTest.HasTag(HeroTag.TASTY), 
                        BuffTargetTest.doesNotHaveBuff(IDebuffImmune.class), 
                        BuffTargetTest.doesNotHaveBuff(SpectralDragonSkill1.SpectralDragonPrePossessionBuff.class),
                        BuffTargetTest.doesNotHaveBuff(SpiderQueenCocoon.class));

        if (targets.size > 0) {
            target = targets.get(scene.getRnd().nextInt(targets.size));
        }
        TempVars.free(targets);
        
        return target;
    }
}
