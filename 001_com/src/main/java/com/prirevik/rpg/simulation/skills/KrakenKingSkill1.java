/*
 * Grabs the farthest enemy with a tentacle, lifts it, drops it ahead of the caster and hits it
 * twice, all driven by the tentacle animation's "trigger_effect" events. onCast picks the target
 * and spawns a tentacle environment entity above it. A listener on the tentacle animation then
 * advances a step counter: step 0 deals the first hit and tweens the target upward, step 1 moves
 * the tentacle and target ahead of the caster and lowers it, and step 2 deals the second, possibly
 * stunning hit and removes the marker buffs. activeBuff and targetBuff mark the target during the
 * sequence, and moveStopBuff blocks skill activation for some unit types while they are lifted.
 * onActivate cancels KrakenKingSkill3 first, and onCancel puts the target back at its flying
 * height.
 */
package com.prirevik.rpg.simulation.skills;

import aurelienribon.tweenengine.Tween;

import com.badlogic.gdx.math.Vector3;
import com.esotericsoftware.spine.AnimationState;
import com.esotericsoftware.spine.Event;
import com.prirevik.rpg.assets.Sounds;
import com.prirevik.rpg.g2d.RepresentationManager;
import com.prirevik.rpg.game.buff.DungeonManTrappedBuff;
import com.prirevik.rpg.game.buff.IBuff;
import com.prirevik.rpg.game.buff.IImmovable;
import com.prirevik.rpg.game.buff.ISkillActivationControlBuff;
import com.prirevik.rpg.game.buff.NpcLyingLanternEntranceDebuff;
import com.prirevik.rpg.game.buff.NpcLyingLanternTargetBuff;
import com.prirevik.rpg.game.buff.RabidDragonSkill1Buff;
import com.prirevik.rpg.game.buff.SimpleDurationBuff;
import com.prirevik.rpg.game.buff.SimpleStunBuff;
import com.prirevik.rpg.game.buff.UntargetableBuff;
import com.prirevik.rpg.game.buff.WeredragonEnergyDrainBuff;
import com.prirevik.rpg.game.data.display.DisplayDataUtil;
import com.prirevik.rpg.game.event.EventHelper;
import com.prirevik.rpg.game.event.EventPool;
import com.prirevik.rpg.game.logic.CombatHelper;
import com.prirevik.rpg.game.objects.Entity;
import com.prirevik.rpg.game.objects.EnvEntity;
import com.prirevik.rpg.game.objects.EnvEntityType;
import com.prirevik.rpg.game.objects.Unit;
import com.prirevik.rpg.network.messages.ItemType;
import com.prirevik.rpg.network.messages.SkillType;
import com.prirevik.rpg.network.messages.UnitType;
import com.prirevik.rpg.simulation.ActionPool;
import com.prirevik.rpg.simulation.AnimateAction;
import com.prirevik.rpg.simulation.AnimationHelper;
import com.prirevik.rpg.simulation.AnimationType;
import com.prirevik.rpg.simulation.BuffTryOnHit;
import com.prirevik.rpg.simulation.DamageSource;
import com.prirevik.rpg.simulation.TargetingHelper;
import com.prirevik.rpg.simulation.TweenAction;
import com.prirevik.rpg.simulation.ai.AIHelper;
import com.prirevik.rpg.simulation.ai.Direction;
import com.prirevik.rpg.simulation.skills.generic.CastingSkill;
import com.prirevik.rpg.simulation.skills.generic.CombatSkill;
import com.prirevik.rpg.simulation.skills.generic.SkillDamageProvider;
import com.prirevik.rpg.simulation.targettests.PositionTargetReducers;
import com.prirevik.rpg.tween.Vector3Accessor;
import com.prirevik.rpg.ui.resources.Strings;
import com.prirevik.rpg.util.TempVars;

public class KrakenKingSkill1 extends CastingSkill {
    private SkillDamageProvider damageProvider2;
    private EnvEntity envEntity;
    /**
     * Height added above the target when the tentacle is placed, both at spawn and when it moves
     * to the drop point.
     */
    private int TENTACLE_VERTICAL_OFFSET = 300;
    /**
     * Horizontal distance from the caster, toward the side it faces, where the target is dropped.
     */
    private int DROP_AHEAD_OFFSET = 650;
    /**
     * These three buff objects are created once per skill and reused on every cast, so each later
     * add and remove acts on the same instance.
     */
    private KrakenKingActiveBuff activeBuff = new KrakenKingActiveBuff();
    private KrakenKingTargetBuff targetBuff = new KrakenKingTargetBuff();
    private KrakenKingMoveStopBuff moveStopBuff = new KrakenKingMoveStopBuff();

