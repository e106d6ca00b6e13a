package com.prirevik.rpg.game.data.display;

import com.esotericsoftware.spine.AnimationState;
import com.esotericsoftware.spine.Bone;
import com.esotericsoftware.spine.Event;
import com.esotericsoftware.spine.Skeleton;
import com.prirevik.rpg.g2d.ParticleType;
import com.prirevik.rpg.game.event.EventHelper;
import com.prirevik.rpg.game.event.EventPool;
import com.prirevik.rpg.game.objects.Entity;
import com.prirevik.rpg.simulation.ai.AIHelper;
import com.prirevik.rpg.simulation.ai.Direction;

/**
 * Utility class that holds one off listeners for different animations in the
 * game for particle effects. Each listener reacts to the named events of an
 * animation. Here you can specify the particle type, bone, and the delay.
 *
 */
public class AnimationVFXListenerUtil {

    /**
     * Spawns particle effects for the SpikeyDragon skeleton in response to named animation events.
     * Events whose names match no branch are ignored. Holds the skeleton used for bone lookups and
     * the entity the effects belong to.
     */
    public static final class SpikeyDragonAnimationAdapter extends AnimationState.AnimationStateAdapter {

        private final Skeleton skeleton;
        private final Entity entity;

        public SpikeyDragonAnimationAdapter(Skeleton skeleton, Entity entity) {
            this.skeleton = skeleton;
            this.entity = entity;
        }

