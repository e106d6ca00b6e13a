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
 * Holds Spine animation listeners that turn named animation events into particle spawns attached
 * to skeleton bones. Each adapter keeps the skeleton and entity it was built with, so one adapter
 * serves exactly one rendered unit.
 */
public class AnimationVFXListenerUtil {

    // -- ADAPTERS -- //

    public static final class SkeletonKingAnimationAdapter extends AnimationState.AnimationStateAdapter {

        /**
         * Bones are looked up by name on this skeleton at event time, so the bone names below must
         * match the rig this adapter is attached to.
         */
        private final Skeleton skeleton;
        private final Entity entity;

        public SkeletonKingAnimationAdapter(Skeleton skeleton, Entity entity) {
            this.skeleton = skeleton;
            this.entity = entity;
        }

        /**
         * Only the event callback is overridden; start, end, complete and the other listener
         * callbacks keep the adapter's empty defaults.
         */
        @Override
        public final void event(int trackIndex, Event event) {
            // Hidden entities spawn nothing, so an effect keyed to an event that fires while the
            // unit is invisible is dropped for good, not deferred.
            if (!entity.isVisible()) {
                return;
            }
            // The flip is sampled once per event from the current facing, so a particle keeps the
            // side it was spawned on even if the unit turns later. Any direction other than LEFT
            // counts as unflipped.
            boolean flipped = AIHelper.getDirection(entity) == Direction.LEFT;

            // Names are compared case-insensitively, so "VFX_Attack" and "vfx_attack" select the
            // same branch. An event name that matches no branch is ignored silently.
            String eventName = event.getData().getName();
            if (eventName.equalsIgnoreCase("vfx_attack")) {

                // Hand
                Bone hand = skeleton.findBone("sceptor03");
                // A missing bone skips only this one spawn and throws nothing, so a renamed bone
                // in the rig makes the effect vanish without an error.
                if (hand != null) {
                    // The last argument differs between spawns: -1 here, 1000 for the death and
                    // skill1 effects. Any new effect has to pick one of these values deliberately.
                    EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(entity, hand, ParticleType.HeroSkeletonKing_Attack_Ink, flipped, -1));
                }
            } else if (eventName.equalsIgnoreCase("vfx_death")) {

                Bone bottom = skeleton.findBone("spine03");
                if (bottom != null) {
                    EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(entity, bottom, ParticleType.HeroSkeletonKing_Death_smoke, flipped, 1000));
                }
            } else if (eventName.equalsIgnoreCase("vfx_skill1")) {
                // Sceptor
                Bone center = skeleton.findBone("sceptor");
                if (center != null) {
                    EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(entity, center, ParticleType.HeroSkeletonKing_Skill1_boltSmoke, flipped, 1000));
                }
            } else if (eventName.equalsIgnoreCase("vfx_skill2")) {

                // Hand
                Bone hand = skeleton.findBone("sceptor03");
                if (hand != null) {
                    EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(entity, hand, ParticleType.HeroSkeletonKing_Skill2_DamageShoot, flipped, -1));
                }
            } else if (eventName.equalsIgnoreCase("vfx_skill3")) {

                // Hand
                Bone hand = skeleton.findBone("sceptor03");
                if (hand != null) {
                    EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(entity, hand, ParticleType.HeroSkeletonKing_Skill3_Ink, flipped, -1));
                }
            }
        }
    }
    /**
     * The event names here ("vfx_attack1", "vfx_death_body" and the rest) do not match the base
     * adapter's, so the two adapters cannot be swapped between rigs.
     */
    public static final class SkinSkeletonKingAscendantAnimationAdapter extends AnimationState.AnimationStateAdapter {

        private final Skeleton skeleton;
        private final Entity entity;

        public SkinSkeletonKingAscendantAnimationAdapter(Skeleton skeleton, Entity entity) {
            this.skeleton = skeleton;
            this.entity = entity;
        }

        @Override
        public final void event(int trackIndex, Event event) {
            if (!entity.isVisible()) {
                return;
            }
            // The flip is sampled once per event, and both spawns in the vfx_skill1 branch share
            // it.
            boolean flipped = AIHelper.getDirection(entity) == Direction.LEFT;

            // Most "_start" events, along with vfx_idle, spawn the same Shine2 particle on "bone".
            // Changing that particle type changes every one of those branches at once.
            String eventName = event.getData().getName();
            // This is an else-if chain, so each event takes at most one branch. A branch may still
            // spawn several particles, as vfx_skill1 does.
            if (eventName.equalsIgnoreCase("vfx_attack1")) {

                // hand
                Bone hand = skeleton.findBone("sceptor01");
                if (hand != null) {
                    EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(entity, hand, ParticleType.HeroSkeletonKing_Attack_Spray_skin_ascendant, flipped, -1));
                }
            } else if (eventName.equalsIgnoreCase("vfx_attack_start")) {

                // bone
                Bone bone = skeleton.findBone("bone");
                if (bone != null) {
                    EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(entity, bone, ParticleType.HeroSkeletonKing_Idle_Shine2_skin_ascendant, flipped, -1));
                }
            } else if (eventName.equalsIgnoreCase("vfx_death_body")) {

                // foot
                Bone foot = skeleton.findBone("foot-b");
                if (foot != null) {
                    EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(entity, foot, ParticleType.HeroSkeletonKing_Death_Body_skin_ascendant, flipped, -1));
                }
            } else if (eventName.equalsIgnoreCase("vfx_death_end")) {

                // bone
                Bone bone = skeleton.findBone("bone2");
                if (bone != null) {
                    EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(entity, bone, ParticleType.HeroSkeletonKing_Death_End_skin_ascendant, flipped, -1));
                }
            } else if (eventName.equalsIgnoreCase("vfx_death_glow")) {

                // foot
                Bone foot = skeleton.findBone("foot-f");
                if (foot != null) {
                    EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(entity, foot, ParticleType.HeroSkeletonKing_Death_Glow_skin_ascendant, flipped, -1));
                }
            } else if (eventName.equalsIgnoreCase("vfx_death_start")) {

                // bone
                Bone bone = skeleton.findBone("bone");
                if (bone != null) {
                    EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(entity, bone, ParticleType.HeroSkeletonKing_Idle_Shine2_skin_ascendant, flipped, -1));
                }
            } else if (eventName.equalsIgnoreCase("vfx_hit")) {

                // bone
                Bone bone = skeleton.findBone("bone");
                if (bone != null) {
                    EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(entity, bone, ParticleType.HeroSkeletonKing_Hit_Injured_skin_ascendant, flipped, -1));
                }
            } else if (eventName.equalsIgnoreCase("vfx_hit_start")) {

                // bone
                Bone bone = skeleton.findBone("bone");
                if (bone != null) {
                    EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(entity, bone, ParticleType.HeroSkeletonKing_Idle_Shine2_skin_ascendant, flipped, -1));
                }
            } else if (eventName.equalsIgnoreCase("vfx_idle")) {

                // bone
                Bone bone = skeleton.findBone("bone");
                if (bone != null) {
                    EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(entity, bone, ParticleType.HeroSkeletonKing_Idle_Shine2_skin_ascendant, flipped, -1));
                }
            } else if (eventName.equalsIgnoreCase("vfx_skill1")) {

                // root
                Bone root = skeleton.findBone("root");
                // The root and hand spawns are checked independently, so a missing "root" bone
                // still lets the laser on "sceptor03" spawn.
                if (root != null) {
                    EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(entity, root, ParticleType.HeroSkeletonKing_Skill1_SmokeBody_skin_ascendant, flipped, -1));
                }

                // hand
                Bone hand = skeleton.findBone("sceptor03");
                if (hand != null) {
                    EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(entity, hand, ParticleType.HeroSkeletonKing_Skill1_Laser_skin_ascendant, flipped, -1));
                }
            } else if (eventName.equalsIgnoreCase("vfx_skill1_start")) {

                // bone
                Bone bone = skeleton.findBone("bone");
                if (bone != null) {
                    EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(entity, bone, ParticleType.HeroSkeletonKing_Idle_Shine2_skin_ascendant, flipped, -1));
                }
            } else if (eventName.equalsIgnoreCase("vfx_skill2_1")) {

                // root
                Bone root = skeleton.findBone("root");
                if (root != null) {
                    EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(entity, root, ParticleType.HeroSkeletonKing_Skill2_Foot_skin_ascendant, flipped, -1));
                }
            } else if (eventName.equalsIgnoreCase("vfx_skill2_2")) {

                // bone
                Bone bone = skeleton.findBone("buff_location_bone");
                if (bone != null) {
                    EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(entity, bone, ParticleType.HeroSkeletonKing_Skill2_Gather_skin_ascendant, flipped, -1));
                }
            } else if (eventName.equalsIgnoreCase("vfx_skill2_3")) {

                // bone
                Bone bone = skeleton.findBone("bubble_location_bone");
                if (bone != null) {
                    EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(entity, bone, ParticleType.HeroSkeletonKing_Skill2_Gather2_skin_ascendant, flipped, -1));
                }
            } else if (eventName.equalsIgnoreCase("vfx_skill2_start")) {

                // bone
                Bone bone = skeleton.findBone("bone");
                if (bone != null) {
                    EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(entity, bone, ParticleType.HeroSkeletonKing_Idle_Shine2_skin_ascendant, flipped, -1));
                }
            } else if (eventName.equalsIgnoreCase("vfx_skill3")) {

                // bone
                Bone bone = skeleton.findBone("bone2");
                if (bone != null) {
                    EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(entity, bone, ParticleType.HeroSkeletonKing_Skill3_Strengthen_skin_ascendant, flipped, -1));
                }
            } else if (eventName.equalsIgnoreCase("vfx_skill3_start")) {

                // bone
                Bone bone = skeleton.findBone("bone");
                if (bone != null) {
                    EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(entity, bone, ParticleType.HeroSkeletonKing_Idle_Shine2_skin_ascendant, flipped, -1));
                }
            } else if (eventName.equalsIgnoreCase("vfx_skill4_start")) {

                // bone
                Bone bone = skeleton.findBone("bone");
                if (bone != null) {
                    EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(entity, bone, ParticleType.HeroSkeletonKing_Idle_Shine2_skin_ascendant, flipped, -1));
                }
            } else if (eventName.equalsIgnoreCase("vfx_victory_start")) {

                // bone
                Bone bone = skeleton.findBone("bone");
                if (bone != null) {
                    EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(entity, bone, ParticleType.HeroSkeletonKing_Idle_Shine2_skin_ascendant, flipped, -1));
                }
            } else if (eventName.equalsIgnoreCase("vfx_walk_start")) {

                // bone
                Bone bone = skeleton.findBone("bone");
                if (bone != null) {
                    EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(entity, bone, ParticleType.HeroSkeletonKing_Idle_Shine2_skin_ascendant, flipped, -1));
                }
            }
        }
    }
    /**
     * Every branch here passes a positive last argument (100, 300 or 200) except
     * vfx_skill1_wetspatter, which passes -1.
     */
    public static final class HydraAnimationAdapter extends AnimationState.AnimationStateAdapter {

        private final Skeleton skeleton;
        private final Entity entity;

        public HydraAnimationAdapter(Skeleton skeleton, Entity entity) {
            this.skeleton = skeleton;
            this.entity = entity;
        }

        @Override
        public final void event(int trackIndex, Event event) {
            if (!entity.isVisible()) {
                return;
            }
            boolean flipped = AIHelper.getDirection(entity) == Direction.LEFT;

            String eventName = event.getData().getName();
            if (eventName.equalsIgnoreCase("vfx_attack")) {

                // Jaw
                Bone jaw = skeleton.findBone("jaw1");
                if (jaw != null) {
                    // The bone is "jaw1" even though the rig may have more jaws; only this one
                    // gets the ring effect.
                    EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(entity, jaw, ParticleType.HeroSnakeDragon_concentric_ring_mouth, flipped, 100));
                }
            } else if (eventName.equalsIgnoreCase("vfx_death")) {

                // Mud
                Bone tail = skeleton.findBone("mud-f");
                if (tail != null) {
                    EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(entity, tail, ParticleType.HeroSnakeDragon_death_dust, flipped, 300));
                }
            } else if (eventName.equalsIgnoreCase("vfx_skill1_wetspatter")) {

                // Center
                Bone center = skeleton.findBone("root");
                if (center != null) {
                    EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(entity, center, ParticleType.HeroSnakeDragon_Skill1GlowWing, flipped, -1));
                }
            } else if (eventName.equalsIgnoreCase("vfx_walk_dust")) {

                // Mud
                Bone tail = skeleton.findBone("mud-f");
                if (tail != null) {
                    EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(entity, tail, ParticleType.HeroSnakeDragon_walk_dust, flipped, 200));
                }
            }
        }
    }
    /**
     * Bone names here mix cases ("Magic_puff", for example). Unlike event names, which are
     * compared ignoring case, bone names are passed to findBone exactly as written.
     */
    public static final class SniperWolfAnimationAdapter extends AnimationState.AnimationStateAdapter {

        private final Skeleton skeleton;
        private final Entity entity;

        public SniperWolfAnimationAdapter(Skeleton skeleton, Entity entity) {
            this.skeleton = skeleton;
            this.entity = entity;
        }

        @Override
        public final void event(int trackIndex, Event event) {
            if (!entity.isVisible()) {
                return;
            }
            boolean flipped = AIHelper.getDirection(entity) == Direction.LEFT;

            String eventName = event.getData().getName();
            if (eventName.equalsIgnoreCase("vfx_attack")) {

                // Hand B
                Bone handB = skeleton.findBone("hand-b");
                // vfx_attack spawns two particles, one on "hand-b" and one on "hand2-f". Each is
                // guarded on its own, so one can appear without the other.
                if (handB != null) {
                    EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(entity, handB, ParticleType.HeroSniperWolf_AttackBlow, flipped, -1));
                }

                // Hand F
                Bone handF = skeleton.findBone("hand2-f");
                if (handF != null) {
                    EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(entity, handF, ParticleType.HeroSniperWolf_AttackHand, flipped, -1));
                }

            } else if (eventName.equalsIgnoreCase("vfx_skill1")) {

                // Hand B
                Bone handB = skeleton.findBone("hand-b");
                if (handB != null) {
                    EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(entity, handB, ParticleType.HeroSniperWolf_Skill1_MagicOnHand, flipped, -1));
                }
            } else if (eventName.equalsIgnoreCase("vfx_skill2")) {

                // Hand B
                Bone handB = skeleton.findBone("hand-b");
                if (handB != null) {
                    EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(entity, handB, ParticleType.HeroSniperWolf_Skill2_MagicOnHand, flipped, -1));
                }

            } else if (eventName.equalsIgnoreCase("vfx_skill3")) {

                // Cloth
                Bone cloth = skeleton.findBone("cloth_glow");
                if (cloth != null) {
                    // Only this spawn in the adapter passes 600; every other one passes -1.
                    EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(entity, cloth, ParticleType.HeroSniperWolf_Skill3_Cloth_Proj, flipped, 600));
                }
            } else if (eventName.equalsIgnoreCase("vfx_skill3_puff")) {

                // Puff
                Bone puff = skeleton.findBone("Magic_puff");
                if (puff != null) {
                    EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(entity, puff, ParticleType.HeroSniperWolf_Skill3_MagicPuff, flipped, -1));
                }
            } else if (eventName.equalsIgnoreCase("vfx_victory")) {

                // Hair Tip
                Bone hair = skeleton.findBone("hair06-b");
                // The two hair spawns are independent, so if either bone is missing only that one
                // effect is lost.
                if (hair != null) {
                    EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(entity, hair, ParticleType.HeroSniperWolf_VictoryHairTip, flipped, -1));
                }

                // Hair
                Bone hair2 = skeleton.findBone("hair03-b");
                if (hair2 != null) {
                    EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(entity, hair2, ParticleType.HeroSniperWolf_VictoryHair, flipped, -1));
                }
            }
        }
    }
    /**
     * Event names carry two-digit suffixes ("_02", "_03"), and the suffix must match exactly,
     * apart from case. "vfx_skill2_01" and "vfx_skill3_04" fall through and spawn nothing.
     */
    public static final class SojournerSorceressAnimationAdapter extends AnimationState.AnimationStateAdapter {

        private final Skeleton skeleton;
        private final Entity entity;

        public SojournerSorceressAnimationAdapter(Skeleton skeleton, Entity entity) {
            this.skeleton = skeleton;
            this.entity = entity;
        }

        @Override
        public final void event(int trackIndex, Event event) {
            if (!entity.isVisible()) {
                return;
            }
            boolean flipped = AIHelper.getDirection(entity) == Direction.LEFT;

            String eventName = event.getData().getName();
            if (eventName.equalsIgnoreCase("vfx_skill2_02")) {

                // staff
                Bone staff = skeleton.findBone("staff9");
                if (staff != null) {
                    EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(entity, staff, ParticleType.HeroSojournerSorceress_Skill2_Caster, flipped, -1));
                }
            } else if (eventName.equalsIgnoreCase("vfx_skill3_01")) {

                // root
                Bone cloth = skeleton.findBone("root");
                if (cloth != null) {
                    EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(entity, cloth, ParticleType.HeroSojournerSorceress_Skill3_Smoke, flipped, -1));
                }
            } else if (eventName.equalsIgnoreCase("vfx_skill3_02")) {

                // palm
                Bone cloth = skeleton.findBone("Palm8");
                if (cloth != null) {
                    EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(entity, cloth, ParticleType.HeroSojournerSorceress_Skill3_Gather, flipped, -1));
                }
            } else if (eventName.equalsIgnoreCase("vfx_skill3_03")) {

                // staff
                Bone staff = skeleton.findBone("staff9");
                if (staff != null) {
                    EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(entity, staff, ParticleType.HeroSojournerSorceress_Skill3_Main, flipped, -1));
                }
            } else if (eventName.equalsIgnoreCase("vfx_skill5_02")) {

                // The local is named root but holds the "bone22" bone.
                Bone root = skeleton.findBone("bone22");
                if (root != null) {
                    EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(entity, root, ParticleType.HeroSojournerSorceress_Skill5_Smoke, flipped, -1));
                }
            }
        }
    }
    /**
     * Each particle type used here is prefixed HeroSolidLongevity, and each spawn passes -1 as its
     * last argument.
     */
    public static final class SnapperBoneAnimationAdapter extends AnimationState.AnimationStateAdapter {

        private final Skeleton skeleton;
        private final Entity entity;

        public SnapperBoneAnimationAdapter(Skeleton skeleton, Entity entity) {
            this.skeleton = skeleton;
            this.entity = entity;
        }

        @Override
        public final void event(int trackIndex, Event event) {
            if (!entity.isVisible()) {
                return;
            }
            boolean flipped = AIHelper.getDirection(entity) == Direction.LEFT;

            String eventName = event.getData().getName();
            // Only the listed names spawn anything. Gaps such as attack2/attack3 and
            // skill3-1/skill3-2 fall through with no effect.
            if (eventName.equalsIgnoreCase("vfx_attack1")) {

                // arrow
                Bone arrow = skeleton.findBone("arrow1");
                if (arrow != null) {
                    EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(entity, arrow, ParticleType.HeroSolidLongevity_Attack_Sample, flipped, -1));
                }
            } else if (eventName.equalsIgnoreCase("vfx_skill1_attack1")) {

                // arrow
                Bone arrow = skeleton.findBone("arrow1");
                if (arrow != null) {
                    EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(entity, arrow, ParticleType.HeroSolidLongevity_Skill1_Attack_Knife, flipped, -1));
                }
            } else if (eventName.equalsIgnoreCase("vfx_skill1_attack4")) {

                // hand-f
                Bone hand = skeleton.findBone("hand1-f");
                if (hand != null) {
                    EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(entity, hand, ParticleType.HeroSolidLongevity_Skill1_Attack_Glow, flipped, -1));
                }
            } else if (eventName.equalsIgnoreCase("vfx_skill1_attack5")) {

                // root
                Bone root = skeleton.findBone("root");
                if (root != null) {
                    EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(entity, root, ParticleType.HeroSolidLongevity_Skill1_Attack_Fissure, flipped, -1));
                }
            } else if (eventName.equalsIgnoreCase("vfx_skill1_loop1")) {

                // bubble location
                Bone root = skeleton.findBone("bubble_location_bone");
                if (root != null) {
                    EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(entity, root, ParticleType.HeroSolidLongevity_Skill1_Loop_Glow, flipped, -1));
                }
            } else if (eventName.equalsIgnoreCase("vfx_skill1_loop2")) {

                // storage
                Bone storage = skeleton.findBone("root");
                if (storage != null) {
                    EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(entity, storage, ParticleType.HeroSolidLongevity_Skill1_Loop_Storage, flipped, -1));
                }
            } else if (eventName.equalsIgnoreCase("vfx_skill1_loop3")) {

                // storage
                Bone storage = skeleton.findBone("root");
                if (storage != null) {
                    EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(entity, storage, ParticleType.HeroSolidLongevity_Skill1_Loop_Storage02, flipped, -1));
                }
            } else if (eventName.equalsIgnoreCase("vfx_skill3-3")) {

                // root
                Bone root = skeleton.findBone("root");
                if (root != null) {
                    EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(entity, root, ParticleType.HeroSolidLongevity_Skill3_Hollow, flipped, -1));
                }
            } else if (eventName.equalsIgnoreCase("vfx_skill3-4")) {

                // root
                Bone root = skeleton.findBone("root");
                if (root != null) {
                    EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(entity, root, ParticleType.HeroSolidLongevity_Skill3_Hollow02, flipped, -1));
                }
            }
        }
    }
}