    @Override
    protected void onInitialize() {
        super.onInitialize();

        damageProvider.setCanCauseHits(false);

        // Damage from the second hit
        this.damageProvider2 = SkillDamageProvider.makeSkill(this, SkillDamageProvider.DamageFunction.Y);
        this.damageProvider2.setCanCauseHits(false);

        // The stun lands only when the second hit actually deals damage, and it uses the skill's
        // effective level and effect duration.
        BuffTryOnHit onHit = new BuffTryOnHit(this, new SimpleStunBuff().initEffectiveLevel(this.getEffectiveLevel()).initDuration(this.getEffectDuration()));
        onHit.setRequireDamage(true);
        this.damageProvider2.addOnHitTrigger(onHit);

        this.damageProvider2.setDamageSourceType(DamageSource.DamageSourceType.PHYSICAL);

        // The Mechalord skin uses its own animation mapping on the caster.
        if (this.unit.getData().getSkinType() == ItemType.SKIN_KRAKEN_KING_MECHALORD) {
            AnimationHelper.setAnimationMapping(this.unit, "DEFAULT_MECHALORD");
        }
    }

    @Override
    protected boolean onActivate() {
        // This marks whatever the target field holds at activation, before onCast picks a target.
        target.addBuff(targetBuff, target);

        // The instanceof check also rejects null. Any KrakenKingSkill3 on the caster is cancelled
        // before this skill starts.
        CombatSkill skill3 = unit.getCombatSkill(SkillType.KRAKEN_KING_3);
        if (skill3 != null && skill3 instanceof KrakenKingSkill3) {
            ((KrakenKingSkill3) skill3).onCancel();
        }

        return super.onActivate();
    }

    @Override
    public boolean canActivate() {
        // The probe uses the FARTHEST_FROM_SOURCE reducer and only blocks activation when that
        // enemy holds the Weredragon buff. If no enemy is found, the decision falls through to
        // super.
        Unit target = TargetingHelper.getSingleEnemyTarget(
                this.unit, PositionTargetReducers.FARTHEST_FROM_SOURCE);
        if (target != null){
            if (target.hasBuff(WeredragonEnergyDrainBuff.WeredragonIOtherBuff.class)) {
                return false;
            }
        }

        return super.canActivate();
    }

    @Override
    protected void onCast() {
        // The farthest enemy is preferred, and a random combat target is the fallback.
        this.target = AIHelper.getFurthestEnemy(this.unit, false);
        if (this.target == null) {
            this.target = TargetingHelper.getRandomCombatTarget(this.unit);
        }

        // Returning here spawns no tentacle and adds no buffs, so the lift sequence never starts.
        if (this.target == null || this.target.hasBuff(DungeonManTrappedBuff.class)) {
            return;
        }

        if (this.target != null && this.target.hasBuff(NinjaDwarfTeleportBaseSkill.NinjaDwarfActiveBuff.class)) {
            this.target.removeBuffs(NinjaDwarfTeleportBaseSkill.NinjaDwarfActiveBuff.class);
        }

        // The lantern buffs are stripped from the target before it is marked active.
        if(this.target != null) {
            this.target.removeBuffs(NpcLyingLanternEntranceDebuff.class);
            this.target.removeBuffs(NpcLyingLanternTargetBuff.class);
        }

        this.target.addBuff(this.activeBuff, this.target);

        if (this.unit.getData().getSkinType() == ItemType.SKIN_KRAKEN_KING_MECHALORD) {
            this.envEntity = new EnvEntity(EnvEntityType.KRAKEN_KING_MECHALORD_TENTACLE_1);
        } else {
            this.envEntity = new EnvEntity(EnvEntityType.KRAKEN_KING_TENTACLE_1);
        }

        Vector3 hitPos = TempVars.obtainVec3();
        AIHelper.calculateHitPosition(this.target, hitPos);
        hitPos.z = hitPos.z + 30;

        // The tentacle starts at the target's x and y, 300 units above its current z, and turns to
        // face it.
        this.envEntity.setPosition(this.target.getPosition().x, this.target.getPosition().y, this.target.getPosition().z + TENTACLE_VERTICAL_OFFSET);
        AIHelper.faceEntity(this.envEntity, this.target);
        AnimateAction animAction = ActionPool.createAnimateAction(this.envEntity, "skill1_giant_tentacle", 1, false);
        animAction.setAdditionalListener(createAnimationListener());
        this.envEntity.addSimAction(animAction);
        // The remove action is queued after the animation action, so the tentacle leaves the scene
        // once its animation ends.
        this.envEntity.addSimAction(ActionPool.createRemoveAction(this.envEntity));

        this.unit.getScene().addEnvEntity(this.envEntity);
    }

