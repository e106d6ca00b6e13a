/*
 * Spawns a tentacle entity beside the caster, faces it toward the target, plays its "skill3"
 * animation once and then removes it. The animation's events drive the effect: "trigger_effect"
 * deals area damage with a stun, and "play_audio" plays a named sound. The tentacle is kept in a
 * field so that onCancel can pull it from the scene if the skill is cancelled mid-animation.
 */
package com.prirevik.rpg.simulation.skills;

import com.badlogic.gdx.utils.Array;
import com.esotericsoftware.spine.AnimationState;
import com.esotericsoftware.spine.Event;
import com.prirevik.rpg.assets.Sounds;
import com.prirevik.rpg.game.buff.SimpleStunBuff;
import com.prirevik.rpg.game.event.EventHelper;
import com.prirevik.rpg.game.event.EventPool;
import com.prirevik.rpg.game.logic.CombatHelper;
import com.prirevik.rpg.game.objects.EnvEntity;
import com.prirevik.rpg.game.objects.EnvEntityType;
import com.prirevik.rpg.game.objects.Unit;
import com.prirevik.rpg.network.messages.ItemType;
import com.prirevik.rpg.simulation.ActionPool;
import com.prirevik.rpg.simulation.AnimateAction;
import com.prirevik.rpg.simulation.BuffTryOnHit;
import com.prirevik.rpg.simulation.FacingDirectionTargetTest;
import com.prirevik.rpg.simulation.RadiusTargetTest;
import com.prirevik.rpg.simulation.TargetingHelper;
import com.prirevik.rpg.simulation.ai.AIHelper;
import com.prirevik.rpg.simulation.ai.Direction;
import com.prirevik.rpg.simulation.skills.generic.CombatSkill;
import com.prirevik.rpg.simulation.skills.generic.SkillDamageProvider;
import com.prirevik.rpg.util.TempVars;

public class KrakenKingSkill3 extends CombatSkill {
    
    SkillDamageProvider damageProvider;
    EnvEntity envEntity;

    @Override
    protected void onInitialize() {
        // Built once at initialization and reused by every activation; the stun carries the
        // skill's effective level and effect duration and is flagged to require damage.
        damageProvider = SkillDamageProvider.makeSkill(this, SkillDamageProvider.DamageFunction.X);
        damageProvider.addOnHitTrigger(new BuffTryOnHit(this, new SimpleStunBuff().initEffectiveLevel(getEffectiveLevel()).initDuration(getEffectDuration())).setRequireDamage(true));
    }

    @Override
    protected boolean onActivate() {
        
        if (unit.getData().getSkinType() == ItemType.SKIN_KRAKEN_KING_MECHALORD) {
            envEntity = new EnvEntity(EnvEntityType.KRAKEN_KING_MECHALORD_TENTACLE_3);
        } else {
            envEntity = new EnvEntity(EnvEntityType.KRAKEN_KING_TENTACLE_3);
        }
        
        // The tentacle goes behind the caster: a caster at x=500 facing right puts it at x=300,
        // and one facing left puts it at x=700.
        int direction = AIHelper.getDirection(unit) == Direction.RIGHT ? -200 : 200;
        envEntity.setPosition(unit.getPosition().x + direction, unit.getPosition().y, unit.getPosition().z);

        // Faced after positioning, so the facing is worked out from the tentacle's final spot.
        AIHelper.faceEntity(envEntity, target);
        
        // Animate first and remove second, so the tentacle leaves the scene only after its single
        // playback ends.
        AnimateAction action = ActionPool.createAnimateAction(envEntity, "skill3", 1, false);
        action.setAdditionalListener(createAnimationListener());
        envEntity.addSimAction(action);
        envEntity.addSimAction(ActionPool.createRemoveAction(envEntity));
        
        unit.getScene().addEnvEntity(envEntity);
        
        return true;
    }
    
    private AnimationState.AnimationStateAdapter createAnimationListener() {
        return new AnimationState.AnimationStateAdapter() {
            @Override
            public void event(AnimationState.TrackEntry trackIndex, Event event) {
                // This name is matched case-sensitively, while "play_audio" below ignores case.
                if (event.getData().getName().equals("trigger_effect")) {
                    RadiusTargetTest radiusTest = RadiusTargetTest.create(getTriggerRange());
                    FacingDirectionTargetTest directionTest = FacingDirectionTargetTest.createInFrontTest();
                    // The tests are given the caster, not the tentacle, as source, so range and
                    // facing are measured from the caster.
                    Array<Unit> targets = TargetingHelper.getEnemyTargets(unit, radiusTest, directionTest);
                    CombatHelper.doDamageToTarget(unit, damageProvider, targets);
                    // The target array is returned to TempVars and must not be used after this.
                    TempVars.free(targets);
                } else if (event.getData().getName().equalsIgnoreCase("play_audio")) {
                    
                    // Play the SFX event
                    String soundName = event.getString().trim();
                    // Enum valueOf throws for an unknown name, so an unrecognised sound name is
                    // logged and leaves sound null, and nothing is played.
                    Sounds sound = null;
                    try {
                    sound = Sounds.valueOf(soundName);
                        if (sound != null) {
                            // Swaps the named sound for one of its random variations.
                            sound = sound.getRandomVariation();
                        }
                    } catch (Exception e) {
                        LOG.warn("Missing " + soundName + " sound for "
                        + unit.getData().getType());
                    }

                    if (sound != null) {
                        EventHelper.dispatchEvent(EventPool.createEntityPlaySoundEvent(unit, sound.getAsset()));
                    }
                }
            }
        };
    }

    @Override
    protected void onCancel() {
        super.onCancel();
        // Only acts while a tentacle is still held; the field is cleared so a second cancel does
        // nothing.
        if (envEntity != null) {
            unit.getScene().removeEnvEntity(envEntity);
            envEntity = null;
        }
    }
}