        @Override
        public final void event(int trackIndex, Event event) {
            // Invisible entities spawn no particles, so effects never appear for a hidden unit.
            // The check runs before any bone lookup or direction query, so a hidden entity costs
            // nothing here.
            if (!entity.isVisible()) {
                return;
            }
            // Flip is taken from the entity's facing at the moment the event fires, not when the
            // animation started. A unit that turns mid-animation gets its later effects mirrored
            // the other way.
            final boolean flip = AIHelper.getDirection(entity) == Direction.LEFT;
            // Event names are matched with equalsIgnoreCase, so a name set in the animation data
            // matches regardless of letter case.
            final String eventName = event.getData().getName();

            if (eventName.equalsIgnoreCase("vfx_attack")) { // Attack
                // findBone returns null when the skeleton has no bone of that name. In that case
                // the effect is skipped silently instead of failing, so a renamed bone in the
                // skeleton data just drops its particle.
                Bone bone = skeleton.findBone("tail12");
                if (bone != null) {
                    // The last argument is the delay given to the spawn event. This branch passes
                    // -1 where the delayed branches pass a positive number.
                    EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(this.entity, bone, ParticleType.HeroSpikeyDragon_AttackTail, flip, -1));
                }
            } else if (eventName.equalsIgnoreCase("vfx_skill1")) { // Skill 1
                // This bone also anchors the skill 2 launch and the first skill 3 effect.
                Bone bone = skeleton.findBone("spine03");
                if (bone != null) {
                    // Delay the particle effect a bit
                    EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(this.entity, bone, ParticleType.HeroSpikeyDragon_Skill1Release, flip, 100));
                }
            } else if (eventName.equalsIgnoreCase("vfx_skill2")) { // Skill 2 Launch Spikes
                Bone bone = skeleton.findBone("spike03");
                if (bone != null) {
                    EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(this.entity, bone, ParticleType.HeroSpikeyDragon_Skill2Release, flip, -1));
                }
            } else if (eventName.equalsIgnoreCase("vfx_skill2_release")) { // Skill 2 Launch
                Bone bone = skeleton.findBone("spine03");
                if (bone != null) {
                    EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(this.entity, bone, ParticleType.HeroSpikeyDragon_Skill2Launch, flip, -1));
                }
            } else if (eventName.equalsIgnoreCase("vfx_skill3")) { // Skill 3
                Bone bone = skeleton.findBone("spine03");
                if (bone != null) {
                    EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(this.entity, bone, ParticleType.HeroSpikeyDragon_Skill3Release, flip, -1));
                }

                // Skill 3 spawns several effects from one event, each guarded on its own bone. A
                // missing bone drops only its own effect, and the others still fire.
                bone = skeleton.findBone("spine02");
                if (bone != null) {
                    EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(this.entity, bone, ParticleType.HeroSpikeyDragon_Skill3Release2, flip, -1));
                }

                bone = skeleton.findBone("spine01");
                if (bone != null) {
                    EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(this.entity, bone, ParticleType.HeroSpikeyDragon_Skill3Release3, flip, -1));
                }
                
                // This second lookup of spine01 spawns a different particle type on the same bone
                // as the one above. Both effects are emitted.
                bone = skeleton.findBone("spine01");
                if (bone != null) {
                    EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(this.entity, bone, ParticleType.HeroSpikeyDragon_Skill3Release, flip, -1));
                }
                
                bone = skeleton.findBone("wing05-f");
                if (bone != null) {
                    EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(this.entity, bone, ParticleType.HeroSpikeyDragon_Skill3Release2, flip, -1));
                }
                
                // This is the same bone as the previous lookup with a different particle type, so
                // both effects play on wing05-f.
                bone = skeleton.findBone("wing05-f");
                if (bone != null) {
                    EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(this.entity, bone, ParticleType.HeroSpikeyDragon_Skill3Release3, flip, -1));
                }
                
                bone = skeleton.findBone("spike_launch");
                if (bone != null) {
                    EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(this.entity, bone, ParticleType.HeroSpikeyDragon_Skill3Release3, flip, -1));
                }
                
                // This is the same pattern again: two particle types are anchored to spike_launch.
                bone = skeleton.findBone("spike_launch");
                if (bone != null) {
                    EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(this.entity, bone, ParticleType.HeroSpikeyDragon_Skill3Release2, flip, -1));
                }

            }
        }
    }

    /**
     * Maps StepladderBrothers animation events to particle spawns on named bones.
     * SkinStepladderBrothersHorrorAnimationAdapter keeps the same event-to-bone table but swaps in
     * the skin_kabuki particle types, so a bone or event change here should usually be mirrored
     * there.
     */
    public static final class StepladderBrothersAnimationAdapter extends AnimationState.AnimationStateAdapter {

        private final Skeleton skeleton;
        private final Entity entity;

        public StepladderBrothersAnimationAdapter(Skeleton skeleton, Entity entity) {
            this.skeleton = skeleton;
            this.entity = entity;
        }

        @Override
        public final void event(int trackIndex, Event event) {
            if (!entity.isVisible()) {
                return;
            }
            final boolean flip = AIHelper.getDirection(entity) == Direction.LEFT;
            final String eventName = event.getData().getName();

            if (eventName.equalsIgnoreCase("vfx_skill1_loop_01")) { // Skill 1
                // Loop smoke and smoke both anchor to root and are dispatched in this order for
                // the same event.
                Bone bone = skeleton.findBone("root");
                if (bone != null) {
                    EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(this.entity, bone, ParticleType.HeroStepladderBrothers_Skill1_Loop_Smoke, flip, -1));
                }

                bone = skeleton.findBone("root");
                if (bone != null) {
                    EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(this.entity, bone, ParticleType.HeroStepladderBrothers_Skill1_Smoke, flip, -1));
                }
            } else if (eventName.equalsIgnoreCase("vfx_skill1_start_02")) { // Skill1
                Bone bone = skeleton.findBone("up-arm-low-b02");
                if (bone != null) {
                    EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(this.entity, bone, ParticleType.HeroStepladderBrothers_Skill1_Start_Glow, flip, -1));
                }
            } else if (eventName.equalsIgnoreCase("vfx_skill2_02")) { // Skill2
                Bone bone = skeleton.findBone("wall7");
                if (bone != null) {
                    EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(this.entity, bone, ParticleType.HeroStepladderBrothers_Skill2_Build, flip, -1));
                }
            } else if (eventName.equalsIgnoreCase("vfx_skill2_03")) { 
                Bone bone = skeleton.findBone("wall3");
                if (bone != null) {
                    EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(this.entity, bone, ParticleType.HeroStepladderBrothers_Skill2_Build, flip, -1));
                }
            } else if (eventName.equalsIgnoreCase("vfx_skill2_04")) { 
                Bone bone = skeleton.findBone("wall4");
                if (bone != null) {
                    EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(this.entity, bone, ParticleType.HeroStepladderBrothers_Skill2_Build, flip, -1));
                }
            } else if (eventName.equalsIgnoreCase("vfx_skill2_05")) {
                Bone bone = skeleton.findBone("wall5");
                if (bone != null) {
                    EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(this.entity, bone, ParticleType.HeroStepladderBrothers_Skill2_Build, flip, -1));
                }
            } else if (eventName.equalsIgnoreCase("vfx_skill2_06")) {
                Bone bone = skeleton.findBone("wall6");
                if (bone != null) {
                    EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(this.entity, bone, ParticleType.HeroStepladderBrothers_Skill2_Build, flip, -1));
                }
            } else if (eventName.equalsIgnoreCase("vfx_skill2_07")) { 
                // vfx_skill2_07 reuses wall6, the same bone as vfx_skill2_06, so both events spawn
                // the build effect at the same spot.
                Bone bone = skeleton.findBone("wall6");
                if (bone != null) {
                    EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(this.entity, bone, ParticleType.HeroStepladderBrothers_Skill2_Build, flip, -1));
                }
            } else if (eventName.equalsIgnoreCase("vfx_skill2_hit_01")) {// Skill2
                // The hit effect anchors to wall4, which the vfx_skill2_04 build event also uses.
                Bone bone = skeleton.findBone("wall4");
                if (bone != null) {
                    EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(this.entity, bone, ParticleType.HeroStepladderBrothers_Skill2_Wall, flip, -1));
                }
            } else if (eventName.equalsIgnoreCase("vfx_skill3_02")) { // Skill3
                Bone bone = skeleton.findBone("up-foot-b");
                if (bone != null) {
                    EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(this.entity, bone, ParticleType.HeroStepladderBrothers_Skill3_Body, flip, -1));
                }
            } else if (eventName.equalsIgnoreCase("vfx_skill4_02")) { // Skill4
                Bone bone = skeleton.findBone("up-arm-low-b02");
                if (bone != null) {
                    EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(this.entity, bone, ParticleType.HeroStepladderBrothers_Skill4_Hand, flip, -1));
                }
            } 
        }
    }
    
    /**
     * This is the skin variant of StepladderBrothersAnimationAdapter. It uses the same events and
     * bones, but every spawn uses the _skin_kabuki particle type.
     */
    public static final class SkinStepladderBrothersHorrorAnimationAdapter extends AnimationState.AnimationStateAdapter {

        private final Skeleton skeleton;
        private final Entity entity;

        public SkinStepladderBrothersHorrorAnimationAdapter(Skeleton skeleton, Entity entity) {
            this.skeleton = skeleton;
            this.entity = entity;
        }

        @Override
        public final void event(int trackIndex, Event event) {
            if (!entity.isVisible()) {
                return;
            }
            final boolean flip = AIHelper.getDirection(entity) == Direction.LEFT;
            final String eventName = event.getData().getName();

            if (eventName.equalsIgnoreCase("vfx_skill1_loop_01")) { // Skill 1
                Bone bone = skeleton.findBone("root");
                if (bone != null) {
                    EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(this.entity, bone, ParticleType.HeroStepladderBrothers_Skill1_Loop_Smoke_skin_kabuki, flip, -1));
                }

                bone = skeleton.findBone("root");
                if (bone != null) {
                    EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(this.entity, bone, ParticleType.HeroStepladderBrothers_Skill1_Smoke_skin_kabuki, flip, -1));
                }
            } else if (eventName.equalsIgnoreCase("vfx_skill1_start_02")) { // Skill1
                Bone bone = skeleton.findBone("up-arm-low-b02");
                if (bone != null) {
                    EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(this.entity, bone, ParticleType.HeroStepladderBrothers_Skill1_Start_Glow_skin_kabuki, flip, -1));
                }
            } else if (eventName.equalsIgnoreCase("vfx_skill2_02")) { // Skill2
                Bone bone = skeleton.findBone("wall7");
                if (bone != null) {
                    EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(this.entity, bone, ParticleType.HeroStepladderBrothers_Skill2_Build_skin_kabuki, flip, -1));
                }
            } else if (eventName.equalsIgnoreCase("vfx_skill2_03")) { 
                Bone bone = skeleton.findBone("wall3");
                if (bone != null) {
                    EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(this.entity, bone, ParticleType.HeroStepladderBrothers_Skill2_Build_skin_kabuki, flip, -1));
                }
            } else if (eventName.equalsIgnoreCase("vfx_skill2_04")) { 
                Bone bone = skeleton.findBone("wall4");
                if (bone != null) {
                    EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(this.entity, bone, ParticleType.HeroStepladderBrothers_Skill2_Build_skin_kabuki, flip, -1));
                }
            } else if (eventName.equalsIgnoreCase("vfx_skill2_05")) {
                Bone bone = skeleton.findBone("wall5");
                if (bone != null) {
                    EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(this.entity, bone, ParticleType.HeroStepladderBrothers_Skill2_Build_skin_kabuki, flip, -1));
                }
            } else if (eventName.equalsIgnoreCase("vfx_skill2_06")) {
                Bone bone = skeleton.findBone("wall6");
                if (bone != null) {
                    EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(this.entity, bone, ParticleType.HeroStepladderBrothers_Skill2_Build_skin_kabuki, flip, -1));
                }
            } else if (eventName.equalsIgnoreCase("vfx_skill2_07")) { 
                // wall6 is used for both vfx_skill2_06 and vfx_skill2_07, matching the base
                // adapter.
                Bone bone = skeleton.findBone("wall6");
                if (bone != null) {
                    EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(this.entity, bone, ParticleType.HeroStepladderBrothers_Skill2_Build_skin_kabuki, flip, -1));
                }
            } else if (eventName.equalsIgnoreCase("vfx_skill2_hit_01")) {
                Bone bone = skeleton.findBone("wall4");
                if (bone != null) {
                    EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(this.entity, bone, ParticleType.HeroStepladderBrothers_Skill2_Wall_skin_kabuki, flip, -1));
                }
            } else if (eventName.equalsIgnoreCase("vfx_skill3_02")) {
                Bone bone = skeleton.findBone("up-foot-b");
                if (bone != null) {
                    EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(this.entity, bone, ParticleType.HeroStepladderBrothers_Skill3_Body_skin_kabuki, flip, -1));
                }
            } else if (eventName.equalsIgnoreCase("vfx_skill4_02")) { // Skill4
                Bone bone = skeleton.findBone("up-arm-low-b02");
                if (bone != null) {
                    EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(this.entity, bone, ParticleType.HeroStepladderBrothers_Skill4_Hand_skin_kabuki, flip, -1));
                }
            } 
        }
    }
    
    /**
     * Maps StormDragon animation events to particle spawns. Several branches pass a positive
     * delay, so those effects start later than the event itself.
     */
    public static final class StormDragonAnimationAdapter extends AnimationState.AnimationStateAdapter {

        private final Skeleton skeleton;
        private final Entity entity;

        public StormDragonAnimationAdapter(Skeleton skeleton, Entity entity) {
            this.skeleton = skeleton;
            this.entity = entity;
        }

        @Override
        public final void event(int trackIndex, Event event) {
            if (!entity.isVisible()) {
                return;
            }
            final boolean flip = AIHelper.getDirection(entity) == Direction.LEFT;
            final String eventName = event.getData().getName();

            if (eventName.equalsIgnoreCase("vfx_attack")) { // Attack
                // bone18 anchors the attack, the attack loading effect, and both skill 3 effects.
                Bone bone = skeleton.findBone("bone18");
                if (bone != null) {
                    EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(this.entity, bone, ParticleType.HeroStormDragon_Attack, flip, -1));
                }
            } else if (eventName.equalsIgnoreCase("vfx_attack_loaded")) { // Loading Attack
                Bone bone = skeleton.findBone("bone18");
                if (bone != null) {
                    EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(this.entity, bone, ParticleType.HeroStormDragon_Attack_Loading, flip, -1));
                }
            } else if (eventName.equalsIgnoreCase("vfx_skill1")) { // Skill 1
                Bone bone = skeleton.findBone("bone9");
                if (bone != null) {
                    EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(this.entity, bone, ParticleType.HeroStormDragon_Skill1Breath, flip, -1));
                }
            } else if (eventName.equalsIgnoreCase("vfx_skill1_Tornado")) { 
                Bone bone = skeleton.findBone("bone48");
                if (bone != null) {
                    // This tornado dust is delayed by 500, unlike the skill 1 breath, which uses
                    // -1.
                    EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(this.entity, bone, ParticleType.HeroStormDragon_Skill1Tornado_Dust, flip, 500));
                }
            } else if (eventName.equalsIgnoreCase("vfx_skill2")) { // Skill2
                // One skill 2 event emits two effects. The breath on bone9 uses -1, and the
                // tornado dust on bone45 is delayed by 1000.
                Bone bone = skeleton.findBone("bone9");
                if (bone != null) {
                    EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(this.entity, bone, ParticleType.HeroStormDragon_Skill2Breath, flip, -1));
                }
                
                bone = skeleton.findBone("bone45");
                if (bone != null) {
                    EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(this.entity, bone, ParticleType.HeroStormDragon_Skill2Tornado_Dust, flip, 1000));
                }
            } else if (eventName.equalsIgnoreCase("vfx_skill2_cover_cloud")) {
                Bone bone = skeleton.findBone("bolt3_1");
                if (bone != null) {
                    // The cover cloud uses the same 1000 delay as the skill 2 tornado dust.
                    EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(this.entity, bone, ParticleType.HeroStormDragon_Skill2Cloud_Cover, flip, 1000));
                }
            }
            else if (eventName.equalsIgnoreCase("vfx_skill3")) { // Skill3
                // The skill 3 effect is delayed by 200, while its loading effect on the same bone
                // uses -1.
                Bone bone = skeleton.findBone("bone18");
                if (bone != null) {
                    EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(this.entity, bone, ParticleType.HeroStormDragon_Skill3, flip, 200));
                }
            } else if (eventName.equalsIgnoreCase("vfx_skill3_loaded")) { // Loading Skill3
                Bone bone = skeleton.findBone("bone18");
                if (bone != null) {
                    EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(this.entity, bone, ParticleType.HeroStormDragon_Skill3_Loading, flip, -1));
                }
            }  
        }
    }

    /**
     * Maps Stowaway animation events to particle spawns. Skill 1 and the skill 4 hand glow are
     * delayed by 500, and the others use -1.
     */
    public static final class StowawayAnimationAdapter extends AnimationState.AnimationStateAdapter {

        private final Skeleton skeleton;
        private final Entity entity;

        public StowawayAnimationAdapter(Skeleton skeleton, Entity entity) {
            this.skeleton = skeleton;
            this.entity = entity;
        }

        @Override
        public final void event(int trackIndex, Event event) {
            if (!entity.isVisible()) {
                return;
            }
            final boolean flip = AIHelper.getDirection(entity) == Direction.LEFT;
            final String eventName = event.getData().getName();

            if (eventName.equalsIgnoreCase("vfx_attack")) { // Attack
                Bone bone = skeleton.findBone("thumb03-b");
                if (bone != null) {
                    EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(this.entity, bone, ParticleType.HeroStowaway_attack_gunfire, flip, -1));
                }
            } else if (eventName.equalsIgnoreCase("vfx_skill1")) { // Skill 1
                // The skill 1 grab anchors to bone9 with a 500 delay.
                Bone bone = skeleton.findBone("bone9");
                if (bone != null) {
                    EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(this.entity, bone, ParticleType.HeroStowaway_skill1_grab, flip, 500));
                }
            } else if (eventName.equalsIgnoreCase("vfx_skill2")) { // Skill 2
                Bone bone = skeleton.findBone("spine1");
                if (bone != null) {
                    EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(this.entity, bone, ParticleType.HeroStowaway_skill2_grab, flip, -1));
                }
            } else if (eventName.equalsIgnoreCase("vfx_skill4_handglow")) { // Skill 4
                // The hand glow is delayed by 500, the same delay used for the skill 1 grab.
                Bone bone = skeleton.findBone("hand2-b");
                if (bone != null) {
                    EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(this.entity, bone, ParticleType.HeroStowaway_skill4_handglow, flip, 500));
                }
            }   
        }
    }
}