    @Override
    protected String getCastAnimation() {
        return AnimationType.skill1.name();
    }

    private AnimationState.AnimationStateAdapter createAnimationListener() {
        return new AnimationState.AnimationStateAdapter() {
            // Progress through the lift sequence, going 0, 1, 2. A new listener, and so a fresh
            // step, is created on each cast.
            private int step = 0;
            /**
             * Flying height of the target's unit type.
             */
            private float initialZ = 0;

            public void event(AnimationState.TrackEntry spinCount, Event event) {
                // This guard stops any event other than "trigger_effect", a missing or dead
                // target, or a target holding any of the listed buffs. The sequence does not
                // advance in any of these cases.
                if (!event.getData().getName().equals("trigger_effect") || target == null || target.getHP() <= 0 || target.hasBuff(NinjaDwarfTeleportBaseSkill.NinjaDwarfActiveBuff.class)
                        || target.hasBuff(UntargetableBuff.class) || target.hasBuff(RabidDragonSkill1Buff.class) || target.hasBuff(DemonTotemSkill1.DemonTotemSplitBuff.class) || target.hasBuff(UnicorgiSkill1.UnicorgiInvincibleBuff.class)
                        || target.hasBuff(SpiderQueenSkill1.SpiderQueenCocoon.class) || target.hasBuff(UmlautTheFirstSkill3.UmlautTheFirstSkill3Buff.class) || target.hasBuff(StowawaySkill4.StowawayChargeEnergy.class)) {
                    // Sound events reach this branch because their name fails the first check.
                    // Sounds.valueOf throws on an unknown name, which is caught and logged, and
                    // the null sound means nothing is played.
                    if (event.getData().getName().equalsIgnoreCase("play_audio")) {
                        String soundVariation = event.getString().trim();
                        Sounds sound = null;
                        try {
                            sound = Sounds.valueOf(soundVariation);
                            if (sound != null)
                                sound = sound.getRandomVariation();
                        } catch (Exception ex) {
                            LOG.warn("Missing " + soundVariation + " sound for " + KrakenKingSkill1.this.unit.getData().getType());
                        }

                        if (sound != null) {
                            EventHelper.dispatchEvent(EventPool.createEntityPlaySoundEvent(KrakenKingSkill1.this.unit, sound.getAsset()));
                        }
                    } else if (target.hasBuff(NinjaDwarfTeleportBaseSkill.NinjaDwarfActiveBuff.class) || target.hasBuff(UntargetableBuff.class)
                            || target.hasBuff(RabidDragonSkill1Buff.class)) {
                        target.removeBuff(activeBuff);
                        target.removeBuff(targetBuff);
                    }
                    return;
                }
                // A guarded target is never lifted and step does not advance. Only the trigger
                // seen while triggerCount is 1 deals the second hit and shows BLOCK, and
                // triggerCount grows on every trigger.
                if (target.hasBuff(PlantSoulSkill1.PlantSoulGuardBuff.class)) {
                    if (triggerCount == 1) {
                        CombatHelper.doDamageToTarget(unit, damageProvider2, target);
                        EventHelper.dispatchEvent(EventPool.createCombatTextEvent(target, Strings.BLOCK.toString(), RepresentationManager.CombatTextType.RESIST));
                    }
                    triggerCount++;
                } else {
                    // The resting height is recomputed from the target's unit type on every
                    // trigger, and the drop and the final snap both use it.
                    initialZ = DisplayDataUtil.getFlyingHeight(target.getData().getType());
                    if (step == 0) {
                        CombatHelper.doDamageToTarget(unit, damageProvider, target);

                        // Only do the bounce if none of these buffs is active
                        if (target.hasBuff(BansheeSkill1.BansheeScreamingBuff.class)
                                || target.hasBuff(UnicorgiSkill1.UnicorgiInvincibleBuff.class)
                                || target.hasBuff(DoppelgangerSkill1.DoppelgangerCloneBuff.class)
                                || target.hasBuff(DeepDragonSkill1.DeepDragonShield.class)
                                || target.hasBuff(SpiderQueenSkill1.SpiderQueenCocoon.class)) {
                            // Returning here leaves step at 0, so the next trigger runs step 0
                            // again and deals the first hit again.
                            return;
                        }

                        // These unit types also get a buff that blocks their skill activation while lifted
                        if (target.getData().getType() == UnitType.NINJA_DWARF || target.getData().getType() == UnitType.RABID_DRAGON
                                || target.getData().getType() == UnitType.UNICORGI || target.getData().getType() == UnitType.BULWARK_ANGEL) {
                            target.addBuff(moveStopBuff, target);
                        }
                        // An immovable target is hit but not lifted; step still advances.
                        if (target.hasBuff(IImmovable.class)) {
                            // Advancing step lets an immovable target still reach the second hit
                            // in step 2.
                            step++;
                            return;
                        }
                        // Queued and parallel actions are cleared first so nothing else moves the
                        // target during the tween.
                        target.clearSimActions(false);
                        target.clearParallelSimActions(true);
                        // Raises z by 2000 over 0.25 s.
                        TweenAction tweenAction = ActionPool.createTweenAction(target, Tween.to(target.getPosition(), Vector3Accessor.POS_Z, 0.25f).target(target.getPosition().z + 2000));

                        tweenAction.setUpdateAnimElement(false);
                        // The tween keeps running even if the target is stunned.
                        tweenAction.setStopsOnStun(false);
                        target.addParallelSimAction(tweenAction);
                        step++;
                    } else if (step == 1) {
                        Vector3 newPos = TempVars.obtainVec3();
                        newPos.set(unit.getPosition());
                        float origX = newPos.x;
                        // The drop point is the caster's x shifted 650 toward its facing. For
                        // example, a caster at x 1000 facing left gives 350.
                        newPos.x = (AIHelper.getDirection(unit) == Direction.RIGHT ? DROP_AHEAD_OFFSET : -DROP_AHEAD_OFFSET) + origX;
                        newPos.z = newPos.z + 30;
                        // The tentacle moves to the drop point at the target's y, 300 above the
                        // target's resting height.
                        envEntity.setPosition(newPos.x, target.getPosition().y, initialZ + TENTACLE_VERTICAL_OFFSET);

                        // Immovable targets are not dropped elsewhere
                        if (target.hasBuff(IImmovable.class)) {
                            step++;
                            return;
                        }

                        target.clearSimActions(false);
                        target.clearParallelSimActions(true);
                        // The target jumps sideways while still raised, then falls to initialZ
                        // over 0.25 s after a 0.1 s delay.
                        target.setPosition(newPos.x, target.getPosition().y, target.getPosition().z);
                        TweenAction tweenAction = ActionPool.createTweenAction(target, Tween.to(target.getPosition(), Vector3Accessor.POS_Z, 0.25f).target(initialZ).delay(0.1f));

                        tweenAction.setUpdateAnimElement(false);
                        tweenAction.setStopsOnStun(false);
                        target.addParallelSimAction(tweenAction);
                        step++;
                    } else if (step == 2) {
                        // Remove the buff added when the target was lifted
                        if (target.hasBuff(KrakenKingMoveStopBuff.class)) {
                            target.removeBuff(moveStopBuff);
                        }

                        // Step is not advanced past 2, so any further trigger would repeat this
                        // hit and cleanup.
                        CombatHelper.doDamageToTarget(unit, damageProvider2, target);
                        // z is snapped to the resting height so the target ends grounded even if
                        // the drop tween has not finished.
                        target.getPosition().z = initialZ;
                        target.removeBuff(activeBuff);
                        target.removeBuff(targetBuff);
                    }
                }
            }
        };
    }


