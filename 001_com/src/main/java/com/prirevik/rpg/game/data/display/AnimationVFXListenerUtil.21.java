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
 * Class for managing Animation Listeners. These listeners watch for events on an
 * animation state and spawn particles at the matching skeleton bones.
 */
public class AnimationVFXListenerUtil {

    /**
     * Maps Spine animation event names for this hero to particle spawns at named bones. Event
     * names are matched ignoring case; an unmatched name spawns nothing.
     */
    public static final class DeepDragonAnimationAdapter extends AnimationState.AnimationStateAdapter {

        private final Skeleton  skeleton;
        private final Entity    entity;

        /**
         * Both references are kept for the adapter's lifetime and read on every event, so each
         * instance belongs to one skeleton and entity pair.
         */
        public DeepDragonAnimationAdapter(Skeleton skeleton, Entity entity) {
            this.skeleton = skeleton;
            this.entity = entity;
        }

        @Override
        public final void event(int trackIndex, Event event) {

            // Hidden entities spawn no particles at all, even for events that would otherwise
            // match.
            if (!this.entity.isVisible()) {
                return;
            }

            String eventName = event.getData().getName();
            // Direction is read when each event fires, not at construction, so an entity that
            // turns between events gets effects mirrored to its current facing. Only LEFT counts
            // as flipped.
            boolean flipped = AIHelper.getDirection(this.entity) == Direction.LEFT;

            // Each branch looks up its bone by name on every event. A missing bone is skipped
            // rather than treated as an error, so renaming a bone in the skeleton silently drops
            // that effect.
            if (eventName.equalsIgnoreCase("vfx_skill1_end")) {
                Bone particleBone = this.skeleton.findBone("root");
                if (particleBone != null) {
                    // The final argument of -1L is passed by every spawn in this class except two
                    // in the Doppelganger adapter, which pass 1000 and 300.
                    EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(this.entity, particleBone, ParticleType.HeroDeepDragon_Skill1Shield_end, flipped, -1L));
                }
            }
            else if (eventName.equalsIgnoreCase("vfx_skill1_start")) {
                Bone particleBone = this.skeleton.findBone("root");
                if (particleBone != null) {
                    EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(this.entity, particleBone, ParticleType.HeroDeepDragon_Skill1Shield_start, flipped, -1L));
                }
            }         
            else if (eventName.equalsIgnoreCase("vfx_skill2")) {
                Bone particleBone = this.skeleton.findBone("leg_back4-f");
                if (particleBone != null) {
                    EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(this.entity, particleBone, ParticleType.HeroDeepDragon_Skill2_Stomp, flipped, -1L));
                }
            }
            else if (eventName.equalsIgnoreCase("vfx_skill6_1")) {
                Bone particleBone = this.skeleton.findBone("root");
                if (particleBone != null) {
                    EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(this.entity, particleBone, ParticleType.HeroDeepDragon_Skill6_Effect, flipped, -1L));
                }
                
                // One event can spawn several effects. The three lookups are independent, so a
                // missing bone here does not stop the later spawns.
                particleBone = this.skeleton.findBone("head");
                if (particleBone != null) {
                    EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(this.entity, particleBone, ParticleType.HeroDeepDragon_Skill6_Green_Absorb, flipped, -1L));
                }
                
                particleBone = this.skeleton.findBone("victory_sprite_base");
                if (particleBone != null) {
                    EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(this.entity, particleBone, ParticleType.HeroDeepDragon_Skill6_Green_Converge, flipped, -1L));
                }
            }
            else if (eventName.equalsIgnoreCase("vfx_victory")) {                
                Bone particleBone = this.skeleton.findBone("cog");
                if (particleBone != null) {
                    EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(this.entity, particleBone, ParticleType.HeroDeepDragon_Victory, flipped, -1L));
                }
            }

        }
    }




    /**
     * Same event-to-particle mapping as the other adapters, for a skeleton with three totems.
     * Names ending t1, t2 or t3 select the matching totem's bones or particle types.
     */
    public static final class DemonTotemAnimationAdapter extends AnimationState.AnimationStateAdapter {

        private final Skeleton  skeleton;
        private final Entity    entity;

        public DemonTotemAnimationAdapter(Skeleton skeleton, Entity entity) {
            this.skeleton = skeleton;
            this.entity = entity;
        }

        @Override
        public final void event(int trackIndex, Event event) {

            // Returns before any lookup, so hidden entities skip even the bone searches.
            if (!this.entity.isVisible()) {
                return;
            }

            String eventName = event.getData().getName();
            // Computed once per event and shared by every spawn in the branch that runs.
            boolean flipped = AIHelper.getDirection(this.entity) == Direction.LEFT;

            // The else-if chain stops at the first name that matches, so at most one branch runs
            // per event. Names such as vfx_attack and vfx_attack_t1 are distinct because the whole
            // name is compared.
            if (eventName.equalsIgnoreCase("vfx_attack")) {                
                Bone particleBone = this.skeleton.findBone("root");
                if (particleBone != null) {
                    EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(this.entity, particleBone, ParticleType.HeroDemonTotem_AttackTAll, flipped, -1L));
                }
            }
            else if (eventName.equalsIgnoreCase("vfx_attack_t1")) {                
                Bone particleBone = this.skeleton.findBone("root");
                if (particleBone != null) {
                    EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(this.entity, particleBone, ParticleType.HeroDemonTotem_AttackT1, flipped, -1L));
                }
            }
            else if (eventName.equalsIgnoreCase("vfx_attack_t2")) {                
                Bone particleBone = this.skeleton.findBone("root");
                if (particleBone != null) {
                    EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(this.entity, particleBone, ParticleType.HeroDemonTotem_AttackT2, flipped, -1L));
                }
            }
            else if (eventName.equalsIgnoreCase("vfx_attack_t3")) {                
                Bone particleBone = this.skeleton.findBone("root");
                if (particleBone != null) {
                    EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(this.entity, particleBone, ParticleType.HeroDemonTotem_AttackT3, flipped, -1L));
                }
            }
            else if (eventName.equalsIgnoreCase("vfx_death_t1")) {                
                Bone particleBone = this.skeleton.findBone("totem1_lower_hand-b");
                if (particleBone != null) {
                    EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(this.entity, particleBone, ParticleType.HeroDemonTotem_Death_t1, flipped, -1L));
                }
            }            
            else if (eventName.equalsIgnoreCase("vfx_death_t2")) {                
                // Two spawns of the same particle type, one on the upper and one on the lower hand
                // bone, so this death event can produce two effects.
                Bone particleBone = this.skeleton.findBone("totem2_upper_hand-b");
                if (particleBone != null) {
                    EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(this.entity, particleBone, ParticleType.HeroDemonTotem_Death_t2, flipped, -1L));
                }
                
                particleBone = this.skeleton.findBone("totem2_lower_hand-b");
                if (particleBone != null) {
                    EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(this.entity, particleBone, ParticleType.HeroDemonTotem_Death_t2, flipped, -1L));
                }
            }
            else if (eventName.equalsIgnoreCase("vfx_death_t3")) {                
                Bone particleBone = this.skeleton.findBone("totem3_upper_leg-f");
                if (particleBone != null) {
                    EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(this.entity, particleBone, ParticleType.HeroDemonTotem_Death_t3, flipped, -1L));
                }
            }
            else if (eventName.equalsIgnoreCase("vfx_hit")) {                
                Bone particleBone = this.skeleton.findBone("hit_location_bone_t3");
                if (particleBone != null) {
                    EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(this.entity, particleBone, ParticleType.HeroDemonTotem_HitT3, flipped, -1L));
                }
            }
            else if (eventName.equalsIgnoreCase("vfx_skill1_t1")) {                
                // The skill1 events reuse the attack particle types for the same totem index, all
                // at the root bone.
                Bone particleBone = this.skeleton.findBone("root");
                if (particleBone != null) {
                    EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(this.entity, particleBone, ParticleType.HeroDemonTotem_AttackT1, flipped, -1L));
                }
            }
            else if (eventName.equalsIgnoreCase("vfx_skill1_t2")) {                
                Bone particleBone = this.skeleton.findBone("root");
                if (particleBone != null) {
                    EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(this.entity, particleBone, ParticleType.HeroDemonTotem_AttackT2, flipped, -1L));
                }
            }
            else if (eventName.equalsIgnoreCase("vfx_skill1_t3")) {                
                Bone particleBone = this.skeleton.findBone("root");
                if (particleBone != null) {
                    EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(this.entity, particleBone, ParticleType.HeroDemonTotem_AttackT3, flipped, -1L));
                }
            }
            else if (eventName.equalsIgnoreCase("vfx_skill3_t1")) {                
                // Each skill3 event spawns two effects: a skill effect at the totem's root bone
                // and a hit effect at the matching vfx_N bone. Either one is skipped on its own if
                // its bone is absent.
                Bone particleBone = this.skeleton.findBone("totem1_root");
                if (particleBone != null) {
                    EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(this.entity, particleBone, ParticleType.HeroDemonTotem_Skill3T1, flipped, -1L));
                }
                particleBone = this.skeleton.findBone("vfx_1");
                if (particleBone != null) {
                    EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(this.entity, particleBone, ParticleType.HeroDemonTotem_HitT1, flipped, -1L));
                }
            }
            else if (eventName.equalsIgnoreCase("vfx_skill3_t2")) {                
                Bone particleBone = this.skeleton.findBone("totem2_root");
                if (particleBone != null) {
                    EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(this.entity, particleBone, ParticleType.HeroDemonTotem_Skill3T2, flipped, -1L));
                }
                particleBone = this.skeleton.findBone("vfx_2");
                if (particleBone != null) {
                    EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(this.entity, particleBone, ParticleType.HeroDemonTotem_HitT2, flipped, -1L));
                }
            }
            else if (eventName.equalsIgnoreCase("vfx_skill3_t3")) {                
                Bone particleBone = this.skeleton.findBone("totem3_root");
                if (particleBone != null) {
                    EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(this.entity, particleBone, ParticleType.HeroDemonTotem_Skill3T3, flipped, -1L));
                }

                particleBone = this.skeleton.findBone("vfx_3");
                if (particleBone != null) {
                    EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(this.entity, particleBone, ParticleType.HeroDemonTotem_HitT3, flipped, -1L));
                }
            }
            else if (eventName.equalsIgnoreCase("vfx_skill5_t1_end")) {                
                Bone particleBone = this.skeleton.findBone("bone12");
                if (particleBone != null) {
                    EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(this.entity, particleBone, ParticleType.HeroDemonTotem_Skill5_Totem1_End_Fall, flipped, -1L));
                }
            }
            else if (eventName.equalsIgnoreCase("vfx_skill5_t1_start")) {                
                Bone particleBone = this.skeleton.findBone("vfx_skill5_offset");
                if (particleBone != null) {
                    EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(this.entity, particleBone, ParticleType.HeroDemonTotem_Skill5_Totem1_Start_Pound, flipped, -1L));
                }
            }
            else if (eventName.equalsIgnoreCase("vfx_skill5_t2_end")) {                
                Bone particleBone = this.skeleton.findBone("totem2_upper_hand-f");
                if (particleBone != null) {
                    EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(this.entity, particleBone, ParticleType.HeroDemonTotem_Skill5_Totem2_End_Fall, flipped, -1L));
                }
            }
            else if (eventName.equalsIgnoreCase("vfx_skill5_t2_start")) {                
                Bone particleBone = this.skeleton.findBone("totem2_lower_hand-f");
                if (particleBone != null) {
                    EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(this.entity, particleBone, ParticleType.HeroDemonTotem_Skill5_Totem2_Start_Pound, flipped, -1L));
                }
            }
            else if (eventName.equalsIgnoreCase("vfx_skill5_t3_end")) {                
                // The totem 3 start and end events both use this same bone and differ only in
                // particle type.
                Bone particleBone = this.skeleton.findBone("totem3_lower_hand-b");
                if (particleBone != null) {
                    EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(this.entity, particleBone, ParticleType.HeroDemonTotem_Skill5_Totem3_End_Fall, flipped, -1L));
                }
            }
            else if (eventName.equalsIgnoreCase("vfx_skill5_t3_start")) {                
                Bone particleBone = this.skeleton.findBone("totem3_lower_hand-b");
                if (particleBone != null) {
                    EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(this.entity, particleBone, ParticleType.HeroDemonTotem_Skill5_Totem3_Start_Pound, flipped, -1L));
                }
            }

        }
    }





    /**
     * Event-to-particle mapping for this hero. Some events share a particle type, such as the
     * skill1 loop events and their non-loop counterparts.
     */
    public static final class DiggerMoleAnimationAdapter extends AnimationState.AnimationStateAdapter {

        private final Skeleton  skeleton;
        private final Entity    entity;

        public DiggerMoleAnimationAdapter(Skeleton skeleton, Entity entity) {
            this.skeleton = skeleton;
            this.entity = entity;
        }

        @Override
        public final void event(int trackIndex, Event event) {

            // Hidden entities spawn nothing.
            if (!this.entity.isVisible()) {
                return;
            }

            String eventName = event.getData().getName();
            // Flip is taken from the current direction each time an event fires.
            boolean flipped = AIHelper.getDirection(this.entity) == Direction.LEFT;

            if (eventName.equalsIgnoreCase("vfx_attack04")) {
                Bone particleBone = this.skeleton.findBone("root");
                if (particleBone != null) {
                    EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(this.entity, particleBone, ParticleType.HeroDiggerMole_Attack_Knife, flipped, -1L));
                }
            }
            else if (eventName.equalsIgnoreCase("vfx_skill1_02")) {
                Bone particleBone = this.skeleton.findBone("root");
                if (particleBone != null) {
                    EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(this.entity, particleBone, ParticleType.HeroDiggerMole_Skill1_Claw, flipped, -1L));
                }
            }   
            else if (eventName.equalsIgnoreCase("vfx_skill1_03")) {
                Bone particleBone = this.skeleton.findBone("root");
                if (particleBone != null) {
                    EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(this.entity, particleBone, ParticleType.HeroDiggerMole_Skill1_Talon, flipped, -1L));
                }
            }
            else if (eventName.equalsIgnoreCase("vfx_skill1_04")) {
                Bone particleBone = this.skeleton.findBone("hand1-f");
                if (particleBone != null) {
                    EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(this.entity, particleBone, ParticleType.HeroDiggerMole_Skill1_Fist, flipped, -1L));
                }
            }   
            else if (eventName.equalsIgnoreCase("vfx_skill1_loop_01")) {
                // Spawns the same claw particle as vfx_skill1_02, so the loop and non-loop
                // animations produce the same effect.
                Bone particleBone = this.skeleton.findBone("root");
                if (particleBone != null) {
                    EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(this.entity, particleBone, ParticleType.HeroDiggerMole_Skill1_Claw, flipped, -1L));
                }
            }            
            else if (eventName.equalsIgnoreCase("vfx_skill1_loop_02")) {
                Bone particleBone = this.skeleton.findBone("root");
                if (particleBone != null) {
                    EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(this.entity, particleBone, ParticleType.HeroDiggerMole_Skill1_Talon, flipped, -1L));
                }
            }            
            else if (eventName.equalsIgnoreCase("vfx_skill2_02")) {
                Bone particleBone = this.skeleton.findBone("body2");
                if (particleBone != null) {
                    EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(this.entity, particleBone, ParticleType.HeroDiggerMole_Skill2_Body, flipped, -1L));
                }
            }            
            else if (eventName.equalsIgnoreCase("vfx_skill2_03")) {
                Bone particleBone = this.skeleton.findBone("hand2-b");
                if (particleBone != null) {
                    EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(this.entity, particleBone, ParticleType.HeroDiggerMole_Skill2_Hand, flipped, -1L));
                }
            }            
            else if (eventName.equalsIgnoreCase("vfx_skill3_01")) {
                Bone particleBone = this.skeleton.findBone("hand1-f");
                if (particleBone != null) {
                    EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(this.entity, particleBone, ParticleType.HeroDiggerMole_Skill3_Ground, flipped, -1L));
                }
            }
            else if (eventName.equalsIgnoreCase("vfx_skill3_02")) {
                Bone particleBone = this.skeleton.findBone("body2");
                if (particleBone != null) {
                    EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(this.entity, particleBone, ParticleType.HeroDiggerMole_Skill3_Body, flipped, -1L));
                }
            }
            else if (eventName.equalsIgnoreCase("vfx_skill3_06")) {
                Bone particleBone = this.skeleton.findBone("hand1-f");
                if (particleBone != null) {
                    EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(this.entity, particleBone, ParticleType.HeroDiggerMole_Skill3_Crack, flipped, -1L));
                }
            }                                  
            else if (eventName.equalsIgnoreCase("vfx_skill4_03")) {                
                Bone particleBone = this.skeleton.findBone("wrinkled1");
                if (particleBone != null) {
                    EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(this.entity, particleBone, ParticleType.HeroDiggerMole_Skill4_Parry, flipped, -1L));
                }
            }            
            else if (eventName.equalsIgnoreCase("vfx_skill5_03")) {
                Bone particleBone = this.skeleton.findBone("vfx_skill5");
                if (particleBone != null) {
                    EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(this.entity, particleBone, ParticleType.HeroDiggerMole_Skill5_Ball, flipped, -1L));
                }
            }
        }
    }




    /**
     * Event-to-particle mapping for this hero. Unlike the other adapters, two events pass an
     * explicit positive value instead of -1L as the last spawn argument.
     */
    public static final class DoppelgangerAnimationAdapter extends AnimationState.AnimationStateAdapter {
        
        private final Skeleton  skeleton;
        private final Entity    entity;
        
        public DoppelgangerAnimationAdapter(Skeleton skeleton, Entity entity) {
            this.skeleton = skeleton;
            this.entity = entity;
        }

        @Override
        public final void event(int trackIndex, Event event) {

            // No particles for hidden entities, including the death effects.
            if (!this.entity.isVisible()) {
                return;
            }
            
            String eventName = event.getData().getName();
            // Read per event so that mirroring follows the current facing.
            boolean flipped = AIHelper.getDirection(this.entity) == Direction.LEFT;

            if (eventName.equalsIgnoreCase("vfx_death")) {
                Bone particleBone = this.skeleton.findBone("cog");
                if (particleBone != null) {
                    EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(this.entity, particleBone, ParticleType.HeroDoppelganger_death, flipped, -1L));
                }
            }
            else if (eventName.equalsIgnoreCase("vfx_skill1")) {
                Bone particleBone = this.skeleton.findBone("body2");
                if (particleBone != null) {
                    // This spawn passes 1000 where most spawns pass -1L. The value is handed to
                    // createSpawnParticleEvent unchanged.
                    EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(this.entity, particleBone, ParticleType.HeroDoppelganger_skill1_spray, flipped, 1000));
                }
            }
            else if (eventName.equalsIgnoreCase("vfx_skill2")) {
                Bone particleBone = this.skeleton.findBone("mime_base1");
                if (particleBone != null) {
                    // This spawn passes 300 where most spawns pass -1L.
                    EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(this.entity, particleBone, ParticleType.HeroDoppelganger_skill2_wave, flipped, 300));
                }
            }
            else if (eventName.equalsIgnoreCase("vfx_skill3_death")) {
                Bone particleBone = this.skeleton.findBone("mime_cog");
                if (particleBone != null) {
                    EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(this.entity, particleBone, ParticleType.HeroDoppelganger_skill3_death, flipped, -1L));
                }
            }
            else if (eventName.equalsIgnoreCase("vfx_skill3_wave")) {
                Bone particleBone = this.skeleton.findBone("splash19");
                if (particleBone != null) {
                    EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(this.entity, particleBone, ParticleType.HeroDoppelganger_skill3_StartWave, flipped, -1L));
                }
            }
            else if (eventName.equalsIgnoreCase("vfx_walk")) {
                // The walk event spawns up to three effects: the same walk particle at both lower
                // hand bones, plus a water variant at the root. Each is skipped on its own if its
                // bone is absent.
                Bone particleBone = this.skeleton.findBone("lower_hand-b");
                if (particleBone != null) {
                    EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(this.entity, particleBone, ParticleType.HeroDoppelganger_walk, flipped, -1L));
                }
                particleBone = this.skeleton.findBone("lower_hand-f");
                if (particleBone != null) {
                    EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(this.entity, particleBone, ParticleType.HeroDoppelganger_walk, flipped, -1L));
                }
                
                particleBone = this.skeleton.findBone("root");
                if (particleBone != null) {
                    EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(this.entity, particleBone, ParticleType.HeroDoppelganger_walk_water, flipped, -1L));
                }                
            }
        }
    }
}