    @Override
    protected void onCancel() {
        super.onCancel();
        if (target != null) {
            // Immovable targets keep their position
            if (target.hasBuff(IImmovable.class)) {
                return;
            }
            // The target's x and y are kept, and only z is reset to its unit type's flying height.
            target.setPosition(target.getPosition().x, target.getPosition().y, DisplayDataUtil.getFlyingHeight(target.getData().getType()));
        }

    }

    /**
     * While this buff is present, onSkillActivate returns false, refusing every skill activation
     * of the holder.
     */
    public static class KrakenKingMoveStopBuff extends SimpleDurationBuff implements ISkillActivationControlBuff{
        @Override
        public String getBuffName() {
            return "KrakenKingMoveStopBuff";
        }

        @Override
        public boolean onSkillActivate(Entity entity, CombatSkill skill) {
            return false;
        }
    }

    /**
     * This buff carries only a name, so its presence on a unit is what marks the grab as active.
     */
    public static class KrakenKingActiveBuff implements IBuff {
        @Override
        public String getBuffName() {
            return "KrakenKingActiveBuff";
        }
    }

    /**
     * This marker is added in onActivate and removed with activeBuff at the end of the sequence.
     */
    public static class KrakenKingTargetBuff implements IBuff {
        @Override
        public String getBuffName() {
            return "KrakenKingTargetBuff";
        }
    }
}
